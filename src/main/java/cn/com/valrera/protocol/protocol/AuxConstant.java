/*
 * Groups the text-encoding names and numeric charset codes, the network port numbers, the group
 * and broadcast addresses, and a buffer size, all shared across the protocol package.
 */
package cn.com.valrera.protocol.protocol;

public class AuxConstant {
    public static final String TYPE_MUSIC = "歌曲";
    public static final String TYPE_RADIO = "电台";
    public static final String UTF_8_CODE = "UTF-8";
    public static final String GB2312_CODE = "gb2312";
    public static final String GBK_CODE = "gbk";
    public static final int BIND_PORT = 40188;
    public static final int BROAD_PORT = 40189;
    public static final int TALKBACK_PORT = 11220;
    public static final String MULTICAST_IP = "234.1.1.1";
    public static final String BROAD_ADDRESS = "255.255.255.255";

    /*2-GB2312,3-utf8*/
    public static final int UTF_8 = 3;
    public static final int GB2312 = 2;
    public static final int MAX_BUFFER = 1024;

}
