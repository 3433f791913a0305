/*
 * Callback answering a last-update-time query for an LM, with its ID and IP.
 */
package cn.com.valrera.protocol.interfaces;

public interface AuxQueryLMLastUpdateTimeListener {
    public void onResponseLMLastTime(String id, String lastTime, String ip);
}
