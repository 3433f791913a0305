/*
 * Activates an access-control scene: the on or off scene number is chosen from the setting, and a
 * request with action "activatescene" is sent through UControl for the given access id.
 */
package com.renvatro.ucontrol.control;

import com.google.gson.JsonObject;
import com.renvatro.ucontrol.models.device.AccessControlSetting;
import com.renvatro.ucontrol.ws.UControl;

public class UAccessControl {

    public static void onAccessControl(AccessControlSetting setting) {
        if (setting.isToggleOn()) {
            accessControl(setting.getAccess_id(), setting.getOn(), setting.sync_type);
        } else {
            accessControl(setting.getAccess_id(), setting.getOff(), setting.sync_type);
        }
    }

    public static void on(AccessControlSetting setting) {
        accessControl(setting.getAccess_id(), setting.getOn(), setting.sync_type);
    }

    public static void off(AccessControlSetting setting) {
        accessControl(setting.getAccess_id(), setting.getOff(), setting.sync_type);
    }

    public static void accessControl(int access_id, int scene, int sync_type) {
        JsonObject params = new JsonObject();
        // sync_type is added only when it is non-zero; a value of 0 leaves the key out of the
        // request.
        if (sync_type != 0) {
            params.addProperty("sync_type", sync_type);
        }
        params.addProperty("scene", scene);
        params.addProperty("action", "activatescene");
        UControl.with().access(params, access_id);
    }
}
