/*
 * Turns a scene's device settings into device commands scheduled on the UControl executor, spacing
 * them with a running delay so they go out one after another. control(Scene) resets that delay and
 * routes each setting by its id key to a device-specific builder. The builder calls
 * control(String, JsonObject), which adds mDelayPeriod to mDelay and schedules the command at that
 * offset. Each scheduled future is kept in futures, and each task calls afterExecute when it
 * finishes; afterExecute shrinks the list and resets the delay once it is empty, while cancel
 * drops everything still pending.
 */
package com.renvatro.ucontrol.control;

import android.text.TextUtils;
import android.util.Log;

import com.e.library.http.EResponse;
import com.e.library.utils.EGsonUtils;
import com.e.library.utils.EUtils;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.models.Extension;
import com.renvatro.ucontrol.models.SignalSource;
import com.renvatro.ucontrol.models.device.AccessControlSetting;
import com.renvatro.ucontrol.models.device.Amplifier;
import com.renvatro.ucontrol.models.device.BluRay;
import com.renvatro.ucontrol.models.device.CableTV;
import com.renvatro.ucontrol.models.device.Conditioner;
import com.renvatro.ucontrol.models.device.Curtain;
import com.renvatro.ucontrol.models.device.Dehumidify;
import com.renvatro.ucontrol.models.device.Display;
import com.renvatro.ucontrol.models.device.Heating;
import com.renvatro.ucontrol.models.device.LightingChannel;
import com.renvatro.ucontrol.models.device.Music;
import com.renvatro.ucontrol.models.device.Scene;
import com.renvatro.ucontrol.models.device.Ventilation;
import com.renvatro.ucontrol.ws.UControl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class SceneExecutor {

    /**
     * Running offset in ms for the next scheduled command; it is also the total returned to
     * callers, and doing() treats any positive value as work in progress.
     */
    private int mDelay;
    /**
     * Spacing in ms that each scheduled command adds to mDelay; it starts at 500 and
     * setDelayPeriod keeps it at 200 or above.
     */
    private int mDelayPeriod = 500;
    /**
     * Futures in the order they were scheduled; every access happens inside a synchronized method
     * of this object.
     */
    private List<ScheduledFuture<?>> futures = new ArrayList<>();

    private void clearDelay() {
        mDelay = 0;
    }

    public synchronized boolean doing() {
        return mDelay > 0;
    }

    private void delayIncrease() {
        mDelay += mDelayPeriod;
    }

    private int returnDelay() {
        Log.i("SceneExecutor", String.format("延时总时间：%s", mDelay));
        return mDelay;
    }

    /**
     * Resets mDelay but does not cancel earlier futures. With settings [light, {time:1000},
     * curtain], the light is scheduled at 500 ms, the time entry raises the offset to 1500, and
     * the curtain is scheduled at 2000 ms, so the method returns 2000.
     */
    public synchronized int control(Scene scene) {
        clearDelay();
        if (!scene.isCustomScene()) {
            UScene.scene(scene);
        }
        if (!scene.hasSettings()) {
            return returnDelay();
        }
        JsonObject[] settings = scene.settings;
        int length = settings.length;
        // With a single setting, a "time" entry schedules nothing and the method returns 0.
        if (length == 1) {
            JsonObject setting = settings[0];
            if (setting.has("time")) {
                return returnDelay();
            }
            control(setting);
            return returnDelay();
        }
        for (JsonObject setting : settings) {
            // A "time" value is added to the offset as raw milliseconds and schedules nothing
            // itself; it only pushes back the commands that follow it.
            if (setting.has("time")) {
                long time = setting.get("time").getAsLong();
                mDelay += time;
            } else {
                control(setting);
            }
        }
        return returnDelay();
    }

    /**
     * The first matching key wins, so a setting that carries both scene_id and light_id is handled
     * only as a scene.
     */
    private void control(JsonObject setting) {
        if (setting.has("scene_id")) {
            scene(setting);
        } else if (setting.has("curtain_id")) {
            curtain(setting);
        } else if (setting.has("down") && setting.has("up")) {
            curtain(setting);
        } else if (setting.has("access_id")) {
            access(setting);
        } else if (setting.has("light_id")) {
            light(setting);
        } else if (setting.has("ac_id")) {
            conditioner(setting);
        } else if (setting.has("dehumidification_id")) {
            dehumidify(setting);
        } else if (setting.has("newWind_id")) {
            ventilation(setting);
        } else if (setting.has("ht_id")) {
            heating(setting);
        } else if (setting.has("blu_id")) {
            bluRay(setting);
        } else if (setting.has("cable_id")) {
            cableTV(setting);
        } else {
            // music settings still fall through to the display / amplifier checks
            if (setting.has("music_id")) {
                music(setting);
            }
            // Display and amplifier exclude each other: a display_id or projector_id takes
            // precedence over an amplifier_id or hifi_id.
            if (setting.has("display_id") || setting.has("projector_id")) {
                display(setting);
            } else if (setting.has("amplifier_id") || setting.has("hifi_id")) {
                amplifier(setting);
            }
        }
    }

    private void scene(JsonObject object) {
        delayIncrease();
        // The scene command is looked up from scene_id when the task runs, not when it is
        // scheduled.
        ScheduledFuture<?> future = UControl.with().executor().schedule(new Runnable() {
            @Override
            public void run() {
                JsonObject command = UScene.command(object.get("scene_id").getAsInt());
                UControl.with().scene(command);
                afterExecute();
            }
        }, mDelay, TimeUnit.MILLISECONDS);
        futures.add(future);
    }

    private void curtain(JsonObject object) {
        delayIncrease();
        Curtain curtain = EGsonUtils.toObject(object.toString(), Curtain.class);
        ScheduledFuture<?> future = UControl.with().executor().schedule(new Runnable() {
            @Override
            public void run() {
                UCurtain.onCurtain(curtain);
                afterExecute();
            }
        }, mDelay, TimeUnit.MILLISECONDS);
        futures.add(future);
    }

    private void access(JsonObject object) {
        delayIncrease();
        AccessControlSetting access = EGsonUtils.toObject(object.toString(), AccessControlSetting.class);
        ScheduledFuture<?> future = UControl.with().executor().schedule(new Runnable() {
            @Override
            public void run() {
                UAccessControl.onAccessControl(access);
                afterExecute();
            }
        }, mDelay, TimeUnit.MILLISECONDS);
        futures.add(future);
    }

    private void light(JsonObject object) {
        delayIncrease();
        LightingChannel channel = EGsonUtils.toObject(object.toString(), LightingChannel.class);
        // Requires a "type" key. For type 4, colors becomes [value, Colortemperature]; for type 2,
        // it becomes [value, red, green, blue]. Any key that is absent leaves a 0 in its slot.
        int type = object.get("type").getAsInt();
        if (type == 4) {
            int[] values = new int[2];
            if (object.has("value")) {
                // value and Colortemperature are read as strings and parsed, so a non-numeric
                // string throws NumberFormatException at this point.
                values[0] = Integer.parseInt(object.get("value").getAsString());
            }
            if (object.has("Colortemperature")) {
                values[1] = Integer.parseInt(object.get("Colortemperature").getAsString());
            }
            channel.colors = values;
        }
        if (type == 2) {
            int[] values = new int[4];
            if (object.has("value")) {
                values[0] = Integer.parseInt(object.get("value").getAsString());
            }
            if (object.has("red")) {
                values[1] = object.get("red").getAsInt();
            }
            if (object.has("green")) {
                values[2] = object.get("green").getAsInt();
            }
            if (object.has("blue")) {
                values[3] = object.get("blue").getAsInt();
            }
            channel.colors = values;
        }
        ScheduledFuture<?> future = UControl.with().executor().schedule(new Runnable() {
            @Override
            public void run() {
                ULighting.onLighting(channel);
                afterExecute();
            }
        }, mDelay, TimeUnit.MILLISECONDS);
        futures.add(future);
    }

    private void conditioner(JsonObject object) {
        Conditioner conditioner = EGsonUtils.toObject(object.toString(), Conditioner.class);
        // When sync_type is 2 and logic_on is 0 or 1, a "lighting" command chosen by power_1 is
        // queued before the conditioner commands.
        if (conditioner.sync_type == 2 && (conditioner.logic_on == 0 || conditioner.logic_on == 1)) {
            if (conditioner.power_1 == 1) {
                control("lighting", UConditioner.command_on_1(conditioner));
            } else {
                control("lighting", UConditioner.command_off_1(conditioner));
            }
        }
        if (conditioner.isPowerOn()) {
            control("conditioner", UConditioner.conditionerOn(conditioner));
            // A value of -1 for fan_speed or mode means that no command is sent for it. A fully
            // set, powered-on unit queues four commands spaced 500 ms apart by default.
            if (conditioner.fan_speed != -1) {
                control("conditioner", UConditioner.conditionerSpeed(conditioner));
            }
            if (conditioner.mode != -1) {
                control("conditioner", UConditioner.conditionerMode(conditioner));
            }
            if (conditioner.temperature > 0) {
                control("conditioner", UConditioner.temperature2(conditioner, conditioner.getTemp()));
            }
        } else {
            control("conditioner", UConditioner.conditionerOff(conditioner));
        }
    }

    private void dehumidify(JsonObject object) {
        Dehumidify dehumidify = EGsonUtils.toObject(object.toString(), Dehumidify.class);
        if (dehumidify.isPowerOn()) {
            control("dehumidification", UConditioner.dehumidifyOn(dehumidify));
            if (dehumidify.set_humidity > 0) {
                control("dehumidification", UConditioner.dehumidify(dehumidify));
            }
        } else {
            control("dehumidification", UConditioner.dehumidifyOff(dehumidify));
        }
    }

    private void ventilation(JsonObject object) {
        Ventilation ventilation = EGsonUtils.toObject(object.toString(), Ventilation.class);
        if (ventilation.isPowerOn()) {
            control("newWind", UConditioner.ventilationOn(ventilation));
            if (ventilation.isSpeed()) {
                control("newWind", UConditioner.ventilationSpeed(ventilation));
            }
        } else {
            control("newWind", UConditioner.ventilationOff(ventilation));
        }
    }

    private void heating(JsonObject object) {
        Heating heating = EGsonUtils.toObject(object.toString(), Heating.class);
        if (heating.isPowerOn()) {
            control("heating", UHeating.heatingOn(heating));
            if (heating.temperature > 0) {
                control("heating", UHeating.heatingTemperature(heating));
            }
        } else {
            control("heating", UHeating.heatingOff(heating));
        }
    }

    private void bluRay(JsonObject object) {
        BluRay bluRay = EGsonUtils.toObject(object.toString(), BluRay.class);
        // The power and mute commands are queued unconditionally; the other commands depend on
        // flags.
        control("bluRay", UBluRay.bluRayPower(bluRay));
        if (bluRay.audio == 1) {
            control("bluRay", UBluRay.bluRayAudio(bluRay));
        }
        control("bluRay", UBluRay.mute(bluRay));
        if (bluRay.pause == 1) {
            control("bluRay", UBluRay.playControlCommand(bluRay, 4));
        }
        if (bluRay.play == 1) {
            control("bluRay", UBluRay.playControlCommand(bluRay, 3));
        }
        if (bluRay.subtitle == 1) {
            control("bluRay", UBluRay.bluRaySubtitle(bluRay));
        }
        if (!TextUtils.isEmpty(bluRay.channelNum)) {
            String channelNum = bluRay.channelNum;
            int length = channelNum.length();
            // Each character is sent as its own number command, and a confirm command follows;
            // "123" queues 1, 2, 3 and then confirm, four commands in all.
            for (int i = 0; i < length; i++) {
                control("bluRay", UBluRay.numberCommand(bluRay, Integer.parseInt(channelNum.substring(i, i + 1))));
            }
            control("bluRay", UBluRay.confirmCommand(bluRay));
        }
        if (bluRay.isExtension() && !EUtils.isEmpty(bluRay.extension)) {
            for (Extension extension : bluRay.extension) {
                if (extension.isSelected) {
                    control("bluRay", UBluRay.extensionCommand(bluRay, extension));
                }
            }
        }
    }

    private void cableTV(JsonObject object) {
        CableTV cableTV = EGsonUtils.toObject(object.toString(), CableTV.class);
        if (cableTV.isPowerOn()) {
            control("cable_TV", UTv.tvPowerOn(cableTV));
        } else {
            control("cable_TV", UTv.tvPowerOff(cableTV));
        }
        if (cableTV.channelNum != null && !TextUtils.equals(cableTV.channelNum, "")) {
            for (int i = 0; i < cableTV.channelNum.length(); i++) {
                // Subtracting '0' turns a digit character into its value, so '7' gives 7; a
                // non-digit character gives a value outside 0–9 without any error.
                int number = cableTV.channelNum.charAt(i) - '0';
                control("cable_TV", UTv.numberCmd(cableTV, number));
            }
            control("cable_TV", UTv.confirmCmd(cableTV, 0));
        }
    }

    private void amplifier(JsonObject object) {
        Amplifier amplifier = EGsonUtils.toObject(object.toString(), Amplifier.class);
        if (amplifier.isPowerOn()) {
            // The power argument is 2 when isPowerOn is true and 1 otherwise; mute follows the
            // same pattern.
            control("amplifier", UAmplifier.powerCommand(amplifier, 2));
        } else {
            control("amplifier", UAmplifier.powerCommand(amplifier, 1));
        }
        if (amplifier.isMuteOn()) {
            control("amplifier", UAmplifier.muteCommand(amplifier, 2));
        } else {
            control("amplifier", UAmplifier.muteCommand(amplifier, 1));
        }
        if (amplifier.volume > 0) {
            control("amplifier", UAmplifier.volumeProgressCommand(amplifier, amplifier.volume));
        }
        if (!EUtils.isEmpty(amplifier.signalSource)) {
            for (SignalSource signal : amplifier.signalSource) {
                if (signal.isSelected) {
                    control("amplifier", UAmplifier.signalCommand(amplifier, signal));
                }
            }
        }
        if (!EUtils.isEmpty(amplifier.extension)) {
            for (Extension extension : amplifier.extension) {
                if (extension.isSelected) {
                    control("amplifier", UAmplifier.extensionCommand(amplifier, extension));
                }
            }
        }
    }

    private void display(JsonObject object) {
        Display display = EGsonUtils.toObject(object.toString(), Display.class);
        if (display.isPowerOn()) {
            control("display", UDisplay.powerCommand(display, 2));
        } else {
            control("display", UDisplay.powerCommand(display, 1));
        }
        if (display.isMuteOn()) {
            control("display", UDisplay.muteCommand(display, 2));
        } else {
            control("display", UDisplay.muteCommand(display, 1));
        }
        if (display.volume > 0) {
            control("display", UDisplay.volumeProgressCommand(display, display.volume));
        }
        if (!EUtils.isEmpty(display.signalSource)) {
            for (SignalSource signal : display.signalSource) {
                if (signal.isSelected) {
                    control("display", UDisplay.signalCommand(display, signal));
                }
            }
        }
        if (!EUtils.isEmpty(display.extension)) {
            for (Extension extension : display.extension) {
                if (extension.isSelected) {
                    control("display", UDisplay.extensionCommand(display, extension));
                }
            }
        }
    }

    private void music(JsonObject object) {
        Music music = EGsonUtils.toObject(object.toString(), Music.class);
        // Only power == 2 queues the power-on command; any other value queues power-off.
        if (music.power == 2) {
            control("bg_music", UMusic.musicPowerOn(music));
        } else {
            control("bg_music", UMusic.musicPowerOff(music));
        }
        if (music.pause == 1) {
            control("bg_music", UMusic.musicPlay(music, 4));
        }
        if (music.play == 1) {
            control("bg_music", UMusic.musicPlay(music, 3));
        }
        if (music.volume != -1) {
            // volume_type is set to 1 before the volume command is built from this object.
            music.volume_type = 1;
            control("bg_music", UMusic.musicVolume(music, music.volume));
        }
    }

    /**
     * Cancels all pending work and restarts the offset at 0, so the first command runs immediately
     * and each later one follows mDelayPeriod after the one before it.
     */
    public synchronized void control(final String deviceType, List<JsonObject> commands) {
        cancel();
        clearDelay();
        int size = commands.size();
        for (int i = 0; i < size; i++) {
            final JsonObject command = commands.get(i);
            if (i > 0) {
                delayIncrease();
            }
            ScheduledFuture<?> future = UControl.with().executor().schedule(new Runnable() {
                @Override
                public void run() {
                    UControl.with().device(deviceType, command);
                    afterExecute();
                }
            }, mDelay, TimeUnit.MILLISECONDS);
            futures.add(future);
        }
    }

    /**
     * Increments before scheduling, so even the first command of a scene waits one mDelayPeriod.
     */
    public synchronized void control(final String deviceType, final JsonObject command) {
        delayIncrease();
        ScheduledFuture<?> future = UControl.with().executor().schedule(new Runnable() {
            @Override
            public void run() {
                UControl.with().device(deviceType, command);
                afterExecute();
            }
        }, mDelay, TimeUnit.MILLISECONDS);
        futures.add(future);
    }

    /**
     * Runs on the executor thread after each task. It removes the oldest entry rather than the one
     * that ran, so the list acts as a count of outstanding tasks; the size check covers tasks that
     * finish after cancel has cleared the list.
     */
    private synchronized void afterExecute() {
        if (futures.size() > 0) {
            futures.remove(0);
        }
        if (futures.isEmpty()) {
            clearDelay();
        }
    }

    public void onControlFail(EResponse response) {
        // Only a response with ret code 21 cancels the pending commands; any other code leaves
        // them scheduled.
        if (response.getRetCode() == 21) {
            cancel();
        }
    }

    /**
     * Resets the offset, interrupts futures that are still pending, and empties the list, so
     * doing() returns false afterwards.
     */
    public synchronized void cancel() {
        clearDelay();
        if (futures.isEmpty()) {
            return;
        }
        for (ScheduledFuture<?> future : futures) {
            if (future.isDone() || future.isCancelled()) {
                continue;
            }
            future.cancel(true);
        }
        futures.clear();
    }

    public void setDelayPeriod(int delayPeriod) {
        // Values below 200 are raised to 200, so 150 becomes 200 and 800 stays 800.
        mDelayPeriod = delayPeriod < 200 ? 200 : delayPeriod;
    }

    public void onDestroy() {
        cancel();
    }
}
