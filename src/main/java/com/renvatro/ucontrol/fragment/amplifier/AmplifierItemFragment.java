/*
 * Drives one amplifier's remote-control screen. It reads the device from its arguments and sets up
 * the volume area as either a seek bar or step buttons. Taps and key broadcasts from a KeyObserver
 * become UAmplifier commands for that device. Power, mute and volume widgets are brought back in
 * step from two EventBus streams handled on the main thread: command responses and status lists,
 * with a status request sent on every resume. The key observer runs only while the fragment is
 * both started and visible, tracked by isStartListen and isCurrentFragment.
 */
package com.renvatro.ucontrol.fragment.amplifier;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.fragment.EBaseFragmentForKey;
import com.e.library.http.EResponse;
import com.e.library.listener.EListener;
import com.e.library.utils.EUtils;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.control.ButtonLongClick;
import com.renvatro.ucontrol.control.SlideSeekBar;
import com.renvatro.ucontrol.control.UAmplifier;
import com.renvatro.ucontrol.dialogs.ExtensionDialog;
import com.renvatro.ucontrol.dialogs.SignalDialog;
import com.renvatro.ucontrol.fragment.KeyObserver;
import com.renvatro.ucontrol.models.Extension;
import com.renvatro.ucontrol.models.SignalSource;
import com.renvatro.ucontrol.models.Status;
import com.renvatro.ucontrol.models.device.Amplifier;
import com.renvatro.ucontrol.widget.AnnulusView;
import com.renvatro.ucontrol.ws.UControl;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AmplifierItemFragment extends EBaseFragmentForKey<MainActivity> {


    /**
     * Stores the device as a Parcelable under "device", which onFragmentCreated reads back. Nearly
     * every handler dereferences that device, so the fragment must be created through this method.
     */
    public static AmplifierItemFragment newInstance(Amplifier device) {

        Bundle bundle = new Bundle();
        bundle.putParcelable("device", device);
        AmplifierItemFragment fragment = new AmplifierItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.ib_power)
    ImageButton ib_power;

    @BindView(R.id.ib_mute)
    ImageButton ib_mute;

    @BindView(R.id.ib_volume_add)
    View ib_volume_add;

    @BindView(R.id.ib_volume_add_1)
    View ib_volume_add_1;

    @BindView(R.id.ib_volume_subtract)
    View ib_volume_subtract;

    @BindView(R.id.ib_volume_subtract_1)
    View ib_volume_subtract_1;

    @BindView(R.id.tv_menu)
    TextView tv_menu;

    @BindView(R.id.sb_progress)
    IndicatorSeekBar sb_progress;

    @BindView(R.id.rl_progress)
    RelativeLayout rl_progress;

    @BindView(R.id.ll_volume_button)
    LinearLayout ll_volume_button;

    @BindView(R.id.av_annulus)
    AnnulusView av_annulus;

    @BindView(R.id.layout_tv_annulus)
    View layout_tv_annulus;

    /**
     * Gates seek bar events: its methods return -1 when a change should not be sent. Any other
     * value lets the listener store and send the new volume.
     */
    private SlideSeekBar mSlideSeekBar = SlideSeekBar.with();

    private Amplifier mDevice;
    private ExtensionDialog mDialog;

    /**
     * Created by keyListen during onFragmentCreated. onStart, onStop and onDestroy use it without
     * a null check, and initForVisible touches it only once mContentView is set.
     */
    private KeyObserver mKeyObserver;

    /**
     * isStartListen prevents onStart from starting an observer that is already running.
     * isCurrentFragment holds the last visibility passed to initForVisible.
     */
    private boolean isStartListen = false;
    private boolean isCurrentFragment = false;

    @Override
    protected int layout() {
        return R.layout.fragment_amplifier;
    }

    @Override
    protected void onFragmentCreated(View contentView, Bundle savedInstanceState) {
        // Every handler below reads mDevice, and several write volume, status or serial_port into
        // it. The event handlers compare incoming data against those stored values.
        mDevice = getArguments().getParcelable("device");
        av_annulus.listener(contentView);

        // A volume_type of 0 shows only the step-button row. Any other value shows the seek bar
        // and installs its change listener.
        if (mDevice.volume_type == 0) {
            rl_progress.setVisibility(View.INVISIBLE);
            ll_volume_button.setVisibility(View.VISIBLE);
        } else {
            rl_progress.setVisibility(View.VISIBLE);
            ll_volume_button.setVisibility(View.INVISIBLE);
            sb_progress.setOnSeekChangeListener(new OnSeekChangeListener() {
                @Override
                public void onSeeking(SeekParams seekParams) {
                    // Both while dragging and on release, the progress is written to
                    // mDevice.volume before it is sent. This lets onResponseEvent skip a setVolume
                    // echo equal to that value.
                    int i = mSlideSeekBar.onProgressChanged(seekParams.progress, seekParams.fromUser);
                    if (i != -1) {
                        mDevice.volume = seekParams.progress;
                        UAmplifier.volumeProgress(mDevice, seekParams.progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                    mSlideSeekBar.onStartTrackingTouch();
                }

                @Override
                public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                    int i = mSlideSeekBar.onStopTrackingTouch(seekBar.getProgress());
                    if (i != -1) {
                        mDevice.volume = seekBar.getProgress();
                        UAmplifier.volumeProgress(mDevice, seekBar.getProgress());
                    }
                }
            });
        }
        // The two commands are built once, with arguments 2 and 1. Both add buttons share the
        // first command and both subtract buttons share the second.
        JsonObject volumeAddCmd = UAmplifier.volumeCommand(mDevice, 2);
        JsonObject volumeSubCmd = UAmplifier.volumeCommand(mDevice, 1);

        ButtonLongClick.amplifier(ib_volume_add, volumeAddCmd);
        ButtonLongClick.amplifier(ib_volume_add_1, volumeAddCmd);
        ButtonLongClick.amplifier(ib_volume_subtract, volumeSubCmd);
        ButtonLongClick.amplifier(ib_volume_subtract_1, volumeSubCmd);

        keyListen(contentView);

        // When the device is not synced and is power-only, the power button gets another
        // background. The same condition makes onPowerClick and the power key leave the selected
        // state unchanged.
        if (!mDevice.sync() && mDevice.isPowerOnly()) {
            ib_power.setBackgroundResource(R.drawable.selector_media_power_1);
        }
        if (!mDevice.sync() && mDevice.isMuteOnly()) {
            ib_mute.setBackgroundResource(R.drawable.selector_media_mute_1);
        }

        // Small screens: hide the annulus and center the volume controls
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Only an exact match of 480 px width at density 1.5 changes the layout. Both volume
        // containers drop their BELOW rule and are centred, so whichever one is visible takes the
        // space freed by the hidden annulus.
        if (displayMetrics.widthPixels == 480 && displayMetrics.density == 1.5f) {
            layout_tv_annulus.setVisibility(View.GONE);
            RelativeLayout.LayoutParams rl_progress_param = (RelativeLayout.LayoutParams) rl_progress.getLayoutParams();
            rl_progress_param.removeRule(RelativeLayout.BELOW);
            rl_progress_param.addRule(RelativeLayout.CENTER_IN_PARENT);
            rl_progress.setLayoutParams(rl_progress_param);

            RelativeLayout.LayoutParams ll_volume_button_param = (RelativeLayout.LayoutParams) ll_volume_button.getLayoutParams();
            ll_volume_button_param.removeRule(RelativeLayout.BELOW);
            ll_volume_button_param.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll_volume_button.setLayoutParams(ll_volume_button_param);
        }
    }

    @Override
    protected void initForVisible(boolean isVisibleToUser) {
        // The flag is stored even before the view exists, so onStart can start listening later.
        // Once the view exists, each visibility change starts or stops the observer immediately.
        isCurrentFragment = isVisibleToUser;
        if (mContentView != null) {
            if (isVisibleToUser) {
                mKeyObserver.startListen();
                isStartListen = true;
            } else {
                mKeyObserver.stopListen();
                isStartListen = false;
            }
        }
    }

    @OnClick(R.id.tv_menu)
    protected void onMenuClick() {
        UAmplifier.menu(mDevice);
    }

    @OnClick(R.id.tv_extension)
    protected void onExtensionClick() {
        // Nothing happens when the device has no extensions. The dialog is created once and
        // reused, and a new listener is set on it each time before show.
        if (EUtils.isEmpty(mDevice.extension)) {
            return;
        }
        if (mDialog == null) {
            mDialog = ExtensionDialog.with(getContext());
        }
        mDialog.extension(mDevice.extension).listener(new EListener<Extension>() {
            @Override
            public void onInvoked(View v, Extension object, int p) {
                UAmplifier.extension(mDevice, object);
            }
        }).show();
    }

    @OnClick(R.id.ib_power)
    protected void onPowerClick() {
        // The current selected state picks the command: a selected button sends powerOff, an
        // unselected one sends powerOn.
        if (ib_power.isSelected()) {
            UAmplifier.powerOff(mDevice);
        } else {
            UAmplifier.powerOn(mDevice);
        }
        // The button flips only when the device is synced or not power-only. Otherwise the click
        // sends the command but leaves the selected state as it was.
        if (mDevice.sync() || !mDevice.isPowerOnly()) {
            ib_power.setSelected(!ib_power.isSelected());
        }
    }

    @OnClick(R.id.ib_top)
    protected void onTopClick() {
        UAmplifier.up(mDevice);
    }

    @OnClick(R.id.ib_bottom)
    protected void onBottomClick() {
        UAmplifier.down(mDevice);
    }

    @OnClick(R.id.ib_left)
    protected void onLeftClick() {
        UAmplifier.left(mDevice);
    }

    @OnClick(R.id.ib_right)
    protected void onRightClick() {
        UAmplifier.right(mDevice);
    }

    @OnClick(R.id.ib_center)
    protected void onCenterClick() {
        UAmplifier.confirm(mDevice);
    }

    @OnClick(R.id.tv_signal)
    protected void onSignalClick() {
        // A signal_type of 1 sends a signal command with no source. Any other type needs a
        // non-empty source list, shows a new dialog to pick a source, and dismisses that dialog
        // after the pick.
        if (mDevice.signal_type == 1) {
            UAmplifier.signal(mDevice, null);
        } else {
            if (EUtils.isEmpty(mDevice.signalSource)) {
                return;
            }
            final SignalDialog mSignalDialog = new SignalDialog<SignalSource>(getContext());
            mSignalDialog.signal(mDevice.signalSource).listener(new EListener<SignalSource>() {
                @Override
                public void onInvoked(View v, SignalSource object, int p) {
                    UAmplifier.signal(mDevice, object);
                    mSignalDialog.dismiss();
                }
            });
            mSignalDialog.show();
        }
    }

    @OnClick(R.id.ib_volume_add)
    protected void onVolumeAddClick() {
        UAmplifier.volumeAdd(mDevice);
    }

    @OnClick(R.id.ib_volume_subtract)
    protected void onVolumeSubtractClick() {
        UAmplifier.volumeSubtract(mDevice);
    }

    @OnClick(R.id.ib_volume_add_1)
    protected void onVolumeAdd1Click() {
        // Steps the seek bar up by 25 and clamps to the bar's maximum, which is a float cast to
        // int. For example, with a max of 100 and progress at 90, 90 + 25 = 115 is cut to 100. The
        // command is sent first, then the bar and mDevice.volume are updated to match.
        int progress = sb_progress.getProgress();
        progress += 25;
        if (progress >= sb_progress.getMax()) {
            progress = (int) sb_progress.getMax();
        }
        UAmplifier.volumeProgress(mDevice, progress);
        sb_progress.setProgress(progress);
        mDevice.volume = progress;
    }

    @OnClick(R.id.ib_volume_subtract_1)
    protected void onVolumeSubtract1Click() {
        // Steps down by 25 and clamps at 0, so a progress of 10 gives -15 and sends 0.
        int progress = sb_progress.getProgress();
        progress -= 25;
        if (progress <= 0) {
            progress = 0;
        }
        UAmplifier.volumeProgress(mDevice, progress);
        sb_progress.setProgress(progress);
        mDevice.volume = progress;
    }

    @OnClick(R.id.ib_mute)
    protected void onMuteClick() {
        if (ib_mute.isSelected()) {
            UAmplifier.muteOff(mDevice);
        } else {
            UAmplifier.muteOn(mDevice);
        }
        // For mute, the toggle is skipped only when sync_type is 1 and the device is mute-only.
        // This is the same test the two event handlers use for the mute button.
        if (!(mDevice.sync_type == 1 && mDevice.isMuteOnly())) {
            ib_mute.setSelected(!ib_mute.isSelected());
        }
    }

    @Override
    protected void onPortrait(Configuration newConfig) {
        super.onPortrait(newConfig);
        if (mDialog != null) {
            mDialog.onPortrait();
        }
    }

    @Override
    protected void onLandscape(Configuration newConfig) {
        super.onLandscape(newConfig);
        if (mDialog != null) {
            mDialog.onLandscape();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse response) {
        // Only sent-command responses that carry an "ac_action" key are handled, and only when
        // both device_name and device_id match this device. For "onoff" and "volumeMute", a cmd of
        // 2 selects the button and any other value clears it.
        if (response.isSendCommend()) {
            JsonObject object = response.getObject();

            if (!object.has("ac_action")) {
                return;
            }

            int device_name = object.get("device_name").getAsInt();
            int device_id = object.get("device_id").getAsInt();
            int cmd = object.get("cmd").getAsInt();
            String ac_action = object.get("ac_action").getAsString();

            if (mDevice.device_name == device_name && mDevice.device_id == device_id) {
                if (TextUtils.equals("onoff", ac_action)) {
                    // Devices with sync_type 1 that are power-only, or mute-only in the mute
                    // branch, are not updated from responses.
                    if (!(mDevice.sync_type == 1 && mDevice.isPowerOnly())) {
                        ib_power.setSelected(cmd == 2);
                    }
                } else if (TextUtils.equals("volumeMute", ac_action)) {
                    if (!(mDevice.sync_type == 1 && mDevice.isMuteOnly())) {
                        ib_mute.setSelected(cmd == 2);
                    }
                } else if (TextUtils.equals("setVolume", ac_action)) {
                    // Only the seek bar layout reacts to setVolume, and only when cmd differs from
                    // mDevice.volume. A response that repeats the value this screen just sent
                    // therefore does not move the bar again.
                    if (mDevice.volume_type == 1) {
                        if (mDevice.volume != cmd) {
                            sb_progress.setProgress(cmd);
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusEvent(List<Status> statues) {
        // Handles the first "Amplifier" status whose device_id matches, then stops; unlike
        // onResponseEvent, device_name is not compared. State, mute and volume update the widgets
        // under the same sync_type tests as the response handler.
        for (Status status : statues) {
            if (!TextUtils.equals("Amplifier", status.category)) {
                continue;
            }

            if (mDevice.device_id == status.device_id) {
                mDevice.status = status.state;

                // The serial_port is taken from the status only when the device has none, so an
                // existing value is never overwritten.
                if (TextUtils.isEmpty(mDevice.serial_port)) {
                    mDevice.serial_port = status.serial_port;
                }

                if (!(mDevice.sync_type == 1 && mDevice.isPowerOnly())) {
                    ib_power.setSelected(mDevice.status == 2);
                }
                if (!(mDevice.sync_type == 1 && mDevice.isMuteOnly())) {
                    ib_mute.setSelected(status.mute == 2);
                }

                if (mDevice.volume_type == 1) {
                    sb_progress.setProgress(status.volume);
                }
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks UControl for status on every resume, so the widgets can be resynced from the next
        // status list.
        getPiStatus();
    }

    private void getPiStatus() {
        UControl.with().getPiStatus();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the observer only if this fragment is the visible one and the observer is not
        // already running. Because onStop always stops it and clears the flag, a stop-start cycle
        // restarts it only for the visible page.
        if (!isStartListen && isCurrentFragment) {
            mKeyObserver.startListen();
            isStartListen = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mKeyObserver.stopListen();
        isStartListen = false;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // In the normal lifecycle this runs after onStop, so the observer receives a second stop
        // call here.
        mKeyObserver.stopListen();
    }

    void keyListen(View contentView) {
        // Each key arrives as a string ending in ".down" or ".up". The checks are independent ifs
        // over distinct strings, so each key string runs at most one branch.
        mKeyObserver = new KeyObserver(contentView.getContext());
        mKeyObserver.setKeyListener(new KeyObserver.OnKeyListener() {
            @Override
            public void onKeyPressed(String key) {
                // Power and mute act on the down event, like the click handlers. For a button that
                // does not toggle, down sets it pressed and the matching up releases it, which
                // shows feedback without changing the selected state.
                if (TextUtils.equals(key, "android.intent.action.POWER_T.down")) {
                    if (ib_power.isSelected()) {
                        UAmplifier.powerOff(mDevice);
                    } else {
                        UAmplifier.powerOn(mDevice);
                    }
                    if (!mDevice.sync() && mDevice.isPowerOnly()) {
                        ib_power.setPressed(true);
                    } else {
                        ib_power.setSelected(!ib_power.isSelected());
                    }
                }

                if (TextUtils.equals(key, "android.intent.action.POWER_T.up")) {
                    if (!mDevice.sync() && mDevice.isPowerOnly()) {
                        ib_power.setPressed(false);
                    }
                }

                if (TextUtils.equals(key, "android.intent.action.MUTE_T.down")) {
                    if (ib_mute.isSelected()) {
                        UAmplifier.muteOff(mDevice);
                    } else {
                        UAmplifier.muteOn(mDevice);
                    }
                    // The mute key uses the sync_type 1 and mute-only test, matching onMuteClick,
                    // rather than the power key's sync() test.
                    if (mDevice.sync_type == 1 && mDevice.isMuteOnly()) {
                        ib_mute.setPressed(true);
                    } else {
                        ib_mute.setSelected(!ib_mute.isSelected());
                    }
                }

                if (TextUtils.equals(key, "android.intent.action.MUTE_T.up")) {
                    if (mDevice.sync_type == 1 && mDevice.isMuteOnly()) {
                        ib_mute.setPressed(false);
                    }
                }

                // Menu and volume keys only show the button as pressed on down and send their
                // command on up, so a held key sends one command, on release.
                if (TextUtils.equals(key, "android.intent.action.HOME_T.down")) {
                    tv_menu.setPressed(true);
                }

                if (TextUtils.equals(key, "android.intent.action.HOME_T.up")) {
                    tv_menu.setPressed(false);
                    UAmplifier.menu(mDevice);
                }

                if (TextUtils.equals(key, "android.intent.action.BACK_T.down")) {
                }

                if (TextUtils.equals(key, "android.intent.action.VOLUMEUP_T.down")) {
                    ib_volume_add.setPressed(true);
                    ib_volume_add_1.setPressed(true);
                }

                if (TextUtils.equals(key, "android.intent.action.VOLUMEUP_T.up")) {
                    ib_volume_add.setPressed(false);
                    ib_volume_add_1.setPressed(false);
                    UAmplifier.volumeAdd(mDevice);
                }

                if (TextUtils.equals(key, "android.intent.action.VOLUMEDOWN_T.down")) {
                    ib_volume_subtract.setPressed(true);
                    ib_volume_subtract_1.setPressed(true);
                }

                if (TextUtils.equals(key, "android.intent.action.VOLUMEDOWN_T.up")) {
                    ib_volume_subtract.setPressed(false);
                    ib_volume_subtract_1.setPressed(false);
                    UAmplifier.volumeSubtract(mDevice);
                }

                // Direction and confirm keys send their command on down and ignore the up event.
                if (TextUtils.equals(key, "android.intent.action.UP_T.down")) {
                    UAmplifier.up(mDevice);
                }

                if (TextUtils.equals(key, "android.intent.action.DOWN_T.down")) {
                    UAmplifier.down(mDevice);
                }

                if (TextUtils.equals(key, "android.intent.action.LEFT_T.down")) {
                    UAmplifier.left(mDevice);
                }

                if (TextUtils.equals(key, "android.intent.action.RIGHT_T.down")) {
                    UAmplifier.right(mDevice);
                }

                if (TextUtils.equals(key, "android.intent.action.OK_T.down")) {
                    UAmplifier.confirm(mDevice);
                }

                if (TextUtils.equals(key, "android.intent.action.CHANNELUP_T.down")) {

                }

                if (TextUtils.equals(key, "android.intent.action.CHANNELDOWN_T.down")) {

                }

                if (TextUtils.equals(key, "android.intent.action.SPK_T.down")) {

                }
            }
        });
    }
}
