/*
 * Sends a preset-list catalogue query to one IP every 300 ms until another thread calls
 * setRunning(false).
 */
package cn.com.valrera.protocol.net.querythread;

import cn.com.valrera.protocol.protocol.AuxRequestPackage;
import cn.com.valrera.protocol.util.AuxLog;

import java.io.IOException;

public class QueryPresetListContentThread extends Thread {
    private final String TAG = QueryPresetListContentThread.class.getSimpleName();

    /**
     * volatile so that a stop request from another thread is seen at the next check.
     */
    private volatile boolean isRunning = true;
    private String ip;

    public QueryPresetListContentThread(String ip) {
        this.ip = ip;
    }

    @Override
    public void run() {
        while (isRunning) {
            // Send failures and interrupts are only logged and the loop goes on, so
            // setRunning(false) is the only way out.
            try {
                AuxLog.i(TAG, "开始定时查询预置列表目录.................");
                AuxRequestPackage.getInstance().queryPresetListPackageID(ip);
                Thread.sleep(300);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public String getIp() {
        return ip;
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }
}
