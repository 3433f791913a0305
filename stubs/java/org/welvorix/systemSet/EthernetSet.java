// Stand-in for the wall panel's system API org.welvorix.systemSet.EthernetSet (panel firmware only, not served): saved Ethernet settings.
package org.welvorix.systemSet;

import android.net.ethernet.EthernetDevInfo;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Map;

/**
 * The panel's saved Ethernet configuration, kept for the life of the process (this machine is no
 * panel: no card is configured until the settings are committed through this class).
 * setMode(card, mode) picks the card and its mode, setEthernetInfo the static addresses, commit()
 * saves them; getSaveEthernet(card) reads them back, or null for a card never configured.
 */
public class EthernetSet {
    private static final Map<String, EthernetDevInfo> SAVED = new HashMap<>();

    private String card;
    private String mode;
    private String[] addresses;

    public void setMode(String netCardName, String mode) {
        this.card = netCardName;
        this.mode = mode;
    }

    public void setEthernetInfo(String ip, String netmask, String gateway, String dns1, String dns2) {
        addresses = new String[]{ip, netmask, gateway, dns1, dns2};
    }

    /** Saves the card's mode and, when given, its static addresses (a DHCP card keeps its last ones). */
    public void commit() {
        if (card == null) return;
        synchronized (SAVED) {
            EthernetDevInfo info = SAVED.get(card);
            if (info == null) {
                info = new EthernetDevInfo();
                info.setIfName(card);
                info.setHwaddr(hardwareAddress(card));
                SAVED.put(card, info);
            }
            info.setConnectMode(mode);
            if (addresses != null) {
                info.setIpAddress(addresses[0]);
                info.setNetMask(addresses[1]);
                info.setGateWay(addresses[2]);
                info.setDnsAddr(addresses[3]);
                info.setDns2Addr(addresses[4]);
            }
        }
    }

    public EthernetDevInfo getSaveEthernet(String netCardName) {
        synchronized (SAVED) {
            EthernetDevInfo saved = SAVED.get(netCardName);
            if (saved == null) return null;
            EthernetDevInfo copy = new EthernetDevInfo();
            copy.setIfName(saved.getIfName());
            copy.setConnectMode(saved.getConnectMode());
            copy.setIpAddress(saved.getIpAddress());
            copy.setNetMask(saved.getNetMask());
            copy.setGateWay(saved.getGateWay());
            copy.setDnsAddr(saved.getDnsAddr());
            copy.setDns2Addr(saved.getDns2Addr());
            copy.setHwaddr(saved.getHwaddr());
            return copy;
        }
    }

    /** The card's MAC as "aa:bb:cc:dd:ee:ff" when this machine has such a card, else a local one. */
    private static String hardwareAddress(String card) {
        try {
            NetworkInterface ni = NetworkInterface.getByName(card);
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac != null && mac.length == 6) {
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b & 0xff));
                return sb.toString();
            }
        } catch (SocketException ignored) {
            // no such card here: a locally administered address below
        }
        return String.format("02:00:00:00:00:%02x", Math.abs(card.hashCode()) % 256);
    }
}
