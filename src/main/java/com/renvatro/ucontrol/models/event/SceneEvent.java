/*
 * Carries a list of Scene objects as one event payload.
 */
package com.renvatro.ucontrol.models.event;

import com.renvatro.ucontrol.models.device.Scene;

import java.util.List;

public class SceneEvent {

    public List<Scene> scenes;

    public SceneEvent(List<Scene> scenes) {
        this.scenes = scenes;
    }
}
