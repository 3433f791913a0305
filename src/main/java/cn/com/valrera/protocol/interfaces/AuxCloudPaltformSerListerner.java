/*
 * Callback that delivers a cloud platform service query's sn, room ID, IP and MAC.
 */
package cn.com.valrera.protocol.interfaces;

public interface AuxCloudPaltformSerListerner {
    public void onQueryCloudPaltformSerMess(String sn, int roomID, String ip, String mac);
}
