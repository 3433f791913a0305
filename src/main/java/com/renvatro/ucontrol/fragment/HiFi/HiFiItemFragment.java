/*
 * Controls one HiFi device that is passed in through the arguments bundle. Power, mute, navigation
 * keys, menu, signal source, extension functions and volume each send a UHiFi command for mDevice.
 * Volume uses either a drag slider or +/- buttons, depending on the device's volume_type. The
 * power and mute buttons flip locally on click. They, and the slider, are then overwritten by
 * Status lists that arrive over EventBus, matched by category and device id.
 */
package com.renvatro.ucontrol.fragment.HiFi;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.fragment.EBaseFragment;
import com.e.library.listener.EListener;
import com.e.library.utils.EUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.control.SlideSeekBar;
import com.renvatro.ucontrol.control.UHiFi;
import com.renvatro.ucontrol.dialogs.ExtensionDialog;
import com.renvatro.ucontrol.dialogs.SignalDialog;
import com.renvatro.ucontrol.models.SignalSource;
import com.renvatro.ucontrol.models.Status;
import com.renvatro.ucontrol.models.device.HiFiDevice;
import com.renvatro.ucontrol.widget.AnnulusView;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HiFiItemFragment extends EBaseFragment<MainActivity> {
    @BindView(R.id.ib_power)
    ImageButton ib_power;
    @BindView(R.id.av_annulus)
    AnnulusView av_annulus;
    @BindView(R.id.ib_mute)
    ImageButton ib_mute;
    @BindView(R.id.rl_progress)
    RelativeLayout rl_progress;
    @BindView(R.id.sb_progress)
    IndicatorSeekBar sb_progress;
    @BindView(R.id.ll_volume_button)
    LinearLayout ll_volume_button;

    /**
     * The device is stored as a Parcelable under "device" and read back in onFragmentCreated, so
     * the fragment can be rebuilt from its arguments alone.
     */
    public static HiFiItemFragment newInstance(HiFiDevice device) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("device", device);
        HiFiItemFragment mFragment = new HiFiItemFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    /**
     * Set from the arguments in onFragmentCreated; every click handler and onStatusEvent
     * dereference it.
     */
    private HiFiDevice mDevice;
    /**
     * Created on the first extension click and reused afterwards; it is kept in a field so
     * orientation changes can be forwarded to it.
     */
    private ExtensionDialog mDialog;
    /**
     * Tracks the slider's touch state and decides whether a progress value should be sent; a
     * result of -1 means the value is not sent.
     */
    private SlideSeekBar mSlideSeekBar = SlideSeekBar.with();

    @Override
    protected int layout() {
        return R.layout.fragment_hifi;
    }

    @Override
    protected void onFragmentCreated(View view, Bundle savedInstanceState) {
        mDevice = getArguments().getParcelable("device");
        av_annulus.listener(view);
        // volume_type 0 selects the slider and any other value selects the buttons. The hidden
        // group is INVISIBLE rather than GONE, so it still takes up its space.
        if (mDevice.volume_type == 0) {
            rl_progress.setVisibility(View.VISIBLE);
            ll_volume_button.setVisibility(View.INVISIBLE);
            sb_progress.setOnSeekChangeListener(new OnSeekChangeListener() {
                @Override
                public void onSeeking(SeekParams seekParams) {
                    // Both the progress and whether the user moved the thumb go to mSlideSeekBar,
                    // and the volume is sent only if it does not answer -1.
                    if (mSlideSeekBar.onProgressChanged(seekParams.progress, seekParams.fromUser) != -1) {
                        UHiFi.volumeProgress(mDevice, seekParams.progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                    mSlideSeekBar.onStartTrackingTouch();
                }

                @Override
                public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                    // Releasing the thumb can send the final value once more, again only if
                    // mSlideSeekBar does not answer -1.
                    if (mSlideSeekBar.onStopTrackingTouch(seekBar.getProgress()) != -1) {
                        UHiFi.volumeProgress(mDevice, seekBar.getProgress());
                    }
                }
            });
        } else {
            rl_progress.setVisibility(View.INVISIBLE);
            ll_volume_button.setVisibility(View.VISIBLE);
        }
    }

    @SuppressWarnings("NonConstantResourceId")
    @OnClick(R.id.tv_menu)
    protected void onMenuClick() {
        UHiFi.menu(mDevice);
    }

    @SuppressWarnings("NonConstantResourceId")
    @OnClick(R.id.ib_extension)
    protected void onExtensionClick() {
        // If the device has no extension entries, the click does nothing.
        if (EUtils.isEmpty(mDevice.extension)) return;
        if (mDialog == null) mDialog = ExtensionDialog.with(getContext());
        mDialog.device(mDevice).extension(mDevice.extension).show();
    }

    @SuppressWarnings("NonConstantResourceId")
    @OnClick(R.id.ib_power)
    protected void onPowerClick() {
        //noinspection ConstantConditions
        if (ib_power.isSelected()) {
            UHiFi.powerOff(mDevice);
        } else {
            UHiFi.powerOn(mDevice);
        }
        // A selected button sends power off and an unselected one sends power on. The state flips
        // at once without waiting for the device, and onStatusEvent later sets it from the
        // reported status.
        ib_power.setSelected(!ib_power.isSelected());
    }

    @SuppressWarnings("NonConstantResourceId")
    @OnClick(R.id.btn_top)
    protected void onTopClick() {
        UHiFi.up(mDevice);
    }

    @SuppressWarnings("NonConstantResourceId")
    @OnClick(R.id.btn_bottom)
    protected void onBottomClick() {
        UHiFi.down(mDevice);
    }

    @SuppressWarnings("NonConstantResourceId")
    @OnClick(R.id.btn_left)
    protected void onLeftClick() {
        UHiFi.left(mDevice);
    }

    @SuppressWarnings("NonConstantResourceId")
    @OnClick(R.id.btn_right)
    protected void onRightClick() {
        UHiFi.right(mDevice);
    }

    @SuppressWarnings("NonConstantResourceId")
    @OnClick(R.id.btn_center)
    protected void onCenterClick() {
        UHiFi.confirm(mDevice);
    }

    @SuppressWarnings("NonConstantResourceId")
    @OnClick(R.id.tv_signal)
    protected void onSignalClick() {
        // A signal_type of 1 sends a signal command with a null source and skips the dialog; any
        // other type lets the user choose from signalSource.
        if (mDevice.signal_type == 1) {
            UHiFi.signal(mDevice, null);
            return;
        }
        // An empty source list means no dialog is shown.
        if (EUtils.isEmpty(mDevice.signalSource)) return;
        // A new dialog is built on every click and is not kept in mDialog, so it gets no
        // orientation callbacks.
        SignalDialog mSignalDialog = new SignalDialog(getContext());
        mSignalDialog.signal(mDevice.signalSource).listener(new EListener<SignalSource>() {
            @Override
            public void onInvoked(View view, SignalSource signalSource, int position) {
                // Sends the chosen source and then closes the dialog.
                UHiFi.signal(mDevice, signalSource);
                mSignalDialog.dismiss();
            }
        });
        mSignalDialog.show();
    }

    /**
     * Both add buttons call the same command, so the two volume layouts behave alike; the subtract
     * pair below works the same way.
     */
    @SuppressWarnings("NonConstantResourceId")
    @OnClick({R.id.ib_volume_add, R.id.ib_volume_add_1})
    protected void onVolumeAddClick() {
        UHiFi.volumeAdd(mDevice);
    }

    @SuppressWarnings("NonConstantResourceId")
    @OnClick({R.id.ib_volume_subtract, R.id.ib_volume_subtract_1})
    protected void onVolumeSubtractClick() {
        UHiFi.volumeSubtract(mDevice);
    }

    @SuppressWarnings("NonConstantResourceId")
    @OnClick(R.id.ib_mute)
    protected void onMuteClick() {
        //noinspection ConstantConditions
        if (ib_mute.isSelected()) {
            UHiFi.muteOff(mDevice);
        } else {
            UHiFi.muteOn(mDevice);
        }
        // Works like power: selected means muted, and the state flips before any status confirms
        // it.
        ib_mute.setSelected(!ib_mute.isSelected());
    }

    @Override
    protected void onPortrait(Configuration configuration) {
        super.onPortrait(configuration);
        // Only the extension dialog is told about rotation; a signal dialog that is open is not.
        if (mDialog != null) mDialog.onPortrait();
    }

    @Override
    protected void onLandscape(Configuration configuration) {
        super.onLandscape(configuration);
        if (mDialog != null) mDialog.onLandscape();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusEvent(List<Status> statuses) {
        // Statuses from other categories or other device ids are skipped; the first match updates
        // the device and the loop stops.
        for (Status status : statuses) {
            if (!TextUtils.equals("Amplifier", status.category)) continue;
            if (mDevice.device_id == status.device_id) {
                // The raw state and serial port are copied onto mDevice. A state of 2 selects the
                // power button, which onPowerClick treats as on.
                mDevice.status = status.state;
                mDevice.serial_port = status.serial_port;
                ib_power.setSelected(mDevice.status == 2);
                ib_mute.setSelected(status.mute == 1);
                // The slider is updated only when it is the volume control in use.
                if (mDevice.volume_type == 0) sb_progress.setProgress(status.volume);
                break;
            }
        }
    }

}
