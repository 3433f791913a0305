/*
 * Callback that delivers an LM playlist's update time and play mode for an ID.
 */
package cn.com.valrera.protocol.interfaces;

public interface AuxLMPlayListUpdateTimeLinstener {
    public void onLMPlaylistUpdateTime(String id, String updateTime, int playMode);
}
