/*
 * Screen logic for one background-music device. refresh() takes the first "bg_music" entry from
 * UI.device, wraps it in a MusicControl and picks which control rows are visible. Button clicks,
 * remote-key broadcasts and EventBus events are all forwarded to that MusicControl. Most clicks
 * act only while the power button is selected. Lifecycle calls pair up: onResume resumes the
 * control, requests status and subscribes to background-music updates, and onStop stops the
 * control, stops the key observer and unsubscribes.
 */
package com.renvatro.ucontrol.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.http.EResponse;
import com.e.library.utils.EUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.db.UI;
import com.renvatro.ucontrol.fragment.base.UFragment;
import com.renvatro.ucontrol.models.Status;
import com.renvatro.ucontrol.models.device.Music;
import com.renvatro.ucontrol.music.MusicControl;
import com.renvatro.ucontrol.ws.UControl;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicFragment extends UFragment<MainActivity> {
    public static MusicFragment newInstance() {
        return new MusicFragment();
    }

    @Override
    protected int layout() {
        return R.layout.fragment_music;
    }

    @BindView(R.id.ib_power)
    public ImageButton ib_power;

    @BindView(R.id.ib_add)
    public View ib_add;
    @BindView(R.id.iv_add)
    public View iv_add;

    @BindView(R.id.ib_subtract)
    public View ib_subtract;
    @BindView(R.id.iv_subtract)
    public View iv_subtract;

    @BindView(R.id.ib_mute)
    public ImageButton ib_mute;

    @BindView(R.id.iv_disk)
    public ImageView iv_disk;

    @BindView(R.id.ib_mode)
    public ImageButton ib_mode;
    @BindView(R.id.ib_pre)
    public ImageButton ib_pre;
    @BindView(R.id.ib_play)
    public ImageButton ib_play;
    @BindView(R.id.ib_next)
    public ImageButton ib_next;
    @BindView(R.id.ib_pitch)
    public ImageButton ib_pitch;
    @BindView(R.id.ib_play_list)
    public ImageButton ib_play_list;
    @BindView(R.id.sb_progress)
    public IndicatorSeekBar sb_progress;
    @BindView(R.id.rl_bottom)
    public RelativeLayout rl_bottom;
    @BindView(R.id.rl_top)
    public RelativeLayout rl_top;
    @BindView(R.id.rl_progress)
    public RelativeLayout rl_progress;
    @BindView(R.id.rl_volume)
    public RelativeLayout rl_volume;

    @BindView(R.id.v_music)
    public View v_music;

    @BindView(R.id.ib_src)
    public ImageButton ib_src;

    @BindView(R.id.tv_music)
    public TextView tv_music;
    @BindView(R.id.tv_signal)
    public TextView tv_signal;
    @BindView(R.id.tv_channel)
    public TextView tv_channel;
    @BindView(R.id.v_offline)
    public View v_offline;
    @BindView(R.id.tv_src)
    public TextView tv_src;

    /**
     * Null whenever no "bg_music" device exists. It is replaced on every refresh(), so every user
     * checks it or relies on the power gate before calling it.
     */
    private MusicControl mMusicControl;

    @Override
    protected void onFragmentCreated(View view, Bundle savedInstanceState) {
        // refresh() runs before keyListen(). onStart, onStop and onDestroy dereference
        // mKeyObserver, so keyListen must have run before any of them.
        refresh();
        keyListen(view);
    }

    @Override
    protected void refresh() {
        super.refresh();
        v_offline.setVisibility(View.GONE);
        // The previous control is stopped and unlinked from its device before a new one is built.
        // This keeps a stale instance from holding the device or running after the screen switches
        // to another device.
        if (mMusicControl != null){
            mMusicControl.onStop();
            mMusicControl.device = null;
            mMusicControl = null;
        }
        // Only the first matching device is used; any further "bg_music" entries are ignored.
        List<Music> list = UI.device("bg_music",Music.class);
        if (!EUtils.isEmpty(list)){

            // Sets the device field and builds the control in one expression. The EventBus
            // handlers read that field later.
            mMusicControl = MusicControl.with(device = list.get(0),this);
            // An Valrera device shows the offline overlay, which also makes the remote-key listener
            // ignore every key.
            if (device.isValrera()){
                v_offline.setVisibility(View.VISIBLE);
            }
            v_music.setVisibility(View.GONE);
            rl_top.setVisibility(View.VISIBLE);
            rl_bottom.setVisibility(View.VISIBLE);

            // The disk is shown, but its animation is cleared and play is unselected. The screen
            // therefore starts in a stopped look until MusicControl reports otherwise.
            iv_disk.setVisibility(View.VISIBLE);
            iv_disk.clearAnimation();
            ib_play.setSelected(false);

            // Valrera devices always use the progress row. Other devices show the volume row only
            // when volume_type is 0.
            if (mMusicControl.device.isValrera()){
                rl_volume.setVisibility(View.INVISIBLE);
                rl_progress.setVisibility(View.VISIBLE);
            }else {
                if (mMusicControl.device.volume_type == 0){
                    rl_volume.setVisibility(View.VISIBLE);
                    rl_progress.setVisibility(View.INVISIBLE);
                }else {
                    rl_volume.setVisibility(View.INVISIBLE);
                    rl_progress.setVisibility(View.VISIBLE);
                }
            }
        }else {
            // With no device, a placeholder view replaces the controls. mMusicControl stays null
            // in this branch.
            v_music.setVisibility(View.VISIBLE);
            rl_top.setVisibility(View.GONE);
            rl_progress.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.GONE);
            iv_disk.setVisibility(View.GONE);
            iv_disk.clearAnimation();
            ib_play.setSelected(false);
        }
    }

    @OnClick({R.id.tv_signal,R.id.ib_src})
    protected void onSignalClick(){
        // The selected state of ib_power is the on/off gate. Signal, channel, volume, mute and
        // transport clicks do nothing unless it is set.
        if (ib_power.isSelected()){
            mMusicControl.onSignalClick();
        }
    }
    @OnClick(R.id.tv_channel)
    protected void onChannelClick(){
        if (ib_power.isSelected()){
            mMusicControl.onChannelClick(tv_channel);
        }
    }
    @OnClick(R.id.ib_power)
    protected void onPowerClick(){
        // Unlike the other handlers, power has no gate, because this click is what toggles the
        // gate's state.
        mMusicControl.onPowerClick(ib_power);
    }
    @OnClick({R.id.ib_add,R.id.iv_add})
    protected void onVolumeAddClick(){
        if (ib_power.isSelected()){
            if (!mMusicControl.device.isValrera()){
                // For non-Valrera devices the seek bar is moved locally in steps of 25 before the
                // command is sent. For example, progress 90 with max 100 gives 115, which is
                // clamped to 100. getMax returns a float, hence the cast. Valrera devices leave
                // the bar to MusicControl.
                int progress = sb_progress.getProgress()+25;
                if (progress >= sb_progress.getMax()){
                    progress =  (int) sb_progress.getMax();
                }
                sb_progress.setProgress(progress);
            }

            mMusicControl.onVolumeAddClick();
        }
    }
    @OnClick({R.id.ib_subtract,R.id.iv_subtract})
    protected void onVolumeSubtractClick(){
        if (ib_power.isSelected()){
            if (!mMusicControl.device.isValrera()){
                // Mirrors the add step. For example, progress 10 gives -15, which is clamped to 0.
                int progress = sb_progress.getProgress()-25;
                if (progress < 0){
                    progress =  0;
                }
                sb_progress.setProgress(progress);
            }
            Log.i("111","点击onVolumeSubtractClick");
            mMusicControl.onVolumeSubtractClick();
        }
    }
    @OnClick(R.id.ib_mute)
    protected void onMuteClick(){
        if (ib_power.isSelected()){
            mMusicControl.onMuteClick(ib_mute);
        }

    }
    @OnClick(R.id.ib_pre)
    protected void onPreClick(){
        if (ib_power.isSelected()){
            mMusicControl.onPreClick();
        }

    }
    @OnClick(R.id.ib_next)
    protected void onNextClick(){
        if (ib_power.isSelected()){
            mMusicControl.onNextClick();
        }

    }
    @OnClick(R.id.ib_play)
    protected void onPlayClick(){
        if ( ib_power.isSelected()){
            mMusicControl.onPlayClick();
        }

    }
    @OnClick(R.id.ib_mode)
    protected void onModeClick(){
        if (ib_power.isSelected()){
            mMusicControl.onModeClick();
        }

    }
    @OnClick(R.id.ib_pitch)
    protected void onPitchClick(){
        if (ib_power.isSelected()){
            mMusicControl.onPitchClick();
        }

    }
    @OnClick(R.id.ib_play_list)
    protected void onPlayListClick(){
        if ( ib_power.isSelected()){
            mMusicControl.onPlayListClick();
        }

    }
    @Override
    protected void onPortrait(Configuration configuration) {
        super.onPortrait(configuration);
    }

    @Override
    protected void onLandscape(Configuration configuration) {
        super.onLandscape(configuration);
    }

    @Override
    public void onResume() {
        super.onResume();
        // mMusicControl is null when refresh found no device, so resume is skipped.
        if (mMusicControl != null){
            mMusicControl.onResume();
        }

        activity().roomName();
        getPiStatus();
        // Paired with unsubscribeBackmusic in onStop, so background-music updates are only
        // subscribed while the fragment is resumed or started.
        UControl.with().subscriber().subscribeBackmusic();
    }
    private void getPiStatus(){
        UControl.with().getPiStatus();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("111","222");
        mKeyObserver.startListen();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mMusicControl != null){
            mMusicControl.onStop();
        }
        // Also called from onDestroy, so listening is stopped even if onStop was skipped. A
        // repeated stop call is assumed harmless.
        mKeyObserver.stopListen();
        UControl.with().subscriber().unsubscribeBackmusic();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMusicControl != null){
            mMusicControl.onDestroy();
        }
        mKeyObserver.stopListen();
    }

    /**
     * Assigned in refresh() together with mMusicControl. It keeps its previous value when the
     * device list turns out empty.
     */
    private Music device;

    /**
     * Delivered on the main thread so MusicControl can update views directly. The mMusicControl
     * check comes first, so the device field is only read once a control, and therefore a device,
     * has been set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse response) {
        if (mMusicControl != null && !device.isValrera()){
            mMusicControl.onResponseEvent(response);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusEvent(List<Status> list) {
        if (mMusicControl != null && !device.isValrera()){
            mMusicControl.onStatusEvent(list);
        }
    }


    private KeyObserver mKeyObserver;

    /**
     * Builds the KeyObserver that turns remote-key broadcasts into control calls. Listening itself
     * starts only in onStart.
     */
    void keyListen(View view){
        mKeyObserver =new KeyObserver(view.getContext());
        mKeyObserver.setKeyListener(new KeyObserver.OnKeyListener() {
            @Override
            public void onKeyPressed(final String action) {
                // remote keys are ignored while the offline overlay is shown
                if (v_offline.getVisibility() == View.VISIBLE || mMusicControl == null){
                    return;
                }
                // Each action string is tested in its own if with no else. An action matches at
                // most one branch, and every branch is checked.
                if (TextUtils.equals(action,"android.intent.action.POWER_T.down")){
                    // Power is sent on key down, the same way as a tap on ib_power, without the
                    // power gate the click handlers use.
                    mMusicControl. onPowerClick(ib_power);
                }
                if (TextUtils.equals(action,"android.intent.action.MUTE_T.down")){
                    mMusicControl.onMuteClick(ib_mute);
                }
                if (TextUtils.equals(action,"android.intent.action.HOME_T.down")){
                }
                if (TextUtils.equals(action,"android.intent.action.BACK_T.down")){
                }
                if (TextUtils.equals(action,"android.intent.action.VOLUMEUP_T.down")){
                    // Volume keys show the pressed look on down. The command is sent only on up,
                    // so holding the key sends one step, not a repeat.
                    ib_add.setPressed(true);iv_add.setPressed(true);
                }
                if (TextUtils.equals(action,"android.intent.action.VOLUMEUP_T.up")){
                    ib_add.setPressed(false);iv_add.setPressed(false);
                    // Unlike onVolumeAddClick, this path does not move sb_progress and does not
                    // check ib_power.
                    mMusicControl.onVolumeAddClick();
                }
                if (TextUtils.equals(action,"android.intent.action.VOLUMEDOWN_T.down")){
                    ib_subtract.setPressed(true);iv_subtract.setPressed(true);
                }
                if (TextUtils.equals(action,"android.intent.action.VOLUMEDOWN_T.up")){
                    ib_subtract.setPressed(false);iv_subtract.setPressed(false);
                    mMusicControl.onVolumeSubtractClick();
                }
                if (TextUtils.equals(action,"android.intent.action.UP_T.down")){
                }
                if (TextUtils.equals(action,"android.intent.action.DOWN_T.down")){
                }
                if (TextUtils.equals(action,"android.intent.action.LEFT_T.down")){
                    // Left and right follow the same down-press, up-send pattern, mapped to
                    // previous and next.
                    ib_pre.setPressed(true);
                }
                if (TextUtils.equals(action,"android.intent.action.LEFT_T.up")){
                    ib_pre.setPressed(false);
                    mMusicControl.onPreClick();
                }
                if (TextUtils.equals(action,"android.intent.action.RIGHT_T.down")){
                    ib_next.setPressed(true);
                }
                if (TextUtils.equals(action,"android.intent.action.RIGHT_T.up")){
                    ib_next.setPressed(false);
                    mMusicControl.onNextClick();
                }
                if (TextUtils.equals(action,"android.intent.action.OK_T.down")){
                    // OK toggles play on key down, with no pressed-state feedback on ib_play.
                    mMusicControl.onPlayClick();
                }
                if (TextUtils.equals(action,"android.intent.action.CHANNELUP_T.down")){
                }
                if (TextUtils.equals(action,"android.intent.action.CHANNELDOWN_T.down")){
                }
                if (TextUtils.equals(action,"android.intent.action.SPK_T.down")){
                }

            }
        });

    }
}
