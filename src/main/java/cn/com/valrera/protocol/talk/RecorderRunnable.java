/*
 * Captures audio and sends it as command 70 packets, the command BrodcastAudioThread plays. run
 * reads chunks from AudioRecordUtils and keeps each first chunk in pendingAudio, then joins it
 * with the next chunk. It wraps the pair with AuxConfig.requestPackage and a rising serial number,
 * and sends it to mDevIP and prot through AuxRequestPackage. The loop ends on setRecording(false),
 * when AuxUdpUnicast has no talk device, or when a read returns null.
 */
package cn.com.valrera.protocol.talk;

import cn.com.valrera.protocol.bean.TalkDeviceBean;
import cn.com.valrera.protocol.net.AuxUdpUnicast;
import cn.com.valrera.protocol.protocol.AuxConfig;
import cn.com.valrera.protocol.protocol.AuxRequestPackage;
import cn.com.valrera.protocol.util.AudioRecordUtils;
import cn.com.valrera.protocol.util.AuxByteToStringUtils;
import cn.com.valrera.protocol.util.AuxLog;

/**
 * 描　　述:  录音
 */

public class RecorderRunnable extends Thread {
    private String TAG = RecorderRunnable.class.getSimpleName();
    private volatile boolean isRecording = true;
    private String mDevIP;
    private int prot;
    private final Object mObject = new Object();
    private boolean isSendData = false;

    public RecorderRunnable(String mDevIP, int port) {
        AuxLog.i(TAG , "");
        this.mDevIP = mDevIP;
        this.prot = port;
        isRecording = true;
    }


    /**
     * Number of times each joined payload is sent; at 1 each is sent once, and every copy takes
     * its own serial number.
     */
    private int count = 1;
    /**
     * 0 means the next read starts a pair, 1 means it completes one; a first chunk read just
     * before stopping is never sent.
     */
    private int size = 0;
    private byte[] spareBufferA;
    private byte[] spareBufferB;
    private byte[] pendingAudio = null;

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        AudioRecordUtils.getInstance().startRecord();
        while (isRecording()) {
            // The whole iteration holds mObject, so isRecording, which locks the same object,
            // waits until the current read and send finish.
            synchronized (mObject) {
                TalkDeviceBean bean = AuxUdpUnicast.getInstance().getTalkDeviceBean();
                if(bean == null){
                    AuxLog.e(TAG, "开启 哒哒   AuxUdpUnicast.getInstace().getTalkDeviceBean() == null ");
                    isRecording = false;
                    return;
                }
                byte[] bytes = AudioRecordUtils.getInstance().readResponseByte();
                if(bytes == null){
                    AuxLog.e(TAG, "bytes == null  ");
                    return;
                }
                // 每两次录音数据合并为一包发送
                if (size == 0) {
                    AuxLog.i(TAG, "size == 0 ");
                    pendingAudio = bytes;
                    size += 1;
                } else {
                    size = 0;
                    // If each read returned 320 bytes, the joined payload would be 640 bytes,
                    // first chunk first.
                    byte[] cancleBytes = new byte[pendingAudio.length+bytes.length];
                    System.arraycopy(pendingAudio, 0, cancleBytes, 0, pendingAudio.length);
                    System.arraycopy(bytes, 0, cancleBytes, pendingAudio.length, bytes.length);
                    AuxLog.i(TAG, "count执行数据的传递。。。。。。。。。。" + AuxByteToStringUtils.bytesToHexString(cancleBytes, cancleBytes.length));
                    for(int i = 0; i < count; i++){
                        // Serials start at 1, rise by one per sent packet and are reset to 1 by
                        // setRecording.
                        byte[] readByte = AuxConfig.requestPackage(70, 0x0FFE, 1, 1, 1, cancleBytes.length, cancleBytes, 0, serialNumber);
                        serialNumber++;
                        AuxRequestPackage.getInstance().sendTalkData(readByte, prot, mDevIP);
                        AuxLog.i(TAG, "开启   执行数据的传递........................"+AuxByteToStringUtils.bytesToHexString(readByte, readByte.length));
                    }
                }
            }
        }
    }

    private int serialNumber = 1;

    public boolean isRecording() {
        synchronized (mObject) {
            return isRecording;
        }
    }

    /**
     * Stops the recorder as well as the loop. The flag is volatile and written without mObject,
     * and run sees it at its next isRecording check.
     */
    public void setRecording(boolean isRecording, String flag) {
        this.isRecording = isRecording;
        serialNumber = 1;
        AudioRecordUtils.getInstance().stop();
        AuxLog.i(TAG, "开启  结束。。。。。。。 "+flag);
    }

    public String getDevIP() {
        return mDevIP;
    }

    public boolean isSendData() {
        return isSendData;
    }

    public void setSendData(boolean sendData) {
        isSendData = sendData;
    }
}
