package cn.com.valrera.protocol.interfaces;

import cn.com.valrera.protocol.bean.AuxSourceEntity;

import java.util.List;

/**
 * The audio sources of the host at devIP (answer to 0x22).
 */
public interface AuxRequestSourceListener {
    void onSourceList(String devIP, List<AuxSourceEntity> auxSourceEntities);
}
