/*
 * Groups two lists of AuxPresetResourceEntity, one for music presets and one for radio presets.
 * Both are null until set, and each getter returns the stored list itself.
 */
package cn.com.valrera.protocol.bean;

import java.util.List;

public class AuxPresetListEntity {
    private List<AuxPresetResourceEntity> musicPresetList;
    private List<AuxPresetResourceEntity> radioPresetList;

    public List<AuxPresetResourceEntity> getMusicPresetList() {
        return musicPresetList;
    }

    public void setMusicPresetList(List<AuxPresetResourceEntity> musicPresetList) {
        this.musicPresetList = musicPresetList;
    }

    public List<AuxPresetResourceEntity> getRadioPresetList() {
        return radioPresetList;
    }

    public void setRadioPresetList(List<AuxPresetResourceEntity> radioPresetList) {
        this.radioPresetList = radioPresetList;
    }
}
