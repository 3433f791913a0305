/*
 * Receives datagrams on a multicast socket and turns command 70 packets into audio for a
 * PlayAudioRunnable. run starts the player and then loops on receive, and each command 70 datagram
 * goes to handleValreraCmd. handleValreraCmd filters by sender and serial, strips the header,
 * wraps the samples in a RecordBean and hands the list to the player. The player copies that list
 * and clears it through the thread registered with AuxUdpUnicast, so mRecordBeen is shared by both
 * threads. onDestory shares this object's monitor with handleValreraCmd and closes the socket, so
 * the blocked receive fails and the loop ends.
 */
package cn.com.valrera.protocol.talk;

import cn.com.valrera.protocol.bean.RecordBean;
import cn.com.valrera.protocol.bean.TalkDeviceBean;
import cn.com.valrera.protocol.net.AuxUdpUnicast;
import cn.com.valrera.protocol.protocol.AuxConfig;
import cn.com.valrera.protocol.util.AuxByteToStringUtils;
import cn.com.valrera.protocol.util.AuxLog;
import cn.com.valrera.protocol.util.AuxUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 描  述:     接收对讲/广播语音数据并交给播放线程
 */

public class BrodcastAudioThread extends Thread {
    private String TAG = BrodcastAudioThread.class.getSimpleName();
    public MulticastSocket mDatagramSocket = null;
    public volatile boolean isRuning = true;
    private PlayAudioRunnable mPlayAudioRunnable = null;
    private int count = 0;
    private CopyOnWriteArrayList<RecordBean> mRecordBeen = new CopyOnWriteArrayList<>();
    private int lastIndex = 11;
    private int offsetIndex = 1;
    /**
     * Milliseconds of the constructor call or of the last handled packet; onDestory sets it to -1,
     * and getTime exposes it.
     */
    private long time = -1;
    private List<Integer> mRecoderSerialNumbers = null;
    private boolean isSend = true;
    /**
     * Shared receive buffer: datagramPacket wraps all 1024 bytes, and getData in run returns this
     * same array, so its contents change on each receive.
     */
    byte[] bytes = new byte[1024];
    DatagramPacket datagramPacket = new DatagramPacket(bytes, bytes.length);
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS ");
    private String ip;

    /**
     * If creating or joining the socket throws, the error is only printed. mDatagramSocket may
     * then be null, so run skips its loop; mRecoderSerialNumbers stays null, so handleValreraCmd
     * returns early.
     */
    public BrodcastAudioThread(int port, String ip, boolean isJoin, boolean isMHaveBroadcast) {
        try {
            this.ip = ip;
            mDatagramSocket = new MulticastSocket(port);
            if (isJoin) {  //加入组播组
                mDatagramSocket.joinGroup(InetAddress.getByName(ip));
            }
            // The play thread exists only when no group was joined, or a group was joined without
            // broadcast. Otherwise mPlayAudioRunnable stays null and handleValreraCmd drops every
            // packet.
            if (!isJoin || isJoin && !isMHaveBroadcast) {   //未加组，或已加组但没有进行广播时，才起播放线程
                mPlayAudioRunnable = new PlayAudioRunnable();
            }
            mRecoderSerialNumbers = new CopyOnWriteArrayList<>();
            // Initial value for getTime before any packet is handled.
            time = System.currentTimeMillis();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        // Thread.run does nothing here because no Runnable was given to the Thread constructor.
        super.run();
        if (mPlayAudioRunnable != null) {
            mPlayAudioRunnable.start();
        }
        // receive blocks until a datagram arrives or onDestory closes the socket.
        while (isRuning && mDatagramSocket != null) {
            try {
                if (mDatagramSocket != null && datagramPacket != null) {
                    mDatagramSocket.receive(datagramPacket);
                    String ip = datagramPacket.getAddress().getHostAddress(); //获取 对方ip
                    // getData returns the whole shared buffer, so readByte.length is 1024 and only
                    // getLength marks how many bytes were received.
                    byte[] readByte = datagramPacket.getData();
                    // The first two bytes form the command; only 70 is handled and any other value
                    // is ignored.
                    int cmd = AuxConfig.combineCommand(readByte[0], readByte[1]);
                    switch (cmd) {
                        case 70:
                            handleValreraCmd(readByte, ip, datagramPacket.getLength());
                            break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Runs once the loop ends. Fields are nulled so late calls to handleValreraCmd return
        // early.
        if (mDatagramSocket != null) {
            if (!mDatagramSocket.isClosed()) {
                mDatagramSocket.disconnect();
            }
            mDatagramSocket.close();
            mDatagramSocket = null;
        }
        mPlayAudioRunnable = null;
        mRecordBeen = null;
        bytes = null;
        datagramPacket = null;
    }


    /**
     * 处理对讲语音数据
     *
     * @param readByte 收到的数据
     * @param hostName 发送方ip
     * @param length   数据长度
     */
    private synchronized void handleValreraCmd(byte[] readByte, String hostName, int length) {
        // time is refreshed before any filter, so even dropped packets update it.
        time = System.currentTimeMillis();
        TalkDeviceBean mTalkDeviceBean = AuxUdpUnicast.getInstance().getTalkDeviceBean();
        if (mTalkDeviceBean == null) {
            AuxLog.e(TAG, "AuxHandleInstance.getInstace().getTalkDeviceBean() == null");
            return;
        }
        // Datagrams whose source address equals the current talk device's IP are dropped.
        if (hostName.equals(mTalkDeviceBean.getDeviceIp())) {
            AuxLog.e(TAG, " hostName.equals(AuxHandleInstance.getInstace().getTalkDeviceBean().getDeviceIp()");
            return;
        }
        AuxLog.i(TAG, " SendTalkDeviceStateThread  没有过滤的数据11111  " + AuxByteToStringUtils.bytesToHexString(readByte, readByte.length));
        // -1 is set only by onDestory, so this stops packets handled after destroy.
        if (count == -1) {
            AuxLog.e(TAG, "count == -1");
            return;
        }
        if (!isRuning) {
            AuxLog.i(TAG, "停止传输.............");
            return;
        }
        if (this.mPlayAudioRunnable == null) {
            AuxLog.e(TAG, "handleValreraCmd mPlayAudioRunnable==null");
            return;
        }
        if (this.mRecordBeen == null) {
            AuxLog.e(TAG, "handleValreraCmd mRecordBeen==null");
            return;
        }
        if (mRecoderSerialNumbers == null) {
            return;
        }
        // Rejects datagrams too short for the 9 leading and 1 trailing bytes dropped below, and
        // lengths beyond the buffer; a length of 10 gives an empty sample array.
        if (length < 10 || length > readByte.length) {
            AuxLog.e(TAG, "handleValreraCmd length invalid: " + length);
            return;
        }
        // The serial comes from byte 2; a serial already in mRecoderSerialNumbers is treated as a
        // duplicate and dropped.
        int index = AuxUtils.getSerialNumber(readByte[2]);   //获取序列号  过滤重复的数据~
        if (AuxUtils.isHavePlayDateIndex(mRecoderSerialNumbers, index)) {
            AuxLog.e(TAG, "包数据重复....................");
            return;
        }
        AuxLog.i(TAG, " 没有过滤的数据222222  " + AuxByteToStringUtils.bytesToHexString(readByte, readByte.length));
        if (mRecoderSerialNumbers != null) {
            mRecoderSerialNumbers.add(index);
        }
        count++;
        // The payload is bytes 9 through length-2. For a 330-byte datagram the buffer gets 320
        // bytes, readByte[9] to readByte[328], and the last byte is not copied.
        byte[] buffer = new byte[length - 10];
        System.arraycopy(readByte, 9, buffer, 0, buffer.length);
        short[] sh = AuxUtils.toShortArray(buffer);
        if (mRecordBeen != null) {
            mRecordBeen.add(new RecordBean(sh.length, sh, index));
        }
        count = 0;
        AuxLog.i(TAG, "发送数据...............................");
        if (mPlayAudioRunnable != null) {
            if (mRecordBeen != null) {
                // putPlayData appends every bean in the list to its queue and then clears the list
                // through the thread registered with AuxUdpUnicast, so each call normally passes
                // just the bean added above.
                mPlayAudioRunnable.putPlayData(mRecordBeen);
            }
        }
        // Bounds the duplicate filter. Past 100 serials, the 50 oldest are removed.
        if (mRecoderSerialNumbers != null) {   //清除前面一部分序号~
            if (mRecoderSerialNumbers.size() > 100) {
                AuxLog.i(TAG, "清除序号..................");
                for (int i = 0; i < 50; i++) {
                    // Removing index 0 fifty times drops the oldest entries: at 101 serials the
                    // list shrinks to 51.
                    mRecoderSerialNumbers.remove(0);
                }
            }
        }
    }

    /**
     * Flags are set first so in-flight packets and sends stop, then the socket is closed, the
     * player is stopped and the buffers are emptied.
     */
    public synchronized void onDestory() {
        isRuning = false;
        isSend = false;
        // Closing makes a receive blocked in run throw, which ends the loop there.
        MulticastSocket socket = mDatagramSocket;
        if (socket != null) {
            socket.close();
        }
        time = -1;
        // -1 makes any later handleValreraCmd return early.
        count = -1;
        if (mPlayAudioRunnable != null) {
            mPlayAudioRunnable.onDestory();
        }
        if (mRecordBeen != null) {
            mRecordBeen.clear();
        }
        if (mRecoderSerialNumbers != null) {
            mRecoderSerialNumbers.clear();
            // Nulling the list also stops later handleValreraCmd calls at their null check.
            mRecoderSerialNumbers = null;
        }
    }


    /**
     * Returns the live list, not a copy; PlayAudioRunnable clears it through this getter, and it
     * is null once run has finished.
     */
    public List<RecordBean> getRecordBeen() {
        return mRecordBeen;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
    /**
     * 发送对讲设备状态
     */
    public void sendTalkDeviceState(byte[] bytes, String ip, int port) {
        AuxLog.i(TAG, "sendTalkDeviceState............................");
        DatagramPacket datagramPacket = null;
        // Sends through the receiving socket, so the datagram leaves from its bound port. Nothing
        // is sent once onDestory has cleared isSend or run has nulled the socket.
        if (mDatagramSocket != null) {
            if (isSend) {
                AuxLog.i(TAG, "sendTalkDeviceState " + ip + "   " + port);
                try {
                    datagramPacket = new DatagramPacket(bytes, bytes.length, InetAddress.getByName(ip), port);
                    mDatagramSocket.send(datagramPacket);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public String getIp() {
        return ip;
    }
}
