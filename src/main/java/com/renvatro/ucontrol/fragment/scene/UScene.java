/*
 * Sends scene changes and scene activations for the current Pi and room, both read from the shared
 * UParser state. submitScene and delete serialize the whole current Pi and push it to the cloud as
 * "updateManualScene". Activating a Scene takes one of two paths. A scene with no manual id is
 * activated by its id, sent locally when possible and otherwise through the cloud as
 * "controlScene". A manual scene is expanded into device entities, and each is passed to the
 * control class that matches its runtime type.
 */
package com.renvatro.ucontrol.fragment.scene;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.renvatro.ucontrol.UI;
import com.renvatro.ucontrol.UParser;
import com.renvatro.ucontrol.control.UAccessControl;
import com.renvatro.ucontrol.control.UBluRay;
import com.renvatro.ucontrol.control.UConditioner;
import com.renvatro.ucontrol.control.UCurtain;
import com.renvatro.ucontrol.control.UHeating;
import com.renvatro.ucontrol.control.ULighting;
import com.renvatro.ucontrol.control.UMusic;
import com.renvatro.ucontrol.control.UTv;
import com.renvatro.ucontrol.models.device.AccessControlSetting;
import com.renvatro.ucontrol.models.device.BluRayDevice;
import com.renvatro.ucontrol.models.device.CableTVDevice;
import com.renvatro.ucontrol.models.device.ConditionerDevice;
import com.renvatro.ucontrol.models.device.CurtainDevice;
import com.renvatro.ucontrol.models.device.DehumidifyDevice;
import com.renvatro.ucontrol.models.device.Device;
import com.renvatro.ucontrol.models.device.HeatingDevice;
import com.renvatro.ucontrol.models.device.LightingChannel;
import com.renvatro.ucontrol.models.device.MusicDevice;
import com.renvatro.ucontrol.models.device.Scene;
import com.renvatro.ucontrol.models.device.VentilationDevice;
import com.renvatro.ucontrol.utils.ULog;
import com.renvatro.ucontrol.ws.UControl;

import java.util.List;

public class UScene {
    /**
     * The payload is the full serialized Pi, so any scene edits already made to its in-memory
     * lists go out together. Failures are only printed, and the caller gets no signal.
     */
    public static void submitScene() {
        try {
            JsonObject data = UI.pi2UiData(UParser.with().mCurrentPi);
            ULog.request(data);
            UControl.with().cloud().send("updateManualScene", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void delete(Scene value) {
        List<Scene> scenes = null;
        int index = -1;
        try {
            // The scene is removed from the local list before serializing, so the payload reflects
            // the deletion. The local removal is undone if serializing or the send fails.
            scenes = UParser.with().mCurrentRoom.getScene_setting();
            // The position is captured before removal so the rollback can put the scene back where
            // it was rather than at the end.
            index = scenes.indexOf(value);
            scenes.remove(value);
            JsonObject data = UI.pi2UiData(UParser.with().mCurrentPi);
            ULog.request(data);
            UControl.with().cloud().send("updateManualScene", data);
        } catch (Exception e) {
            // If the failure happened before indexOf ran, index is still -1 and scenes may be
            // null. The index test short-circuits before scenes is touched. The contains test
            // stops a second copy from being inserted when the scene was never removed.
            if (index >= 0 && !scenes.contains(value)) {
                scenes.add(index, value);
            }
            e.printStackTrace();
        }
    }

    public static void control(Scene value) {
        // TextUtils.isEmpty is true for both null and "", so either value routes the scene to
        // id-based activation. Otherwise its stored device states are replayed one device at a
        // time.
        if (TextUtils.isEmpty(value.getManual_id())) {
            scene(value);
        } else {
            control(value.toEntities());
        }
    }

    public static void scene(Scene scene) {
        // The scene id serves both as the cloud routing id and as the "scene" value inside the
        // command.
        UScene.control(scene.getScene_id(), scene.getScene_id(), scene.sync_type);
    }

    // Tries the local connection first and falls back to the cloud.
    public static void control(int sceneId, int value, int sync_type) {
        JsonObject command = new JsonObject();
        // A sync_type of 0 is left out of the command. For example, scene 5 with sync_type 0 gives
        // {"scene":5,"action":"activatescene","definition":"sceneControl"}.
        if (sync_type != 0) {
            command.addProperty("sync_type", sync_type);
        }
        command.addProperty("scene", value);
        command.addProperty("action", "activatescene");
        command.addProperty("definition", "sceneControl");

        // When the local send reports true, nothing is sent to the cloud.
        if (UControl.with().sendCommandByLocal(command)) {
            return;
        }
        // The cloud envelope wraps the same command under "cmd" and adds the Pi uid, the current
        // room id and the scene id as a string, so 5 becomes "5".
        JsonObject control = new JsonObject();
        control.addProperty("piUid", UControl.with().uid());
        control.addProperty("roomId", UParser.with().mCurrentRoom.getRoom_id());
        control.addProperty("sceneId", String.valueOf(sceneId));
        control.add("cmd", command);
        UControl.with().sendCommandByCloud("controlScene", control);
    }

    private static void control(List<Device> devices) {
        // Devices are dispatched in list order, each as its own command.
        for (Device item : devices) {
            control(item);
        }
    }

    public static void control(Device device) {
        // Types are tested in this order and only the first match acts. A device matching none of
        // them is silently ignored.
        if (device instanceof LightingChannel) {
            ULighting.onLighting((LightingChannel) device);
        } else if (device instanceof AccessControlSetting) {
            UAccessControl.onAccessControl((AccessControlSetting) device);
        } else if (device instanceof CurtainDevice) {
            UCurtain.onCurtain((CurtainDevice) device);
        } else if (device instanceof ConditionerDevice) {
            UConditioner.onConditioner((ConditionerDevice) device);
        } else if (device instanceof HeatingDevice) {
            UHeating.onHeating((HeatingDevice) device);
        } else if (device instanceof VentilationDevice) {
            UConditioner.onVentilation((VentilationDevice) device);
        } else if (device instanceof DehumidifyDevice) {
            UConditioner.onDehumidify((DehumidifyDevice) device);
        } else if (device instanceof BluRayDevice) {
            UBluRay.sense((BluRayDevice) device);
        } else if (device instanceof MusicDevice) {
            UMusic.sense((MusicDevice) device);
        } else if (device instanceof CableTVDevice) {
            UTv.sense((CableTVDevice) device);
        }
    }

}
