/*
 * Runs a paged query of one room's playlist, asking for pages one after another from 1 up to
 * packCount. Each request goes out through AuxRequestPackage. Replies are tracked as AuxSerialBean
 * entries in the playlist list held by the AuxUdpUnicast singleton. The loop polls that list about
 * every 200 ms to decide whether to resend the current page, move to the next page or finish. On
 * exit the thread drops its own entry from the singleton's per-room thread map and clears its
 * fields.
 */
package cn.com.valrera.protocol.net.querythread;

import cn.com.valrera.protocol.bean.AuxRoomEntity;
import cn.com.valrera.protocol.bean.AuxSerialBean;
import cn.com.valrera.protocol.net.AuxUdpUnicast;
import cn.com.valrera.protocol.protocol.AuxRequestPackage;
import cn.com.valrera.protocol.util.AuxLog;
import cn.com.valrera.protocol.util.SerialHandleUtil;

import java.util.Map;

public class QueryLMPlayListThread extends Thread {
    private String TAG = QueryLMPlayListThread.class.getSimpleName();
    /**
     * Cleared by setRunning(false) from another thread, which stops the loop after its current
     * pass; volatile so that change is seen.
     */
    private volatile boolean isRunning = true;
    /**
     * -1 means no request has been sent yet; pages are counted from 1, and the field is set to 0
     * once run() ends.
     */
    private int currentPackID = -1;   //当前页的ID
    private int packCount; // 总共是多少页
    private AuxRoomEntity mAuxRoomEntity;

    public QueryLMPlayListThread(int count, AuxRoomEntity enity) {
        packCount = count;
        mAuxRoomEntity = enity;
    }

    @Override
    public void run() {
        while (isRunning) {
            try {
                // On the first pass page 1 is requested with no serial bean. The send's return
                // value is checked only here, and -1 ends the thread.
                if (currentPackID == -1) {
                    AuxLog.i(TAG, "queryLmPlayList   第一次查询！！！");
                    currentPackID = 1;
                    int serNum = AuxRequestPackage.getInstance().queryLMPlayListByPackID(
                            currentPackID,
                            mAuxRoomEntity,
                            packCount,
                            null);
                    if (serNum == -1) {
                        AuxLog.i(TAG, "");
                        isRunning = false;
                    }
                    Thread.sleep(200);
                } else {
                    //从start Id 开始记录  循环  packCount
                    AuxSerialBean serialBean = SerialHandleUtil.getSerialData(
                            101,
                            mAuxRoomEntity.getRoomIP(),
                            AuxUdpUnicast.getInstance().getLmPlayListSerialBeen());

                    // Leaving the loop here still runs the map cleanup and field reset at the end of run().
                    if (serialBean == null) { // 程序挂了  退出本该线程
                        isRunning = false;
                        AuxLog.e(TAG, "queryLmPlayList  查询播放列表的线程挂了！！！！ ");
                        break;
                    }

                    // A bean that still reports isRunning() means the current page has not been
                    // answered yet, so the same page is sent again with that bean and looked up
                    // again after 200 ms.
                    if (serialBean.isRunning()) {
                        AuxLog.i(TAG, " queryLmPlayList  查询播放列表的线程还没有查询到 ");
                        AuxRequestPackage.getInstance().queryLMPlayListByPackID(
                                currentPackID,
                                mAuxRoomEntity,
                                packCount,
                                serialBean);
                        Thread.sleep(200);
                    } else {
                        AuxLog.i(TAG, "queryLmPlayList  查询播放列表的线程已经查询到了...........");
                        // An answered page below packCount advances: its bean is removed from the
                        // shared list, then a fresh request with a null bean goes out for the next
                        // page. With packCount 3 this requests pages 2 and then 3; when page 3 is
                        // answered, 3 < 3 fails and the thread finishes. A packCount of 1 or less
                        // finishes right after page 1.
                        if (currentPackID < packCount) {
                            // Leaving the loop here also runs the map cleanup at the end.
                            if (AuxUdpUnicast.getInstance().getLmPlayListSerialBeen() == null) {

                                isRunning = false;
                                AuxLog.e(TAG, "AuxUdpUnicast.getInstace().getLmPlayListSerialBeen() == null");
                                break;
                            }
                            if (AuxUdpUnicast.getInstance().getLmPlayListSerialBeen() != null) {
                                AuxUdpUnicast.getInstance().
                                        getLmPlayListSerialBeen()
                                        .remove(serialBean);
                            }
                            AuxLog.i(TAG, "queryLmPlayList ..........................................."
                                    + AuxUdpUnicast.getInstance().getLmPlayListSerialBeen().size() + "  ");
                            currentPackID += 1;

                            AuxRequestPackage.getInstance().queryLMPlayListByPackID(
                                    currentPackID,
                                    mAuxRoomEntity,
                                    packCount,
                                    null);
                            Thread.sleep(200);

                        } else {

                            AuxLog.i(TAG, "queryLmPlayList  全部完成...........");
                            isRunning = false;
                            if (AuxUdpUnicast.getInstance().getLmPlayListSerialBeen() != null) {
                                AuxUdpUnicast.getInstance().
                                        getLmPlayListSerialBeen()
                                        .remove(serialBean);
                            }
                        }
                    }
                }

            } catch (InterruptedException e) {
                // An interrupt is only logged and the loop carries on, so stopping depends on
                // isRunning.
                e.printStackTrace();
            }
        }
        //处理器类数据源 回收

        Map<String, QueryLMPlayListThread> maps = AuxUdpUnicast.getInstance().getQuyreyPlayListMap();

        // The entry is removed only when it is this very thread (same thread id), so a newer
        // thread already registered for the same room IP stays in the map.
        if (maps != null) {
            QueryLMPlayListThread thread = maps.get(mAuxRoomEntity.getRoomIP());
            if (thread != null && thread.getId() == this.getId()) {
                maps.remove(mAuxRoomEntity.getRoomIP());
            }
        }
        // After the thread ends, getCurrentPackID() and getPackCount() both read 0.
        mAuxRoomEntity = null;
        currentPackID = 0;
        packCount = 0;

    }

    public int getPackCount() {
        return packCount;
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }

    public int getCurrentPackID() {
        return currentPackID;
    }
}
