/*
 * Drives the background-music screen: each refresh looks up the stored "bg_music" devices, binds
 * the first one to a MusicControlFulandot, and shows or hides the disc, top bar, keypads and
 * volume rows to match it, or shows only the placeholder view when there is none. Button taps,
 * panel key broadcasts from a KeyObserver, and EventBus response and status events all end in
 * calls on that one control object, which is the state the handlers share. onStart and onStop use
 * the observer that keyListen creates, so onFragmentCreated must run before them. onResume
 * subscribes to the back-music feed and onStop unsubscribes it.
 */
package com.renvatro.ucontrol.fragment;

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

import com.e.library.http.EResponse;
import com.e.library.utils.EUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.db.UI;
import com.renvatro.ucontrol.fragment.base.UFragment;
import com.renvatro.ucontrol.models.Status;
import com.renvatro.ucontrol.models.device.Music;
import com.renvatro.ucontrol.music.MusicControlFulandot;
import com.renvatro.ucontrol.widget.DiscView;
import com.renvatro.ucontrol.ws.UControl;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Background-music screen. It binds the first "bg_music" device to a MusicControlFulandot and
 * forwards taps, hardware panel keys and bus events to it. Valrera devices get the aux keypad and
 * the offline overlay; other devices get the sch keypad.
 */
public class MusicFragmentFulandot extends UFragment<MainActivity> implements DiscView.IPlayInfo {

    @BindView(R.id.rl_top)
    public RelativeLayout rl_top;
    @BindView(R.id.rl_progress)
    public RelativeLayout rl_progress;
    @BindView(R.id.rl_keyboard)
    public RelativeLayout rl_keyboard;
    @BindView(R.id.rl_keyboard_aux)
    public RelativeLayout rl_keyboard_aux;
    @BindView(R.id.rl_keyboard_sch)
    public RelativeLayout rl_keyboard_sch;
    @BindView(R.id.v_music)
    public View v_music;
    @BindView(R.id.v_offline)
    public View v_offline;

    @BindView(R.id.tv_music)
    public TextView tv_music;
    @BindView(R.id.tv_signal)
    public TextView tv_signal;

    @BindView(R.id.tv_channel)
    public TextView tv_channel;

    @BindView(R.id.tv_src)
    public TextView tv_src;

    @BindView(R.id.iv_add)
    public View iv_add;
    @BindView(R.id.iv_subtract)
    public View iv_subtract;

    @BindView(R.id.rl_volume)
    public RelativeLayout rl_volume;
    @BindView(R.id.ib_add)
    public View ib_add;
    @BindView(R.id.ib_subtract)
    public View ib_subtract;
    @BindView(R.id.ib_mute)
    public ImageButton ib_mute;

    @BindView(R.id.sb_progress)
    public IndicatorSeekBar sb_progress;
    @BindView(R.id.ib_power)
    public ImageButton ib_power;
    @BindView(R.id.ib_src)
    public ImageButton ib_src;

    @BindView(R.id.discview)
    public DiscView mDisc;

    @BindView(R.id.ib_pitch)
    public ImageButton ib_pitch;
    @BindView(R.id.ib_play_list)
    public ImageButton ib_play_list;

    @BindView(R.id.ll_pre)
    public LinearLayout ll_pre;
    @BindView(R.id.ll_play)
    public LinearLayout ll_play;
    @BindView(R.id.ll_pause)
    public LinearLayout ll_pause;
    @BindView(R.id.ll_next)
    public LinearLayout ll_next;
    @BindView(R.id.ll_cycle_sch)
    public LinearLayout ll_cycle_sch;
    @BindView(R.id.ll_single_sch)
    public LinearLayout ll_single_sch;
    @BindView(R.id.ll_random_sch)
    public LinearLayout ll_random_sch;

    @BindView(R.id.ll_single_play)
    public LinearLayout ll_single_play;
    @BindView(R.id.ll_single)
    public LinearLayout ll_single;
    @BindView(R.id.ll_order_play)
    public LinearLayout ll_order_play;
    @BindView(R.id.ll_cycle)
    public LinearLayout ll_cycle;
    @BindView(R.id.ll_random)
    public LinearLayout ll_random;

    /**
     * Control for the bound device, replaced on every refresh and null when no bg_music device was
     * found. The click handlers call it with no null check, so they assume refresh found a device.
     */
    private MusicControlFulandot mMusicControl;
    /**
     * List handed to the disc view. refresh clears and refills it each time, so it always holds
     * one entry however often refresh runs.
     */
    private List<DiscView.MusicData> mMusicDatas = new ArrayList<>();
    /**
     * Created in keyListen, started in onStart, and stopped in both onStop and onDestroy.
     */
    private KeyObserver mKeyObserver;
    /**
     * First bg_music device from the most recent refresh that found one. A later refresh that
     * finds none leaves it as it was. The event handlers read its isValrera flag.
     */
    private Music device;

    /**
     * Takes no arguments; everything the screen shows is read from the device store in refresh.
     */
    public static MusicFragmentFulandot newInstance() {
        MusicFragmentFulandot fragment = new MusicFragmentFulandot();
        return fragment;
    }

    @Override
    protected int layout() {
        return R.layout.fragment_music_fulandot;
    }

    @Override
    protected void onFragmentCreated(View v, Bundle savedInstanceState) {
        v.setBackgroundResource(R.color.transparent);
        // refresh binds the control before keyListen builds the key observer. The key callback
        // reads mMusicControl and v_offline on each press, so later refreshes take effect without
        // rebuilding the listener.
        refresh();
        keyListen(v);
    }

    @Override
    protected void refresh() {
        super.refresh();
        // smallScreen only sets fixed sizes on one exact display, so running it on every refresh
        // applies the same values again.
        smallScreen();
        UApp.setIsMenuPage(0);
        UApp.setAlias("bg_music");
        activity().roomName();
        mDisc.setPlayInfoListener(this);
        // The disc always shows a single entry built from the raw ic_music resource, whatever
        // device is bound.
        DiscView.MusicData musicData = new DiscView.MusicData(R.raw.ic_music);
        mMusicDatas.clear();
        mMusicDatas.add(musicData);
        mDisc.setMusicDataList(mMusicDatas);
        // Defaults for the no-device path. The device branch below overrides the keypad choice and
        // the offline overlay.
        v_offline.setVisibility(View.GONE);
        rl_keyboard_aux.setVisibility(View.VISIBLE);
        rl_keyboard_sch.setVisibility(View.GONE);

        // The previous control is stopped and unlinked from its device before the reference is
        // dropped, so a rebind does not leave the old one running.
        if (mMusicControl != null) {
            mMusicControl.onStop();
            mMusicControl.device = null;
            mMusicControl = null;
        }
        // Only the first entry is used; any further bg_music devices in the list are ignored.
        List<Music> musics = UI.device("bg_music", Music.class);
        if (!EUtils.isEmpty(musics)) {
            device = musics.get(0);
            mMusicControl = MusicControlFulandot.with(device, this);
            // Valrera devices show the offline overlay and the aux keypad; every other device
            // hides the aux keypad and shows the sch one.
            if (device.isValrera()) {
                v_offline.setVisibility(View.VISIBLE);
                rl_keyboard_aux.setVisibility(View.VISIBLE);
                rl_keyboard_sch.setVisibility(View.GONE);
            } else {
                rl_keyboard_aux.setVisibility(View.GONE);
                rl_keyboard_sch.setVisibility(View.VISIBLE);
            }
            v_music.setVisibility(View.GONE);
            rl_top.setVisibility(View.VISIBLE);
            rl_keyboard.setVisibility(View.VISIBLE);
            mDisc.setVisibility(View.VISIBLE);
            // The disc is left paused after each rebind.
            mDisc.pauseAnimator();
            // Valrera always uses the progress bar. Otherwise volume_type 0 selects the +/- buttons
            // and any other value selects the bar. INVISIBLE keeps the hidden row's space, so the
            // layout does not shift.
            if (mMusicControl.device.isValrera()) {
                rl_volume.setVisibility(View.INVISIBLE);
                rl_progress.setVisibility(View.VISIBLE);
            } else {
                if (mMusicControl.device.volume_type == 0) {
                    rl_volume.setVisibility(View.VISIBLE);
                    rl_progress.setVisibility(View.INVISIBLE);
                } else {
                    rl_volume.setVisibility(View.INVISIBLE);
                    rl_progress.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Empty state: only the placeholder stays visible, and mMusicControl stays null after
            // the release above.
            v_music.setVisibility(View.VISIBLE);
            rl_top.setVisibility(View.GONE);
            rl_progress.setVisibility(View.GONE);
            rl_keyboard.setVisibility(View.GONE);
            mDisc.setVisibility(View.GONE);
            mDisc.pauseAnimator();
        }
    }

    @Override
    public void onMusicPicChanged(int resId) {

    }

    /**
     * Two view ids are bound here, and both route to the control's signal handler.
     */
    @OnClick({R.id.tv_signal, 2131362399})
    protected void onSignalClick() {
        mMusicControl.onSignalClick();
    }

    @OnClick(R.id.tv_channel)
    protected void onChannelClick() {
        // Passes the channel label to the control along with the tap.
        mMusicControl.onChannelClick(tv_channel);
    }

    @OnClick(R.id.ib_power)
    protected void onPowerClick() {
        // Passes the power button itself to the control along with the tap.
        mMusicControl.onPowerClick(ib_power);
    }

    /**
     * The ib_ and iv_ buttons run the same action, so volume up works from whichever of them is
     * shown. The subtract pair below works the same way.
     */
    @OnClick({R.id.ib_add, R.id.iv_add})
    protected void onVolumeAddClick() {
        mMusicControl.onVolumeAddClick();
    }

    @OnClick({R.id.ib_subtract, R.id.iv_subtract})
    protected void onVolumeSubtractClick() {
        mMusicControl.onVolumeSubtractClick();
    }

    @OnClick(R.id.ib_mute)
    protected void onMuteClick() {
        // Passes the mute button itself to the control along with the tap.
        mMusicControl.onMuteClick(ib_mute);
    }

    @OnClick(R.id.ll_pre)
    protected void onPreClick() {
        mMusicControl.onPreClick();
    }

    @OnClick(R.id.ll_next)
    protected void onNextClick() {
        mMusicControl.onNextClick();
    }

    @OnClick(R.id.ll_play)
    protected void onPlayClick() {
        mMusicControl.onPlayClick();
    }

    @OnClick(R.id.ll_pause)
    protected void onPauseClick() {
        mMusicControl.onPauseClick();
    }

    @OnClick(R.id.ll_cycle_sch)
    protected void onCycleSchClick() {
        // The sch keypad sends modes 1, 2 and 3 for cycle, single and random. The rows are marked
        // locally right after the call, with exactly one of the three selected, without waiting
        // for any reply.
        mMusicControl.onModeSelected(1);
        ll_cycle_sch.setSelected(true);
        ll_single_sch.setSelected(false);
        ll_random_sch.setSelected(false);
    }

    @OnClick(R.id.ll_single_sch)
    protected void onSingleSchClick() {
        mMusicControl.onModeSelected(2);
        ll_cycle_sch.setSelected(false);
        ll_single_sch.setSelected(true);
        ll_random_sch.setSelected(false);
    }

    @OnClick(R.id.ll_random_sch)
    protected void onRandomSchClick() {
        mMusicControl.onModeSelected(3);
        ll_cycle_sch.setSelected(false);
        ll_single_sch.setSelected(false);
        ll_random_sch.setSelected(true);
    }

    @OnClick(R.id.ll_single_play)
    protected void onSinglePlayClick() {
        // The aux keypad numbers its five rows 1 to 5 (single play, single, order play, cycle,
        // random). Mode 1 here is a different button from mode 1 on the sch keypad, and each
        // handler clears the other four rows.
        mMusicControl.onModeSelected(1);
        ll_single_play.setSelected(true);
        ll_single.setSelected(false);
        ll_order_play.setSelected(false);
        ll_cycle.setSelected(false);
        ll_random.setSelected(false);
    }

    @OnClick(R.id.ll_single)
    protected void onSingleClick() {
        // Mode 2 on this keypad is the single row.
        mMusicControl.onModeSelected(2);
        ll_single_play.setSelected(false);
        ll_single.setSelected(true);
        ll_order_play.setSelected(false);
        ll_cycle.setSelected(false);
        ll_random.setSelected(false);
    }

    @OnClick(R.id.ll_order_play)
    protected void onOrderPlayClick() {
        // Mode 3 on this keypad is the order-play row.
        mMusicControl.onModeSelected(3);
        ll_single_play.setSelected(false);
        ll_single.setSelected(false);
        ll_order_play.setSelected(true);
        ll_cycle.setSelected(false);
        ll_random.setSelected(false);
    }

    @OnClick(R.id.ll_cycle)
    protected void onCycleClick() {
        // Mode 4 exists only on the aux keypad.
        mMusicControl.onModeSelected(4);
        ll_single_play.setSelected(false);
        ll_single.setSelected(false);
        ll_order_play.setSelected(false);
        ll_cycle.setSelected(true);
        ll_random.setSelected(false);
    }

    @OnClick(R.id.ll_random)
    protected void onRandomClick() {
        // Mode 5, the highest value any handler sends.
        mMusicControl.onModeSelected(5);
        ll_single_play.setSelected(false);
        ll_single.setSelected(false);
        ll_order_play.setSelected(false);
        ll_cycle.setSelected(false);
        ll_random.setSelected(true);
    }

    @OnClick(R.id.ib_pitch)
    protected void onPitchClick() {
        // Pitch and play-list taps pass straight through with no local view changes.
        mMusicControl.onPitchClick();
    }

    @OnClick(R.id.ib_play_list)
    protected void onPlayListClick() {
        mMusicControl.onPlayListClick();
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
    public void onResume() {
        super.onResume();
        // Resumes only an existing control. The room title, the Pi status request and the
        // back-music subscription run even when no device is bound.
        if (mMusicControl != null)
            mMusicControl.onResume();
        activity().roomName();
        getPiStatus();
        UControl.with().subscriber().subscribeBackmusic();
    }

    private void getPiStatus() {
        // A thin wrapper that only forwards to the shared UControl instance.
        UControl.with().getPiStatus();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Depends on keyListen having run, because mKeyObserver is created there and not here.
        mKeyObserver.startListen();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mMusicControl != null)
            mMusicControl.onStop();
        mKeyObserver.stopListen();
        // Undoes the subscription made in onResume, so the feed is only subscribed between those
        // two callbacks.
        UControl.with().subscriber().unsubscribeBackmusic();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMusicControl != null)
            mMusicControl.onDestroy();
        // stopListen also runs in onStop, so a normal teardown calls it twice.
        mKeyObserver.stopListen();
    }

    /**
     * EventBus delivers this on the main thread. Responses reach the control only for non-valrera
     * devices, matching the sch keypad shown for them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse response) {
        // device is read only after mMusicControl passes the null check. mMusicControl is non-null
        // only once refresh has also set device, so that read cannot see null.
        if (mMusicControl != null && !device.isValrera())
            mMusicControl.onResponseEvent(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusEvent(List<Status> statusList) {
        // Uses the same gate as responses, so status lists reach the control only for non-valrera
        // devices.
        if (mMusicControl != null && !device.isValrera())
            mMusicControl.onStatusEvent(statusList);
    }

    // Maps the panel's hardware key broadcasts onto the music controls.
    void keyListen(View v) {
        mKeyObserver = new KeyObserver(v.getContext());
        mKeyObserver.setKeyListener(new KeyObserver.OnKeyListener() {
            @Override
            public void onKeyPressed(String action) {
                // Every key is dropped while the offline overlay is visible, which refresh allows
                // only for valrera devices, and also when no control is bound.
                if (v_offline.getVisibility() == View.VISIBLE || mMusicControl == null) {
                    return;
                }
                // The checks are separate ifs with no else, so each broadcast is compared against
                // every action string; the strings all differ, so at most one branch runs.
                if (TextUtils.equals(action, "android.intent.action.POWER_T.down")) {
                    mMusicControl.onPowerClick(ib_power);
                }
                if (TextUtils.equals(action, "android.intent.action.MUTE_T.down")) {
                    mMusicControl.onMuteClick(ib_mute);
                }
                if (TextUtils.equals(action, "android.intent.action.HOME_T.down")) {
                }
                if (TextUtils.equals(action, "android.intent.action.BACK_T.down")) {
                    // Pause is sent on BACK key down. Its pressed highlight is cleared on BACK key
                    // up.
                    ll_pause.setPressed(true);
                    mMusicControl.onPauseClick();
                }
                if (TextUtils.equals(action, "android.intent.action.BACK_T.up")) {
                    ll_pause.setPressed(false);
                }
                if (TextUtils.equals(action, "android.intent.action.VOLUMEUP_T.down")) {
                    // Both copies of the button are highlighted, so the feedback shows on
                    // whichever copy is visible.
                    ib_add.setPressed(true);
                    iv_add.setPressed(true);
                }
                if (TextUtils.equals(action, "android.intent.action.VOLUMEUP_T.up")) {
                    ib_add.setPressed(false);
                    iv_add.setPressed(false);
                    // Volume up is sent on key up, so a held key sends one command when it is
                    // released, not one per repeat.
                    mMusicControl.onVolumeAddClick();
                }
                if (TextUtils.equals(action, "android.intent.action.VOLUMEDOWN_T.down")) {
                    ib_subtract.setPressed(true);
                    iv_subtract.setPressed(true);
                }
                if (TextUtils.equals(action, "android.intent.action.VOLUMEDOWN_T.up")) {
                    ib_subtract.setPressed(false);
                    iv_subtract.setPressed(false);
                    mMusicControl.onVolumeSubtractClick();
                }
                if (TextUtils.equals(action, "android.intent.action.UP_T.down")) {
                }
                if (TextUtils.equals(action, "android.intent.action.DOWN_T.down")) {
                }
                if (TextUtils.equals(action, "android.intent.action.LEFT_T.down")) {
                    ll_pre.setPressed(true);
                }
                if (TextUtils.equals(action, "android.intent.action.LEFT_T.up")) {
                    ll_pre.setPressed(false);
                    // Previous and next follow the volume pattern: key down only highlights the
                    // row and key up sends the command.
                    mMusicControl.onPreClick();
                }
                if (TextUtils.equals(action, "android.intent.action.RIGHT_T.down")) {
                    ll_next.setPressed(true);
                }
                if (TextUtils.equals(action, "android.intent.action.RIGHT_T.up")) {
                    ll_next.setPressed(false);
                    mMusicControl.onNextClick();
                }
                if (TextUtils.equals(action, "android.intent.action.OK_T.up")) {
                    // OK up is tested before OK down. The order has no effect, because each action
                    // matches only one branch.
                    ll_play.setPressed(false);
                    mMusicControl.onPlayClick();
                }
                if (TextUtils.equals(action, "android.intent.action.OK_T.down")) {
                    ll_play.setPressed(true);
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

    void smallScreen() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Applies only when the display is exactly 480 pixels wide at density 1.5. On any other
        // screen the sizes from the layout file are kept.
        if (dm.widthPixels == 480 && dm.density == 1.5) {
            // Each cast assumes the row sits in a LinearLayout, and the disc cast below assumes a
            // RelativeLayout parent. Any other parent type throws ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_play.getLayoutParams();
            // LayoutParams sizes are raw pixels, so these rows become 50 pixels tall. The same
            // height goes to the four transport rows, the five aux mode rows and the three sch
            // mode rows.
            params.height = 50;
            ll_play.setLayoutParams(params);
            params = (LinearLayout.LayoutParams) ll_pause.getLayoutParams();
            params.height = 50;
            ll_pause.setLayoutParams(params);
            params = (LinearLayout.LayoutParams) ll_pre.getLayoutParams();
            params.height = 50;
            ll_pre.setLayoutParams(params);
            params = (LinearLayout.LayoutParams) ll_next.getLayoutParams();
            params.height = 50;
            ll_next.setLayoutParams(params);

            // The aux mode rows are resized even when the sch keypad is the one shown, so both
            // keypads are ready whichever device is bound.
            params = (LinearLayout.LayoutParams) ll_single_play.getLayoutParams();
            params.height = 50;
            ll_single_play.setLayoutParams(params);
            params = (LinearLayout.LayoutParams) ll_single.getLayoutParams();
            params.height = 50;
            ll_single.setLayoutParams(params);
            params = (LinearLayout.LayoutParams) ll_order_play.getLayoutParams();
            params.height = 50;
            ll_order_play.setLayoutParams(params);
            params = (LinearLayout.LayoutParams) ll_cycle.getLayoutParams();
            params.height = 50;
            ll_cycle.setLayoutParams(params);
            params = (LinearLayout.LayoutParams) ll_random.getLayoutParams();
            params.height = 50;
            ll_random.setLayoutParams(params);

            params = (LinearLayout.LayoutParams) ll_single_sch.getLayoutParams();
            params.height = 50;
            ll_single_sch.setLayoutParams(params);
            params = (LinearLayout.LayoutParams) ll_cycle_sch.getLayoutParams();
            params.height = 50;
            ll_cycle_sch.setLayoutParams(params);
            params = (LinearLayout.LayoutParams) ll_random_sch.getLayoutParams();
            params.height = 50;
            ll_random_sch.setLayoutParams(params);

            // Removes the disc's BELOW and ABOVE anchors, then centres it in its parent at full
            // width and a height of 380 pixels.
            RelativeLayout.LayoutParams mparams = (RelativeLayout.LayoutParams) mDisc.getLayoutParams();
            mparams.removeRule(RelativeLayout.BELOW);
            mparams.removeRule(RelativeLayout.ABOVE);
            mparams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mparams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            mparams.height = 380;
            mDisc.setLayoutParams(mparams);
        }
    }
}
