/*
 * Screen that turns gestures on a GestureView into commands for the device passed in by the
 * launching intent. On creation it reads a HiDevice from the intent extras and builds one
 * HiController for it. It then installs a listener on gv_gesture that sends swipes as direction
 * commands and sends taps and a long press as the other controller commands. A back icon finishes
 * the screen, and a help label shows an explanatory dialog.
 */
package com.renvatro.ucontrol.obderix;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.activity.EBaseActivity;
import com.obderix.sdk.HiController;
import com.obderix.sdk.entity.HiDevice;
import com.obderix.sdk.widget.GestureView;
import com.renvatro.ucontrol.R;

/**
 * 手势控制
 *
 */
public class HiGestureActivity extends EBaseActivity {

    @BindView(R.id.gv_gesture)
    GestureView gv_gesture;

    @Override
    protected int layout() {
        return R.layout.hi_activity_gesture;
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        // The device comes from the intent extras, so whoever starts this screen must put it
        // there.
        Bundle bundle = getIntent().getExtras();
        HiDevice device = HiDevice.get(bundle);

        // Final so the anonymous listener below can capture it; this single controller serves
        // every gesture for the life of the screen.
        final HiController controller = new HiController(device);
        // Created with gv_gesture.new because GestureListener is an inner class of GestureView,
        // which ties the listener to this view instance.
        GestureView.GestureListener listener = gv_gesture.new GestureListener() {
            @Override
            public void up() {
                // Each swipe calls super first, keeping the view's own handling, and then sends
                // the matching direction to the controller.
                super.up();
                controller.up();
            }

            @Override
            public void down() {
                super.down();
                controller.down();
            }

            @Override
            public void left() {
                super.left();
                controller.left();
            }

            @Override
            public void right() {
                super.right();
                controller.right();
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // 点击 - 确认
                controller.confirm();
                // The command is sent before super runs, and super's return value decides whether
                // the tap counts as consumed.
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // 双击 - 返回键
                controller.back();
                return super.onDoubleTap(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Unlike the taps, long press lets super run before the power command is sent.
                super.onLongPress(e);
                // 长按 - 关机
                controller.power();
            }
        };
        // Until the listener is installed here, gestures on the view send nothing to the device.
        gv_gesture.listener(listener);
    }

    @OnClick(R.id.iv_backward)
    protected void onBackwardClick(){
        defaultFinish();
    }

    @OnClick(R.id.tv_help)
    protected void onHelpClick(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.hi_gesture).setMessage(R.string.hi_help_content);
        // A null listener means the button only closes the dialog.
        builder.setPositiveButton(R.string.e_i_know, null);

        AlertDialog dialog = builder
                .create();
        dialog.show();
    }
}
