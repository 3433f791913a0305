/*
 * Builds a Blu-ray remote screen on top of AbsBluRay, sending a UBluRay command for mDevice from
 * each bound button. The constructor uses the bound views right after super returns, so binding
 * must be finished by then. It sets up long-press repeats, the extension grid and the wave touch
 * effect. Three tab handlers show one of the main, keyboard and extension panels and mark the
 * matching indicator. Direction taps and presses on rl_wave replay one shared scale-and-fade
 * animation on mWave.
 */
package com.renvatro.ucontrol.widget.stub;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.e.library.listener.EListener;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.control.ButtonLongClick;
import com.renvatro.ucontrol.control.UBluRay;
import com.renvatro.ucontrol.dialogs.ExtensionDialog;
import com.renvatro.ucontrol.models.Extension;
import com.renvatro.ucontrol.models.device.BluRay;

public class BluRay0_fulandot extends AbsBluRay {

    /**
     * Length in milliseconds of both parts of the wave animation, since Animation.setDuration
     * takes milliseconds.
     */
    private static final int OFFSET = 600;

    /**
     * Message code that mHandler answers by replaying the wave animation.
     */
    private static final int MSG_WAVE_ANIMATION = 2;

    /**
     * Column count for the extension grid, read from an integer resource.
     */
    @BindInt(R.integer.extension_span_count)
    int extension_span_count;

    @BindView(R.id.ib_play)
    ImageView ib_play;

    @BindView(R.id.ib_volume_add)
    View ib_volume_add;

    @BindView(R.id.ib_volume_subtract)
    View ib_volume_subtract;

    @BindView(R.id.ll_menu)
    public LinearLayout ll_menu;

    @BindView(R.id.rl_main)
    RelativeLayout rl_main;

    @BindView(R.id.rl_keyboard)
    RelativeLayout rl_keyboard;

    @BindView(R.id.rl_extension)
    RelativeLayout rl_extension;

    @BindView(R.id.iv_direction)
    ImageView iv_direction;

    @BindView(R.id.iv_key)
    ImageView iv_key;

    @BindView(R.id.iv_extend)
    ImageView iv_extend;

    @BindView(R.id.rl_wave)
    RelativeLayout rl_wave;

    @BindView(R.id.wave)
    ImageView mWave;

    @BindView(R.id.rv_lists)
    RecyclerView rv_lists;

    @BindView(R.id.ll_direction)
    public LinearLayout ll_direction;

    @BindView(R.id.ll_back)
    public LinearLayout ll_back;

    @BindView(R.id.iv_up)
    ImageView mUp;

    @BindView(R.id.iv_down)
    ImageView mDown;

    @BindView(R.id.iv_left)
    ImageView mLeft;

    @BindView(R.id.iv_right)
    ImageView mRight;

    @BindView(R.id.ll_frame_rewind)
    LinearLayout ll_frame_rewind;

    @BindView(R.id.ll_frame_speed)
    LinearLayout ll_frame_speed;

    @BindView(R.id.ll_speed)
    LinearLayout ll_speed;

    @BindView(R.id.ll_rewind)
    LinearLayout ll_rewind;

    @BindView(R.id.ll_volume_subtract)
    LinearLayout ll_volume_subtract;

    @BindView(R.id.ib_mute)
    public ImageButton ib_mute;

    /**
     * Built once in the constructor and reused for every wave, so each startAnimation restarts the
     * same set.
     */
    private AnimationSet mAnimationSet;

    public BluRay0_fulandot(BluRay device, ViewStub stub) {
        super(device, stub);

        // Long-press uses the same value as the matching click handler (2 here and in
        // onVolumeAddClick, 1 for subtract), so holding and tapping send the same volume step.
        ButtonLongClick.bluRay(ib_volume_add, UBluRay.volumeCommand(device, 2));
        ButtonLongClick.bluRay(ib_volume_subtract, UBluRay.volumeCommand(device, 1));

        // The play-control values 6 to 9 pair with the rewind, speed, frame rewind and frame speed
        // rows in that order.
        ButtonLongClick.bluRay(ll_rewind, UBluRay.playControlCommand(device, 6));
        ButtonLongClick.bluRay(ll_speed, UBluRay.playControlCommand(device, 7));
        ButtonLongClick.bluRay(ll_frame_rewind, UBluRay.playControlCommand(device, 8));
        ButtonLongClick.bluRay(ll_frame_speed, UBluRay.playControlCommand(device, 9));

        // Fixed size is set because the grid's item count comes from mDevice.extension and does
        // not change while this screen is built.
        rv_lists.setHasFixedSize(true);
        rv_lists.setLayoutManager(new GridLayoutManager(rv_lists.getContext(), extension_span_count));

        ExtensionDialog.ExtensionAdapter adapter = new ExtensionDialog.ExtensionAdapter(rv_lists.getContext(), mDevice.extension);
        // Tapping a grid item sends that Extension to the device. The position argument is not
        // used.
        adapter.setOnItemClickListener(new EListener<Extension>() {
            @Override
            public void onInvoked(View view, Extension data, int position) {
                UBluRay.extension(mDevice, data);
            }
        });
        rv_lists.setAdapter(adapter);

        mAnimationSet = initAnimationSet();
        // Returning true consumes every touch on rl_wave. Only ACTION_DOWN starts the wave, so
        // holding a finger down gives one wave, not one per move event.
        rl_wave.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.w("rl_wave:", String.valueOf(event.getAction()));
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showWaveAnimation();
                }
                return true;
            }
        });

        // Only the key-tab indicator is set here. Which panel is visible at start comes from the
        // layout until a tab handler runs.
        iv_key.setSelected(true);

        // The four arrows are dimmed to 30% opacity but remain clickable.
        mUp.setAlpha(0.3f);
        mDown.setAlpha(0.3f);
        mLeft.setAlpha(0.3f);
        mRight.setAlpha(0.3f);
    }

    @OnClick(R.id.ib_volume_add)
    protected void onVolumeAddClick() {
        UBluRay.volume(mDevice, 2);
    }

    @OnClick(R.id.ib_volume_subtract)
    protected void onVolumeSubtractClick() {
        UBluRay.volume(mDevice, 1);
    }

    @OnClick(R.id.ll_pre)
    protected void onPreClick() {
        UBluRay.pre(mDevice);
    }

    @OnClick(R.id.ll_next)
    protected void onNextClick() {
        UBluRay.next(mDevice);
    }

    @OnClick(R.id.ll_play)
    protected void onPlayClick() {
        UBluRay.play(mDevice);
    }

    @OnClick(R.id.ll_pause)
    protected void onPauseClick() {
        UBluRay.pause(mDevice);
    }

    @OnClick(R.id.ll_stop)
    protected void onStopClick() {
        UBluRay.stop(mDevice);
    }

    /**
     * Sends mute-off if the button shows muted, otherwise mute-on.
     */
    @OnClick(R.id.ib_mute)
    protected void onMuteClick() {
        if (ib_mute.isSelected())
            UBluRay.muteOff(mDevice);
        else
            UBluRay.muteOn(mDevice);

        // The shown state flips only when the device syncs or is not mute-only. For example, a
        // mute-only device without sync keeps the button unselected, so every tap sends muteOn
        // again.
        if (mDevice.sync() || !mDevice.isMuteOnly()) {
            ib_mute.setSelected(!ib_mute.isSelected());
        }
    }

    /**
     * The wave starts before the command, so the visual reply does not wait on UBluRay.up.
     */
    @OnClick(R.id.iv_up)
    protected void onTopClick() {
        showWaveAnimation();

        UBluRay.up(mDevice);
    }

    @OnClick(R.id.iv_down)
    protected void onBottomClick() {
        showWaveAnimation();

        UBluRay.down(mDevice);
    }

    @OnClick(R.id.iv_left)
    protected void onLeftClick() {
        showWaveAnimation();

        UBluRay.left(mDevice);
    }

    @OnClick(R.id.iv_right)
    protected void onRightClick() {
        showWaveAnimation();

        UBluRay.right(mDevice);
    }

    @OnClick(R.id.iv_center)
    protected void onCenterClick() {
        showWaveAnimation();

        UBluRay.confirm(mDevice);
    }

    @OnClick(R.id.ll_menu)
    protected void onMenuClick() {
        UBluRay.menu(mDevice);
    }

    @OnClick(R.id.ll_subtitle)
    protected void onSubtitleClick() {
        UBluRay.subtitle(mDevice);
    }

    @OnClick(R.id.ll_back)
    protected void onBackClick() {
        UBluRay.back(mDevice);
    }

    @OnClick(R.id.ll_audio)
    protected void onAudioClick() {
        UBluRay.audio(mDevice);
    }

    @OnClick(R.id.ll_rewind)
    protected void onRewindClick() {
        UBluRay.rewind(mDevice);
    }

    @OnClick(R.id.ll_speed)
    protected void onSpeedClick() {
        UBluRay.speed(mDevice);
    }

    @OnClick(R.id.ll_frame_rewind)
    protected void onFrameRewindClick() {
        UBluRay.frameRewind(mDevice);
    }

    @OnClick(R.id.ll_frame_speed)
    protected void onFrameSpeedClick() {
        UBluRay.frameSpeed(mDevice);
    }

    /**
     * The three tab handlers keep one rule: exactly one panel is VISIBLE and only its indicator is
     * selected. A new tab must update all three views in each handler.
     */
    @OnClick(R.id.ll_direction)
    protected void onDirectionClick() {
        rl_main.setVisibility(View.VISIBLE);
        rl_keyboard.setVisibility(View.GONE);
        rl_extension.setVisibility(View.GONE);

        iv_direction.setSelected(true);
        iv_key.setSelected(false);
        iv_extend.setSelected(false);
    }

    @OnClick(R.id.ll_key)
    protected void onKeyClick() {
        rl_main.setVisibility(View.GONE);
        rl_keyboard.setVisibility(View.VISIBLE);
        rl_extension.setVisibility(View.GONE);

        iv_direction.setSelected(false);
        iv_key.setSelected(true);
        iv_extend.setSelected(false);
    }

    @OnClick(R.id.ll_extend)
    protected void onExtendClick() {
        rl_main.setVisibility(View.GONE);
        rl_keyboard.setVisibility(View.GONE);
        rl_extension.setVisibility(View.VISIBLE);

        iv_direction.setSelected(false);
        iv_key.setSelected(false);
        iv_extend.setSelected(true);
    }

    @Optional
    @OnClick({ R.id.ll_0, R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4, R.id.ll_5, R.id.ll_6, R.id.ll_7, R.id.ll_8, R.id.ll_9 })
    protected void onNumberClick(View view) {
        UBluRay.number(mDevice, view);
    }

    /**
     * Also optional, so layouts without ll_back2 still bind.
     */
    @Optional
    @OnClick(R.id.ll_back2)
    protected void onBack2Click() {
        UBluRay.back2(mDevice);
    }

    /**
     * AnimationSet(true) makes both parts share one interpolator. Both run once for OFFSET ms,
     * scaling from 1x to 200.3x about the view's center while alpha falls from 1 to 0.1.
     */
    private AnimationSet initAnimationSet() {
        AnimationSet useLessName = new AnimationSet(true);

        ScaleAnimation alphaAnimation1 = new ScaleAnimation(1f, 200.3f, 1f, 200.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        alphaAnimation1.setDuration(OFFSET);
        alphaAnimation1.setRepeatCount(0);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.1f);
        alphaAnimation.setDuration(OFFSET);
        alphaAnimation.setRepeatCount(0);

        useLessName.addAnimation(alphaAnimation1);
        useLessName.addAnimation(alphaAnimation);

        return useLessName;
    }

    /**
     * Restarts the shared set on mWave. A tap during a running wave cuts it short and starts over.
     */
    private void showWaveAnimation() {
        mWave.startAnimation(mAnimationSet);
    }

    /**
     * Works as a toggle: the first tap (unselected) sends enter and selects the button, and the
     * next sends out and clears it. The state flips after every tap, whatever the command's
     * result.
     */
    @OnClick(R.id.ib_godown)
    protected void onGodownClick(ImageButton ib_godown) {
        if (ib_godown.isSelected())
            UBluRay.out(mDevice);
        else
            UBluRay.enter(mDevice);

        ib_godown.setSelected(!ib_godown.isSelected());
    }

    /**
     * Replays the wave when a MSG_WAVE_ANIMATION message arrives. Any other message code is
     * ignored.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WAVE_ANIMATION:
                    Log.w("rl_wave:", "d");
                    mWave.startAnimation(mAnimationSet);
                    break;
            }
        };
    };

    /**
     * No layout change is made on rotation to landscape.
     */
    @Override
    public void onLandscape(Configuration newConfig) {
    }

    /**
     * No layout change is made on rotation to portrait either.
     */
    @Override
    public void onPortrait(Configuration newConfig) {
    }
}
