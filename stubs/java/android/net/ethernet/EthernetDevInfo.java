// Stand-in for the hidden Android API android.net.ethernet.EthernetDevInfo (panel firmware only, in no SDK): one Ethernet card's settings.
package android.net.ethernet;

/** Name, mode ("manual" or "dhcp"), addresses and hardware address of an Ethernet card. */
public class EthernetDevInfo {
    private String ifName;
    private String connectMode;
    private String ipAddress = "";
    private String netMask = "";
    private String gateWay = "";
    private String dnsAddr = "";
    private String dns2Addr = "";
    private String hwaddr = "";

    public String getIfName() {
        return ifName;
    }

    public void setIfName(String ifName) {
        this.ifName = ifName;
    }

    public String getConnectMode() {
        return connectMode;
    }

    public void setConnectMode(String connectMode) {
        this.connectMode = connectMode;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getNetMask() {
        return netMask;
    }

    public void setNetMask(String netMask) {
        this.netMask = netMask;
    }

    public String getGateWay() {
        return gateWay;
    }

    public void setGateWay(String gateWay) {
        this.gateWay = gateWay;
    }

    public String getDnsAddr() {
        return dnsAddr;
    }

    public void setDnsAddr(String dnsAddr) {
        this.dnsAddr = dnsAddr;
    }

    public String getDns2Addr() {
        return dns2Addr;
    }

    public void setDns2Addr(String dns2Addr) {
        this.dns2Addr = dns2Addr;
    }

    public String getHwaddr() {
        return hwaddr;
    }

    public void setHwaddr(String hwaddr) {
        this.hwaddr = hwaddr;
    }
}
