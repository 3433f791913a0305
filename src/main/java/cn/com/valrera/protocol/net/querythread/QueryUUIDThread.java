/*
 * Queries a room's music UUID in two phases. The first request returns a serial number that
 * identifies the reply. After that the thread repeatedly looks that number up among the serial
 * beans held by the AuxUdpUnicast singleton. While the found bean is still running, the request is
 * re-sent with it every 500 ms; once it stops running, the bean is removed and the thread ends. A
 * failed lookup also ends it.
 */
package cn.com.valrera.protocol.net.querythread;

import cn.com.valrera.protocol.bean.AuxRoomEntity;
import cn.com.valrera.protocol.bean.AuxSerialBean;
import cn.com.valrera.protocol.net.AuxUdpUnicast;
import cn.com.valrera.protocol.protocol.AuxRequestPackage;
import cn.com.valrera.protocol.util.AuxLog;
import cn.com.valrera.protocol.util.SerialHandleUtil;

import java.io.IOException;

public class QueryUUIDThread extends Thread {
    private String TAG = QueryUUIDThread.class.getSimpleName();

    private boolean isRunning = true;

    /**
     * -1 means the first request has not yet returned a serial number.
     */
    private int serialNumber = -1;

    private AuxRoomEntity mAuxRoomEntity;

    public QueryUUIDThread(AuxRoomEntity auxRoomEntity) {
        this.mAuxRoomEntity = auxRoomEntity;
    }

    @Override
    public void run() {

        while (isRunning) {
            // If the first send throws IOException, serialNumber stays -1 and the next pass
            // retries the first request at once, without sleeping.
            if (serialNumber == -1) {

                try {
                    serialNumber = AuxRequestPackage.getInstance().queryLarkMusicUUID(mAuxRoomEntity, null);
                    Thread.sleep(500);
                    // A -1 result ends the loop after the sleep, though the log line below still
                    // runs.
                    if (serialNumber == -1) {
                        isRunning = false;
                    }

                    AuxLog.i(TAG, "第一次查询 uuid " + serialNumber + "  " + mAuxRoomEntity.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                // Without the shared bean list there is nothing to look the serial number up in,
                // so the thread returns.
                if (AuxUdpUnicast.getInstance().getSerialBeen() == null) {
                    isRunning = false;
                    AuxLog.e(TAG, "AuxUdpUnicast.getInstace().getSerialBeen()==null");
                    return;
                }
                AuxLog.i(TAG, "第N次 查询uuid  ................." + serialNumber + "  " + mAuxRoomEntity.toString());
                AuxSerialBean serialData = SerialHandleUtil.getSerialData(
                        98,
                        mAuxRoomEntity.getRoomIP(),
                        serialNumber, AuxUdpUnicast.getInstance().getSerialBeen());

                if (serialData == null) {
                    isRunning = false;
                    AuxLog.e(TAG, "serialData == null    " +
                            mAuxRoomEntity.toString());
                    break;
                }
                AuxLog.i(TAG, " 数据不是空 第一层 " + serialData.toString());
                // isRunning follows the bean: a finished bean is removed and the loop breaks,
                // while a running one leads to a resend carrying that bean.
                isRunning = serialData.isRunning();
                if (!isRunning) {
                    AuxLog.i(TAG, "已经查询到了 移除查询的uuid的数据..................  " + " " + mAuxRoomEntity.toString());
                    AuxUdpUnicast.getInstance().getSerialBeen().remove(serialData);
                    break;
                } else if (isRunning) {
                    try {
                        AuxLog.i(TAG, "N次开是查询。。。。。。。。。。");
                        AuxRequestPackage.getInstance().queryLarkMusicUUID(mAuxRoomEntity, serialData);
                        Thread.sleep(500);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    AuxLog.i(TAG, "定时查询uuid 线程的数据停止查询  ");
                }
            }
        }
    }
}
