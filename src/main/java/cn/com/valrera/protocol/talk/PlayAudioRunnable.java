/*
 * Plays received audio on its own thread. putPlayData appends beans to a queue and wakes the
 * thread, and run writes each bean's samples to the AudioTrackUtils player, then removes the bean.
 * run starts playback and waits on mObject while the queue is empty. onDestory clears the flag and
 * the queue, wakes the thread so its loop can end, and stops playback.
 */
package cn.com.valrera.protocol.talk;

import android.media.AudioTrack;

import cn.com.valrera.protocol.bean.RecordBean;
import cn.com.valrera.protocol.net.AuxUdpUnicast;
import cn.com.valrera.protocol.util.AudioTrackUtils;
import cn.com.valrera.protocol.util.AuxLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlayAudioRunnable extends Thread {
    private String TAG = PlayAudioRunnable.class.getSimpleName();

    private AudioTrack mAudioTrack;  //音频播放
    private int mSamplingRate = 8000;    //采样率
    /**
     * Play queue; run sets it to null when it ends, which makes later putPlayData calls return.
     */
    private CopyOnWriteArrayList<RecordBean> sPlayLinkedList = new CopyOnWriteArrayList<>();
    private final Object mObject = new Object();
    private boolean isRunning = true;
    SimpleDateFormat sf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS EEEE");

    @Override
    public void run() {
        AuxLog.i(TAG, "run..........................");
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        AudioTrackUtils.getInstance().play();
        while (isRunning) {
            synchronized (mObject) {
                // The empty check and the wait hold mObject, as does the notify in putPlayData, so
                // a batch added before this lock is taken is seen here rather than its wakeup
                // being lost.
                if (isRunning && sPlayLinkedList != null && sPlayLinkedList.size() == 0) {
                    try {
                        mObject.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (sPlayLinkedList != null && sPlayLinkedList.size() > 0) {
                synchronized (mObject) {
                    AuxLog.i(TAG, "排序后的播放时间   "+sf.format(new Date(System.currentTimeMillis())));
                    AuxLog.i(TAG, " 播放数据...............");
                    // Iteration runs over a snapshot of the copy-on-write list, so removing inside
                    // the loop does not throw, and beans added during the pass play on the next
                    // one. Holding mObject here makes the notify in putPlayData wait until the
                    // pass ends.
                    for (RecordBean bean : sPlayLinkedList) {
                        AudioTrackUtils.getInstance().wirte(bean.getRecordShort(), bean.getRecordLen());
                        sPlayLinkedList.remove(bean);
                    }
                }
            }
        }
        sPlayLinkedList = null;
    }

    /**
     * Returns without queuing once stopped, or when AuxUdpUnicast has no receiving thread or that
     * thread's list is null.
     */
    public void putPlayData(List<RecordBean> recodes) {
        if (!isRunning) {
            AuxLog.i(TAG, "停止播放了................");
            return;
        }
        if(AuxUdpUnicast.getInstance().getBrodcastAudioThread() == null){
            AuxLog.e(TAG, "AuxHandleInstance.getInstace().getBrodcastAudioThread() == null");
            return;
        }
        if (AuxUdpUnicast.getInstance().getBrodcastAudioThread().getRecordBeen() == null) {
            AuxLog.e(TAG, "AuxHandleInstance.getInstace().getBrodcastAudioThread().getRecordBeen() == null");
            return;
        }
        if (mObject == null) {
            AuxLog.i(TAG, "mObject == null ");
            return;
        }
        if (sPlayLinkedList == null) {
            AuxLog.i(TAG, "sPlayLinkedList == null");
            return;
        }
        // recodes is the receiving thread's list; after copying, that list is cleared so the same
        // beans are not queued twice.
        sPlayLinkedList.addAll(recodes);
        if (AuxUdpUnicast.getInstance().getBrodcastAudioThread().getRecordBeen() != null) {
            AuxUdpUnicast.getInstance().getBrodcastAudioThread().getRecordBeen().clear();
        }
        synchronized (mObject) {
            mObject.notify();
        }
    }

    /**
     * Clearing the queue drops unplayed audio, and the notify wakes a waiting run so it sees
     * isRunning false and leaves its loop.
     */
    public void onDestory() {
        isRunning = false;
        if (sPlayLinkedList != null) {
            sPlayLinkedList.clear();
        }
        synchronized (mObject) {
            mObject.notify();
        }
        AudioTrackUtils.getInstance().stop();
    }
}
