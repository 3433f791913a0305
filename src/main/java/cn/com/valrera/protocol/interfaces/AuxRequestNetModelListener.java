package cn.com.valrera.protocol.interfaces;

import cn.com.valrera.protocol.bean.AuxNetModelEntity;

import java.util.List;
import java.util.Map;

/**
 * Net play models of the host (0x2B) and, nested, the zone bindings (0x35), the relevance type
 * (0x39) and the play modes per model.
 */
public interface AuxRequestNetModelListener {
    void onNetModelList(List<AuxNetModelEntity> netModels);

    interface NetModelBindListListener {
        void onBindList(Map<Integer, AuxNetModelEntity> modeBindIds);
    }

    interface NetModelBindTypeListener {
        void onRelevanceType(int relevanceType);
    }

    interface NetModelPlayModeListListener {
        void onPlayModeList(Map<Integer, Integer> modes);
    }
}
