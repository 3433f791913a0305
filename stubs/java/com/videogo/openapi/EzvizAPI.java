// Stand-in for the camera SDK (com.videogo): the API object that follows network changes.
// Null until EZOpenSDK.initLib.
package com.videogo.openapi;

public class EzvizAPI {
    static EzvizAPI instance;

    public static EzvizAPI getInstance() {
        return instance;
    }

    /** The stand-in reads its camera list on every call, so there is no connection to renew. */
    public void refreshNetwork() {
    }
}
