package cn.com.valrera.protocol.protocol;

import cn.com.valrera.protocol.bean.AuxDeviceEntity;
import cn.com.valrera.protocol.bean.AuxLmMusicBean;
import cn.com.valrera.protocol.bean.AuxRoomEntity;
import cn.com.valrera.protocol.bean.AuxSerialBean;
import cn.com.valrera.protocol.net.AuxUdpUnicast;
import cn.com.valrera.protocol.util.AuxLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Builds the requests and sends them through AuxUdpUnicast's socket. Every request carries the
 * control key 0xFFE, model 1 and channel 1; text goes out in UTF-8. A request that a query thread
 * waits for is kept as an AuxSerialBean until its answer (same command, IP and sequence) arrives;
 * its sequence is returned as the signed byte that the bean holds, or -1 when nothing was sent.
 */
public class AuxRequestPackage {
    private static final String TAG = "AuxRequestPackage";
    public static final int OEM_KEY = 0x0FFE;
    public static final int CONTROL_MODEL = 1;
    private static final String CHARSET = AuxConstant.UTF_8_CODE;
    private static final AuxRequestPackage sInstance = new AuxRequestPackage();

    public static AuxRequestPackage getInstance() {
        return sInstance;
    }

    /**
     * Sends one request to a host's unicast port and returns the packet.
     */
    public byte[] request(String ip, int roomID, int cmd, int subcmd, byte[] content) throws IOException {
        byte[] bytes = AuxConfig.requestPackage(cmd, OEM_KEY, CONTROL_MODEL, 1, subcmd, content.length, content, roomID, -1);
        AuxUdpUnicast.getInstance().send(bytes, AuxUdpUnicast.getInstance().getDevicePort(), ip);
        return bytes;
    }

    /**
     * Resends a kept request, or sends a new one and keeps it in records.
     */
    private int recorded(AuxSerialBean bean, String ip, int roomID, int cmd, byte[] content,
                         List<AuxSerialBean> records) throws IOException {
        if (bean != null) {
            AuxUdpUnicast.getInstance().send(bean.getDate(), bean.getPort(), bean.getIp());
            return bean.getSerialNumber();
        }
        if (ip == null) {
            AuxLog.e(TAG, "no host for command " + cmd);
            return -1;
        }
        byte[] bytes = request(ip, roomID, cmd, AuxConfig.SetOrQuery.REQUEST_QUERY, content);
        records.add(new AuxSerialBean(ip, bytes[2], bytes, AuxUdpUnicast.getInstance().getDevicePort(), cmd));
        return bytes[2];
    }

    private String controlIP() {
        AuxDeviceEntity device = AuxUdpUnicast.getInstance().getControlDeviceEntity();
        return device == null ? null : device.getDevIP();
    }

    /**
     * One pack of a custom list (0x60): total, index, tag and time as text with a length byte,
     * then per song its auid (2 bytes), the lengths of musicID, collectionID, artist and name (1
     * byte each) and those four texts.
     */
    public int pushLmCoustomList(List<AuxLmMusicBean> musics, String time, String tag, int total, int index,
                                 AuxSerialBean bean) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (bean == null) {
            out.write(total);
            out.write(index);
            text(out, tag);
            text(out, time);
            for (AuxLmMusicBean music : musics) {
                out.write(music.getAuid() >> 8);
                out.write(music.getAuid());
                String[] texts = {music.getMusicID(), music.getCollectionID(), music.getAirst(), music.getMusicName()};
                for (String text : texts) {
                    out.write(text.getBytes(CHARSET).length);
                }
                for (String text : texts) {
                    out.write(text.getBytes(CHARSET));
                }
            }
        }
        return recorded(bean, controlIP(), 0, AuxConfig.ResOrReqCommand.CMD_SEND_CUSTOM_LIST, out.toByteArray(),
                AuxUdpUnicast.getInstance().getSerialBeen());
    }

    private void text(ByteArrayOutputStream out, String text) throws IOException {
        byte[] bytes = text.getBytes(CHARSET);
        out.write(bytes.length);
        out.write(bytes);
    }

    /**
     * Last update time of the custom list named tag (0x59).
     */
    public int queryLMCostomListLastUpdateTime(String tag, AuxSerialBean bean) throws IOException {
        return recorded(bean, controlIP(), 0, AuxConfig.ResOrReqCommand.CDM_SEARCH_CUSTOM_TIME,
                tag.getBytes(CHARSET), AuxUdpUnicast.getInstance().getSerialBeen());
    }

    /**
     * The music UUID of a zone (0x62).
     */
    public int queryLarkMusicUUID(AuxRoomEntity room, AuxSerialBean bean) throws IOException {
        return recorded(bean, room.getRoomIP(), room.getRoomID(), AuxConfig.ResOrReqCommand.CMD_QUERY_UUID,
                new byte[0], AuxUdpUnicast.getInstance().getSerialBeen());
    }

    /**
     * Pack packID of packCount of a zone's play list (0x65).
     */
    public int queryLMPlayListByPackID(int packID, AuxRoomEntity room, int packCount, AuxSerialBean bean) {
        try {
            return recorded(bean, room.getRoomIP(), room.getRoomID(), AuxConfig.ResOrReqCommand.CMD_PUSH_LM_PLAY_LIST,
                    new byte[]{(byte) packID, (byte) packCount}, AuxUdpUnicast.getInstance().getLmPlayListSerialBeen());
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Last update time of a zone's play list (0x63).
     */
    public int queryLMPlayListUpdateTime(AuxRoomEntity room, AuxSerialBean bean) {
        try {
            return recorded(bean, room.getRoomIP(), room.getRoomID(),
                    AuxConfig.ResOrReqCommand.CMD_QUERY_LM_PLAY_LIST_LAST_TIME, new byte[0],
                    AuxUdpUnicast.getInstance().getSerialBeen());
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * The play lists (containers) of a host (0x1B).
     */
    public void queryContainer(String ip) throws IOException {
        request(ip, 0, AuxConfig.ResOrReqCommand.CMD_MUSICCONTAINER_QUERY, AuxConfig.SetOrQuery.REQUEST_QUERY, new byte[0]);
    }

    /**
     * Pack page of the play list id named name (0x24): id, page, then the name.
     */
    public void queryMusicSubpackage(String ip, String name, int id, int page) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(id);
        out.write(page);
        out.write(name.getBytes(CHARSET));
        request(ip, 0, AuxConfig.ResOrReqCommand.CMD_MUSICMSG_QUERY, AuxConfig.SetOrQuery.REQUEST_QUERY, out.toByteArray());
    }

    /**
     * The pack IDs of the preset lists (0x51).
     */
    public void queryPresetListPackageID(String ip) throws IOException {
        request(ip, 0, AuxConfig.PresetList.CMD_QUERY_PRESET_LIST_PACKAGE_ID, AuxConfig.SetOrQuery.REQUEST_QUERY, new byte[0]);
    }

    /**
     * Preset list content of one pack (0x52).
     */
    public void queryPresetListDetail(String ip, int packID) throws IOException {
        request(ip, 0, AuxConfig.PresetList.CMD_QUERY_PRESET_LIST_CONTENT, AuxConfig.SetOrQuery.REQUEST_QUERY,
                new byte[]{(byte) packID});
    }

    /**
     * Sends a talk packet as it is; a failure is only logged.
     */
    public void sendTalkData(byte[] bytes, int port, String ip) {
        try {
            AuxUdpUnicast.getInstance().send(bytes, port, ip);
        } catch (IOException e) {
            AuxLog.e(TAG, "sendTalkData " + ip + ":" + port + " " + e);
        }
    }
}
