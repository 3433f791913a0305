package cn.com.valrera.protocol.interfaces;

import cn.com.valrera.protocol.bean.AuxSourceEntity;

/**
 * Answers to play control. source is the zone's current source, controlRoomIDs the zone's ID and
 * devIP the host that answered.
 */
public interface AuxControlActionListener {
    interface ControlPlayStateListener {
        void onPlayState(AuxSourceEntity source, int playStateValue, int controlRoomIDs, String devIP);
    }

    interface ControlProgramNameListener {
        void onProgramName(AuxSourceEntity source, String programName, int controlRoomIDs, String devIP);
    }

    interface ControlPlayModeListener {
        void onPlayModel(AuxSourceEntity source, int playModelValue, int controlRoomIDs, String devIP);
    }
}
