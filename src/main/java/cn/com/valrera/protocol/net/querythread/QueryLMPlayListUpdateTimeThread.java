/*
 * Polls a room for its playlist update time. The first request goes out through AuxRequestPackage
 * and returns a serial number. The thread then looks that number up among the serial beans held by
 * the AuxUdpUnicast singleton. While the bean is running it re-sends every 3 s, and once it stops
 * running it removes the bean. The thread stops itself on a failed lookup or an interrupt and has
 * no external stop.
 */
package cn.com.valrera.protocol.net.querythread;

import cn.com.valrera.protocol.bean.AuxRoomEntity;
import cn.com.valrera.protocol.bean.AuxSerialBean;
import cn.com.valrera.protocol.net.AuxUdpUnicast;
import cn.com.valrera.protocol.protocol.AuxRequestPackage;
import cn.com.valrera.protocol.util.AuxLog;
import cn.com.valrera.protocol.util.SerialHandleUtil;

public class QueryLMPlayListUpdateTimeThread extends Thread {
    private String TAG = QueryCostomListLastTimeThread.class.getSimpleName();

    private boolean isRunning = true;

    /**
     * -1 until the first request returns its serial number; that number keys every later lookup.
     */
    private int serNumber = -1;

    private AuxRoomEntity auxRoomEntity;

    public QueryLMPlayListUpdateTimeThread(AuxRoomEntity entity) {
        auxRoomEntity = entity;
    }

    @Override
    public void run() {
        while (isRunning) {
            try {
                if (serNumber == -1) {
                    AuxLog.i(TAG, "第一次 查询更新时间................." + " " + " " + auxRoomEntity.toString());
                    serNumber = AuxRequestPackage.getInstance().queryLMPlayListUpdateTime(auxRoomEntity, null);
                    // A -1 result from the first send ends the loop, though the 500 ms sleep still
                    // runs first.
                    if (serNumber == -1) {
                        isRunning = false;
                    }
                    Thread.sleep(500);
                    AuxLog.i(TAG, "第一次 查询更新时间................." + serNumber + "  " + auxRoomEntity.toString());
                } else {
                    AuxLog.i(TAG, "第N次 查询更新时间................." + serNumber + "  " + auxRoomEntity.toString());
                    if (AuxUdpUnicast.getInstance().getSerialBeen() == null) {
                        isRunning = false;
                        AuxLog.e(TAG, "AuxUdpUnicast.getInstace().getSerialBeen()==null" + "  " + auxRoomEntity.toString());
                        // Nothing follows the loop, so returning here ends the thread the same way
                        // a break would.
                        return;
                    }

                    AuxSerialBean serialData = SerialHandleUtil.getSerialData(
                            99,
                            auxRoomEntity.getRoomIP(),
                            serNumber, AuxUdpUnicast.getInstance().getSerialBeen());
                    if (serialData != null) {
                        // isRunning follows the bean. A finished bean stops the loop and is
                        // removed from the shared list; a running one triggers a resend carrying
                        // that bean.
                        isRunning = serialData.isRunning();
                        if (!isRunning) {
                            AuxLog.i(TAG, "已经查询到了 移除查询的播放列表的最新更新时间的数据.................." + "  " + auxRoomEntity.toString());
                            AuxUdpUnicast.getInstance().getSerialBeen().remove(serialData);
                            break;
                        } else if (isRunning) {
                            AuxRequestPackage.getInstance().queryLMPlayListUpdateTime(auxRoomEntity, serialData);
                            Thread.sleep(3000);
                        } else {
                            AuxLog.i(TAG, "定时更新时间 线程的数据停止查询 fd" + "    " + auxRoomEntity.toString());
                        }
                    } else {
                        isRunning = false;
                        AuxLog.e(TAG, "serialData ==null");
                        AuxLog.i(TAG, "定时更新时间 线程的数据停止查询 出问题了" + "    " + auxRoomEntity.toString());
                        break;
                    }
                }

            } catch (InterruptedException e) {
                // An interrupt ends the loop here, since no setter exists to stop this thread from
                // outside.
                isRunning = false;
                e.printStackTrace();
            }
        }
    }
}
