/*
 * Binds a Blu-ray remote layout to a BluRay device. Each button's click handler sends one UBluRay
 * command for mDevice, and six buttons also get a long-click command in the constructor. A few
 * buttons keep a local selected state that picks which of two commands to send. The extension
 * dialog is built on first use and kept, so the orientation callbacks can pass rotation on to it.
 */
package com.renvatro.ucontrol.widget.stub;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.e.library.listener.EListener;
import com.e.library.utils.EUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.adapter.DialogNumber;
import com.renvatro.ucontrol.control.ButtonLongClick;
import com.renvatro.ucontrol.control.UBluRay;
import com.renvatro.ucontrol.dialogs.ExtensionDialog;
import com.renvatro.ucontrol.models.Extension;
import com.renvatro.ucontrol.models.device.BluRay;
import com.renvatro.ucontrol.widget.AnnulusView;

public class BluRay0 extends AbsBluRay {
    @BindView(R.id.av_annulus)
    AnnulusView av_annulus;
    @BindView(R.id.layout_annulus)
    public View layout_annulus;
    @BindView(R.id.btn_menu)
    public Button btn_menu;
    @BindView(R.id.btn_back)
    public Button btn_back;
    @BindView(R.id.ll_volume)
    public View ll_volume;
    @BindView(R.id.ib_mute)
    public ImageButton ib_mute;
    @BindView(R.id.ib_extension)
    public View ib_extension;
    @BindView(R.id.tv_number)
    public View tv_number;

    @BindView(R.id.ib_volume_add)
    View ib_volume_add;
    @BindView(R.id.ib_volume_subtract)
    View ib_volume_subtract;
    @BindView(R.id.ib_play)
    ImageButton ib_play;
    @BindView(R.id.ib_rewind)
    View ib_rewind;
    @BindView(R.id.ib_speed)
    View ib_speed;
    @BindView(R.id.ib_frame_rewind)
    View ib_frame_rewind;
    @BindView(R.id.ib_frame_speed)
    View ib_frame_speed;

    /**
     * Null until the first click with a non-empty extension list; later clicks reuse this one
     * dialog.
     */
    private ExtensionDialog mDialog;

    public BluRay0(BluRay mDevice, ViewStub stub) {
        super(mDevice, stub);
        av_annulus.listener(view);
        // Volume add and subtract reuse the codes 2 and 1 that their click handlers pass to
        // UBluRay.volume; the four transport buttons use play-control codes 6 to 9.
        ButtonLongClick.bluRay(ib_volume_add, UBluRay.volumeCommand(mDevice, 2));
        ButtonLongClick.bluRay(ib_volume_subtract, UBluRay.volumeCommand(mDevice, 1));
        ButtonLongClick.bluRay(ib_rewind, UBluRay.playControlCommand(mDevice, 6));
        ButtonLongClick.bluRay(ib_speed, UBluRay.playControlCommand(mDevice, 7));
        ButtonLongClick.bluRay(ib_frame_rewind, UBluRay.playControlCommand(mDevice, 8));
        ButtonLongClick.bluRay(ib_frame_speed, UBluRay.playControlCommand(mDevice, 9));
    }

    @OnClick(R.id.ib_volume_add)
    protected void onVolumeAddClick() {
        UBluRay.volume(mDevice, 2);
    }

    @OnClick(R.id.ib_volume_subtract)
    protected void onVolumeSubtractClick() {
        UBluRay.volume(mDevice, 1);
    }

    @OnClick(R.id.ib_pre)
    protected void onPreClick() {
        UBluRay.pre(mDevice);
    }

    @OnClick(R.id.ib_next)
    protected void onNextClick() {
        UBluRay.next(mDevice);
    }

    /**
     * Selected stands for playing: a selected button sends pause, an unselected one sends play,
     * and then the state flips locally with no reply from the device.
     */
    @OnClick(R.id.ib_play)
    protected void onPlayClick() {
        if (ib_play.isSelected()) {
            UBluRay.pause(mDevice);
        } else {
            UBluRay.play(mDevice);
        }
        ib_play.setSelected(!ib_play.isSelected());
    }

    @OnClick(R.id.ib_stop)
    protected void onStopClick() {
        UBluRay.stop(mDevice);
    }

    /**
     * The state before the click picks the command. For example, unselected sends muteOn, and the
     * button then turns selected only when sync() is true or isMuteOnly() is false.
     */
    @OnClick(R.id.ib_mute)
    protected void onMuteClick() {
        if (ib_mute.isSelected()) {
            UBluRay.muteOff(mDevice);
        } else {
            UBluRay.muteOn(mDevice);
        }
        // toggle the mute state locally unless it only follows device feedback
        if (mDevice.sync() || !mDevice.isMuteOnly()) {
            ib_mute.setSelected(!ib_mute.isSelected());
        }
    }

    @OnClick(R.id.btn_up)
    protected void onTopClick() {
        UBluRay.up(mDevice);
    }

    @OnClick(R.id.btn_down)
    protected void onBottomClick() {
        UBluRay.down(mDevice);
    }

    @OnClick(R.id.btn_left)
    protected void onLeftClick() {
        UBluRay.left(mDevice);
    }

    @OnClick(R.id.btn_right)
    protected void onRightClick() {
        UBluRay.right(mDevice);
    }

    @OnClick(R.id.btn_center)
    protected void onCenterClick() {
        UBluRay.confirm(mDevice);
    }

    @OnClick(R.id.btn_menu)
    protected void onMenuClick() {
        UBluRay.menu(mDevice);
    }

    @OnClick(R.id.btn_subtitle)
    protected void onSubtitleClick() {
        UBluRay.subtitle(mDevice);
    }

    @OnClick(R.id.btn_back)
    protected void onBackClick() {
        UBluRay.back(mDevice);
    }

    @OnClick(R.id.btn_audio)
    protected void onAudioClick() {
        UBluRay.audio(mDevice);
    }

    @OnClick(R.id.ib_rewind)
    protected void onRewindClick() {
        UBluRay.rewind(mDevice);
    }

    @OnClick(R.id.ib_speed)
    protected void onSpeedClick() {
        UBluRay.speed(mDevice);
    }

    @OnClick(R.id.ib_frame_rewind)
    protected void onFrameRewindClick() {
        UBluRay.frameRewind(mDevice);
    }

    @OnClick(R.id.ib_frame_speed)
    protected void onFrameSpeedClick() {
        UBluRay.frameSpeed(mDevice);
    }

    /**
     * Each click sets the current mDevice.extension list and a fresh listener on the shared
     * dialog, and a picked entry is sent as an extension command.
     */
    @OnClick(R.id.ib_extension)
    protected void onExtensionClick() {
        if (EUtils.isEmpty(mDevice.extension)) {
            return;
        }
        if (mDialog == null) {
            mDialog = ExtensionDialog.with(view.getContext());
        }
        mDialog
                .extension(mDevice.extension)
                .listener(new EListener<Extension>() {
                    @Override
                    public void onInvoked(View v, Extension data, int position) {
                        UBluRay.extension(mDevice, data);
                    }
                })
                .show();
    }

    /**
     * Optional lets binding succeed on layouts without btn_dot. Unlike the cached extension
     * dialog, a new number dialog is built on every click.
     */
    @OnClick(R.id.btn_dot)
    @Optional
    protected void onShowNumberClick() {
        DialogNumber.with(view.getContext())
                .device(mDevice)
                .show();
    }

    /**
     * All ten digit buttons share this handler, and the clicked view is the only thing passed that
     * tells them apart; Optional lets binding succeed when the layout lacks some of these ids.
     */
    @OnClick({R.id.btn_zero, R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_four
            , R.id.btn_five, R.id.btn_six, R.id.btn_seven, R.id.btn_eight, R.id.btn_nine})
    @Optional
    protected void onNumberClick(View v) {
        UBluRay.number(mDevice, v);
    }

    /**
     * ButterKnife passes the clicked view in as an ImageButton. Its selected state sends out when
     * set and enter when not, then flips locally.
     */
    @OnClick(R.id.ib_godown)
    protected void onGodownClick(ImageButton ib_godown) {
        if (ib_godown.isSelected()) {
            UBluRay.out(mDevice);
        } else {
            UBluRay.enter(mDevice);
        }
        ib_godown.setSelected(!ib_godown.isSelected());
    }

    /**
     * Forwards only to the extension dialog, and only once it exists; the layout itself is not
     * changed here.
     */
    @Override
    public void onPortrait(Configuration newConfig) {
        if (mDialog != null) {
            mDialog.onPortrait();
        }
    }

    @Override
    public void onLandscape(Configuration newConfig) {
        if (mDialog != null) {
            mDialog.onLandscape();
        }
    }
}
