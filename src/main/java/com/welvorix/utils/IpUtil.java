package com.welvorix.utils;

import java.net.InetAddress;

public class IpUtil {
    /**
     * The numeric address of a host name; the name itself when it can't be resolved.
     */
    public static String dnToIp(String domain) {
        try {
            return InetAddress.getByName(domain).getHostAddress();
        } catch (Exception e) {
            e.printStackTrace();
            return domain;
        }
    }
}
