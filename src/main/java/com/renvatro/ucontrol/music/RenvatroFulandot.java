/*
 * Controls the same Renvatro device as the other controller, but in the Fulandot layout, where the
 * transport controls are linear layouts and there is a keyboard area. Clicks send UMusic commands
 * and flip views locally. onResponseEvent and onStatusEvent then set power, mute and volume to
 * what the device reports, so the latest event decides what is shown. Channel and play states
 * change only on clicks here, because replies for them are not handled. Mode selection only sends
 * the chosen position, and replies set no mode icon.
 */
package com.renvatro.ucontrol.music;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.e.library.http.EResponse;
import com.e.library.listener.EListener;
import com.e.library.utils.EUtils;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.control.ButtonLongClick;
import com.renvatro.ucontrol.control.SlideSeekBar;
import com.renvatro.ucontrol.control.UMusic;
import com.renvatro.ucontrol.dialogs.RenvatroPitchDialog;
import com.renvatro.ucontrol.dialogs.SignalDialog;
import com.renvatro.ucontrol.fragment.MusicFragmentFulandot;
import com.renvatro.ucontrol.models.SignalSource;
import com.renvatro.ucontrol.models.Status;
import com.renvatro.ucontrol.models.device.Music;

import java.util.ArrayList;
import java.util.List;

/**
 * Renvatro controller for the Fulandot layout. Replies update only power, mute and volume here.
 */
public class RenvatroFulandot extends MusicControlFulandot {

    private int mHighPitch;

    private int mLowPitch;

    private int mBalancePitch;

    /**
     * Seek bar helper that every tracking callback goes through; its result decides whether a
     * change during a drag is sent.
     */
    private SlideSeekBar mSlideSeekBar = SlideSeekBar.with();

    public RenvatroFulandot(Music device, MusicFragmentFulandot fragment) {
        super(device, fragment);
        // Sets the 0..255 range before any reply or status writes a volume into the bar.
        setMax(255);
        tv_channel.setVisibility(View.VISIBLE);
        tv_signal.setVisibility(View.VISIBLE);
        rl_keyboard.setVisibility(View.VISIBLE);
        tv_music.setVisibility(View.VISIBLE);
        ll_pre.setVisibility(View.VISIBLE);
        ll_next.setVisibility(View.VISIBLE);
        ll_play.setVisibility(View.VISIBLE);
        ll_pause.setVisibility(View.VISIBLE);

        sb_progress.setProgress(0f);

        // These run after the VISIBLE calls above, so tv_music ends up hidden along with the
        // playlist and source views.
        tv_music.setVisibility(View.GONE);
        ib_play_list.setVisibility(View.GONE);
        tv_src.setVisibility(View.GONE);
        ib_src.setVisibility(View.GONE);

        // A long press repeats the volume step (2 up, 1 down); volume_type is left as configured.
        JsonObject commandAdd = UMusic.musicVolume(device, 2);
        JsonObject commandMinus = UMusic.musicVolume(device, 1);
        // Both add views share one prebuilt command object, and both subtract views share the
        // other, so each pair sends an identical payload.
        ButtonLongClick.music(ib_add, commandAdd);
        ButtonLongClick.music(iv_add, commandAdd);
        ButtonLongClick.music(ib_subtract, commandMinus);
        ButtonLongClick.music(iv_subtract, commandMinus);
    }

    @Override
    protected void play() {
        UMusic.play(device);
    }

    @Override
    protected void stop() {
        UMusic.stop(device);
    }

    @Override
    public void onChannelClick(TextView tv_channel) {
        // Selected means mono: clicking it switches to stereo and sends 2, otherwise to mono and
        // sends 1. No reply here ever resets this label.
        if (tv_channel.isSelected()) {
            tv_channel.setSelected(false);
            tv_channel.setText(R.string.music_stereo);
            UMusic.channel(device, 2);
        } else {
            tv_channel.setSelected(true);
            tv_channel.setText(R.string.music_monaural);
            UMusic.channel(device, 1);
        }
    }

    @Override
    public void onPowerClick(ImageButton ib_power) {
        // The command follows the button's current state and the state is flipped at once; an
        // onoff reply or status event may set it back.
        if (ib_power.isSelected()) {
            UMusic.powerOff(device);
            ib_power.setSelected(false);
        } else {
            UMusic.powerOn(device);
            ib_power.setSelected(true);
        }
    }

    @Override
    public void onVolumeAddClick() {
        // Sends the step along with the current bar position; the bar moves only when a reply or
        // status arrives.
        UMusic.volumeAdd(device, sb_progress.getProgress());
    }

    @Override
    public void onVolumeSubtractClick() {
        Log.i("111","点击onVolumeSubtractClick");
        UMusic.volumeSubtract(device, sb_progress.getProgress());
    }

    @Override
    public void onMuteClick(ImageButton ib_mute) {
        if (ib_mute.isSelected()) {
            UMusic.muteOff(device);
            ib_mute.setSelected(false);
        } else {
            UMusic.muteOn(device);
            ib_mute.setSelected(true);
        }
    }

    @Override
    public void onPreClick() {
        UMusic.pre(device);
    }

    @Override
    public void onNextClick() {
        UMusic.next(device);
    }

    @Override
    public void onModeSelected(int position) {
        UMusic.mode(device, position);
    }

    @Override
    public void onProgressChanged(int progress, boolean fromUser) {
        // A volume command goes out only when the helper returns something other than -1.
        if (mSlideSeekBar.onProgressChanged(progress, fromUser) != -1) {
            UMusic.volumeProgress(device, progress);
        }
    }

    @Override
    public void onStartTrackingTouch() {
        mSlideSeekBar.onStartTrackingTouch();
    }

    @Override
    public void onStopTrackingTouch(int progress) {
        // Release always sends the final position, whatever was dropped during the drag.
        mSlideSeekBar.onStopTrackingTouch(progress);
        UMusic.volumeProgress(device, progress);
    }

    @Override
    public void onSignalClick() {
        // Returns quietly without a device, and shows a short toast instead of the dialog when the
        // device lists no sources.
        if (device == null) {
            return;
        }
        if (EUtils.isEmpty(device.signalSource)) {
            Toast.makeText(fragment.getContext(), "无音源", Toast.LENGTH_SHORT).show();
            return;
        }
        final SignalDialog mDialog = SignalDialog.with(fragment.getContext());
        final List<String> signalSource = device.signalSource;
        List<SignalSource> signalSources = new ArrayList<>();
        SignalSource src;
        // Entries are id|name or a bare id: "3|Aux" gives source_id 3 and name Aux, "5" gives
        // source_id 5 and no name. A non-numeric id throws NumberFormatException out of this
        // method.
        for (String item : signalSource) {
            src = new SignalSource();
            if (item.contains("|")) {
                String[] params = item.split("\\|");
                src.name = params[1];
                src.source_id = Integer.valueOf(params[0]);
            } else {
                src.name = null;
                src.source_id = Integer.valueOf(item);
            }
            signalSources.add(src);
        }
        mDialog.setType(1);
        // Choosing a source dismisses the dialog, then sends the signal command for that entry.
        mDialog.signal(signalSources).listener(new EListener<SignalSource>() {
            @Override
            public void onInvoked(View view, SignalSource data, int position) {
                mDialog.dismiss();
                UMusic.signal(device, data);
            }
        }).show();
    }

    @Override
    public void onPitchClick() {
        // A fresh dialog on each click, seeded with the device and the stored pitch values.
        RenvatroPitchDialog pitchDialog = new RenvatroPitchDialog();
        pitchDialog.setDevice(device);
        pitchDialog.setHighPitch(mHighPitch);
        pitchDialog.setLowPitch(mLowPitch);
        pitchDialog.setBalancePitch(mBalancePitch);
        pitchDialog.setStyle(1, 0);
        pitchDialog.show(fragment.getFragmentManager());
    }

    @Override
    public void onResponseEvent(EResponse response) {
        // Continues only for a Musicdirectcontrol reply that carries ac_action and matches this
        // device's device_name and device_id as ints.
        if (!response.getObject().has("ac_action"))
            return;
        JsonObject source = response.getObject();
        if (!source.has("action"))
            return;
        String action = source.get("action").getAsString();
        if (!TextUtils.equals(action, "Musicdirectcontrol"))
            return;
        int deviceName = source.get("device_name").getAsInt();
        int deviceId = source.get("device_id").getAsInt();
        int cmd = source.get("cmd").getAsInt();
        String ac_action = source.get("ac_action").getAsString();
        if (device.device_name != deviceName)
            return;
        if (device.device_id != deviceId)
            return;
        // Only onoff, volumeMute and setVolume are handled: cmd 2 means on for power and mute, and
        // setVolume writes cmd straight into the bar.
        if (TextUtils.equals("onoff", ac_action)) {
            ib_power.setSelected(cmd == 2);
        } else if (TextUtils.equals("volumeMute", ac_action)) {
            ib_mute.setSelected(cmd == 2);
        } else if (TextUtils.equals("setVolume", ac_action)) {
            sb_progress.setProgress(cmd);
        }
    }

    @Override
    public void onStatusEvent(List<Status> status) {
        // Matching entries are applied in order, so the last duplicate wins; serial_port is filled
        // only while empty, and 2 means on for mute and state.
        for (Status item : status) {
            if (item.device_id == device.device_id) {
                if (TextUtils.isEmpty(device.serial_port))
                    device.serial_port = item.serial_port;
                ib_mute.setSelected(item.mute == 2);
                ib_power.setSelected(item.state == 2);
                sb_progress.setProgress(item.volume);
            }
        }
    }

    /**
     * These hooks make no calls for this device.
     */
    @Override
    protected void onSwitchRoom() {

    }

    @Override
    public void onPlayListClick() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {

    }
}
