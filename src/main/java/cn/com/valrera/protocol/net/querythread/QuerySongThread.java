/*
 * Repeatedly asks one device for a page of songs from a playlist, sending a request every 200 ms
 * until stopped. The page number is read from the playlist entity on each pass. Whoever updates
 * that entity, or swaps it through setAuxPlayListEntity, therefore controls what the next request
 * asks for.
 */
package cn.com.valrera.protocol.net.querythread;

import cn.com.valrera.protocol.bean.AuxPlayListEntity;
import cn.com.valrera.protocol.protocol.AuxRequestPackage;
import cn.com.valrera.protocol.util.AuxLog;

import java.io.IOException;

public class QuerySongThread extends Thread {
    private volatile boolean isRunning = true;

    private int musicPageCount = 0;

    private AuxPlayListEntity auxPlayListEntity;

    private String devIP;

    public QuerySongThread(AuxPlayListEntity auxPlayListEntity, String devIP) {
        AuxLog.i("QuerySongThread 创建一个查询的线程   ");
        this.auxPlayListEntity = auxPlayListEntity;
        this.devIP = devIP;
    }

    @Override
    public void run() {
        // Thread.run() does nothing here, because the thread was built without a Runnable.
        super.run();
        while (isRunning) {
            // The field is read once per pass, so the null check and the request use the same
            // entity even if setAuxPlayListEntity runs meanwhile. A null entity ends the thread.
            AuxPlayListEntity auxPlayListEntity = this.auxPlayListEntity;
            if (auxPlayListEntity == null) {
                return;
            }
            AuxLog.i(" 查询歌曲 QuerySongThread  " + devIP + "  " + auxPlayListEntity.toString() + "  获取当前的分包段 " + auxPlayListEntity.getNextPackge());
            // Overwritten from the entity on every pass, so a value set through setMusicPageCount
            // lasts only until the next pass.
            musicPageCount = auxPlayListEntity.getNextPackge();

            // Send failures and interrupts are logged and the loop goes on; only setRunning(false)
            // or a null entity stops it.
            try {

                AuxRequestPackage.getInstance().queryMusicSubpackage(devIP,
                        auxPlayListEntity.getContentsName(),
                        auxPlayListEntity.getContentsID(),
                        musicPageCount);

                try {
                    Thread.sleep(200);
                    AuxLog.i("查询歌曲信息  休息结束！！！！ " + devIP);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {
        AuxLog.i("定时查询数据 歌曲 被回收了" + devIP + "  "
                + auxPlayListEntity.toString());
        super.finalize();
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }

    public AuxPlayListEntity getAuxPlayListEntity() {
        return auxPlayListEntity;
    }

    public void setAuxPlayListEntity(AuxPlayListEntity auxPlayListEntity) {
        this.auxPlayListEntity = auxPlayListEntity;
    }

    public int getMusicPageCount() {
        return musicPageCount;
    }

    public void setMusicPageCount(int musicPageCount) {
        this.musicPageCount = musicPageCount;
    }

    public String getDevIP() {
        return devIP;
    }

    public void setDevIP(String devIP) {
        this.devIP = devIP;
    }
}
