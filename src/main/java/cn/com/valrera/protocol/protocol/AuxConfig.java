/*
 * Holds the numeric codes of a binary device-control protocol and builds and parses its packets.
 * The nested classes only group int and byte constants. requestPackage and requestPackageByCode
 * split the command with separateCommand, fill a 9-byte header from the OEM key, device model,
 * room and channel, copy the message body, and append an XOR checksum from getCheckSum. Both
 * builders share the static cmdSequence counter: requestPackageByCode advances it on every call,
 * and requestPackage advances it only when passed -1. combineCommand, getDeveiceIDResponse and
 * getDeviceModel read the same header fields back out of received bytes.
 */
package cn.com.valrera.protocol.protocol;

public class AuxConfig {
    /**
     * The builders OR these values into the low nibble of header byte 4, and getDeviceModel reads
     * them back from there, so each value must stay within 0 to 15.
     */
    public static class DeciveModel {
        public static final int DEVICE_DM836 = 2;
        public static final int DEVICE_AM8328 = 5;
        public static final int DEVICE_AM8318 = 6;
        public static final int DEVICE_DM838 = 7;
        public static final int DEVICE_DM858 = 8;
        public static final int DEVICE_DM848 = 9;
    }

    public static class TalkBackBroadStatus {
        public static final int STATUS_IDLE = 0;
        public static final int STATUS_WAIT = 1;
        public static final int STATUS_BUSY = 2;
    }

    public static class TalkRejectOrAnswer {
        public static final int REJECT = 0;
        public static final int ANSWER = 1;
    }
    public static class TalkbackOrBrocast{
        public static final int TALKBACK =0;
        public static final int BROADCAST = 1;
    }

    public static class USBState {
        public static final int USB_OUT = 0;
        public static final int USB_IN = 1;
    }

    public static class PlayMode {
        public static final int PLAY_ONLY_ONE = 1;
        public static final int PLAY_ONE_CYCLE = 2;
        public static final int PLAY_ORDER_NOCYCLE = 3;
        public static final int PLAY_LIST_CYCLE = 4;
        public static final int PLAY_RANDOM = 5;
    }

    public static class ChannelState {
        public static final int DEVICE_OFF = 0;
        public static final int DEVICE_ON = 1;
    }

    public static class MuteStatus {
        /**
         * Mute state uses 0x10 and 1 rather than 0 and 1, so a received value must be compared to
         * these exact codes; a 0 matches neither.
         */
        public static final int notMute = 1;
        public static final int isMute = 0x10;
    }

    public static class SetOrQuery {
        /**
         * Query and set are single bits in different nibbles (0x80 and 0x08), unlike the 0/1 pairs
         * elsewhere in this class.
         */
        public static final int REQUEST_QUERY = 0x80;
        public static final int REQUEST_SET = 0x08;
    }

    public static class PreOrNext {
        public static final int REQUEST_PRE = 0x01;
        public static final int REQUEST_NEXT = 0x10;
    }

    public static class AddOrDel {
        public static final int REQUEST_DEL = 0;
        public static final int REQUEST_ADD = 1;
    }

    public static class PlayEQ {
        public static final int EQ_NORMAL = 1;
        public static final int EQ_POP = 2;
        public static final int EQ_CLASSIC = 3;
        public static final int EQ_JAZZ = 4;
        public static final int EQ_ROCK = 5;
        public static final int EQ_VOCAL = 6;
        public static final int EQ_METAL = 7;
        public static final int EQ_SENTIMENTAL = 8;
        public static final int EQ_DANCE = 9;
        public static final int EQ_CUSTOM = 10;
    }

    public static class ProgramSource {
        public static final int PROGRAM_NONE = 0;
        public static final int PROGRAM_INTERNAL = 1;
        public static final int PROGRAM_FM = 0x11;
        public static final int PROGRAM_TUNER = 0x21;
        public static final int PROGRAM_DVD = 0x41;
        public static final int PROGRAM_PC = 0x61;
        public static final int PROGRAM_TV = 0x31;
        public static final int PROGRAM_IPOD = 0x71;
        public static final int PROGRAM_MP3_USB = 0x81;
        public static final int PROGRAM_SD = 0x91;
        public static final int PROGRAM_AUX = 0x51;
        public static final int PROGRAM_AUX2 = 0x52;
        public static final int PROGRAM_DLNA = 0xB0;
        public static final int PROGRAM_DLNA1 = 0xB1;
        public static final int PROGRAM_DLNA2 = 0xB2;
        public static final int PROGRAM_DLNA3 = 0xB3;
        public static final int PROGRAM_DLNA4 = 0xB4;
        public static final int PROGRAM_DLNA5 = 0xB5;
        public static final int PROGRAM_DLNA6 = 0xB6;
        public static final int PROGRAM_DLNA7 = 0xB7;
        public static final int PROGRAM_DLNA8 = 0xB8;
        public static final int PROGRAM_DLNA9 = 0xB9;
        public static final int PROGRAM_DLNA10 = 0xBA;
        public static final int PROGRAM_DLNA11 = 0xBB;
        public static final int PROGRAM_DLNA12 = 0xBC;
        public static final int PROGRAM_BLUET = 0xA1;
        /**
         * PROGRAM_NETRADIO shares 0xC1 with PROGRAM_INT_RAD1, so a received 0xC1 cannot tell them
         * apart, and a switch cannot list both as labels.
         */
        public static final int PROGRAM_NETRADIO = 0xC1;
        public static final int PROGRAM_INT_RAD = 0xC0;
        public static final int PROGRAM_INT_RAD1 = 0xC1;
        public static final int PROGRAM_INT_RAD2 = 0xC2;
        public static final int PROGRAM_INT_RAD3 = 0xC3;
        public static final int PROGRAM_INT_RAD4 = 0xC4;
        public static final int PROGRAM_INT_RAD5 = 0xC5;
        public static final int PROGRAM_INT_RAD6 = 0xC6;
        public static final int PROGRAM_INT_RAD7 = 0xC7;
        public static final int PROGRAM_INT_RAD8 = 0xC8;
        public static final int PROGRAM_INT_RAD9 = 0xC9;
        public static final int PROGRAM_INT_RAD10 = 0xCA;
        public static final int PROGRAM_INT_RAD11 = 0xCB;
        public static final int PROGRAM_INT_RAD12 = 0xCC;
        /**
         * PROGRAM_NETMUSIC shares 0xD1 with PROGRAM_INT_AOD1, with the same consequence as the
         * 0xC1 pair above.
         */
        public static final int PROGRAM_NETMUSIC = 0xD1;
        public static final int PROGRAM_INT_AOD = 0xD0;
        public static final int PROGRAM_INT_AOD1 = 0xD1;
        public static final int PROGRAM_INT_AOD2 = 0xD2;
        public static final int PROGRAM_INT_AOD3 = 0xD3;
        public static final int PROGRAM_INT_AOD4 = 0xD4;
        public static final int PROGRAM_INT_AOD5 = 0xD5;
        public static final int PROGRAM_INT_AOD6 = 0xD6;
        public static final int PROGRAM_INT_AOD7 = 0xD7;
        public static final int PROGRAM_INT_AOD8 = 0xD8;
        public static final int PROGRAM_INT_AOD9 = 0xD9;
        public static final int PROGRAM_INT_AOD10 = 0xDA;
        public static final int PROGRAM_INT_AOD11 = 0xDB;
        public static final int PROGRAM_INT_AOD12 = 0xDC;
    }

    /**
     * These codes go into the two-byte command field at bytes 0 and 1 through separateCommand; any
     * code up to 0xFF leaves byte 0 as zero.
     */
    public static class ResOrReqCommand {
        public static final int CMD_CHANORDEVSTATE_QUERY = 0x10;
        public static final int CMD_DEVICE_VERSION_QUERY = 0x11;
        public static final int CMD_MUTESTATE_SET_QUERY = 0x07;
        public static final int CMD_ONOFFSTATE_SET_QUERY = 0x06;
        public static final int CMD_PLAYSTATE_SET_QUERY = 0x05;
        public static final int CMD_PLAYMODE_SET_QUERY = 0x04;
        public static final int CMD_PROSRC_SET_QUERY = 0x02;
        public static final int CMD_VOLUME_SET_QUERY = 0x01;
        public static final int CMD_SOUNDTRACK_SET_QUERY = 0x03;
        public static final int CMD_PREORNEXT_REQUEST = 0x0A;
        public static final int CMD_QUERY_PROGRAM = 0x0D;
        public static final int CMD_QUERY_CHANNELNAME = 0x0E;
        public static final int CMD_QUERY_PLAYTIME = 0x0F;
        public static final int CMD_MUSICCONTAINER_QUERY = 0x1B;
        public static final int CMD_ADDORDEL_RADIOADDRESS = 0x20;
        public static final int CMD_NETWORKMODE_SET_QUERY = 0x19;
        public static final int CMD_PLAY_NETRADIO = 0x21;
        public static final int CMD_SOURCE_NAME = 0x22;
        public static final int CMD_MUSICAPPIONT_PLAY = 0x23;
        public static final int CMD_MUSICMSG_QUERY = 0x24;
        public static final int CMD_NETMODE_BROADCAST = 0x2A;
        public static final int CMD_NETMODE_NAME = 0x2B;
        public static final int CMD_SD_CHANGED = 0x2C;
        public static final int CMD_BULE_SETTING = 0x38;
        public static final int CMD_EQ_HIGH_LOW_SET_QUERY = 0X2F;
        public static final int CMD_COLUME_ADD_OR_SUB = 0X31;
        public static final int CMD_RADIO_STATE = 0X33;
        public static final int CMD_EQ_STATE = 0X34;
        public static final int CMD_NETPLAY_MODEL = 0X35;
        public static final int CMD_NETPLAY_MODEL_BROADCAST = 0X36;
        public static final int CMD_NETPLAY_MUSIC = 0X37;
        public static final int CMD_CHANELMODEL_TYPE_QUERY_SET = 0X39;
        public static final int CMD_CUSTOM_CHANELMODEL_ATTR_QUERY_SET = 0X3A;
        public static final int CMD_GATE_XIAOHUA_SERAIL_NUM_QUERY_SET = 0X3B;
        public static final int CMD_PLAY_RADIO_DM858 = 0X3C;
        public static final int CMD_USB_STATE_RES = 0X27;
        public static final int CMD_SRCCHANGE_BROADCAST = 0X25;
        /**
         * The 0xFFFx codes need both command bytes: separateCommand turns 0xFFFD into 0xFF, 0xFD,
         * and combineCommand rebuilds 0xFFFD from those two bytes.
         */
        public static final int CMD_DEVICE_ON = 0xFFFD;
        public static final int CMD_CHANNEL_ON = 0xFFFC;
        public static final int CMD_PLAYMODECHANGE_RES = 0X26;
        public static final int CMD_SEARCH_HOST_RESPONSE = 0xFFFE; //搜索主机命令的返回值
        public static final int CMD_DEVICE_ISONLINE = 0xFFFB; //检查设备是否已经在线
        public static final int CMD_SEND_CUSTOM_LIST = 0x60;
        public static final int CMD_ADD_OR_DELETE_COUSTOM_LIST_MUSIC = 0x61;
        public static final int CMD_QUERY_UUID = 0x62;
        public static final int CMD_QUERY_LM_PLAY_LIST_LAST_TIME = 0x63;
        public static final int CMD_PLAY_LM_MUSIC = 0x58;     //播放曲库 ,命令字0x58
        public static final int CDM_SEARCH_CUSTOM_TIME = 0x59;
        public static final int CMD_LM_PLAY_LIST_CHANGE = 0X64;
        public static final int CMD_PUSH_LM_PLAY_LIST = 0x65;

        /**************************对讲**************************/
        public static final int CMD_OPEN_TALK = 0x42; //打开对讲权限，应答包同命令字
        public static final int CMD_TALK_ONLINE = 0x41; //机器上线广播命令，无应答包
        public static final int CMD_CLOSE_TALK = 0x43; //关闭对讲权限，应答包同命令字
        public static final int CMD_QUERY_TALK_STATE = 0x45; //查询对讲状态，应答包同命令字
        public static final int CMD_REJECT_OR_ANSWER_TALK = 0x44; //拒绝或者接受对讲请求，应答包同命令字
        public static final int CMD_TALK_VALRERA_TRANSMISSION = 0x46; //广播公告命令字，厂商间命令，不供用户使用，无应答包
        public static final int CMD_SET_VOLUME_CHANNEL = 0x56;//设置通道之间的声音（左/右/双声道）
        public static final int CMD_SET_CHANNEL_NAME = 0x57;//设置通道名称
    }

    public static class ResourceType {
        public static final byte RESOURCE_TYPE_MUSIC = 0x00;//资源类型为歌曲
        public static final byte RESOURCE_TYPE_RADIO = 0x01;//资源类型电台
    }

    /**
     * These are declared as byte, unlike the int command codes above, so they can be stored into a
     * packet without a cast; every value here is below 0x80, so widening them to int does not
     * change them.
     */
    public static class PresetList {
        public static final byte CMD_QUERY_SET_CLOUD_PLATFORM = 0x50;//查询设置云平台，应答包同命令字
        public static final byte CMD_QUERY_PRESET_LIST_PACKAGE_ID = 0x51;//查询预置列表包编号命令字
        public static final byte CMD_QUERY_PRESET_LIST_CONTENT = 0x52;//查询预置列表内容命令字，应答包同命令字
        public static final byte CMD_ADD_DELECT_PRESET_LIST_CONTENT = 0x53;//增加/删除预置列表内容命令字
        public static final byte CMD_PRESET_LIST_CHANGE = 0x54;//预置列表通知命令字（由设备端向控制端），ACK应答
        public static final byte CMD_PRESET_LIST_CONTENT_REPLACE = 0x55;//预置列表内容替换命令字

    }

    public static class LarkMusicList {
        public static final int LM_SINGLE_MUSIC = 0;
        public static final int LM_ALBUM = 1;
        public static final int LM_CUSTOM_LIST = 2;
    }

    public static class LarkMusicPlay {
        public static final int LM_CURRENT_MUSIC = 0;
        public static final int LM_ADD_NEXT_MUSIC = 1;
    }

    public static class SetChannelVolume {
        public static final int SET_LEFT_CHANNEL = 0x00;
        public static final int SET_RIGHT_CHANNEL = 0x01;
        public static final int SET_STEREO = 0x02;
    }

    /**
     * Shared sequence counter for outgoing packets. It is pre-incremented, so the first automatic
     * packet carries 1, and as a byte it wraps from 127 to -128 (0x80 on the wire).
     */
    public static byte cmdSequence = 0;

    /**
     * Returns the XOR of nTo bytes starting at nStart; in the builders this covers only the
     * message body, not the header. With nTo of 0 the loop does not run and the result is the
     * single byte at nStart, which in the builders is the still-zero checksum slot, giving 0.
     */
    public static byte getCheckSum(byte[] byteArray, int nStart, int nTo) {//获取校验和
        byte ret_unVerifysum = byteArray[nStart];
        for (int i = nStart + 1; i < nStart + nTo; i++) {//对nStart起的nTo个字节逐字节异或
            ret_unVerifysum ^= byteArray[i];
        }
        ret_unVerifysum = (byte) (ret_unVerifysum & 0xFF);
        return ret_unVerifysum;
    }

    /**
     * Splits the low 16 bits of cmdCode into big-endian order, high byte first; 0x0042 becomes
     * 0x00, 0x42, and the byte casts drop any bits above 16.
     */
    public static byte[] separateCommand(int cmdCode) {
        byte[] buffer = {0, 0};
        buffer[0] = (byte) (cmdCode >>> 8);
        buffer[1] = (byte) (cmdCode & 0xFF);
        return buffer;
    }

    /**
     * Inverse of separateCommand. byte1 is sign-extended before the shift, so the 0xFFFF mask
     * trims the extra ones, and byte2 is masked with 0xFF for the same reason; bytes 0xFF, 0xFE
     * give 0xFFFE.
     */
    public static int combineCommand(byte byte1, byte byte2) {
        return ((((int) byte1) << 8) & 0xFFFF) | (((int) byte2) & 0x0FF);
    }

    /**
     * Sets bit 5 and folds in the channel and playType shifted left by one; channel 1 with
     * playType 3 gives 0x20 | 1 | 6 = 0x27.
     */
    public static byte getAddCodedFormat(int channel, int playType) {
        return (byte) (0x20 | channel | (playType << 1));
    }

    /**
     * Plain form of header byte 6: bit 5 is always set, plus the channel, so channel 1 gives 0x21
     * and channel 0 gives 0x20.
     */
    public static byte getBuf6Data(int channel) {
        return (byte) (0x20 | channel);
    }

    /**
     * The builders use this value to size the buffer, but their field offsets and checksum start
     * use a literal 9, so this must stay 9 to match.
     */
    public static int packageHeaderSize = 9;

    /**
     * Rebuilds a 12-bit id from the two bytes the builders fill from oemKey. The high byte becomes
     * bits 4 to 11 and the low byte's top nibble becomes bits 0 to 3, so 0x12 and 0x34 give 0x123.
     * The masks remove sign extension from negative bytes.
     */
    public static int getDeveiceIDResponse(byte deiceIdHigh, byte deiceIdLow) {
        return (((deiceIdHigh << 4) & 0xFFF) | ((deiceIdLow >> 4) & 0xF));
    }

    /**
     * Reads the low nibble of byte 4, where the builders place devModel; the array must hold at
     * least five bytes.
     */
    public static int getDeviceModel(byte[] bytesRespose){
        return bytesRespose[4] & 0x0F;
    }

    /**
     * Builds one packet: command at bytes 0-1, sequence at 2, OEM key and model at 3-4, room at 5,
     * channel byte at 6, subcommand at 7, length at 8, the message from 9, and the checksum last.
     * msgContent must hold at least msgLen bytes.
     */
    public static byte[] requestPackage(int cmdCode, int oemKey, int devModel, int channel, int subcmd, int msgLen, byte[] msgContent, int roomID, int cmdSequence_) {
        byte[] writeBuffer = new byte[packageHeaderSize + msgLen + 1];//包头 + 内容 + 校验和
        byte[] commandBytes = separateCommand(cmdCode);
        writeBuffer[0] = commandBytes[0];
        writeBuffer[1] = commandBytes[1];

        // A sequence of -1 advances and uses the shared counter; any other value is written as
        // given, truncated to a byte.
        if (cmdSequence_ == -1) {
            cmdSequence++;
            writeBuffer[2] = cmdSequence;
        } else writeBuffer[2] = (byte) cmdSequence_;

        // oemKey is split over two bytes: this byte keeps bits 4 to 11 and the high nibble of byte
        // 4 keeps bits 0 to 3, so oemKey 0x123 puts 0x12 here.
        writeBuffer[3] = (byte) (oemKey >> 4);
        // devModel is ORed in unshifted, so it must fit in four bits; oemKey 0x123 with devModel 7
        // gives 0x37.
        writeBuffer[4] = (byte) ((oemKey << 4) | devModel);
        writeBuffer[5] = (byte) roomID;
        writeBuffer[6] = getBuf6Data(channel);
        writeBuffer[7] = (byte) subcmd;
        // The length field is one byte, so it can only state lengths up to 255, while the buffer
        // size uses the full int.
        writeBuffer[8] = (byte) msgLen;
        if (msgLen > 0) {
            for (int i = 0; i < msgLen; i++) {
                writeBuffer[i + 9] = msgContent[i];
            }
        }
        // The checksum covers just the msgLen content bytes from index 9 and is stored directly
        // after them.
        writeBuffer[9 + msgLen] = getCheckSum(writeBuffer, 9, msgLen);
        return writeBuffer;
    }

    /**
     * Same layout as requestPackage, except that the room byte is always 0 and the sequence always
     * comes from the shared counter; playType only affects byte 6.
     */
    public static byte[] requestPackageByCode(int cmdCode, int oemKey, int devModel,
                                              int channel, int subcmd, int msgLen,
                                              byte[] msgContent, int playType) {
        byte[] writeBuffer = new byte[packageHeaderSize + msgLen + 1];//包头 + 内容 + 校验和
        byte[] commandBytes = separateCommand(cmdCode);
        writeBuffer[0] = commandBytes[0];
        writeBuffer[1] = commandBytes[1];
        writeBuffer[2] = ++cmdSequence;
        writeBuffer[3] = (byte) (oemKey >> 4);
        writeBuffer[4] = (byte) ((oemKey << 4) | devModel);
        writeBuffer[5] = (byte) (0);//房间号
        // Only playType 3 selects the encoded channel byte, which is 0x26 for channel 0; any other
        // playType gives the plain 0x20 | channel.
        if (playType == 3)
            writeBuffer[6] = getAddCodedFormat(channel, playType);
        else writeBuffer[6] = getBuf6Data(channel);
        writeBuffer[7] = (byte) subcmd;
        writeBuffer[8] = (byte) msgLen;
        if (msgLen > 0) {
            for (int i = 0; i < msgLen; i++) {
                writeBuffer[i + 9] = msgContent[i];//内容从下标9开始存储
            }
        }
        writeBuffer[9 + msgLen] = getCheckSum(writeBuffer, 9, msgLen);
        return writeBuffer;
    }
}
