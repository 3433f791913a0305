package cn.com.valrera.protocol.interfaces;

import cn.com.valrera.protocol.bean.AuxDeviceEntity;

import java.util.List;
import java.util.Map;

/**
 * Called after each search round with the hosts that answered, keyed by device model. An empty
 * map means no host is online.
 */
public interface AuxSreachDeviceListener {
    void onSreachDevice(Map<Integer, List<AuxDeviceEntity>> deviceTypeMap);
}
