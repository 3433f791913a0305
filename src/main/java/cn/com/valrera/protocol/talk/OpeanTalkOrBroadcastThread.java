/*
 * Sends the open talk or open broadcast command 0x0042 to every device from
 * AuxUdpUnicast.getControlTalkBean, then resends pending records every 500 ms. Each pass reads the
 * shared pending list from AuxUdpUnicast. Entries in it are all resent, and the thread stops on
 * the 101st pass that finds entries. The first pass that finds it empty sends the initial command
 * to each device and records each send in the list. An empty list on any later pass, a null list
 * or setRunning(false) ends the thread.
 */
package cn.com.valrera.protocol.talk;

import cn.com.valrera.protocol.bean.AuxSerialBean;
import cn.com.valrera.protocol.bean.TalkDeviceBean;
import cn.com.valrera.protocol.net.AuxNetConstant;
import cn.com.valrera.protocol.net.AuxUdpUnicast;
import cn.com.valrera.protocol.protocol.AuxConfig;
import cn.com.valrera.protocol.protocol.AuxRequestPackage;
import cn.com.valrera.protocol.util.AuxLog;
import cn.com.valrera.protocol.util.AuxUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 描  述:   发送开启对讲或广播指令，未收到应答时每隔500毫秒重发，最多100次
 */

public class OpeanTalkOrBroadcastThread extends Thread {
    private String TAG = OpeanTalkOrBroadcastThread.class.getSimpleName();
    private volatile boolean isRunning = true;
    /**
     * True until the first pass that finds the pending list empty; that pass sends the initial
     * commands.
     */
    private boolean isFirst = true;
    private boolean isTalk = false;
    /**
     * Counts passes that found pending entries; the 101st such pass stops the thread without
     * sending, so at most 100 resend rounds happen.
     */
    private int count = 0;

    /**
     * @param isTalk true 表示对讲 否则 表示广播
     */
    public OpeanTalkOrBroadcastThread(boolean isTalk) {
        this.isTalk = isTalk;
    }

    @Override
    public void run() {
        super.run();
        // Without a talk device nothing is sent; the broadcast branch also reads that device's IP.
        if (AuxUdpUnicast.getInstance().getTalkDeviceBean() == null) {
            return;
        }
        byte[] openBroadcast = null;
        if (isTalk) {            //开启对讲
            // The talk payload is three bytes with byte 0 set to 0x00; bytes 1 and 2 are filled
            // below for both payload forms.
            openBroadcast = new byte[3];
            openBroadcast[0] = 0x00;
        } else {  //开启广播
            AuxLog.i(TAG, "sponsorOpeanTalkOrBrodcast 开启广播..........");
            try {
                String ip = AuxUtils.getMuiltIP(AuxUdpUnicast.getInstance().getTalkDeviceBean().getDeviceIp());
                // Broadcast payload: byte 0 is 0x01, byte 3 holds the string length, and the
                // GB2312 bytes of the string AuxUtils.getMuiltIP returns start at byte 4. A
                // 9-character string gives a 13-byte array with byte 3 equal to 9.
                byte[] ipByte = ip.getBytes("gb2312");
                openBroadcast = new byte[ipByte.length + 4];
                openBroadcast[0] = (byte) 0x01;
                openBroadcast[3] = (byte) ipByte.length;
                System.arraycopy(ipByte, 0, openBroadcast, 4, ipByte.length);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        openBroadcast[1] = (byte) 0x2b;
        openBroadcast[2] = (byte) 0xd4;
        while (isRunning) {
            List<AuxSerialBean> ipList = AuxUdpUnicast.getInstance().getRecordSerialNumber();  //获取待应答的指令记录
            // A null list stops the thread at once.
            if (ipList == null) {
                isRunning = false;
                return;
            }
            if (ipList != null) {
                // Entries already in the list when the thread starts are resent too; the initial
                // command is sent only once a pass finds the list empty. Each resend reuses the
                // bytes, port and IP stored with the entry.
                if (ipList.size() > 0) {
                    count++;
                    if (count > 100) {  //发送超过100次后结束线程
                        isRunning = false;
                    } else {
                        AuxLog.i(TAG, "responsOrOpeanTalkOrBrodcast 绿绿啦啦啦啦啦绿绿浏览");
                        for (AuxSerialBean bean : ipList) {
                            AuxRequestPackage.getInstance().sendTalkData(bean.getDate(), bean.getPort(), bean.getIp());
                        }
                    }
                } else {
                    if (isFirst) {
                        isFirst = false;
                        if (AuxUdpUnicast.getInstance().getControlTalkBean() == null) {
                            isRunning = false;
                            return;
                        }
                        for (TalkDeviceBean bean : AuxUdpUnicast.getInstance().getControlTalkBean()) {
                            // Command 0x0042 is sent to UICAST_PORT. The record keeps byte 2 of the
                            // packet together with the full bytes so the same packet can be
                            // resent.
                            byte[] sendByte = AuxConfig.requestPackageByCode(0x0042, 0x0FFE, 1, 1, 1, openBroadcast.length, openBroadcast, 0);
                            AuxRequestPackage.getInstance().sendTalkData(sendByte, AuxNetConstant.UICAST_PORT, bean.getDeviceIp());
                            if (ipList != null) {
                                // The entry goes into the same list read at the top of each pass,
                                // so the next pass resends it if it is still there.
                                ipList.add(new AuxSerialBean(bean.getDeviceIp(), sendByte[2], sendByte, AuxNetConstant.UICAST_PORT, 0x0042));
                            }
                            AuxLog.i(TAG, "responsOrOpeanTalkOrBrodcast  handeleOpeanTalkOrBroadcoast 发送啦啦啦啦啦 " + sendByte[2]);
                        }
                    } else {
                        isRunning = false;
                    }
                }
            }
            try {
                // One pass every 500 ms; an interrupt is printed and does not stop the loop.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clearing the flag ends the loop after the current pass and its sleep.
     */
    public void setRunning(boolean running) {
        isRunning = running;
    }
}
