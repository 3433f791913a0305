/*
 * Callback that delivers the UUID returned by a Lark music query, with its ID.
 */
package cn.com.valrera.protocol.interfaces;

public interface AuxQueryLarkMusicUUIDLinstener {
    public void onResponseLarkUUID(String uuid, String id);
}
