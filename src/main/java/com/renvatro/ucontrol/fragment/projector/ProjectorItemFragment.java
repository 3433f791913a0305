/*
 * Controls one projector: each button sends its command for the device through UProjector, and the
 * volume seek bar sends the slider position. The device arrives as a parcelable argument set by
 * newInstance and is read back in onFragmentCreated, so every handler relies on that having run
 * first. Power and mute keep their on/off state only in the buttons' selected flag. The extension
 * dialog is created once and told about orientation changes, while a new signal dialog is built on
 * each click.
 */
package com.renvatro.ucontrol.fragment.projector;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.fragment.EBaseFragment;
import com.e.library.listener.EListener;
import com.e.library.utils.EUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.control.SlideSeekBar;
import com.renvatro.ucontrol.control.UProjector;
import com.renvatro.ucontrol.dialogs.ExtensionDialog;
import com.renvatro.ucontrol.dialogs.SignalDialog;
import com.renvatro.ucontrol.models.SignalSource;
import com.renvatro.ucontrol.models.device.ProjectorDevice;
import com.renvatro.ucontrol.widget.AnnulusView;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class ProjectorItemFragment extends EBaseFragment<MainActivity> {

    @BindView(R.id.ib_power)
    ImageButton ib_power;
    @BindView(R.id.ib_mute)
    ImageButton ib_mute;
    @BindView(R.id.sb_progress)
    IndicatorSeekBar sb_progress;
    @BindView(R.id.av_annulus)
    AnnulusView av_annulus;

    /**
     * Set from the arguments in onFragmentCreated. The click handlers dereference it, so it must
     * not be null by the time any button is pressed.
     */
    private ProjectorDevice mDevice;
    /**
     * Created on the first extension click that has entries, then reused. It stays null until
     * then, which the orientation callbacks check for.
     */
    private ExtensionDialog mDialog;
    /**
     * Decides, for each slider change, whether a volume command goes out. It is fed start,
     * progress and stop events in that order.
     */
    private SlideSeekBar mSlideSeekBar = SlideSeekBar.with();

    public static ProjectorItemFragment newInstance(ProjectorDevice device) {
        Bundle args = new Bundle();
        // The key "device" must match the one read in onFragmentCreated.
        args.putParcelable("device", device);
        ProjectorItemFragment fragment = new ProjectorItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onFragmentCreated(View view, Bundle savedInstanceState) {
        mDevice = getArguments().getParcelable("device");

        av_annulus.listener(view);

        sb_progress.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // The helper also receives fromUser. Any result other than -1 sends the current
                // progress as the volume, and -1 suppresses the send.
                int dir = mSlideSeekBar.onProgressChanged(seekParams.progress, seekParams.fromUser);
                if (dir != -1)
                    UProjector.volumeProgress(mDevice, seekParams.progress);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                mSlideSeekBar.onStartTrackingTouch();
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // On release the final position is checked again, so the last value can still be
                // sent even if the seeking updates were suppressed.
                int dir = mSlideSeekBar.onStopTrackingTouch(seekBar.getProgress());
                if (dir != -1)
                    UProjector.volumeProgress(mDevice, seekBar.getProgress());
            }
        });
    }

    @OnClick(R.id.tv_menu)
    protected void onMenuClick() {
        UProjector.menu(mDevice);
    }

    @OnClick(R.id.ib_extension)
    protected void onExtensionClick() {
        // With no extension entries there is nothing to show, so the click does nothing.
        if (EUtils.isEmpty(mDevice.extension))
            return;
        if (mDialog == null)
            mDialog = ExtensionDialog.with(getContext());
        mDialog.device(mDevice).extension(mDevice.extension).show();
    }

    @OnClick(R.id.ib_power)
    protected void onPowerClick() {
        // A set selected flag stands for power on, so off is sent in that case and on otherwise,
        // and then the flag flips. The icon therefore follows the last command sent.
        if (ib_power.isSelected()) {
            UProjector.powerOff(mDevice);
        } else {
            UProjector.powerOn(mDevice);
        }
        ib_power.setSelected(!ib_power.isSelected());
    }

    @OnClick(R.id.btn_top)
    protected void onTopClick() {
        UProjector.up(mDevice);
    }

    @OnClick(R.id.btn_bottom)
    protected void onBottomClick() {
        UProjector.down(mDevice);
    }

    @OnClick(R.id.btn_left)
    protected void onLeftClick() {
        UProjector.left(mDevice);
    }

    @OnClick(R.id.btn_right)
    protected void onRightClick() {
        UProjector.right(mDevice);
    }

    @OnClick(R.id.btn_center)
    protected void onCenterClick() {
        UProjector.confirm(mDevice);
    }

    @OnClick(R.id.tv_signal)
    protected void onSignalClick() {
        // Signal type 1 switches input directly with a null source and no dialog. Any other type
        // needs a non-empty source list to choose from.
        if (mDevice.signal_type == 1) {
            UProjector.signal(mDevice, null);
            return;
        }
        if (EUtils.isEmpty(mDevice.signalSource))
            return;
        final SignalDialog mSignalDialog = new SignalDialog<SignalSource>(getContext());
        // Picking an entry sends that source and closes the dialog.
        mSignalDialog.signal(mDevice.signalSource).listener(new EListener<SignalSource>() {
            @Override
            public void onInvoked(View view, SignalSource signalSource, int position) {
                UProjector.signal(mDevice, signalSource);
                mSignalDialog.dismiss();
            }
        });
        mSignalDialog.show();
    }

    @OnClick(R.id.ib_volume_add)
    protected void onVolumeAddClick() {
        UProjector.volumeAdd(mDevice);
    }

    @OnClick(R.id.ib_volume_subtract)
    protected void onVolumeSubtractClick() {
        UProjector.volumeSubtract(mDevice);
    }

    @OnClick(R.id.ib_mute)
    protected void onMuteClick() {
        // This follows the same pattern as power: a set flag means muted, and the flag flips after
        // the command is sent.
        if (ib_mute.isSelected()) {
            UProjector.muteOff(mDevice);
        } else {
            UProjector.muteOn(mDevice);
        }
        ib_mute.setSelected(!ib_mute.isSelected());
    }

    @Override
    protected void onPortrait(Configuration newConfig) {
        super.onPortrait(newConfig);
        // The dialog exists only after an extension click with entries, hence the null check
        // before forwarding the orientation change.
        if (mDialog != null)
            mDialog.onPortrait();
    }

    @Override
    protected void onLandscape(Configuration newConfig) {
        super.onLandscape(newConfig);
        if (mDialog != null)
            mDialog.onLandscape();
    }

    @Override
    protected int layout() {
        return R.layout.fragment_projector;
    }

}
