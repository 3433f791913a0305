// Stand-in for the Tencent push (TPNS) SDK (not served by any registry): SDK settings.
package com.tencent.android.tpush;

/** Auto-init is the consent switch: off, the SDK starts only on XGPushManager.registerPush. */
public class XGPushConfig {
    private static volatile boolean autoInit = true;

    public static void setAutoInit(boolean enable) {
        autoInit = enable;
    }

    public static boolean isAutoInit() {
        return autoInit;
    }
}
