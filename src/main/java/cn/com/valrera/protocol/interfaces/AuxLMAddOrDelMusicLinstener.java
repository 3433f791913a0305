/*
 * Callbacks for music that was added or deleted, flagged by whether a playlist was affected.
 */
package cn.com.valrera.protocol.interfaces;

public interface AuxLMAddOrDelMusicLinstener {
    public void onAddMusicSuccessLinstener(boolean isPlaylist, String id);
    public void onDelMusicSuccessLinstener(boolean isPlaylist, String id);
}
