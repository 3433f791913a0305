package cn.com.valrera.protocol.interfaces;

import cn.com.valrera.protocol.bean.AuxRoomEntity;

/**
 * Room polling: onRoomChange for a zone seen for the first time or changed, OnRoomOffLine for a
 * zone that is gone or whose host stopped answering.
 */
public interface AuxRoomStateChangedListener {
    void onRoomChange(AuxRoomEntity room);

    void OnRoomOffLine(AuxRoomEntity room);

    /**
     * The on/off state a zone answers (0x06).
     */
    interface RoomOnOffListener {
        void onOnOffState(boolean onOffState);
    }
}
