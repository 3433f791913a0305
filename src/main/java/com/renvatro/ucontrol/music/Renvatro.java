/*
 * Drives a Renvatro music device from a music screen: click handlers send commands through UMusic
 * and mostly flip the matching view's selected state at once, without waiting for the device.
 * Device replies arrive in onResponseEvent and status lists in onStatusEvent, and both set the
 * same views again, so the latest event decides what is shown. The volume bar is shared by all
 * three paths: clicks read it, drags send it, and replies and status write it. Every handler works
 * on the device and fragment given to the constructor.
 */
package com.renvatro.ucontrol.music;

import android.text.TextUtils;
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
import com.renvatro.ucontrol.fragment.MusicFragment;
import com.renvatro.ucontrol.models.SignalSource;
import com.renvatro.ucontrol.models.Status;
import com.renvatro.ucontrol.models.device.Music;

import java.util.ArrayList;
import java.util.List;

/**
 * Controller for a Renvatro music device. Volume runs 0..255, and replies and status updates can
 * overwrite the UI state that clicks set locally.
 */
public class Renvatro extends MusicControl {

    private int mHighPitch;

    private int mLowPitch;

    private int mBalancePitch;


    /**
     * Mode icons indexed by cmd - 1 in onResponseEvent, so a modeControl reply carries cmd 1 to 3:
     * cmd 1 shows the first drawable, cmd 3 the last.
     */
    private int[] modes = new int[]{R.drawable.selector_media_cycle, R.drawable.selector_media_single, R.drawable.selector_media_random};

    /**
     * Seek bar helper that every tracking callback goes through; its result decides whether a
     * change during a drag is sent.
     */
    private SlideSeekBar mSlideSeekBar = SlideSeekBar.with();

    public Renvatro(Music device, MusicFragment fragment) {
        super(device, fragment);
        // Sets the bar range before any reply or status writes a volume into it.
        setMax(255);
        tv_channel.setVisibility(View.VISIBLE);
        tv_signal.setVisibility(View.VISIBLE);
        rl_bottom.setVisibility(View.VISIBLE);
        tv_music.setVisibility(View.VISIBLE);
        ib_pre.setVisibility(View.VISIBLE);
        ib_next.setVisibility(View.VISIBLE);
        ib_play.setVisibility(View.VISIBLE);
        sb_progress.setProgress(0f);

        // These run after the VISIBLE calls above, so tv_music ends up hidden, and the playlist
        // and source views are not used in this layout.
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
        // Selected means mono: clicking a mono label switches to stereo and sends 2, otherwise it
        // switches to mono and sends 1. The label changes before any reply, and a later StereoMono
        // reply can set it back.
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
        // The command is chosen from the button's current state and the state is flipped locally;
        // an onoff reply or a status event later sets it to what the device reports.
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
        // Sends the step along with the current bar position; the bar itself moves only when a
        // reply or status arrives.
        UMusic.volumeAdd(device, sb_progress.getProgress());
    }

    @Override
    public void onVolumeSubtractClick() {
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
    protected int[] modeImages() {
        return modes;
    }

    @Override
    public void onModeSelected(int position) {
        UMusic.mode(device, position);
    }

    @Override
    public void onProgressChanged(int progress, boolean fromUser) {
        // A volume command is sent only when the helper returns something other than -1, so some
        // change callbacks send nothing.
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
        // The final position is sent on release whatever the helper let through during the drag.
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
        // Each entry is either id|name or a bare id: "3|Aux" gives source_id 3 and name Aux, "5"
        // gives source_id 5 with no name. A non-numeric id makes Integer.valueOf throw
        // NumberFormatException, which this method does not catch.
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
        // Picking a source closes the dialog first, then sends the signal command for the chosen
        // entry.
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
        // A new dialog is built on each click, seeded with the device and this controller's stored
        // pitch values.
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
        // Filters step by step: the reply must carry ac_action and action, action must be
        // Musicdirectcontrol, and device_name and device_id (both read as ints) must match this
        // device. Anything else is ignored.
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
        if (TextUtils.equals("onoff", ac_action)) {
            // cmd 2 means on; any other cmd turns power off and also clears the play state and its
            // animation.
            if (cmd == 2) {
                ib_power.setSelected(true);
            } else {
                ib_power.setSelected(false);
                ib_play.setSelected(false);
                clearAnimation();
            }
        } else if (TextUtils.equals("volumeMute", ac_action)) {
            ib_mute.setSelected(cmd == 2);
        } else if (TextUtils.equals("setVolume", ac_action)) {
            sb_progress.setProgress(cmd);
        } else if (TextUtils.equals("playControl", ac_action)) {
            // cmd 3 shows playing and starts the animation, cmd 4 shows stopped; other values
            // change nothing.
            if (cmd == 3) {
                ib_play.setSelected(true);
                startAnimation();
            } else if (cmd == 4) {
                ib_play.setSelected(false);
                clearAnimation();
            }
        } else if (TextUtils.equals("StereoMono", ac_action)) {
            // 1 means mono and 2 stereo, as onChannelClick sends them.
            if (cmd == 2) {
                tv_channel.setSelected(false);
                tv_channel.setText(R.string.music_stereo);
            } else if (cmd == 1) {
                tv_channel.setSelected(true);
                tv_channel.setText(R.string.music_monaural);
            }
        } else if (TextUtils.equals("modeControl", ac_action)) {
            ib_mode.setBackgroundResource(modeImages()[cmd - 1]);
        }
    }

    @Override
    public void onStatusEvent(List<Status> status) {
        // Each entry whose device_id matches is applied in order, so with duplicates the last one
        // wins. serial_port is filled only while the device has none, and 2 means on for both mute
        // and state.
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
