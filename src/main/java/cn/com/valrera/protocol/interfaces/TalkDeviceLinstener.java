/*
 * Callbacks telling listeners that a talk device changed online state or went offline.
 */
package cn.com.valrera.protocol.interfaces;

import cn.com.valrera.protocol.bean.TalkDeviceBean;

public interface TalkDeviceLinstener{
    void onTalkDeviceOnLineChange(TalkDeviceBean bean, boolean isOnLine);
    void onTalkDeviceOfflineChange(TalkDeviceBean bean);
}
