package cn.com.valrera.protocol.bean;

/**
 * A music host found by the search broadcast: its IP and the model from the answer's header.
 */
public class AuxDeviceEntity {
    private String devIP;
    private int devModel;

    public AuxDeviceEntity(String devIP, int devModel) {
        this.devIP = devIP;
        this.devModel = devModel;
    }

    public String getDevIP() {
        return devIP;
    }

    public int getDevModel() {
        return devModel;
    }

    @Override
    public String toString() {
        return "AuxDeviceEntity{devIP='" + devIP + "', devModel=" + devModel + '}';
    }
}
