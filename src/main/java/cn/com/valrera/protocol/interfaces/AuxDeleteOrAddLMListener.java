/*
 * Callbacks reporting that an LM with the given ID and IP was deleted or added.
 */
package cn.com.valrera.protocol.interfaces;

public interface AuxDeleteOrAddLMListener {
    public void onDeletLMSuccess(String id, String ip);
    public void onAddLMSuccess(String id, String ip);
}
