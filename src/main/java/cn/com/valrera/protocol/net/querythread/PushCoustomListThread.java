/*
 * Sends a host a custom song list in packets of five, then re-sends each packet until it is
 * acknowledged. On the first pass it sends every packet once with the total packet count and a
 * 1-based index, and keeps the serial number each send returns. On each later pass, every 500 ms,
 * it looks up each serial in the shared registry of AuxUdpUnicast. Packets still marked running
 * are sent again from their stored record, and finished ones are dropped. The thread ends when no
 * serials are left, or when the registry or a record is missing.
 */
package cn.com.valrera.protocol.net.querythread;

import cn.com.valrera.protocol.bean.AuxDeviceEntity;
import cn.com.valrera.protocol.bean.AuxLmMusicBean;
import cn.com.valrera.protocol.bean.AuxSerialBean;
import cn.com.valrera.protocol.net.AuxUdpUnicast;
import cn.com.valrera.protocol.protocol.AuxRequestPackage;
import cn.com.valrera.protocol.util.AuxLog;
import cn.com.valrera.protocol.util.SerialHandleUtil;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @Description: 推送主点清单的线程
 * 分包推送 用总包序号 每包的序号
 */
public class PushCoustomListThread extends Thread {
    private String TAG = PushCoustomListThread.class.getSimpleName();
    private List<AuxLmMusicBean> mAuxLmMusicBeen;
    private boolean isRunning = true;
    /**
     * -1 means the first send pass has not happened yet; after that it holds the packet count,
     * which is sent with every packet.
     */
    private int totalCount = -1;
    /**
     * Copy-on-write, so the resend loop can remove entries while iterating, because its iterator
     * walks a snapshot; it is set to null once every packet is acknowledged.
     */
    private List<String> serials = new CopyOnWriteArrayList<>();
    private String tag;
    private String lastUpdateTime;
    private AuxDeviceEntity mAuxDeviceEntity;

    public PushCoustomListThread(List<AuxLmMusicBean> auxLmMusicBeen, String time, String tag, AuxDeviceEntity mHost) {
        AuxLog.i(TAG, "创建 。。。。。。。。。。。");
        this.mAuxLmMusicBeen = auxLmMusicBeen;
        this.lastUpdateTime = time;
        this.mAuxDeviceEntity = mHost;
        this.tag = tag;
    }

    @Override
    public void run() {
        while (isRunning) {
            AuxLog.i(TAG, "执行数据..................");
            if (AuxUdpUnicast.getInstance().getSerialBeen() == null) {
                isRunning = false;
                AuxLog.e(TAG, "AuxUdpUnicast.getInstace().getSerialBeen()==null ");
                return;
            }
            //第一次进入
            if (totalCount == -1) {
                totalCount = 0;
                // Ceiling of size / 5: 12 songs give 12 % 5 = 2, so 12 / 5 + 1 = 3 packets; 10
                // songs give exactly 2; an empty list gives 0, nothing is sent, and the next pass
                // stops the thread.
                if (mAuxLmMusicBeen.size() % 5 == 0) {
                    totalCount = mAuxLmMusicBeen.size() / 5;
                } else {
                    totalCount = mAuxLmMusicBeen.size() / 5 + 1;
                }
                AuxLog.i(TAG, "第一次的数据！！！ 总包数 " + totalCount);
                //分包发送 每包5首
                for (int i = 1; i <= totalCount; i++) {
                    // Packet i covers indexes (i-1)*5 up to min(i*5, size); with 12 songs, packet
                    // 3 is subList(10, 12), i.e. two songs. subList is a view backed by the
                    // original list.
                    int toIndex = i * 5;
                    if (i * 5 > mAuxLmMusicBeen.size()) {
                        toIndex = mAuxLmMusicBeen.size();
                    }
                    List<AuxLmMusicBean> auxLmMusicBeens = mAuxLmMusicBeen.subList((i - 1) * 5, toIndex);
                    try {
                        // A return of -1 clears isRunning, but this for loop still sends the
                        // remaining packets and records each serial; the while loop ends after the
                        // sleep.
                        int seril = AuxRequestPackage.getInstance().pushLmCoustomList(auxLmMusicBeens, lastUpdateTime, tag, totalCount, i, null);
                        if (seril == -1) {
                            AuxLog.e(TAG, "推送歌曲的 主序列集合挂了.............111");
                            isRunning = false;
                        }
                        if (serials != null) {
                            serials.add(seril + "");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        isRunning = false;
                    }
                }
                try {
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    isRunning = false;
                }
            } else {
                if (AuxUdpUnicast.getInstance().getSerialBeen() == null) {
                    AuxLog.e(TAG, "推送歌曲的 主序列集合挂了.............2222");
                    isRunning = false;
                    return;
                }
                // Resend phase: each recorded serial is checked against the registry for this
                // host's IP.
                if (serials != null && serials.size() > 0) {
                    AuxLog.i(TAG, "存在包................");
                    for (String serial : serials) {
                        // A missing record ends the whole thread at once, even if other packets
                        // are still outstanding.
                        AuxSerialBean item = SerialHandleUtil.getSerialData(96, mAuxDeviceEntity.getDevIP(), Integer.valueOf(serial), AuxUdpUnicast.getInstance().getSerialBeen());
                        if (item == null) {
                            isRunning = false;
                            AuxLog.e(TAG, "serialData == null 出问题了..........");
                            return;
                        }
                        if (item.isRunning()) {
                            AuxLog.i(TAG, " 存在包继续发送 ");
                            try {
                                // A resend passes the stored record instead of songs, with index
                                // -1; an IOException here only logs, and the packet is tried again
                                // on the next pass.
                                AuxRequestPackage.getInstance().pushLmCoustomList(null, lastUpdateTime, tag, totalCount, -1, item);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            AuxLog.i(TAG, " 包已经接受到了的  ");
                            serials.remove(item.getSerialNumber() + "");
                        }
                    }
                }

                // An empty list means every packet was acknowledged; the loop stops after the
                // following sleep.
                if (serials != null && serials.size() == 0) {
                    isRunning = false;
                    serials.clear();
                    serials = null;
                }
                try {
                    sleep(500);
                } catch (InterruptedException e) {
                    // Unlike the first pass, an interrupt here does not stop the loop.
                    e.printStackTrace();
                }
            }
        }
    }
}
