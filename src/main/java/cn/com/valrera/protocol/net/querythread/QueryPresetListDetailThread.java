/*
 * Keeps sending a preset-list detail request for the current page to one device every 300 ms until
 * setRunning(false). Callers choose which page is asked for through setCurrentPackID.
 */
package cn.com.valrera.protocol.net.querythread;

import cn.com.valrera.protocol.protocol.AuxRequestPackage;

import java.io.IOException;

public class QueryPresetListDetailThread extends Thread {
    private volatile boolean isRunning = true;
    /**
     * volatile because another thread changes it; the first request after a change asks for the
     * new page.
     */
    private volatile int currentPackID = 0;
    /**
     * Only stored and returned for callers; run() never reads it, so it places no bound on the
     * page number.
     */
    private int packIDCount;
    private String devIP;

    public QueryPresetListDetailThread(String devIP) {
        this.devIP = devIP;
    }

    @Override
    public void run() {
        while (isRunning) {
            try {
                AuxRequestPackage.getInstance().queryPresetListDetail(devIP,currentPackID);
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }

    public int getCurrentPackID() {
        return currentPackID;
    }

    public void setCurrentPackID(int currentPackID) {
        this.currentPackID = currentPackID;
    }

    public int getPackIDCount() {
        return packIDCount;
    }

    public void setPackIDCount(int packIDCount) {
        this.packIDCount = packIDCount;
    }
}
