/*
 * Queries one device's container list every 500 ms as long as its IP stays in the recorded request
 * IP list of AuxUdpUnicast. Once that IP is gone, the loop ends. Other code stops the thread by
 * removing the IP from that list.
 */
package cn.com.valrera.protocol.net.querythread;

import cn.com.valrera.protocol.net.AuxUdpUnicast;
import cn.com.valrera.protocol.protocol.AuxRequestPackage;
import cn.com.valrera.protocol.util.AuxLog;
import cn.com.valrera.protocol.util.AuxPlayListUtils;

import java.io.IOException;

public class QueryDirectoryThread extends Thread {
    private boolean isStart = true;
    private String devIP;

    public QueryDirectoryThread(String ip) {
        this.devIP = ip;
    }

    @Override
    public void run() {
        while (isStart) {
            AuxLog.i("开始 定时查询数据  目录" + devIP);
            // The membership check runs before every query, so removing the IP stops the thread
            // within one cycle; an IOException skips the sleep and retries at once.
            if (AuxPlayListUtils.isExistIP(devIP, AuxUdpUnicast.getInstance().getRecordRequestDevIPs())) {
                try {
                    AuxLog.i("定时查询数据 目录  正式查询" + devIP);
                    AuxRequestPackage.getInstance().queryContainer(devIP);
                    sleep(500);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                AuxLog.i("定时查询数据 线程的数据停止查询 目录" + devIP);
                isStart = false;
                System.gc();
            }
        }
    }

    /**
     * Only logs when the collector reclaims this thread object; it releases nothing.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        AuxLog.i("定时查询数据  线程被回收了！！！！！");
    }
}
