/*
 * Holds fixed network values for the device protocol: an 8-second timeout, a 1024-byte buffer, UDP
 * broadcast and unicast ports, the broadcast address, a multicast group and the radio list update
 * address.
 */
package cn.com.valrera.protocol.net;

/**
 * @Description: 协议常量
 */
public class AuxNetConstant {

    /**
     * 超时时间 单位: ms
     */
    protected final static int TIME_OUT = 8 * 1000;
    /**
     * 广播端口号
     */
    public static final int BROADCAST_PORT = 40189;
    /**
     * 缓冲区大小
     */
    protected final static int MAX_BUFFER = 1024;
    /**
     * 广播地址
     */
    protected final static String BROADCAST_ADRESS = "255.255.255.255";
    /**
     * 单播端口
     */
    public static final int UICAST_PORT = 40188;


    /**
     * 更新电台清单连接
     */
    protected static final String RADIO_URL = "http://update-server.example:65500/update/radio.xml";

    public static final String MULTICAST_IP = "234.1.1.1";
}
