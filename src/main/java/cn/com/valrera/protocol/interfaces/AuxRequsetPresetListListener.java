/*
 * Callback that delivers the AuxPresetListEntity answering a preset list request for an ID.
 */
package cn.com.valrera.protocol.interfaces;

import cn.com.valrera.protocol.bean.AuxPresetListEntity;

public interface AuxRequsetPresetListListener {
    public void onPresetList(String id, AuxPresetListEntity presetListEntities);
}
