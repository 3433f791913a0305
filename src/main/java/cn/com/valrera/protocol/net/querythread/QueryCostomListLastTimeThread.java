/*
 * Asks the host for the last update time of its custom song list and repeats the request every 500
 * ms until the reply is recorded. The first send returns a serial number. Later passes look up
 * that serial and the device IP in the shared registry of AuxUdpUnicast. They re-send from the
 * stored record while it is still marked running. Once it no longer is, the record is removed and
 * the thread ends. A -1 serial, a null registry or a missing record also stop it.
 */
package cn.com.valrera.protocol.net.querythread;

import cn.com.valrera.protocol.bean.AuxDeviceEntity;
import cn.com.valrera.protocol.bean.AuxSerialBean;
import cn.com.valrera.protocol.net.AuxUdpUnicast;
import cn.com.valrera.protocol.protocol.AuxRequestPackage;
import cn.com.valrera.protocol.util.AuxLog;
import cn.com.valrera.protocol.util.SerialHandleUtil;

import java.io.IOException;

/**
 * @Description: 每隔500毫秒 请求 告诉Host 返回Coustom List的最新更新时间
 */
public class QueryCostomListLastTimeThread extends Thread {
    private String TAG = QueryCostomListLastTimeThread.class.getSimpleName();
    private boolean isRunning = true;
    /**
     * -1 means the first query has not been sent successfully; the serial from that send is reused
     * for every later lookup.
     */
    private int serNumber = -1;
    private AuxDeviceEntity auxRoomEntity;
    private String tag;

    public QueryCostomListLastTimeThread(AuxDeviceEntity roomEntity, String tag) {
        this.auxRoomEntity = roomEntity;
        this.tag = tag;
    }


    @Override
    public void run() {
        while (isRunning) {
            if (serNumber == -1) {
                try {
                    // On IOException serNumber stays -1 and the sleep is skipped, so the next loop
                    // tries the first send again immediately.
                    serNumber = AuxRequestPackage.getInstance().queryLMCostomListLastUpdateTime(tag, null);
                    if (serNumber == -1) {
                        isRunning = false;
                    }
                    sleep(500);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                AuxLog.i(TAG, "第一次 查询更新时间................." + serNumber + "  " + auxRoomEntity.toString());
            } else {
                AuxLog.i(TAG, "第N次 查询更新时间................." + serNumber + "  " + auxRoomEntity.toString());
                if (AuxUdpUnicast.getInstance().getSerialBeen() == null) {
                    isRunning = false;
                    AuxLog.e(TAG, "AuxUdpUnicast.getInstace().getSerialBeen()==null  " + auxRoomEntity.toString());
                    return;
                }
                AuxSerialBean serialData = SerialHandleUtil.getSerialData(89, auxRoomEntity.getDevIP(), serNumber, AuxUdpUnicast.getInstance().getSerialBeen());
                if (serialData == null) {
                    isRunning = false;
                    AuxLog.e(TAG, "serialData ==null");
                    AuxLog.i(TAG, "定时更新时间 线程的数据停止查询 出问题了    " + auxRoomEntity.toString());
                    return;
                }
                // The record's running flag drives the loop: once it reads false, the reply has
                // arrived.
                isRunning = serialData.isRunning();
                if (!isRunning) {
                    AuxLog.i(TAG, "已经查询到了 移除查询的最新更新时间的数据..................  " + auxRoomEntity.toString());
                    // This path is the only one here that removes the finished record from the
                    // shared registry.
                    AuxUdpUnicast.getInstance().getSerialBeen().remove(serialData);
                    return;
                }
                if (isRunning) {
                    try {
                        // The re-send passes the stored record instead of null; an IOException
                        // skips the sleep, so the next check follows at once.
                        AuxRequestPackage.getInstance().queryLMCostomListLastUpdateTime(tag, serialData);
                        sleep(500);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    AuxLog.i(TAG, "定时更新时间 线程的数据停止查询 fd    " + auxRoomEntity.toString());
                }
            }
        }
    }
}
