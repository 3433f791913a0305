/*
 * Shows a remote-control panel for one amplifier device passed in the fragment arguments, and
 * sends commands through UAmplifier. Commands come from taps, long presses, seek bar drags, grid
 * item picks and hardware key events delivered by a KeyObserver. On-screen power, mute and volume
 * are kept in step by two EventBus feeds handled on the main thread: command echoes (EResponse),
 * matched by device_name and device_id, and status lists, matched by category and device_id. Later
 * callbacks rely on mDevice, mKeyObserver and mAnimationSet, which are set in onFragmentCreated.
 * Key listening follows visibility and onStart/onStop, tracked by isCurrentFragment and
 * isStartListen.
 */
package com.renvatro.ucontrol.fragment.amplifier;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.adapter.Adapter;
import com.e.library.fragment.EBaseFragmentForKey;
import com.e.library.http.EResponse;
import com.e.library.listener.EListener;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.control.ButtonLongClick;
import com.renvatro.ucontrol.control.SlideSeekBar;
import com.renvatro.ucontrol.control.UAmplifier;
import com.renvatro.ucontrol.dialogs.ExtensionDialog;
import com.renvatro.ucontrol.fragment.KeyObserver;
import com.renvatro.ucontrol.models.Extension;
import com.renvatro.ucontrol.models.SignalSource;
import com.renvatro.ucontrol.models.Status;
import com.renvatro.ucontrol.models.device.Amplifier;
import com.renvatro.ucontrol.ws.UControl;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds two panels, rl_main for direction and volume and rl_extension for the extension and signal
 * grids, switched by iv_direction and iv_extend. Volume is shown either as step buttons or as a
 * seek bar, chosen once from the device's volume_type.
 */
public class AmplifierItemFragmentFulandot extends EBaseFragmentForKey<MainActivity> {
    @BindView(R.id.iv_direction)
    ImageView iv_direction;
    @BindView(R.id.iv_extend)
    ImageView iv_extend;
    @BindView(R.id.ll_volume_button)
    LinearLayout ll_volume_button;
    @BindView(R.id.ib_power)
    ImageButton ib_power;
    @BindView(R.id.tv_menu)
    TextView tv_menu;
    @BindView(R.id.tv_mute)
    TextView tv_mute;
    @BindView(R.id.ib_volume_add)
    View ib_volume_add;
    @BindView(R.id.ib_volume_add_1)
    View ib_volume_add_1;
    @BindView(R.id.ib_volume_subtract)
    View ib_volume_subtract;
    @BindView(R.id.ib_volume_subtract_1)
    View ib_volume_subtract_1;
    @BindView(R.id.iv_up)
    ImageView mUp;

    @BindView(R.id.iv_down)
    ImageView mDown;
    @BindView(R.id.iv_left)
    ImageView mLeft;
    @BindView(R.id.iv_right)
    ImageView mRight;
    @BindView(R.id.wave)
    ImageView mWave;
    @BindView(R.id.rl_progress)
    RelativeLayout rl_progress;
    @BindView(R.id.rv_extend_lists)
    RecyclerView rv_extend_lists;
    @BindView(R.id.rv_signal_lists)
    RecyclerView rv_signal_lists;
    @BindView(R.id.rl_main)
    RelativeLayout rl_main;
    @BindView(R.id.rl_extension)
    RelativeLayout rl_extension;
    @BindView(R.id.rl_wave)
    RelativeLayout rl_wave;
    @BindView(R.id.sb_progress)
    IndicatorSeekBar sb_progress;

    /**
     * Read from the arguments in onFragmentCreated; its volume, status and serial_port fields are
     * updated in place by the handlers below.
     */
    private Amplifier mDevice;
    /**
     * Filters seek bar events; a result of -1 means no volume command is sent and mDevice.volume
     * is left as it was.
     */
    private SlideSeekBar mSlideSeekBar = SlideSeekBar.with();

    /**
     * Used as the duration of both wave animations, in milliseconds, so each wave lasts 600 ms.
     */
    private static final int OFFSET = 600;
    private KeyObserver mKeyObserver;
    private AnimationSet mAnimationSet;

    /**
     * True while mKeyObserver is listening, so onStart does not start it a second time.
     */
    private boolean isStartListen = false; //是否启动监听
    /**
     * Last visibility passed to initForVisible; onStart only resumes key listening when this is
     * true.
     */
    private boolean isCurrentFragment = false;

    /**
     * Stores the device under the key "device", which onFragmentCreated reads back with
     * getParcelable.
     */
    public static AmplifierItemFragmentFulandot newInstance(Amplifier device) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("device", device);
        AmplifierItemFragmentFulandot instance = new AmplifierItemFragmentFulandot();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected int layout() {
        return R.layout.fragment_amplifier_fulandot;
    }

    @Override
    protected void onFragmentCreated(View contentView, Bundle savedInstanceState) {
        // Relies on the arguments set by newInstance; every later use of mDevice assumes the
        // "device" entry is present.
        mDevice = getArguments().getParcelable("device");
        // volume_type 0 shows the step buttons; any other value shows the seek bar and attaches
        // its listener. INVISIBLE rather than GONE keeps the hidden block's space in the layout.
        if (mDevice.volume_type == 0) {
            rl_progress.setVisibility(View.INVISIBLE);
            ll_volume_button.setVisibility(View.VISIBLE);
        } else {
            rl_progress.setVisibility(View.VISIBLE);
            ll_volume_button.setVisibility(View.INVISIBLE);
            sb_progress.setOnSeekChangeListener(new OnSeekChangeListener() {
                @Override
                public void onSeeking(SeekParams seekParams) {
                    // Sends the level while dragging, but only when mSlideSeekBar lets this event
                    // through.
                    if (mSlideSeekBar.onProgressChanged(seekParams.progress, seekParams.fromUser) != -1) {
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
                    // On release the final progress is sent under the same filter. The mute
                    // highlight follows the bar (selected at 0) even when nothing was sent.
                    if (mSlideSeekBar.onStopTrackingTouch(seekBar.getProgress()) != -1) {
                        mDevice.volume = seekBar.getProgress();
                        UAmplifier.volumeProgress(mDevice, seekBar.getProgress());
                    }
                    if(seekBar.getProgress()==0){
                        tv_mute.setSelected(true);
                    }else{
                        tv_mute.setSelected(false);
                    }
                }
            });
        }

        /**
         * 音量调节
         */
        JsonObject jsonObject2 = UAmplifier.volumeCommand(mDevice, 2);
        // Argument 2 builds the increase command and 1 the decrease command; each command object
        // is shared by both views of its pair, so a long press on either add view uses the same
        // command.
        JsonObject jsonObject1 = UAmplifier.volumeCommand(mDevice, 1);
        ButtonLongClick.amplifier(ib_volume_add, jsonObject2);
        ButtonLongClick.amplifier(ib_volume_add_1, jsonObject2);
        ButtonLongClick.amplifier(ib_volume_subtract, jsonObject1);
        ButtonLongClick.amplifier(ib_volume_subtract_1, jsonObject1);

        /**
         * 实体按键监听
         */
        keyListen(contentView);

        /**
         * 方向选中
         */
        iv_direction.setSelected(true);
        // 实例化动画集合
        mAnimationSet = initAnimationSet();
        // Plays the wave on ACTION_DOWN only. Returning true consumes the whole gesture, so the
        // following move and up events also come here and do nothing.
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
        // The direction arrows are drawn at 30% opacity.
        mUp.setAlpha(0.3f);
        mDown.setAlpha(0.3f);
        mLeft.setAlpha(0.3f);
        mRight.setAlpha(0.3f);
        // Four-column grid of the device's extensions; tapping one sends it with
        // UAmplifier.extension.
        rv_extend_lists.setHasFixedSize(true);
        rv_extend_lists.setLayoutManager(new GridLayoutManager(getContext(), 4));
        ExtensionDialog.ExtensionAdapter extensionAdapter = new ExtensionDialog.ExtensionAdapter(rv_extend_lists.getContext(), mDevice.extension);
        extensionAdapter.setOnItemClickListener(new EListener<Extension>() {
            @Override
            public void onInvoked(View view, Extension data, int position) {
                UAmplifier.extension(mDevice, data);
            }
        });
        rv_extend_lists.setAdapter(extensionAdapter);

        rv_signal_lists.setHasFixedSize(true);
        rv_signal_lists.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Signal source grid using the same four-column layout; each label is the item's
        // toString() and a tap sends it with UAmplifier.signal.
        Adapter<SignalSource> signalSourceAdapter = new Adapter<SignalSource>(rv_signal_lists.getContext(), mDevice.signalSource) {
            @Override
            protected void bind(View convertView, SignalSource data, int position) {
                TextView tv_name = find(convertView, R.id.tv_name);
                tv_name.setText(data.toString());
            }

            @Override
            protected int layout() {
                return R.layout.item_extension_fulandot;
            }
        };
        signalSourceAdapter.setOnItemClickListener(new EListener<SignalSource>() {
            @Override
            public void onInvoked(View view, SignalSource data, int position) {
                UAmplifier.signal(mDevice, data);
            }
        });
        rv_signal_lists.setAdapter(signalSourceAdapter);
        // A device that is not synced and is power-only gets a different power background. The
        // same condition stops onPowerClick from toggling the selected state locally.
        if (!mDevice.sync() && mDevice.isPowerOnly()) {
            ib_power.setBackgroundResource(R.drawable.selector_media_power_1_fulandot);
        }
        // Targets screens exactly 480 px wide at density 1.5, that is 480 / 1.5 = 320 dp. On such
        // screens the wave area is hidden and both volume blocks are moved from the bottom to the
        // centre.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        if(dm.widthPixels==480&&dm.density==1.5){
            rl_wave.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_progress.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rl_progress.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) ll_volume_button.getLayoutParams();
            buttonParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            buttonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll_volume_button.setLayoutParams(buttonParams);
        }
    }

    @Override
    protected void initForVisible(boolean setVisible) {
        // The mContentView check skips the observer calls when no content view exists yet;
        // visibility is still recorded so onStart can act on it later.
        isCurrentFragment = setVisible;
        if (mContentView != null) {
            if (setVisible) {
                mKeyObserver.startListen();
                isStartListen = true;
            } else {
                mKeyObserver.stopListen();
                isStartListen = false;
            }
        }

    }

    /**
     * 菜单键
     */
    @OnClick(R.id.tv_menu)
    protected void onMenuClick() {
        UAmplifier.menu(mDevice);
    }

    /**
     * 电源
     */
    @OnClick(R.id.ib_power)
    protected void onPowerClick() {
        // Selected means on, so a tap sends powerOff, otherwise powerOn. The button flips locally
        // only when the device is synced or not power-only; otherwise it waits for a reply or
        // status event to set it.
        if (ib_power.isSelected()) {
            UAmplifier.powerOff(mDevice);
        } else {
            UAmplifier.powerOn(mDevice);
        }
        if (mDevice.sync() || mDevice.isPowerOnly() == false) {
            ib_power.setSelected(!ib_power.isSelected());
        }
    }

    /**
     * 上
     */
    @OnClick(R.id.iv_up)
    protected void onTopClick() {
        // Each direction tap plays the wave animation, then sends its command.
        showWaveAnimation();
        UAmplifier.up(mDevice);
    }

    /**
     * 下
     */
    @OnClick(R.id.iv_down)
    protected void onBottomClick() {
        showWaveAnimation();
        UAmplifier.down(mDevice);
    }

    /**
     * 左
     */
    @OnClick(R.id.iv_left)
    protected void onLeftClick() {
        showWaveAnimation();
        UAmplifier.left(mDevice);
    }

    /**
     * 右
     */
    @OnClick(R.id.iv_right)
    protected void onRightClick() {
        showWaveAnimation();
        UAmplifier.right(mDevice);
    }

    /**
     * 确定
     */
    @OnClick(R.id.iv_center)
    protected void onCenterClick() {
        showWaveAnimation();
        UAmplifier.confirm(mDevice);
    }

    /**
     * 音量加
     */
    @OnClick(R.id.ib_volume_add)
    protected void onVolumeAddClick() {
        // Plain step command for the button layout; no local volume state is changed.
        UAmplifier.volumeAdd(mDevice);
    }

    /**
     * 音量减
     */
    @OnClick(R.id.ib_volume_subtract)
    protected void onVolumeSubtractClick() {
        UAmplifier.volumeSubtract(mDevice);
    }

    @OnClick(R.id.ib_volume_add_1)
    protected void onVolumeAdd1Click() {
        // Raising the volume always clears the mute highlight first.
        tv_mute.setSelected(false);
        // Steps up by 25 and clamps to the bar's maximum (cast to int): at 90 with max 100, 115
        // becomes 100. The level is sent, then shown, then stored in mDevice.volume.
        int progress = sb_progress.getProgress()+25;
        if(progress>=sb_progress.getMax()){
            progress = (int) sb_progress.getMax();
        }
        UAmplifier.volumeProgress(mDevice,progress);
        sb_progress.setProgress(progress);
        mDevice.volume=progress;
    }

    @OnClick(R.id.ib_volume_subtract_1)
    protected void onVolumeSubtract1Click() {
        // Steps down by 25 and clamps at 0, which also highlights mute: at 10, -15 becomes 0.
        int progress = sb_progress.getProgress()-25;
        if(progress<=0){
            progress = 0;
            tv_mute.setSelected(true);
        }
        UAmplifier.volumeProgress(mDevice,progress);
        sb_progress.setProgress(progress);
        mDevice.volume=progress;
    }

    /**
     * 静音
     */
    @OnClick(R.id.tv_mute)
    protected void onMuteClick() {
        // Selected means muted, so a tap sends muteOff. Otherwise the bar drops to 0 before muteOn
        // is sent. The highlight flips locally unless sync_type is 1 and the device is mute-only.
        if (tv_mute.isSelected()) {
            UAmplifier.muteOff(mDevice);
        } else {
            sb_progress.setProgress(0);
            UAmplifier.muteOn(mDevice);
        }
        if (mDevice.sync_type != 1 || mDevice.isMuteOnly() == false) {
            tv_mute.setSelected(!tv_mute.isSelected());
        }
    }

    @Override
    protected void onPortrait(Configuration newConfig) {
        super.onPortrait(newConfig);
    }

    @Override
    protected void onLandscape(Configuration newConfig) {
        super.onLandscape(newConfig);
    }

    /**
     * 监听websocket回复
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse result) {
        // Only command echoes carrying ac_action are handled; they are expected to also hold
        // device_name, device_id and cmd.
        if (result.isSendCommend()) {
            if (result.getObject().has("ac_action")) {
                JsonObject object = result.getObject();
                int device_name = object.get("device_name").getAsInt();
                int device_id = object.get("device_id").getAsInt();
                int cmd = object.get("cmd").getAsInt();
                String ac_action = object.get("ac_action").getAsString();
                // Echoes for any other device are ignored.
                if (mDevice.device_name == device_name && mDevice.device_id == device_id) {
                    if (TextUtils.equals("onoff", ac_action)) {
                        if (mDevice.sync_type != 1 || mDevice.isPowerOnly() == false) {
                            // For onoff, cmd 2 means powered on; any other value clears the
                            // selection.
                            ib_power.setSelected(cmd == 2 ? true : false);
                        }
                    } else if (TextUtils.equals("volumeMute", ac_action)) {
                        if (mDevice.sync_type != 1 || mDevice.isMuteOnly() == false) {
                            // For volumeMute, cmd 2 means muted and sets the bar to 0; any other
                            // value sets it to 100.
                            tv_mute.setSelected(cmd == 2 ? true : false);
                            if(cmd==2){
                                sb_progress.setProgress(0);
                            }else{
                                sb_progress.setProgress(100);
                            }
                        }
                    } else if (TextUtils.equals("setVolume", ac_action)) {
                        // For setVolume, cmd is the new level. It is applied only in seek bar mode
                        // and only when it differs from mDevice.volume, so an echo of the level
                        // just sent does not move the bar again.
                        if (mDevice.volume_type == 1) {
                            if (mDevice.volume != cmd) {
                                sb_progress.setProgress(cmd);
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * 监听服务器返回状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusEvent(List<Status> items) {
        // Uses the first Amplifier entry with this device_id, then stops the loop. serial_port is
        // filled only when the device has none yet.
        for (Status item : items) {
            if (TextUtils.equals("Amplifier", item.category) && mDevice.device_id == item.device_id) {
                mDevice.status = item.state;
                if (TextUtils.isEmpty(mDevice.serial_port)) {
                    mDevice.serial_port = item.serial_port;
                }
                if (mDevice.sync_type != 1 || mDevice.isPowerOnly() == false) {
                    // Status 2 means powered on.
                    ib_power.setSelected(mDevice.status == 2 ? true : false);
                }
                if (mDevice.sync_type != 1 || mDevice.isMuteOnly() == false) {
                    // Mute 2 sets the bar to 0, otherwise to 100. The volume step below runs after
                    // it, so in seek bar mode a muted status with volume 40 leaves the bar at 40.
                    tv_mute.setSelected(item.mute == 2 ? true : false);
                    if(item.mute ==2){
                        sb_progress.setProgress(0);
                    }else{
                        sb_progress.setProgress(100);
                    }
                }
                if (mDevice.volume_type == 1) {
                    sb_progress.setProgress(item.volume);
                }
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks UControl for fresh status each time the fragment resumes.
        getPiStatus();
    }

    private void getPiStatus() {
        UControl.with().getPiStatus();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts key listening after onStop, but only when this fragment is the visible one and
        // the observer is not already listening.
        if (isStartListen == false && isCurrentFragment) {
            mKeyObserver.startListen();
            isStartListen = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Listening always stops with the fragment, whatever its visibility.
        mKeyObserver.stopListen();
        isStartListen = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the observer again on destroy.
        mKeyObserver.stopListen();
    }

    /**
     * Creates the observer and maps its key strings to actions. Each physical key arrives as a
     * ".down" and an ".up" string, and at most one branch matches a given string.
     */
    void keyListen(View contentView) {
        mKeyObserver = new KeyObserver(contentView.getContext());
        mKeyObserver.setKeyListener(new KeyObserver.OnKeyListener() {
            @Override
            public void onKeyPressed(String key) {

                /**
                 * 电源
                 */
                if (TextUtils.equals(key, "android.intent.action.POWER_T.down")) {
                    // Mirrors onPowerClick. For a power-only device that is not synced, the button
                    // is shown pressed until the matching up event instead of being toggled.
                    if (ib_power.isSelected()) {
                        UAmplifier.powerOff(mDevice);
                    } else {
                        UAmplifier.powerOn(mDevice);
                    }
                    if (mDevice.sync() || mDevice.isPowerOnly() == false) {
                        ib_power.setSelected(!ib_power.isSelected());
                    } else {
                        ib_power.setPressed(true);
                    }
                }
                // The up event only releases the pressed look set by the down branch; synced or
                // non-power-only devices need no action here.
                if (TextUtils.equals(key, "android.intent.action.POWER_T.up")) {
                    if (mDevice.sync() || mDevice.isPowerOnly() == false) {

                    } else {
                        ib_power.setPressed(false);
                    }
                }
                /**
                 * 静音
                 */
                if (TextUtils.equals(key, "android.intent.action.MUTE_T.down")) {
                    // Toggles mute like onMuteClick but leaves the seek bar untouched. Mute-only
                    // devices with sync_type 1 show a pressed state instead of a flipped
                    // selection.
                    if (tv_mute.isSelected()) {
                        UAmplifier.muteOff(mDevice);
                    } else {
                        UAmplifier.muteOn(mDevice);
                    }
                    if (mDevice.sync_type == 1 && mDevice.isMuteOnly()) {
                        tv_mute.setPressed(true);
                    } else {
                        tv_mute.setSelected(!tv_mute.isSelected());
                    }
                }
                if (TextUtils.equals(key, "android.intent.action.MUTE_T.up")) {
                    if (mDevice.sync_type == 1 && mDevice.isMuteOnly()) {
                        tv_mute.setPressed(false);
                    }
                }

                // The menu key shows pressed on down and sends the menu command on up.
                if (TextUtils.equals(key, "android.intent.action.HOME_T.down")) {
                    tv_menu.setPressed(true);
                }
                if (TextUtils.equals(key, "android.intent.action.HOME_T.up")) {
                    tv_menu.setPressed(false);
                    UAmplifier.menu(mDevice);
                }
                if (TextUtils.equals(key, "android.intent.action.BACK_T.down")) {
                }
                /**
                 * 音量+-
                 */
                if (TextUtils.equals(key, "android.intent.action.VOLUMEUP_T.down")) {
                    // Both add views are pressed because only one of the two volume layouts is
                    // visible. The step command is sent on key up whatever volume_type is.
                    ib_volume_add.setPressed(true);
                    ib_volume_add_1.setPressed(true);
                }
                if (TextUtils.equals(key, "android.intent.action.VOLUMEUP_T.up")) {
                    ib_volume_add.setPressed(false);
                    ib_volume_add_1.setPressed(false);
                    UAmplifier.volumeAdd(mDevice);
                }
                if (TextUtils.equals(key, "android.intent.action.VOLUMEDOWN_T.down")) {
                    // Same pattern for volume down: pressed look on down, command and release on
                    // up.
                    ib_volume_subtract.setPressed(true);
                    ib_volume_subtract_1.setPressed(true);
                }
                if (TextUtils.equals(key, "android.intent.action.VOLUMEDOWN_T.up")) {
                    ib_volume_subtract.setPressed(false);
                    ib_volume_subtract_1.setPressed(false);
                    UAmplifier.volumeSubtract(mDevice);
                }
                /**
                 * 上
                 */
                if (TextUtils.equals(key, "android.intent.action.UP_T.down")) {
                    // Direction and confirm keys send on down and, unlike taps, play no wave
                    // animation.
                    UAmplifier.up(mDevice);
                }
                /**
                 * 下
                 */
                if (TextUtils.equals(key, "android.intent.action.DOWN_T.down")) {
                    UAmplifier.down(mDevice);
                }
                /**
                 * 左
                 */
                if (TextUtils.equals(key, "android.intent.action.LEFT_T.down")) {
                    UAmplifier.left(mDevice);
                }
                /**
                 * 右
                 */
                if (TextUtils.equals(key, "android.intent.action.RIGHT_T.down")) {
                    UAmplifier.right(mDevice);
                }
                /**
                 * 确定
                 */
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

    /**
     * Scales the wave from 1 to 200.3 times about its centre while fading alpha from 1 to 0.1,
     * both over OFFSET ms and played once. The true argument makes both animations share one
     * interpolator.
     */
    private AnimationSet initAnimationSet() {
        AnimationSet animationSet = new AnimationSet(true);
        //scale
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 200.3f, 1, 200.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(OFFSET);
        scaleAnimation.setRepeatCount(0);
        //alpha
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.1f);
        alphaAnimation.setDuration(OFFSET);
        alphaAnimation.setRepeatCount(0);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }

    //显示动态
    private void showWaveAnimation() {
        // Reuses the single set from onFragmentCreated; starting it again restarts the wave from
        // the beginning.
        mWave.startAnimation(mAnimationSet);
    }

    /**
     * 主界面
     */
    @OnClick(R.id.iv_direction)
    protected void onDirectionClick() {
        // Shows the direction panel and removes the extension panel from layout, keeping the two
        // tab selections opposite.
        rl_main.setVisibility(View.VISIBLE);
        rl_extension.setVisibility(View.GONE);
        iv_direction.setSelected(true);
        iv_extend.setSelected(false);
    }

    /**
     * 其他音源
     */
    @OnClick(R.id.iv_extend)
    protected void onExtendClick() {
        // Reverse of onDirectionClick: shows the extension and signal grids and hides the
        // direction panel.
        rl_main.setVisibility(View.GONE);
        rl_extension.setVisibility(View.VISIBLE);
        iv_direction.setSelected(false);
        iv_extend.setSelected(true);
    }
}
