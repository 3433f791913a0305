package com.welvorix.utils;

import com.welvorix.dpsiplib.utils.MyUtil;

import org.json.JSONObject;

/**
 * Builds an access QR payload in the intercom's message encoding.
 */
public class QRCodeEncryptedUtil {
    /**
     * @return the encoded payload, or null if it can't be built
     */
    public static String generate(byte userId, byte expirationDate, String bluetoothMacAddress, String deviceId) {
        try {
            JSONObject js = new JSONObject();
            js.put("user", userId & 0xff);
            js.put("expire", expirationDate & 0xff);
            js.put("mac", bluetoothMacAddress);
            js.put("deviceId", deviceId);
            return MyUtil.getEncodeString(js.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
