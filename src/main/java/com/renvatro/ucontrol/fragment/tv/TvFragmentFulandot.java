/*
 * Shows a control screen for one CableTV device passed in through newInstance, turning button taps
 * and KeyObserver action strings into UTv calls on that device. Setup in onFragmentCreated fills
 * three lists (extensions, signal sources and favorites), wires the picker that switches the plus
 * and minus buttons between channel and volume, and calls refresh. Favorites come from a second
 * reference, tv, which refresh swaps for the matching entry returned by UI.device, so favorite
 * edits and deletions go through tv while every control command still uses mDevice. Visibility and
 * onStart, onStop and onDestroy start and stop the key observer, and EventBus events trigger
 * refresh after favorites change.
 */
package com.renvatro.ucontrol.fragment.tv;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindInt;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.e.library.adapter.Adapter;
import com.e.library.fragment.EBaseFragmentForKey;
import com.e.library.http.EResponse;
import com.e.library.listener.EListener;
import com.e.library.utils.EUtils;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UHandler;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.activities.login.Login;
import com.renvatro.ucontrol.adapter.FavoriteAdapter;
import com.renvatro.ucontrol.control.UTv;
import com.renvatro.ucontrol.db.UI;
import com.renvatro.ucontrol.dialogs.ExtensionDialog;
import com.renvatro.ucontrol.fragment.KeyObserver;
import com.renvatro.ucontrol.fragment.fav.FavOperation;
import com.renvatro.ucontrol.fragment.fav.FavoriteOperationFragment;
import com.renvatro.ucontrol.image.ImageLoader;
import com.renvatro.ucontrol.models.Extension;
import com.renvatro.ucontrol.models.Favorite;
import com.renvatro.ucontrol.models.SignalSource;
import com.renvatro.ucontrol.models.device.CableTV;
import com.renvatro.ucontrol.utils.UConstant;
import com.renvatro.ucontrol.widget.HorizontalPicker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The class acts as the HorizontalPicker's selection and click listener; only the selection
 * callback does any work, choosing between channel and volume mode.
 */
public class TvFragmentFulandot extends EBaseFragmentForKey<MainActivity> implements HorizontalPicker.OnItemSelected, HorizontalPicker.OnItemClicked {

    @BindView(R.id.ib_power)
    ImageButton ib_power;
    @BindView(R.id.rv_extend_lists)
    RecyclerView rv_extend_lists;
    @BindView(R.id.rv_signal_lists)
    RecyclerView rv_signal_lists;
    @BindView(R.id.rv_lists)
    RecyclerView rv_lists;
    @BindView(R.id.rl_wave)
    RelativeLayout rl_wave;
    @BindView(R.id.ll_indicate)
    LinearLayout ll_indicate;
    @BindView(R.id.wave)
    ImageView mWave;
    @BindView(R.id.iv_up)
    ImageView mUp;
    @BindView(R.id.iv_down)
    ImageView mDown;
    @BindView(R.id.iv_left)
    ImageView mLeft;
    @BindView(R.id.iv_right)
    ImageView mRight;
    @BindView(R.id.tv_mute)
    TextView tv_mute;
    @BindView(R.id.rl_main)
    RelativeLayout rl_main;

    @BindView(R.id.rl_extension)
    RelativeLayout rl_extension;
    @BindView(R.id.tv_header)
    TextView tv_header;
    @BindView(R.id.tv_done)
    TextView tv_done;
    @BindView(R.id.ib_subtract)
    View ib_subtract;
    @BindView(R.id.tv_menu)
    TextView tv_menu;
    @BindView(R.id.tv_exit)
    TextView tv_exit;
    @BindView(R.id.ib_add)
    View ib_add;

    @BindView(R.id.rl_love)
    RelativeLayout rl_love;
    @BindView(R.id.ll_direction)
    LinearLayout ll_direction;
    @BindView(R.id.iv_love)
    ImageView iv_love;
    @BindView(R.id.iv_direction)
    ImageView iv_direction;
    @BindView(R.id.iv_extend)
    ImageView iv_extend;
    @BindView(R.id.np)
    HorizontalPicker np;


    /**
     * Created in keyListen during onFragmentCreated, so it is non-null before any lifecycle method
     * here starts or stops it.
     */
    private KeyObserver mKeyObserver;
    /**
     * isStartListen stops onStart from starting the observer a second time, and isCurrentFragment
     * records the last visibility reported to initForVisible.
     */
    private boolean isStartListen = false;
    private boolean isCurrentFragment = false;

    /**
     * One set is built once and restarted on every wave trigger, so all direction taps share the
     * same animation instance.
     */
    private AnimationSet mAnimationSet;
    /**
     * Duration in milliseconds for both the scale and the alpha animation.
     */
    private static final int OFFSET = 600;

    @BindInt(R.integer.fav_span_count)
    int fav_span_count;
    private List<Favorite> favorites;
    /**
     * Key passed to UI.scene and the image loader for favorite icons; refresh uses the same text
     * as a literal instead of this field.
     */
    public String alias = "cable_TV";
    private FavoriteAdapter mAdapter;
    private ImageLoader mImageLoader;
    /**
     * mDevice stays the instance from the arguments for control commands, while tv starts as the
     * same object and is replaced by refresh with a newer matching entry.
     */
    private CableTV mDevice;
    private CableTV tv;
    /**
     * Maps favorite_id to an icon string, reloaded on each favorites() call.
     */
    private JsonObject mImages;
    @BindString(R.string.tv_channel)
    String channel_str;
    @BindString(R.string.tv_volume)
    String volume_str;

    /**
     * At most one of the two is true after setup, and it decides whether plus and minus change the
     * channel or the volume; before onFragmentCreated sets isChannel, both are false and those
     * buttons do nothing.
     */
    Boolean isChannel = false;
    Boolean isVolume = false;
    private List<View> v_indicates;
    /**
     * Number of indicator dots, which must match the two picker values, because onItemSelected
     * reads v_indicates at the selected index.
     */
    private int size = 2;


    /**
     * The device goes into the arguments under "device", which onFragmentCreated reads back, so
     * the fragment must be created through this method.
     */
    public static TvFragmentFulandot newInstance(CableTV device) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("device", device);
        TvFragmentFulandot fragment = new TvFragmentFulandot();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Each timeout of this handler reruns refresh, reloading the device and its favorites.
     */
    private UHandler uHandler = new UHandler() {
        @Override
        protected void onTimeout(Message msg) {
            refresh();
        }
    };

    @Override
    protected void onFragmentCreated(View rootView, Bundle savedInstanceState) {
        // getArguments() must hold the "device" entry written by newInstance; keyListen runs first
        // because the lifecycle methods use the observer it creates.
        mDevice = getArguments().getParcelable("device");
        keyListen(rootView);
        iv_love.setSelected(true);
        rv_extend_lists.setHasFixedSize(true);
        rv_extend_lists.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.extension_span_count)));
        ExtensionDialog.ExtensionAdapter adapter = new ExtensionDialog.ExtensionAdapter(rv_extend_lists.getContext(), mDevice.extension);
        adapter.setOnItemClickListener(new EListener<Extension>() {

            @Override
            public void onInvoked(View v, Extension extension, int position) {
                UTv.extension(mDevice, extension);
            }
        });
        rv_extend_lists.setAdapter(adapter);


        // The signal grid is only set up when the device has sources; otherwise rv_signal_lists
        // gets no adapter.
        if (!EUtils.isEmpty(mDevice.signalSource)) {
            List<String> signalSource = mDevice.signalSource;
            List<SignalSource> sss=new ArrayList<>();
            // entries are either "id|name" or a bare id
            for(String str:signalSource){
                SignalSource ss=new SignalSource();
                if(str.contains("|")){
                    String[] split =str.split("\\|");
                    ss.name=split[1];
                    // Each id must parse as an integer, because Integer.valueOf throws on anything
                    // else; for example "21|Set-top box" gives the name "Set-top box" and id 21,
                    // while "13" gives id 13 and no name.
                    ss.source_id =Integer.valueOf(split[0]);
                }else{
                    ss.name=null;
                    ss.source_id =Integer.valueOf(str);
                }
                sss.add(ss);
            }

            rv_signal_lists.setHasFixedSize(true);
            rv_signal_lists.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.extension_span_count)));
            Adapter<SignalSource> signal_adapter = new Adapter<SignalSource>(rv_signal_lists.getContext(), sss) {
                @Override
                protected void bind(View view, SignalSource signalSource, int position) {
                    TextView textView = find(view, R.id.tv_name);
                    if(signalSource.name!=null){
                        textView.setText(signalSource.name);
                    }else{
                        // Unnamed sources get a label from their id range: 1 to 8 become "Video"
                        // plus the id, 11 to 18 become "RGB" and 21 to 28 become "HDMI" plus the
                        // last digit. For example, 4 gives Video4, 13 gives RGB3 and 25 gives
                        // HDMI5, while ids outside these ranges get no text from this method.
                        if(signalSource.source_id>=1&&signalSource.source_id<=8){
                            String videoStr="Video";
                            textView.setText(videoStr+signalSource.source_id);
                        }else if(signalSource.source_id>=11&&signalSource.source_id<=18){
                            String videoStr="RGB";
                            textView.setText(videoStr+signalSource.source_id%10);
                        }else if(signalSource.source_id>=21&&signalSource.source_id<=28){
                            String videoStr="HDMI";
                            textView.setText(videoStr+signalSource.source_id%10);
                        }
                    }

                }

                @Override
                protected int layout() {
                    return R.layout.item_extension_fulandot;
                }
            };
            signal_adapter.setOnItemClickListener(new EListener<SignalSource>() {
                @Override
                public void onInvoked(View view, SignalSource ss, int position) {
                    UTv.signal(mDevice, ss);
                }
            });
            rv_signal_lists.setAdapter(signal_adapter);
        }
        mAnimationSet = initAnimationSet();
        // Only ACTION_DOWN starts the wave, and returning true keeps the rest of the gesture with
        // this listener, so moves and the lift do not restart it.
        rl_wave.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.w("rl_wave:", String.valueOf(event.getAction()));
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    showWaveAnimation();
                return true;
            }
        });
        // The arrow images start dimmed to 30 percent opacity.
        mUp.setAlpha(0.3f);
        mDown.setAlpha(0.3f);
        mLeft.setAlpha(0.3f);
        mRight.setAlpha(0.3f);
        tv_done.setVisibility(View.GONE);

        // tv must be set before favorites() and refresh, which both read tv.favorite and its ids.
        tv = mDevice;
        rv_lists.setHasFixedSize(true);
        rv_lists.setLayoutManager(new GridLayoutManager(getContext(), fav_span_count));
        mAdapter = new FavoriteAdapter(getContext(), new ArrayList<Favorite>());
        rv_lists.setAdapter(mAdapter);
        mImageLoader = new ImageLoader(this);
        // favorites() binds the current list first, listener() attaches the click, long-press and
        // delete handlers, and refresh then reloads the device and rebinds the list if a newer
        // matching entry exists.
        favorites();
        listener();
        refresh();
        uHandler.disableGetPiStatus();
        uHandler.onCreate(this);

        // Picker value 0 is channel and value 1 is volume, matching the mapping in onItemSelected,
        // and isChannel is set here because channel is the first value.
        np.setValues(new String[]{channel_str, volume_str});
        isChannel = true;
        ll_indicate.removeAllViews();
        v_indicates = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            View v = new View(getContext());
            // Each dot is 15 by 15 pixels with 5-pixel side margins; these plain ints are pixels,
            // not dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
            layoutParams.setMargins(5, 0, 5, 0);
            v.setLayoutParams(layoutParams);
            v.setBackgroundResource(R.drawable.selector_indicate_1);
            ll_indicate.addView(v);
            v_indicates.add(v);

        }
        // Selecting the first dot matches the initial channel mode.
        v_indicates.get(0).setSelected(true);
        np.setOnItemClickedListener(this);
        np.setOnItemSelectedListener(this);
        // Devices with sync_type 1 that are power-only get a different power button background,
        // matching the single-command power path in onPowerClick and the key handler.
        if (mDevice.sync_type == 1 && mDevice.isPowerOnly()) {
            ib_power.setBackgroundResource(R.drawable.selector_media_power_1_fulandot);
        }
        DisplayMetrics dm=getResources().getDisplayMetrics();

        // A screen 480 pixels wide at density 1.5, which is 320 dp, hides the direction panel.
        if (dm.widthPixels == 480 && dm.density == 1.5) {
            ll_direction.setVisibility(View.GONE);
        }

    }

    @Override
    protected int layout() {
        return R.layout.fragment_tv_fulandot;
    }

    @Override
    protected void initForVisible(boolean isVisible) {
        // Before the view exists, only the visibility flag is stored, and onStart uses it later to
        // start listening.
        isCurrentFragment = isVisible;
        if (mContentView != null) {
            if (isVisible) {
                mKeyObserver.startListen();
                isStartListen = true;
            } else {
                mKeyObserver.stopListen();
                isStartListen = false;
            }
        }
    }

    /**
     * Actions ending in ".down" mostly change pressed visuals and those ending in ".up" send the
     * command for power, mute, home and back, while direction, OK, volume and channel actions send
     * on ".down" alone.
     */
    public void keyListen(View rootView) {
        mKeyObserver = new KeyObserver(rootView.getContext());

        mKeyObserver.setKeyListener(new KeyObserver.OnKeyListener() {

            @Override
            public void onKeyPressed(String action) {
                // For sync_type 1 power-only devices, down shows the button pressed and up sends
                // UTv.power with 0, giving one command per press. Other devices toggle on the up
                // action, using the selected state to choose between off and on.
                if (TextUtils.equals(action, "android.intent.action.POWER_T.down")) {
                    if (mDevice.sync_type == 1 && mDevice.isPowerOnly()) {
                        ib_power.setPressed(true);
                    }
                }
                if (TextUtils.equals(action, "android.intent.action.POWER_T.up")) {
                    if (mDevice.sync_type == 1 && mDevice.isPowerOnly()) {
                        UTv.power(mDevice, 0);
                        ib_power.setPressed(false);
                    } else {
                        if (ib_power.isSelected()) {
                            UTv.powerOff(mDevice);
                        } else {
                            UTv.powerOn(mDevice);
                        }
                        ib_power.setSelected(!ib_power.isSelected());
                    }
                }

                // Mirrors the power handling using isMuteOnly: a single UTv.mute with 0 for
                // sync_type 1 mute-only devices, otherwise an off/on toggle tracked by tv_mute's
                // selected state.
                if (TextUtils.equals(action, "android.intent.action.MUTE_T.down")) {

                    if (mDevice.sync_type == 1 && mDevice.isMuteOnly()) {
                        tv_mute.setPressed(true);
                    }
                }
                if (TextUtils.equals(action, "android.intent.action.MUTE_T.up")) {
                    if (mDevice.sync_type == 1 && mDevice.isMuteOnly()) {
                        UTv.mute(mDevice, 0);
                        tv_mute.setPressed(false);
                    } else {
                        if (tv_mute.isSelected()) {
                            UTv.muteOff(mDevice);
                        } else {
                            UTv.muteOn(mDevice);
                        }
                        tv_mute.setSelected(!tv_mute.isSelected());
                    }
                }

                // Home maps to the menu button and back maps to the exit button; the button looks
                // pressed between the down and up actions, and the command goes out on the up
                // action.
                if (TextUtils.equals(action, "android.intent.action.HOME_T.down")) {
                    tv_menu.setPressed(true);
                }

                if (TextUtils.equals(action, "android.intent.action.HOME_T.up")) {
                    tv_menu.setPressed(false);
                    UTv.menu(mDevice);
                }

                if (TextUtils.equals(action, "android.intent.action.BACK_T.down")) {
                    tv_exit.setPressed(true);
                }

                if (TextUtils.equals(action, "android.intent.action.BACK_T.up")) {
                    tv_exit.setPressed(false);
                    UTv.exit(mDevice);
                }

                // These actions send on ".down" only and have no matching ".up" handling.
                if (TextUtils.equals(action, "android.intent.action.VOLUMEUP_T.down")) {
                    UTv.volumeAdd(mDevice);
                }

                if (TextUtils.equals(action, "android.intent.action.VOLUMEDOWN_T.down")) {
                    UTv.volumeSubtract(mDevice);
                }

                if (TextUtils.equals(action, "android.intent.action.UP_T.down")) {
                    UTv.up(mDevice);
                }

                if (TextUtils.equals(action, "android.intent.action.DOWN_T.down")) {
                    UTv.down(mDevice);
                }

                if (TextUtils.equals(action, "android.intent.action.LEFT_T.down")) {
                    UTv.left(mDevice);
                }

                if (TextUtils.equals(action, "android.intent.action.RIGHT_T.down")) {
                    UTv.right(mDevice);
                }

                if (TextUtils.equals(action, "android.intent.action.OK_T.down")) {
                    UTv.confirm(mDevice);
                }

                if (TextUtils.equals(action, "android.intent.action.CHANNELUP_T.down")) {
                    UTv.channelAdd(mDevice);
                }

                if (TextUtils.equals(action, "android.intent.action.CHANNELDOWN_T.down")) {
                    UTv.channelSubtract(mDevice);
                }

                // This action is matched but does nothing.
                if (TextUtils.equals(action, "android.intent.action.SPK_T.down")) {

                }
            }
        });
    }

    @Optional
    @OnClick({R.id.tv_number1, R.id.tv_number2, R.id.tv_number3, R.id.tv_number4,
            R.id.tv_number5, R.id.tv_number6, R.id.tv_number7, R.id.tv_number8,
            R.id.tv_number9, R.id.tv_number0})
    protected void onNumberClick(View view) {
        // Every digit button goes to one handler, which passes the tapped view on to UTv.number;
        // @Optional lets layouts without some of these ids bind without error.
        UTv.number(mDevice, view);
    }

    @Optional
    @OnClick(R.id.ib_last)
    protected void onBackClick() {
        UTv.back(mDevice);
    }

    @OnClick(R.id.ib_power)
    protected void onPowerClick() {
        // Same branching as the POWER_T.up key action: one UTv.power(mDevice, 0) for sync_type 1
        // power-only devices, otherwise off when selected and on when not, then the selected state
        // flips.
        if (mDevice.sync_type == 1 && mDevice.isPowerOnly()) {
            UTv.power(mDevice, 0);
        } else {
            if (ib_power.isSelected()) {
                UTv.powerOff(mDevice);
            } else {
                UTv.powerOn(mDevice);
            }
            ib_power.setSelected(!ib_power.isSelected());
        }
    }

    @OnClick(R.id.ib_subtract)
    protected void onSubtractClick() {


        // The picker mode decides the command; for example, after onItemSelected(1) isVolume is
        // true and this calls volumeSubtract.
        if (isChannel) {
            UTv.channelSubtract(mDevice);
        }
        if (isVolume) {
            UTv.volumeSubtract(mDevice);
        }
    }

    @OnClick(R.id.ib_add)
    protected void onAddClick() {

        if (isChannel) {
            UTv.channelAdd(mDevice);
        }
        if (isVolume) {
            UTv.volumeAdd(mDevice);
        }
    }

    @OnClick(R.id.tv_mute)
    protected void onMuteClick() {

        // Same branching as the MUTE_T.up key action, with the selected state of tv_mute tracking
        // the assumed mute state.
        if (mDevice.sync_type == 1 && mDevice.isMuteOnly()) {
            UTv.mute(mDevice, 0);
        } else {
            if (tv_mute.isSelected()) {
                UTv.muteOff(mDevice);
            } else {
                UTv.muteOn(mDevice);
            }
            tv_mute.setSelected(!tv_mute.isSelected());
        }
    }

    @OnClick(R.id.tv_menu)
    protected void onMenuClick() {
        UTv.menu(mDevice);
    }

    @OnClick(R.id.tv_exit)
    protected void onExitClick() {
        UTv.exit(mDevice);
    }

    @OnClick(R.id.iv_up)
    protected void onTopClick() {
        // Each direction tap and the center tap start the shared wave animation before sending
        // their command.
        showWaveAnimation();
        UTv.up(mDevice);
    }

    @OnClick(R.id.iv_down)
    protected void onBottomClick() {
        showWaveAnimation();
        UTv.down(mDevice);
    }

    @OnClick(R.id.iv_left)
    protected void onLeftClick() {
        showWaveAnimation();
        UTv.left(mDevice);
    }

    @OnClick(R.id.iv_right)
    protected void onRightClick() {
        showWaveAnimation();
        UTv.right(mDevice);
    }

    @OnClick(R.id.tv_center)
    protected void onCenterClick() {
        showWaveAnimation();
        UTv.confirm(mDevice);
    }

    @OnClick(R.id.iv_love)
    protected void onLoveClick() {
        // The three tab handlers each show exactly one of rl_love, rl_main and rl_extension and
        // select only the matching tab icon.
        rl_love.setVisibility(View.VISIBLE);
        rl_main.setVisibility(View.GONE);
        rl_extension.setVisibility(View.GONE);
        iv_love.setSelected(true);
        iv_direction.setSelected(false);
        iv_extend.setSelected(false);

    }

    @OnClick(R.id.iv_direction)
    protected void onDirectionClick() {
        rl_love.setVisibility(View.GONE);
        rl_main.setVisibility(View.VISIBLE);
        rl_extension.setVisibility(View.GONE);
        iv_love.setSelected(false);
        iv_direction.setSelected(true);
        iv_extend.setSelected(false);
    }

    @OnClick(R.id.iv_extend)
    protected void onExtendClick() {
        rl_love.setVisibility(View.GONE);
        rl_main.setVisibility(View.GONE);
        rl_extension.setVisibility(View.VISIBLE);
        iv_love.setSelected(false);
        iv_direction.setSelected(false);
        iv_extend.setSelected(true);
    }

    @Override
    protected void onPortrait(Configuration newConfig) {
        super.onPortrait(newConfig);
    }

    @Override
    protected void onLandscape(Configuration newConfig) {
        super.onLandscape(newConfig);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Resumes listening on return to the foreground, but only if the fragment was last
        // reported visible and is not already listening.
        if (!isStartListen && isCurrentFragment) {
            mKeyObserver.startListen();
            isStartListen = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Listening stops on every stop whatever the visibility, and the flag is cleared so
        // onStart or initForVisible can start it again.
        mKeyObserver.stopListen();
        isStartListen = false;
        mImageLoader.onStop();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listening is stopped again here before the image loader is destroyed.
        mKeyObserver.stopListen();
        mImageLoader.onDestroy();
    }

    private AnimationSet initAnimationSet() {
        // scale动画
        AnimationSet scaleAnimationset = new AnimationSet(true);
        // Scales from 1 to 200.3 times around the view's center, with the alpha falling from 1 to
        // 0.1 over the same OFFSET milliseconds, so the wave grows and fades once, since the
        // repeat count is 0.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 200.3f, 1.0f, 200.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation
                .RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(OFFSET);
        scaleAnimation.setRepeatCount(0);

        // 透明度动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.1f);
        alphaAnimation.setDuration(OFFSET);
        alphaAnimation.setRepeatCount(0);

        // The set was created with a shared interpolator (true), so both animations follow the
        // same timing curve.
        scaleAnimationset.addAnimation(scaleAnimation);
        scaleAnimationset.addAnimation(alphaAnimation);

        return scaleAnimationset;
    }

    private void showWaveAnimation() {
        // Starting the same set again restarts it from the beginning.
        mWave.startAnimation(mAnimationSet);
    }

    protected void refresh() {
        // UI.device is read with the literal "cable_TV" and cast to List<CableTV> in the loop.
        List devices = UI.device("cable_TV", CableTV.class);

        // An empty result pops this screen off the back stack.
        if (EUtils.isEmpty(devices)) {
            activity().popBackStack();
        } else {
            for (CableTV device : (List<CableTV>) devices) {
                // A match needs both cable_id and device_id; only the first match replaces tv and
                // rebinds favorites, and with no match tv and the shown list stay as they are.
                if (device.cable_id == tv.cable_id && device.device_id == tv.device_id) {
                    this.tv = device;
                    favorites();
                    break;
                }
            }
        }
    }

    private void favorites() {
        // Reads the list from tv, so after refresh it reflects the newer device entry.
        favorites = tv.favorite;

        if (favorites == null) {
            favorites = new ArrayList<>();
            // A missing list is replaced with an empty one on tv itself, so later removals and
            // FavOperation.submit work on the same list.
            tv.favorite = (ArrayList<Favorite>) favorites;
        }

        mImages = UI.scene(alias);

        if (favorites != null) {
            for (Favorite favorite : favorites) {
                // An icon from the scene map overrides a favorite's own icon unless its source is
                // "default"; for example, a favorite with source "upload" and an entry in the map
                // takes the map's string.
                if (mImages.has(favorite.favorite_id) && !TextUtils.equals(favorite.icon_source, "default")) {
                    favorite.icon = mImages.get(favorite.favorite_id).getAsString();
                    favorite.icon_source = "upload";
                }
            }

            mAdapter.refresh(favorites);
        }

        // Runs even for an empty list, passing whether images sync according to UApp.isSynImage().
        mImageLoader.loadForSync(favorites, mAdapter, UApp.isSynImage(), alias);
    }

    private void listener() {
        mAdapter.setOnItemClickListener(new EListener<Favorite>() {
            @Override
            public void onInvoked(View v, Favorite favorite, int position) {
                // The adapter holds one more item than favorites, and index favorites.size() is
                // that extra item. In edit mode a favorite opens the edit screen and the extra
                // item does nothing, while in normal mode a favorite goes to UTv.favorite and the
                // extra item opens the add screen.
                if (position != favorites.size()) {
                    if (mAdapter.editable()) {
                        activity().popFragment(FavoriteOperationFragment
                                .edit(tv, favorite, position));
                    } else {
                        UTv.favorite(tv, favorite);
                    }
                } else {
                    // the last position is the "add" item
                    if (!mAdapter.editable())
                        activity().popFragment(FavoriteOperationFragment.add(tv));
                }
            }
        });

        // Only non-child logins can long-press into edit mode, which also shows the Done button.
        if (!Login.isChild(this)) {
            mAdapter.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mAdapter.edit();
                    tv_done.setVisibility(View.VISIBLE);
                    return true;
                }
            });
        }

        // Delete taps from the adapter go through a confirmation dialog before anything is
        // removed.
        mAdapter.setDeleteListener(new EListener<Favorite>() {
            @Override
            public void onInvoked(View v, Favorite favorite, final int position) {
                alertDelete(favorite, position);
            }
        });
    }

    private void alertDelete(Favorite favorite, final int position) {
        // Theme type 1 gets a translucent dialog at 90 percent window alpha with white title and
        // message; every other theme uses the default builder. Both confirm buttons run the same
        // removal.
        if (UApp.getThemeType() == 1) {
            AlertDialog alertDialog=new AlertDialog.Builder(getContext(), R.style.Translucent_NoTitle_1)
                    .setTitle(R.string.dialog_tips)
                    .setMessage(R.string.dialog_message_delete_favorite)
                    .setNegativeButton(R.string.txt_cancel, null)
                    .setPositiveButton(R.string.txt_ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!Login.isLocal(TvFragmentFulandot.this)) {
                                uHandler.loading();
                            }

                            // Removal happens in the adapter first, then its list is copied back
                            // into tv.favorite before FavOperation.submit(tv), so the submitted
                            // device holds the shortened list; onResponseEvent later dismisses the
                            // loading shown here.
                            mAdapter.remove(position);
                            tv.favorite = mAdapter.get();
                            FavOperation.submit(tv);
                        }
                    })
                    .create();

            // Window attributes are read and written back before show() so the 0.9 alpha applies
            // when the dialog appears.
            Window window = alertDialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.alpha = 0.9f;
            window.setAttributes(layoutParams);
            alertDialog.show();

            // recolor the dialog's title and message through its private fields
            try{
                // The lookup runs after show() because the dialog's title and message views are
                // created when it is first shown. Only a missing field or blocked access is caught
                // and logged, which leaves the default text colors.
                Field field = AlertDialog.class.getDeclaredField("mAlert");
                field.setAccessible(true);
                Object obj = field.get(alertDialog);
                field = obj.getClass().getDeclaredField("mTitleView");
                field.setAccessible(true);
                TextView mTitleView = (TextView) field.get(obj);
                mTitleView.setTextColor(getResources().getColor(R.color.white));
                field = obj.getClass().getDeclaredField("mMessageView");
                field.setAccessible(true);
                TextView mMessageView = (TextView) field.get(obj);
                mMessageView.setTextColor(getResources().getColor(R.color.white));

            }catch(IllegalAccessException e){
                e.printStackTrace();
            }catch(NoSuchFieldException e){
                e.printStackTrace();
            }

        }else{
            // This confirm button runs the same loading, removal, copy-back and submit steps as
            // the themed dialog.
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.dialog_tips)
                    .setMessage(R.string.dialog_message_delete_favorite)
                    .setNegativeButton(R.string.txt_cancel, null)
                    .setPositiveButton(R.string.txt_ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!Login.isLocal(TvFragmentFulandot.this)) {
                                uHandler.loading();
                            }

                            mAdapter.remove(position);
                            tv.favorite = mAdapter.get();
                            FavOperation.submit(tv);
                        }
                    })
                    .show();

        }


    }

    @OnClick(R.id.tv_done)
    protected void onDoneClick() {
        // Leaves edit mode in the adapter and hides the Done button that the long press showed.
        mAdapter.normal();
        tv_done.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse response) {
        // Only responses whose action FavOperation treats as a manual-account data update are
        // handled: the loading indicator is dismissed, data is reloaded whether or not the request
        // succeeded, and a failure shows an error text for its return code.
        if (FavOperation.isUpdateManualAccountPiUiData(response.getAction())) {

            uHandler.dismiss();
            refresh();

            if (!response.successful()) {
                String error = UConstant.errorMsg(getContext(), response.getRetCode());

                activity().error(error);
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onActionEvent(String action) {
        // Removing the sticky event right away stops it from being delivered again. An action
        // matching both checks below runs refresh twice.
        EventBus.getDefault().removeStickyEvent(action);

        if (FavOperation.isUpdateManualAccountPiUiData(action)) {
            refresh();
        }

        if (FavOperation.isUpdateManualScene(action)) {
            refresh();
        }
    }


    @Override
    public void onItemClicked(int index) {

    }

    @Override
    public void onItemSelected(int index) {
        // Index 0 selects channel mode and any other index selects volume mode, so the picker's
        // two values map to the two modes. The dot at the same index is then the only one
        // selected.
        if (index == 0) {
            isChannel = true;
            isVolume = false;
        } else {
            isChannel = false;
            isVolume = true;
        }
        for (View view : v_indicates) {
            view.setSelected(false);
        }
        v_indicates.get(index).setSelected(true);

    }
}
