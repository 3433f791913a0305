/*
 * Builds and sends scene-activation commands: a JsonObject with the scene id, action activatescene
 * and definition sceneControl, passed to UControl.with().scene.
 */
package com.renvatro.ucontrol.control;

import com.google.gson.JsonObject;
import com.renvatro.ucontrol.models.device.Scene;
import com.renvatro.ucontrol.ws.UControl;

public class UScene {

    public static void scene(Scene scene) {
        control(scene.getScene_id(), scene.sync_type);
    }

    public static JsonObject command(int sceneId) {
        // Passes sync_type 0, so the command has no sync_type field.
        return command(sceneId, 0);
    }

    public static JsonObject command(int sceneId, int sync_type) {
        JsonObject commander = new JsonObject();
        // Only a non-zero sync_type is written; 0 leaves the field absent.
        if (sync_type != 0) {
            commander.addProperty("sync_type", sync_type);
        }
        commander.addProperty("scene", sceneId);
        commander.addProperty("action", "activatescene");
        commander.addProperty("definition", "sceneControl");
        return commander;
    }

    public static void control(int sceneId, int sync_type) {
        JsonObject commander = command(sceneId, sync_type);
        UControl.with().scene(commander);
    }
}
