/*
 * Builds JsonObject commands for background-music devices and sends them through
 * UControl.with().device("bg_music", …) by way of control. Each command starts from json(Music),
 * which copies sync_type, device_id, device_name, the action Musicdirectcontrol and an optional
 * interface. Each then gets a numeric cmd, an ac_action naming the operation and a definition
 * naming the control type. Methods named music… or …Command return the object unsent, while the
 * rest send it at once. The Music object's volume_type field selects absolute or stepped volume
 * commands and is written by several methods here.
 */
package com.renvatro.ucontrol.control;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.renvatro.ucontrol.models.SignalSource;
import com.renvatro.ucontrol.models.device.Music;
import com.renvatro.ucontrol.ws.UControl;

public class UMusic {

    private static void control(JsonObject command) {
        UControl.with().device("bg_music", command);
    }

    /**
     * Power and mute both use cmd 2 for on and 1 for off.
     */
    public static void powerOn(Music music) {
        power(music, 2);
    }

    public static void powerOff(Music music) {
        power(music, 1);
    }

    public static JsonObject musicPowerOn(Music music) {
        return musicPower(music, 2);
    }

    public static JsonObject musicPowerOff(Music music) {
        return musicPower(music, 1);
    }

    public static JsonObject musicPower(Music music, int state) {
        JsonObject commander = json(music);
        cmd(commander, state);
        ac_action(commander, "onoff");
        definition(commander, "musicPowerControl");
        return commander;
    }

    public static void power(Music music, int state) {
        // Returns without sending when music is null. The same guard appears in mode, mute,
        // channel and the bass, treble and balance setters.
        if (music == null) {
            return;
        }
        JsonObject commander = json(music);
        UMusic.cmd(commander, state);
        UMusic.ac_action(commander, "onoff");
        definition(commander, "musicPowerControl");
        control(commander);
    }

    /**
     * pre sends 1, next 2, play 3 and stop 4, each as the cmd of a playControl command built by
     * musicPlay.
     */
    public static void pre(Music music) {
        play(music, 1);
    }

    public static void next(Music music) {
        play(music, 2);
    }

    public static void play(Music music) {
        play(music, 3);
    }

    public static void stop(Music music) {
        play(music, 4);
    }

    public static void play(Music music, int state) {
        JsonObject command = musicPlay(music, state);
        control(command);
    }

    public static JsonObject musicPlay(Music music, int cmd) {
        JsonObject commander = json(music);
        cmd(commander, cmd);
        ac_action(commander, "playControl");
        definition(commander, "musicPlayControl");
        return commander;
    }

    public static void mode(Music music, int mode) {
        if (music == null) {
            return;
        }
        JsonObject commander = json(music);
        UMusic.cmd(commander, mode);
        UMusic.ac_action(commander, "modeControl");
        definition(commander, "musicModeControl");
        control(commander);
    }

    public static void volume(Music music, int state) {
        JsonObject commander = musicVolume(music, state);
        control(commander);
    }

    public static JsonObject musicVolume(Music music, int state) {
        JsonObject commander = json(music);
        cmd(commander, state);
        // volume_type 1 selects the setVolume / musicSetVolumeControl pair, and any other value
        // selects volumeControl / musicVolumeControl. cmd carries either a level or, as in the
        // Valrera branches below, a step code.
        ac_action(commander, music.volume_type == 1 ? "setVolume" : "volumeControl");
        definition(commander, music.volume_type == 1 ? "musicSetVolumeControl" : "musicVolumeControl");
        return commander;
    }

    /**
     * 音量条调节
     *
     * @param music
     * @param progress
     */
    public static void volumeProgress(Music music, int progress) {
        if (music == null) {
            return;
        }
        // Writes volume_type 1 onto the caller's object before sending. progress therefore goes
        // out as a level, and later volume calls on the same object also use the setVolume form.
        music.volume_type = 1;
        volume(music, progress);
    }

    public static void volumeAdd(Music music, int progress) {
        control(volumeAddCommand(music, progress));
    }

    public static JsonObject volumeAddCommand(Music music, int progress) {
        // For Valrera devices the given progress is discarded: volume_type becomes 2 and the step
        // code 2 (up) is sent. Other devices get volume_type 1, and progress is sent as an
        // absolute level.
        if (!music.isValrera()) {
            music.volume_type = 1;
        } else {
            music.volume_type = 2;
            progress = 2;
        }
        return musicVolume(music, progress);
    }

    public static void volumeSubtract(Music music, int progress) {
        control(volumeSubtractCommand(music, progress));
    }

    public static JsonObject volumeSubtractCommand(Music music, int progress) {
        // Uses the same branching as volumeAddCommand. The volume_type written here stays on the
        // passed object after the call.
        if (!music.isValrera()) {
            music.volume_type = 1;
        } else {
            music.volume_type = 2;
            // The Valrera step code for down is 1.
            progress = 1;
        }
        return musicVolume(music, progress);
    }

    public static void muteOn(Music music) {
        mute(music, 2);
    }

    public static void muteOff(Music music) {
        mute(music, 1);
    }

    public static void mute(Music music, int state) {
        if (music == null) {
            return;
        }
        JsonObject commander = json(music);
        UMusic.cmd(commander, state);
        UMusic.ac_action(commander, "volumeMute");
        definition(commander, "musicVolumeMuteControl");
        control(commander);
    }

    public static void channel(Music music, int mode) {
        if (music == null) {
            return;
        }
        JsonObject commander = json(music);
        UMusic.cmd(commander, mode);
        UMusic.ac_action(commander, "StereoMono");
        definition(commander, "musicStereoMonoControl");
        control(commander);
    }


    public static void signal(Music music, int progress) {
        JsonObject commander = json(music);
        // cmd is fixed at 0, and the zero-based progress becomes a one-based source number:
        // progress 0 sends source 1, and progress 2 sends source 3.
        UMusic.cmd(commander, 0);
        commander.addProperty("source", progress + 1);
        UMusic.ac_action(commander, "sourceIn");
        definition(commander, "musicSourceControl");
        control(commander);
    }

    public static void signal(Music music, SignalSource signal) {
        JsonObject commander = json(music);
        // source_id fills both cmd and source, with no offset, unlike the int overload above.
        UMusic.cmd(commander, signal.source_id);
        commander.addProperty("source", signal.source_id);
        UMusic.ac_action(commander, "sourceIn");
        definition(commander, "musicSourceControl");
        control(commander);
    }

    public static void bassvolume(Music music, int progress) {
        if (music == null) {
            return;
        }
        JsonObject commander = json(music);
        // progress is sent unchanged as cmd; bass, treble and balance all use this pattern and
        // differ only in ac_action and definition.
        UMusic.cmd(commander, progress);
        UMusic.ac_action(commander, "setBassVolume");
        definition(commander, "musicBassVolumeControl");
        control(commander);
    }

    public static void treblevolume(Music music, int progress) {
        if (music == null) {
            return;
        }
        JsonObject commander = json(music);
        UMusic.cmd(commander, progress);
        UMusic.ac_action(commander, "setTrebleVolume");
        definition(commander, "musicTrebleVolumeControl");
        control(commander);
    }

    public static void balancevolume(Music music, int progress) {
        if (music == null) {
            return;
        }
        JsonObject commander = json(music);
        UMusic.cmd(commander, progress);
        UMusic.ac_action(commander, "setBalanceVolume");
        definition(commander, "musicBalanceVolumeControl");
        control(commander);
    }

    public static void addProperty(JsonObject json, String name, String value) {
        json.addProperty(name, value);
    }

    public static void addProperty(JsonObject json, String name, int value) {
        json.addProperty(name, value);
    }

    private static JsonObject json(Music music) {
        return json(music.device_id, music.device_name, music.serial_port, music.sync_type);
    }

    private static JsonObject json(int device_id, int device_name, String serial_port, int sync_type) {
        JsonObject commander = new JsonObject();
        addProperty(commander, "sync_type", sync_type);
        addProperty(commander, "device_id", device_id);
        addProperty(commander, "device_name", device_name);
        addProperty(commander, "action", "Musicdirectcontrol");
        // interface is added only when serial_port is non-empty; the other four fields are always
        // written.
        if (!TextUtils.isEmpty(serial_port)) {
            addProperty(commander, "interface", serial_port);
        }
        return commander;
    }

    private static void ac_action(JsonObject json, String ac_action) {
        addProperty(json, "ac_action", ac_action);
    }

    public static void cmd(JsonObject json, int cmd) {
        addProperty(json, "cmd", cmd);
    }

    public static void definition(JsonObject json, String definition) {
        addProperty(json, "definition", definition);
    }

    public static void addProperty(JsonObject json, String definition, String brand, String category, String product_model) {
        // Writes definition, brand, category and product_model onto an existing command in one
        // call.
        addProperty(json, "definition", definition);
        addProperty(json, "brand", brand);
        addProperty(json, "category", category);
        addProperty(json, "product_model", product_model);
    }

}
