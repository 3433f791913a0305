/*
 * Shows a remote-control panel for the one Display passed in the fragment's arguments, with power,
 * mute, menu, a direction pad, volume controls and grids of extension and signal-source entries.
 * Each on-screen control and each key action reported by a KeyObserver hands mDevice to a UDisplay
 * call. EventBus events (EResponse and List<Status>) then update the power, mute and volume
 * widgets for the matching device. The KeyObserver is created in onFragmentCreated and started or
 * stopped from initForVisible, onStart, onStop and onDestroy, with the flags isCurrentFragment and
 * isStartListen deciding when it should listen. When sync_type is 1 and isPowerOnly or isMuteOnly
 * holds, clicks and events leave the selected state of that control alone.
 */
package com.renvatro.ucontrol.fragment.display;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.renvatro.ucontrol.control.UDisplay;
import com.renvatro.ucontrol.dialogs.ExtensionDialog;
import com.renvatro.ucontrol.fragment.KeyObserver;
import com.renvatro.ucontrol.models.Extension;
import com.renvatro.ucontrol.models.SignalSource;
import com.renvatro.ucontrol.models.Status;
import com.renvatro.ucontrol.models.device.Display;
import com.renvatro.ucontrol.ws.UControl;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DisplayItemFragmentFulandot extends EBaseFragmentForKey<MainActivity> {

    @BindView(R.id.ib_power)
    ImageButton ib_power;
    @BindView(R.id.ib_volume_add)
    View ib_volume_add;
    @BindView(R.id.ib_volume_add_1)
    View ib_volume_add_1;
    @BindView(R.id.ib_volume_subtract)
    View ib_volume_subtract;
    @BindView(R.id.ib_volume_subtract_1)
    View ib_volume_subtract_1;

    //setting indicate seekbar.
    @BindView(R.id.sb_progress)
    IndicatorSeekBar sb_progress;
    @BindView(R.id.tv_mute)
    TextView tv_mute;
    @BindView(R.id.tv_menu)
    TextView tv_menu;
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
    @BindView(R.id.rl_wave)
    RelativeLayout rl_wave;
    @BindView(R.id.rl_main)
    RelativeLayout rl_main;
    @BindView(R.id.rl_extension)
    RelativeLayout rl_extension;
    @BindView(R.id.iv_direction)
    ImageView iv_direction;
    @BindView(R.id.iv_extend)
    ImageView iv_extend;
    @BindView(R.id.ll_volume_button)
    LinearLayout ll_volume_button;
    @BindView(R.id.rl_progress)
    RelativeLayout rl_progress;

    @BindView(R.id.rv_signal_lists)
    RecyclerView rv_signal_lists;
    @BindView(R.id.rv_extend_lists)
    RecyclerView rv_extend_lists;

    /**
     * Built once in onFragmentCreated and shared by every wave trigger (a touch on rl_wave or a
     * direction-pad click), so each trigger restarts the same scale-and-fade set on mWave.
     */
    private AnimationSet mAnimationSet;

    /**
     * Duration of the wave animation in milliseconds.
     */
    private static final int OFFSET = 600;

    /**
     * Created by keyListen during onFragmentCreated; initForVisible checks mContentView before
     * using it, while onStart, onStop and onDestroy call it directly and so rely on the view
     * having been created first.
     */
    private KeyObserver mKeyObserver;

    /**
     * The device is stored under the key "device", which onFragmentCreated reads back, so the
     * fragment must be built here to have a device to show.
     */
    public static DisplayItemFragmentFulandot newInstance(Display device) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("device", device);
        DisplayItemFragmentFulandot fragment = new DisplayItemFragmentFulandot();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Gates seek-bar updates: the listener only sends a volume and stores it in mDevice when
     * onProgressChanged or onStopTrackingTouch returns something other than -1.
     */
    private SlideSeekBar mSlideSeekBar = SlideSeekBar.with();
    /**
     * True only between a startListen and the next stopListen; onStart checks it together with
     * isCurrentFragment so only the visible page starts listening, and never twice.
     */
    private boolean isStartListen = false; //onStart onStop 控制监听
    private boolean isCurrentFragment = false;  //是否当前显示的Fragment

    /**
     * Taken from the arguments and changed in place by the listeners and event handlers (volume,
     * status, serial_port), so later UDisplay calls and comparisons see the latest values.
     */
    private Display mDevice;

    @Override
    protected int layout() {
        return R.layout.fragment_display_fulandot;
    }

    @Override
    protected void onFragmentCreated(View contentView, Bundle savedInstanceState) {
        // getArguments returns null when the fragment was not created through newInstance, and
        // this line would then throw.
        mDevice = getArguments().getParcelable("device");
        // A volume_type of 0 shows the step buttons; any other value shows the seek bar and
        // registers its listener, although the event handlers below move the bar only when
        // volume_type is 1.
        if (mDevice.volume_type == 0) {
            rl_progress.setVisibility(View.INVISIBLE);
            ll_volume_button.setVisibility(View.VISIBLE);
        } else {
            rl_progress.setVisibility(View.VISIBLE);
            ll_volume_button.setVisibility(View.INVISIBLE);
            sb_progress.setOnSeekChangeListener(new OnSeekChangeListener() {

                @Override
                public void onSeeking(SeekParams seekParams) {
                    // The fromUser flag goes to SlideSeekBar along with the progress, and a result
                    // of -1 means no command is sent and mDevice.volume keeps its old value.
                    int result = mSlideSeekBar.onProgressChanged((int) seekParams.progress, seekParams.fromUser);
                    if (result != -1) {
                        mDevice.volume = (int) seekParams.progress;
                        UDisplay.volumeProgress(mDevice, (int) seekParams.progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                    mSlideSeekBar.onStartTrackingTouch();
                }

                @Override
                public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                    // The release position also sets mute: a release at 0 selects tv_mute and
                    // calls muteOn, and any other value unselects it and calls muteOff. For
                    // example, dragging down to 0 sends volumeProgress(0) if allowed, then muteOn.
                    int result = mSlideSeekBar.onStopTrackingTouch(seekBar.getProgress());
                    if (result != -1) {
                        mDevice.volume = seekBar.getProgress();
                        UDisplay.volumeProgress(mDevice, seekBar.getProgress());
                    }

                    if (seekBar.getProgress() == 0) {
                        tv_mute.setSelected(true);
                        UDisplay.muteOn(mDevice);
                    } else {
                        tv_mute.setSelected(false);
                        UDisplay.muteOff(mDevice);
                    }
                }
            });
        }

        //设置加长按命令
        JsonObject volumeAdd = UDisplay.volumeCommand(mDevice, 2);
        // Each JsonObject goes to both buttons of its pair, the step button and the _1 button
        // beside the seek bar, so both long-press the same command whichever volume layout is
        // visible.
        JsonObject volumeSubtract = UDisplay.volumeCommand(mDevice, 1);
        ButtonLongClick.display(ib_volume_add, volumeAdd);
        ButtonLongClick.display(ib_volume_add_1, volumeAdd);
        ButtonLongClick.display(ib_volume_subtract, volumeSubtract);
        ButtonLongClick.display(ib_volume_subtract_1, volumeSubtract);

        //按键监听
        keyListen(contentView);

        //默认选中第一个
        iv_direction.setSelected(true);

        //wave animation
        mAnimationSet = initAnimationSet();
        // Returning true consumes every touch on rl_wave, and the wave starts only on ACTION_DOWN,
        // so one press plays one animation however the finger moves or lifts.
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
        // The four arrows are drawn at 30% opacity.
        mUp.setAlpha(0.3f);
        mDown.setAlpha(0.3f);
        mLeft.setAlpha(0.3f);
        mRight.setAlpha(0.3f);

        //extension sources.
        rv_extend_lists.setHasFixedSize(true);
        // Four columns per row; the variable is typed as LinearLayoutManager, which
        // GridLayoutManager extends.
        LinearLayoutManager layoutManager1 = new GridLayoutManager(getContext(), 4);
        rv_extend_lists.setLayoutManager(layoutManager1);
        // Tapping an extension cell passes that Extension to UDisplay.extension together with
        // mDevice.
        ExtensionDialog.ExtensionAdapter extensionAdapter = new ExtensionDialog.ExtensionAdapter(rv_extend_lists.getContext(), mDevice.extension);
        extensionAdapter.setOnItemClickListener(new EListener<Extension>() { // 设置点击事件。
            @Override
            public void onInvoked(View v, Extension o, int position) {
                UDisplay.extension(mDevice, o);
            }
        });
        rv_extend_lists.setAdapter(extensionAdapter);


        //signal sources.
        rv_signal_lists.setHasFixedSize(true);
        LinearLayoutManager signLayoutManager = new GridLayoutManager(getContext(), 4);
        rv_signal_lists.setLayoutManager(signLayoutManager);
        // Each signal-source cell shows the source's toString() in the tv_name view of
        // item_extension_fulandot.
        Adapter<SignalSource> signalSourceAdapter = new Adapter<SignalSource>(rv_signal_lists.getContext(), mDevice.signalSource) {
            @Override
            protected void bind(View v, SignalSource o, int position) {
                TextView tv_name = find(v, R.id.tv_name);
                tv_name.setText(o.toString());
            }

            @Override
            protected int layout() {
                return R.layout.item_extension_fulandot;
            }
        };
        signalSourceAdapter.setOnItemClickListener(new EListener<SignalSource>() {
            @Override
            public void onInvoked(View v, SignalSource o, int position) {
                UDisplay.signal(mDevice, o);
            }
        });
        rv_signal_lists.setAdapter(signalSourceAdapter);

        //Check Sync type.
        if (mDevice.sync_type == 1 && mDevice.isPowerOnly()) {
            // A power-only sync device gets its own background selector. For such a device the
            // button's selected state is never toggled here, and keyListen uses the pressed state
            // for feedback instead.
            ib_power.setBackgroundResource(R.drawable.selector_media_power_1_fulandot);
        }

        DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
        // 480px 宽、1.5 密度的小屏幕：隐藏方向键，音量控件居中
        if (mDisplayMetrics.widthPixels == 480 && mDisplayMetrics.density == 1.5) {
            rl_wave.setVisibility(View.GONE);

            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) rl_progress.getLayoutParams();
            // ALIGN_PARENT_BOTTOM is removed before CENTER_IN_PARENT is added, so the view is
            // centred vertically instead of staying pinned to the bottom.
            params1.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            rl_progress.setLayoutParams(params1);

            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) ll_volume_button.getLayoutParams();
            params2.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            ll_volume_button.setLayoutParams(params2);
        }
    }

    @Override
    protected void initForVisible(boolean isVisibleToUser) {
        //是否为当前的Fragment
        isCurrentFragment = isVisibleToUser;
        // When mContentView is null the view does not exist yet, so only isCurrentFragment is
        // recorded; onStart later starts the observer if that flag is true.
        if (mContentView != null) {
            if (isVisibleToUser) { //设置可见，并且不是初始化时的调用
                mKeyObserver.startListen();
                isStartListen = true;
            } else {
                mKeyObserver.stopListen(); //不可见就停止监听
                isStartListen = false;
            }
        }
    }


    @OnClick(R.id.tv_menu)
    protected void onMenuClick() {
        UDisplay.menu(mDevice);
    }

    @OnClick(R.id.ib_power)
    protected void onPowerClick() {
        // A selected button counts as on, so a click sends powerOff; otherwise it sends powerOn.
        if (ib_power.isSelected()) {
            UDisplay.powerOff(mDevice);
        } else {
            UDisplay.powerOn(mDevice);
        }

        //Check Sync type.
        if (mDevice.sync_type == 1 && mDevice.isPowerOnly()) {
        } else {
            // For sync_type 1 power-only devices the selection is not flipped here, and
            // onResponseEvent and onStatusEvent skip it too, so the button stays in the state it
            // had.
            ib_power.setSelected(!ib_power.isSelected());
        }
    }

    @OnClick(R.id.iv_up)
    protected void onTopClick() {
        showWaveAnimation();
        UDisplay.up(mDevice);
    }

    @OnClick(R.id.iv_down)
    protected void onBottomClick() {
        showWaveAnimation();
        UDisplay.down(mDevice);
    }

    @OnClick(R.id.iv_left)
    protected void onLeftClick() {
        showWaveAnimation();
        UDisplay.left(mDevice);
    }

    @OnClick(R.id.iv_right)
    protected void onRightClick() {
        showWaveAnimation();
        UDisplay.right(mDevice);
    }

    /**
     * Centre of the direction pad: it plays the wave and sends confirm.
     */
    @OnClick(2131363532)
    protected void onCenterClick() {
        showWaveAnimation();
        UDisplay.confirm(mDevice);
    }


    @OnClick(R.id.ib_volume_add)
    protected void onVolumeAddClick() {
        UDisplay.volumeAdd(mDevice);
    }

    @OnClick(R.id.ib_volume_subtract)
    protected void onVolumeSubtractClick() {
        UDisplay.volumeSubtract(mDevice);
    }


    @OnClick(R.id.ib_volume_add_1)
    protected void onVolumeAdd1Click() {
        tv_mute.setSelected(false);
        // Each tap adds 25 and is capped at the bar's maximum. With progress 90 and a maximum of
        // 100, 115 becomes 100. That value is sent, shown on the bar and stored in mDevice.volume,
        // and tv_mute is unselected on screen.
        int volume = sb_progress.getProgress() + 25;  //每次调节 25
        if (volume >= sb_progress.getMax()) {
            volume = (int) sb_progress.getMax();
        }
        UDisplay.volumeProgress(mDevice, volume);
        sb_progress.setProgress(volume);
        mDevice.volume = volume;
    }

    @OnClick(R.id.ib_volume_subtract_1)
    protected void onVolumeSubtract1Click() {
        // Each tap subtracts 25 with a floor of 0, and reaching the floor selects tv_mute. For
        // example, 20 becomes -5, is clamped to 0, and mute shows selected.
        int volume = sb_progress.getProgress() - 25;
        if (volume <= 0) {
            volume = 0;
            tv_mute.setSelected(true);
        }
        UDisplay.volumeProgress(mDevice, volume);
        sb_progress.setProgress(volume);
        mDevice.volume = volume;
    }

    @OnClick(R.id.tv_mute)
    protected void onMuteClick() {
        // If mute is selected the click sends muteOff. Otherwise the bar drops to 0 first and
        // muteOn is sent.
        if (tv_mute.isSelected()) {
            UDisplay.muteOff(mDevice);
        } else {
            sb_progress.setProgress(0);
            UDisplay.muteOn(mDevice);
        }

        //Check Sync type.
        if (mDevice.sync_type == 1 && mDevice.isMuteOnly()) {
        } else {
            // Power-only and mute-only sync devices keep the current selection; all other devices
            // flip it to match the command just sent.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse response) {
        // Only responses to sent commands that carry ac_action are handled. device_name, device_id
        // and cmd are then read as required fields.
        if (!response.isSendCommend() || !response.getObject().has("ac_action")) return;
        JsonObject object = response.getObject();

        int device_name = object.get("device_name").getAsInt();
        int device_id = object.get("device_id").getAsInt();
        int cmd = object.get("cmd").getAsInt();
        String ac_action = object.get("ac_action").getAsString();

        // Both device_name and device_id must match mDevice; a response for any other device is
        // ignored.
        if (mDevice.device_name != device_name) return;
        if (mDevice.device_id != device_id) return;

        if (TextUtils.equals("onoff", ac_action)) {
            //Check Sync type.
            if (mDevice.sync_type == 1 && mDevice.isPowerOnly()) {
            } else {
                // A cmd of 2 selects the power button; any other value unselects it.
                ib_power.setSelected(cmd == 2);
            }
        } else if (TextUtils.equals("volumeMute", ac_action)) {
            //Check Sync type.
            if (mDevice.sync_type == 1 && mDevice.isMuteOnly()) {
            } else {
                // As for power, a cmd of 2 selects mute and any other value clears it, except on
                // mute-only sync devices.
                tv_mute.setSelected(cmd == 2);
            }
        } else if (TextUtils.equals("setVolume", ac_action)) {
            if (mDevice.volume_type == 1) {
                // For setVolume, cmd holds the level. The seek-bar listener already stored the
                // user's own change in mDevice.volume, so an echo of that change does not move the
                // bar again.
                if (mDevice.volume != cmd) {
                    sb_progress.setProgress(cmd);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusEvent(List<Status> statuses) {
        // Only the first Display entry whose device_id matches is applied; the loop then breaks,
        // so later entries for the same device are ignored.
        for (Status status : statuses) {
            if (!TextUtils.equals("Display", status.category) || mDevice.device_id != status.device_id)
                continue;
            mDevice.status = status.state;
            // serial_port is filled from the status only while it is empty, so a value that is
            // already set is kept.
            if (TextUtils.isEmpty(mDevice.serial_port))
                mDevice.serial_port = status.serial_port;

            //Check Sync type.
            if (mDevice.sync_type == 1 && mDevice.isPowerOnly()) {
            } else {
                // A status.state of 2 selects the power button; any other state unselects it.
                ib_power.setSelected(mDevice.status == 2 ? true : false);
            }

            //Check Sync type.
            if (mDevice.sync_type == 1 && mDevice.isMuteOnly()) {

            } else {
                // A mute value of 2 selects mute.
                tv_mute.setSelected(status.mute == 2);
            }

            if (mDevice.volume_type == 1) {
                // The volume is copied to the bar only when the bar is the active volume control
                // (volume_type 1).
                sb_progress.setProgress(status.volume);
            }
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A status refresh is requested every time the fragment resumes.
        getPiStatus();
    }

    private void getPiStatus() {
        UControl.with().getPiStatus();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listening starts only for the visible page and only if it is not already running.
        if (!isStartListen && isCurrentFragment) {
            mKeyObserver.startListen();
            isStartListen = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The stop is unconditional and the flag is cleared, so the next onStart can start
        // listening again when the page is current.
        mKeyObserver.stopListen();
        isStartListen = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mKeyObserver.stopListen();
    }

    void keyListen(View contentView) {
        // The observer is built with the content view's context and reports action strings, and
        // each branch below compares against one of them.
        mKeyObserver = new KeyObserver(contentView.getContext());
        mKeyObserver.setKeyListener(new KeyObserver.OnKeyListener() {

            @Override
            public void onKeyPressed(String action) {
                // The down half of the power key works like a click. For power-only sync devices
                // it only shows the button pressed, and the matching up action clears that.
                if (TextUtils.equals(action, "android.intent.action.POWER_T.down")) {
                    if (ib_power.isSelected()) {
                        UDisplay.powerOff(mDevice);
                    } else {
                        UDisplay.powerOn(mDevice);
                    }

                    //Check Sync type.
                    if (mDevice.sync_type == 1 && mDevice.isPowerOnly()) {
                        ib_power.setPressed(true);
                    } else {
                        ib_power.setSelected(!ib_power.isSelected());
                    }
                }

                if (TextUtils.equals(action, "android.intent.action.POWER_T.up")) {
                    //Check Sync type.
                    if (mDevice.sync_type == 1 && mDevice.isPowerOnly()) {
                        ib_power.setPressed(false);
                    }
                }

                // Mute works the same way: down sends the command and either flips the selection
                // or, for mute-only sync devices, shows pressed until the up action arrives.
                if (TextUtils.equals(action, "android.intent.action.MUTE_T.down")) {
                    if (tv_mute.isSelected()) {
                        UDisplay.muteOff(mDevice);
                    } else {
                        UDisplay.muteOn(mDevice);
                    }

                    //Check Sync type.
                    if (mDevice.sync_type == 1 && mDevice.isMuteOnly()) {
                        tv_mute.setPressed(true);
                    } else {
                        tv_mute.setSelected(!tv_mute.isSelected());
                    }
                }

                if (TextUtils.equals(action, "android.intent.action.MUTE_T.up")) {
                    //Check Sync type.
                    if (mDevice.sync_type == 1 && mDevice.isMuteOnly()) {
                        tv_mute.setPressed(false);
                    }
                }

                // HOME down only highlights tv_menu; the menu command is sent on the up action,
                // once per full press.
                if (TextUtils.equals(action, "android.intent.action.HOME_T.down")) {
                    tv_menu.setPressed(true);
                }

                if (TextUtils.equals(action, "android.intent.action.HOME_T.up")) {
                    tv_menu.setPressed(false);
                    UDisplay.menu(mDevice);
                }

                if (TextUtils.equals(action, "android.intent.action.BACK_T.down")) {

                }

                // The volume keys press both buttons of the pair together; the command is sent
                // once, on the up action.
                if (TextUtils.equals(action, "android.intent.action.VOLUMEUP_T.down")) {
                    ib_volume_add.setPressed(true);
                    ib_volume_add_1.setPressed(true);
                }

                if (TextUtils.equals(action, "android.intent.action.VOLUMEUP_T.up")) {
                    ib_volume_add.setPressed(false);
                    ib_volume_add_1.setPressed(false);
                    UDisplay.volumeAdd(mDevice);
                }

                if (TextUtils.equals(action, "android.intent.action.VOLUMEDOWN_T.down")) {
                    ib_volume_subtract.setPressed(true);
                    ib_volume_subtract_1.setPressed(true);
                }

                if (TextUtils.equals(action, "android.intent.action.VOLUMEDOWN_T.up")) {
                    ib_volume_subtract.setPressed(false);
                    ib_volume_subtract_1.setPressed(false);
                    UDisplay.volumeSubtract(mDevice);
                }

                // The direction and OK keys send on the down action alone and, unlike on-screen
                // clicks, play no wave animation.
                if (TextUtils.equals(action, "android.intent.action.UP_T.down")) {
                    UDisplay.up(mDevice);
                }

                if (TextUtils.equals(action, "android.intent.action.DOWN_T.down")) {
                    UDisplay.down(mDevice);
                }

                if (TextUtils.equals(action, "android.intent.action.LEFT_T.down")) {
                    UDisplay.left(mDevice);
                }

                if (TextUtils.equals(action, "android.intent.action.RIGHT_T.down")) {
                    UDisplay.right(mDevice);
                }

                if (TextUtils.equals(action, "android.intent.action.OK_T.down")) {
                    UDisplay.confirm(mDevice);
                }

                if (TextUtils.equals(action, "android.intent.action.CHANNELUP_T.down")) {
                }

                if (TextUtils.equals(action, "android.intent.action.CHANNELDOWN_T.down")) {
                }

                if (TextUtils.equals(action, "android.intent.action.SPK_T.down")) {
                }
            }
        });
    }


    private AnimationSet initAnimationSet() {
        AnimationSet animationSet = new AnimationSet(true);
        // The set scales from 1 to 200.3 around the view centre while fading from 1 to 0.1, both
        // over OFFSET ms and without repeating; passing true makes the set's interpolator apply to
        // both animations.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 200.3f,
                1.0f, 200.3f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(OFFSET);
        scaleAnimation.setRepeatCount(0);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.1f);
        alphaAnimation.setDuration(OFFSET);
        alphaAnimation.setRepeatCount(0);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }

    private void showWaveAnimation() {
        // Starting the shared set again restarts it from its beginning, even if the previous wave
        // is still running.
        mWave.startAnimation(mAnimationSet);
    }

    @OnClick(R.id.iv_direction)
    protected void onDirectionClick() {
        // Switches to the direction panel; the two tab icons' selected states always mirror which
        // panel is visible.
        rl_main.setVisibility(View.VISIBLE);
        rl_extension.setVisibility(View.GONE);

        iv_direction.setSelected(true);
        iv_extend.setSelected(false);
    }

    @OnClick(R.id.iv_extend)
    protected void onExtendClick() {
        // Switches to the extension grid and hides the direction panel, keeping the tab selection
        // in step.
        rl_main.setVisibility(View.GONE);
        rl_extension.setVisibility(View.VISIBLE);

        iv_direction.setSelected(false);
        iv_extend.setSelected(true);
    }
}
