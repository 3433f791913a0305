package com.renvatro.ucontrol.utils;

import android.net.ethernet.EthernetDevInfo;
import android.text.TextUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

import org.welvorix.systemSet.EthernetSet;

public class IPTools {
    private static final String TAG = "IPTools";

    public static final String NETWORK_CARD_ETH0 = "eth0";
    public static final String NETWORK_CARD_ETH1 = "eth1";

    /**
     * Whether or not the IP meets the requirements
     *
     * @param strIP
     * @return
     */
    public static boolean isIp(String strIP) {
        if (null == strIP || 0 == strIP.length()) {
            return false;
        }
        if (strIP.length() < 7) {
            return false;
        }

        strIP = strIP.trim();
        if (strIP.matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}")) {
            String[] arr = strIP.split("\\.");
            if (Integer.parseInt(arr[0]) <= 255 && Integer.parseInt(arr[1]) <= 255 && Integer.parseInt(arr[2]) <= 255 && Integer.parseInt(arr[3]) <= 255) {
                return true;
            }
        }

        return false;
    }

    /**
     * Whether or not the port that meets the requirements
     *
     * @param port
     * @return
     */
    public static boolean isPort(String port) {
        // Zero and values with a leading zero never match. A null port throws from
        // Pattern.matches.
        String reg = "^([1-9]|[1-9]\\d{1,3}|[1-5]\\d{4}|6[0-4]\\d{3}|65[0-4]\\d{2}|655[0-2]\\d|6553[0-5])$";
        return Pattern.matches(reg, port);
    }

    public static String intToString(int ip) {
        StringBuilder sb = new StringBuilder();
        sb.append(Integer.toString((ip) & 0xff));
        sb.append(".");
        sb.append(Integer.toString((ip >> 8) & 0xff));
        sb.append(".");
        sb.append(Integer.toString((ip >> 16) & 0xff));
        sb.append(".");
        sb.append(Integer.toString((ip >> 24) & 0xff));

        return sb.toString();
    }

    /**
     * 0.0.0.0格式的ip加长到固定长度15 字节，比如 127.0.0.1 转为 127.000.000.001
     *
     * @param ip
     * @return
     */
    public static String ipTo15Bit(String ip) {
        if (!isIp(ip)) {
            return "0.0.0.0";
        }
        String[] arr = ip.split("\\.");
        for (int i = 0; i < arr.length; i++) {
            if (arr[i].length() == 1) {
                arr[i] = "00" + arr[i];
            } else if (arr[i].length() == 2) {
                arr[i] = "0" + arr[i];
            }
        }
        return arr[0] + "." + arr[1] + "." + arr[2] + "." + arr[3];
    }

    /**
     * 去掉ip中每个分段的前导 0
     *
     * @param ip
     * @return
     */
    public static String ipRemoveZero(String ip) {
        String[] arr = ip.split("\\.");

        String ip_x = String.valueOf(Integer.parseInt(arr[0]));
        String ip_y = String.valueOf(Integer.parseInt(arr[1]));
        String ip_z = String.valueOf(Integer.parseInt(arr[2]));
        String ip_w = String.valueOf(Integer.parseInt(arr[3]));

        return ip_x + "." + ip_y + "." + ip_z + "." + ip_w;
    }

    /**
     * Set Ethernet0 IP address,netmask and gateway
     *
     * @param ip
     * @param netmask
     * @param gateway
     * @return The Result
     */
    public static boolean setIp(String ip, String netmask, String gateway, String dns) {

        return setIp(NETWORK_CARD_ETH0, ip, netmask, gateway, dns);
    }

    /**
     * Set Ethernet IP address,netmask and gateway
     *
     * @param ip
     * @param netmask
     * @param gateway
     * @return The Result
     */
    public static boolean setIp(String netCardName, String ip, String netmask, String gateway, String dns) {

        // Nothing is written unless all four values are non-empty valid dotted addresses.
        if (TextUtils.isEmpty(ip) ||
                TextUtils.isEmpty(netmask) ||
                TextUtils.isEmpty(gateway) ||
                TextUtils.isEmpty(dns) ||
                !isIp(ip) ||
                !isIp(netmask) ||
                !isIp(gateway) ||
                !isIp(dns)) {
            return false;
        }

        EthernetSet info = new EthernetSet();
        // Switches the card to manual, stores the addresses, then commits. The single DNS value
        // fills both DNS slots. True only means validation passed and commit was called.
        info.setMode(netCardName, "manual");
        info.setEthernetInfo(ip, netmask, gateway, dns, dns);
        info.commit();
        return true;
    }

    /**
     * Get Ethernet0 IP address
     *
     * @return The IP
     */
    public static String getIP() {
        // Empty string when the card has no saved configuration; the same applies to the getters
        // below.
        return getIP(NETWORK_CARD_ETH0);
    }

    public static String getIP(String netCardName) {
        String ip = "";
        EthernetDevInfo saveEthernet = getIp(netCardName);
        if (saveEthernet != null) {
            ip = saveEthernet.getIpAddress();
        }
        return ip;
    }

    /**
     * Get Ethernet0 MASK address
     *
     * @return The MASK
     */
    public static String getMask() {

        return getMask(NETWORK_CARD_ETH0);
    }

    /**
     * Get Ethernet MASK address
     *
     * @return The MASK
     */
    public static String getMask(String netCardName) {
        String mask = "";
        EthernetDevInfo saveEthernet = getIp(netCardName);
        if (saveEthernet != null) {
            mask = saveEthernet.getNetMask();
        }
        return mask;
    }

    /**
     * Get Ethernet0 GATEWAY address
     *
     * @return The GATEWAY
     */
    public static String getGw() {
        return getGw(NETWORK_CARD_ETH0);
    }

    /**
     * Get Ethernet GATEWAY address
     *
     * @return The GATEWAY
     */
    public static String getGw(String netCardName) {
        String gw = "";
        EthernetDevInfo saveEthernet = getIp(netCardName);
        if (saveEthernet != null) {
            gw = saveEthernet.getGateWay();
        }
        return gw;
    }

    /**
     * Get Ethernet0 DNS address
     *
     * @return The DNS
     */
    public static String getDNS() {
        return getDNS(NETWORK_CARD_ETH0);
    }

    /**
     * Get Ethernet DNS address
     *
     * @return The DNS
     */
    public static String getDNS(String netCardName) {
        String dns = "";
        EthernetDevInfo saveEthernet = getIp(netCardName);
        if (saveEthernet != null) {
            dns = saveEthernet.getDnsAddr();
        }
        return dns;
    }

    /**
     * Get ip from DHCP server
     *
     */
    public static void setDHCP(String netCardName) {
        EthernetSet info = new EthernetSet();
        info.setMode(netCardName, "dhcp");
        info.commit();
    }

    /**
     * Each call reads the saved configuration through a new EthernetSet. The result may be null,
     * which every caller here checks.
     */
    public static EthernetDevInfo getIp(String netCardName) {
        EthernetSet ether = new EthernetSet();
        EthernetDevInfo saveEthernet = ether.getSaveEthernet(netCardName);
        return saveEthernet;
    }


    /**
     * get ip address without dot,127.0.0.1 -> 127.000.000.001 -> 127000000001
     *
     * @return
     */
    public static String getIPNoPoint(String netCardName) {
        String ip = "";

        EthernetDevInfo saveEthernet = getIp(netCardName);
        if (saveEthernet != null) {
            // ipTo15Bit never returns null. A valid address gives e.g. "192168001005", an invalid
            // one "0000".
            String localIP_15 = ipTo15Bit(saveEthernet.getIpAddress());
            if (localIP_15 != null)
                ip = localIP_15.replace(".", "");
        }

        return ip;
    }


    /**
     * get mac address
     *
     * @param isToUpperCase is to upper case.
     * @return
     */
    public static String getMacAddress12(String netCardName, boolean isToUpperCase) {
        String mac_address = "";
        EthernetDevInfo ei = getIp(netCardName);
        if (ei != null) {
            if (isToUpperCase)
                mac_address = ei.getHwaddr().replace(":", "").toUpperCase();
            else
                mac_address = ei.getHwaddr().replace(":", "").toLowerCase();
        }
        return mac_address;
    }

    /**
     * Keeps the colons: 17 characters.
     */
    public static String getMacAddress17(String netCardName, boolean isToUpperCase) {
        String mac_address = "";
        EthernetDevInfo ei = getIp(netCardName);
        if (ei != null) {
            if (isToUpperCase)
                mac_address = ei.getHwaddr().toUpperCase();
            else
                mac_address = ei.getHwaddr().toLowerCase();
        }
        return mac_address;
    }

    /**
     * Colons are replaced by hyphens, e.g. "00-1A-2B-3C-4D-5E".
     */
    public static String getMacAddress(String netCardName, boolean isToUpperCase) {
        String mac_address = "";
        EthernetDevInfo ei = getIp(netCardName);
        if (ei != null) {
            if (isToUpperCase)
                mac_address = ei.getHwaddr().replace(":", "-").toUpperCase();
            else
                mac_address = ei.getHwaddr().replace(":", "-").toLowerCase();
        }
        return mac_address;
    }

    /**
     * Ping the specified host, if it works then the network is available
     *
     * @param str the IP address or URL for ping
     *
     * @return if successfully ping then the network is available, otherwise the
     * network is unavailable
     */
    public static boolean ping(String str) {
        try {
            // Sends three echo requests and blocks the calling thread until ping exits. Exit code
            // 0 means a reply arrived; any exception also yields false.
            Process ping = Runtime.getRuntime().exec("ping -c 3 -W 100 " + str);
            int ret = ping.waitFor();
            return (ret == 0);
        } catch (IOException | InterruptedException e) {
        }
        return false;
    }

    /**
     *  To get the IP according to the host name
     * @param hostName
     * @return
     */
    public static String getHostIp(String hostName) {
        // Null when the name cannot be resolved. The lookup may block on DNS.
        String ip = null;

        try {
            InetAddress address = InetAddress.getByName(hostName);
            ip = address.getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }

        return ip;
    }


}
