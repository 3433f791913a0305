/*
 * Remote-control screen: binds the layout's buttons, builds a controller for the current device
 * and maps each button tap to one controller command. onActivityCreated must run before any tap,
 * since every handler uses controller and the gesture handler uses device. The digit views are
 * handed to the controller at start-up, and a digit tap passes the tapped view itself to
 * controller.control. Two taps lead away from this screen's own handling: tv_number opens
 * HiDialogNumber sharing the same controller, and iv_gesture starts HiGestureActivity with data
 * from device.put().
 */
package com.renvatro.ucontrol.obderix;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.Optional;

import com.e.library.activity.EBaseActivity;
import com.obderix.sdk.HiController;
import com.obderix.sdk.entity.HiDevice;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.widget.AnnulusView;
import com.renvatro.ucontrol.widget.UTitleBar;

import java.util.List;

public class HiControllerActivity extends EBaseActivity {

    @BindView(R.id.title_bar) UTitleBar title_bar;

    @BindView(R.id.av_annulus) AnnulusView av_annulus;
    @BindView(R.id.ib_play) ImageButton ib_play;

    /**
     * Ten digit views in id order 0 to 9; null lookups are dropped at bind time, so the list can
     * be shorter than ten or empty.
     */
    @BindViews({R.id.tv_number_0, R.id.tv_number_1, R.id.tv_number_2, R.id.tv_number_3, R.id.tv_number_4, R.id.tv_number_5, R.id.tv_number_6, R.id.tv_number_7, R.id.tv_number_8, R.id.tv_number_9})
    List<View> views;

    private HiController controller;
    private HiDevice device;

    @Override
    protected int layout() {
        return R.layout.hi_activity_controller;
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        // device is fetched first because the controller is built from it and the title reads its
        // alias; the bound fields, views included, must already be set when this runs.
        device = HiDevice.get(this);
        controller = HiController.controller(device);
        controller.tags(views);

        title_bar.setTitle(device.alias);
        av_annulus.listener(this);
    }

    @OnClick(R.id.ib_power)
    protected void onPowerClick() {
        controller.power();
    }

    @OnClick(R.id.ib_volume_add)
    protected void onVolumeAddClick() {
        controller.volumeUp();
    }

    @OnClick(R.id.ib_volume_subtract)
    protected void onVolumeSubtractClick() {
        controller.volumeDown();
    }

    @OnClick(R.id.ib_pre)
    protected void onPreClick() {
        controller.pre();
    }

    @OnClick(R.id.ib_next)
    protected void onNextClick() {
        controller.next();
    }

    @OnClick(R.id.ib_play)
    protected void onPlayClick() {
        controller.playPause();
        // Flips the selected state on every tap without reading anything back from the device, so
        // the icon follows the number of taps, not confirmed playback.
        ib_play.setSelected(!ib_play.isSelected());
    }

    @OnClick(R.id.tv_audio)
    protected void onAudioClick() {
        controller.audio();
    }

    @OnClick(R.id.btn_top)
    protected void onTopClick() {
        controller.up();
    }

    @OnClick(R.id.btn_bottom)
    protected void onBottomClick() {
        controller.down();
    }

    @OnClick(R.id.btn_left)
    protected void onLeftClick() {
        controller.left();
    }

    @OnClick(R.id.btn_right)
    protected void onRightClick() {
        controller.right();
    }

    @OnClick(R.id.btn_center)
    protected void onCenterClick() {
        controller.center();
    }

    @OnClick(R.id.btn_menu)
    protected void onMenuClick() {
        controller.menu();
    }

    @OnClick(R.id.btn_subtitle)
    protected void onSubtitleClick() {
        controller.subtitle();
    }

    @OnClick(R.id.tv_back)
    protected void onBackClick() {
        controller.back();
    }

    @OnClick(R.id.btn_home)
    protected void onHomeClick() {
        controller.home();
    }

    @OnClick(R.id.tv_3d)
    protected void on3dClick() {
        controller.threeD();
    }

    @OnClick(R.id.btn_delete)
    protected void onDeleteClick() {
        controller.delete();
    }

    @Optional
    @OnClick(R.id.tv_number)
    protected void onShowNumberClick(View view) {
        // The dialog is given this activity's controller, so its digit taps go to the same device.
        HiDialogNumber.with(this).controller(controller).show();
    }

    @Optional
    @OnClick({R.id.tv_number_0, R.id.tv_number_1, R.id.tv_number_2, R.id.tv_number_3, R.id.tv_number_4, R.id.tv_number_5, R.id.tv_number_6, R.id.tv_number_7, R.id.tv_number_8, R.id.tv_number_9})
    protected void onNumberClick(View view) {
        controller.control(view);
    }

    @OnClick(R.id.ib_godown)
    protected void onGodownClick(ImageButton button) {
        controller.output();
    }

    @OnClick(R.id.iv_gesture)
    protected void onGestureClick() {
        toActivity(HiGestureActivity.class, device.put());
    }

}
