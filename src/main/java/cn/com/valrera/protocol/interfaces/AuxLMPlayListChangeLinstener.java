/*
 * Callback reporting an LM playlist change with its ID, play mode and IP.
 */
package cn.com.valrera.protocol.interfaces;

public interface AuxLMPlayListChangeLinstener {
    public void onLMPlayListChange(String id, int playMode, String ip);
}
