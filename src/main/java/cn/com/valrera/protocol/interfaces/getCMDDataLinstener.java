/*
 * Callback that receives a command's data as a string.
 */
package cn.com.valrera.protocol.interfaces;

public interface getCMDDataLinstener {
    public void onCmd(String cmdData);
}
