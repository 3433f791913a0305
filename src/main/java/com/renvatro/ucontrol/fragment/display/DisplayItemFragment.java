/*
 * Turns user input into UDisplay commands for the one display device passed in through the
 * fragment arguments, and keeps the power button, mute button and volume seek bar in step with the
 * device. Input arrives from three places: taps on the bound views, the volume seek bar, and
 * hardware key actions reported by a KeyObserver. onFragmentCreated picks between a seek bar and
 * stepped volume buttons from the device's volume_type. It also creates the KeyObserver that
 * initForVisible, onStart, onStop and onDestroy start and stop. EventBus handlers apply command
 * responses and status lists to the same views, and mDevice is the state that both the user
 * handlers and the event handlers read and write.
 */
package com.renvatro.ucontrol.fragment.display;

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

import com.e.library.fragment.EBaseFragmentForKey;
import com.e.library.http.EResponse;
import com.e.library.listener.EListener;
import com.e.library.utils.EUtils;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.control.ButtonLongClick;
import com.renvatro.ucontrol.control.SlideSeekBar;
import com.renvatro.ucontrol.control.UDisplay;
import com.renvatro.ucontrol.dialogs.ExtensionDialog;
import com.renvatro.ucontrol.dialogs.SignalDialog;
import com.renvatro.ucontrol.fragment.KeyObserver;
import com.renvatro.ucontrol.models.Extension;
import com.renvatro.ucontrol.models.SignalSource;
import com.renvatro.ucontrol.models.Status;
import com.renvatro.ucontrol.models.device.Display;
import com.renvatro.ucontrol.widget.AnnulusView;
import com.renvatro.ucontrol.ws.UControl;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DisplayItemFragment extends EBaseFragmentForKey<MainActivity> {
	
	/**
	 * Stores the device under the "device" key, which onFragmentCreated reads back, so a fragment
	 * built without this factory has no device to control.
	 */
	public static DisplayItemFragment newInstance(Display device) {
		Bundle args = new Bundle();
		args.putParcelable("device", device);
		DisplayItemFragment fragmentFirst = new DisplayItemFragment();
		fragmentFirst.setArguments(args);
		return fragmentFirst;
	}
	
	@BindView(R.id.rl_progress)
	RelativeLayout rl_progress;
	@BindView(R.id.ll_volume_button)
	LinearLayout ll_volume_button;
	@BindView(R.id.sb_progress)
	IndicatorSeekBar sb_progress;
	@BindView(R.id.tv_menu)
	TextView tv_menu;
	@BindView(R.id.ib_power)
	ImageButton ib_power;
	@BindView(R.id.ib_mute)
	ImageButton ib_mute;
	@BindView(R.id.av_annulus)
	AnnulusView av_annulus;
	@BindView(R.id.tv_duration)
	TextView tv_duration;
	@BindView(R.id.layout_tv_annulus)
	View layout_tv_annulus;
	@BindView(R.id.ib_volume_add)
	View ib_volume_add;
	@BindView(R.id.ib_volume_subtract)
	View ib_volume_subtract;
	@BindView(R.id.ib_volume_add_1)
	View ib_volume_add_1;
	@BindView(R.id.ib_volume_subtract_1)
	View ib_volume_subtract_1;
	
	/**
	 * Updated in place by the handlers: volume on each sent volume change, status and possibly
	 * serial_port on status events.
	 */
	private Display   mDevice;
	private ExtensionDialog mDialog;
	/**
	 * Created in keyListen during onFragmentCreated; the visibility and lifecycle methods below
	 * all call it.
	 */
	private KeyObserver mKeyObserver;
	/**
	 * Its methods return -1 when a seek bar change should not be sent to the device.
	 */
	private SlideSeekBar   mSlideSeekBar = SlideSeekBar.with();
	/**
	 * Tracks whether mKeyObserver is listening, so onStart does not start it a second time.
	 */
	private boolean isStartListen = false;
	/**
	 * Last visibility reported to initForVisible; onStart restarts listening only when this is
	 * true.
	 */
	private boolean isCurrentFragment = false;
	
	@Override
	protected void onFragmentCreated(View contentView, Bundle savedInstanceState) {
		mDevice = getArguments().getParcelable("device");
		av_annulus.listener(contentView);
		// A volume_type of 0 shows the step buttons. Any other value shows the seek bar, and only
		// then is the seek listener attached.
		if (mDevice.volume_type == 0) {
			rl_progress.setVisibility(View.INVISIBLE);
			ll_volume_button.setVisibility(View.VISIBLE);
		} else {
			rl_progress.setVisibility(View.VISIBLE);
			ll_volume_button.setVisibility(View.INVISIBLE);
			sb_progress.setOnSeekChangeListener(new OnSeekChangeListener() {
				@Override
				public void onSeeking(SeekParams seekParams) {
					// mDevice.volume is updated together with each sent value, so onResponseEvent
					// can skip a setVolume response that repeats it.
					if (mSlideSeekBar.onProgressChanged(seekParams.progress, seekParams.fromUser) != -1) {
						mDevice.volume = seekParams.progress;
						UDisplay.volumeProgress(mDevice, seekParams.progress);
					}
				}
				
				@Override
				public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
					mSlideSeekBar.onStartTrackingTouch();
				}
				
				@Override
				public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
					if (mSlideSeekBar.onStopTrackingTouch(seekBar.getProgress()) != -1) {
						mDevice.volume = seekBar.getProgress();
						UDisplay.volumeProgress(mDevice, seekBar.getProgress());
					}
					// Releasing at 0 also selects mute and sends muteOn, and any other value sends
					// muteOff. For example, releasing at 30 sends volume 30 and then mute off.
					if (seekBar.getProgress() == 0) {
						ib_mute.setSelected(true);
						UDisplay.muteOn(mDevice);
					} else {
						ib_mute.setSelected(false);
						UDisplay.muteOff(mDevice);
					}
				}
			});
		}
		
		// The two commands are built once here. Both add buttons share one JsonObject and both
		// subtract buttons share the other, so long presses on either pair send the same command.
		JsonObject volumeAdd      = UDisplay.volumeCommand(mDevice, 2);
		JsonObject volumeSubtract = UDisplay.volumeCommand(mDevice, 1);
		
		ButtonLongClick.display(ib_volume_add, volumeAdd);
		ButtonLongClick.display(ib_volume_add_1, volumeAdd);
		ButtonLongClick.display(ib_volume_subtract, volumeSubtract);
		ButtonLongClick.display(ib_volume_subtract_1, volumeSubtract);
		
		keyListen(contentView);
		//显示设备一体化
		if (mDevice.sync_type == 1 && mDevice.isPowerOnly()) {
			// In this sync_type 1 power-only case, no code in this class changes the power
			// button's selected state. The button is only shown pressed, from key actions.
			ib_power.setBackgroundResource(R.drawable.selector_media_power_1);
		}
		if (mDevice.sync_type == 1 && mDevice.isMuteOnly()) {
			ib_mute.setBackgroundResource(R.drawable.selector_media_mute_1);
		}
		
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Applies only at exactly 480 pixels wide with density 1.5. The annulus layout is hidden,
		// and the progress and button rows are centred in the parent. BELOW is removed first so
		// the old anchor stops positioning each view, and tv_duration is moved above rl_progress.
		if (metrics.widthPixels == 480 && metrics.density == 1.5) {
			layout_tv_annulus.setVisibility(View.GONE);
			
			RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) rl_progress.getLayoutParams());
			layoutParams.removeRule(RelativeLayout.BELOW);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			rl_progress.setLayoutParams(layoutParams);
			
			layoutParams = ((RelativeLayout.LayoutParams) ll_volume_button.getLayoutParams());
			layoutParams.removeRule(RelativeLayout.BELOW);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			ll_volume_button.setLayoutParams(layoutParams);
			
			layoutParams = ((RelativeLayout.LayoutParams) tv_duration.getLayoutParams());
			layoutParams.removeRule(RelativeLayout.BELOW);
			layoutParams.addRule(RelativeLayout.ABOVE, rl_progress.getId());
			tv_duration.setLayoutParams(layoutParams);
		}
		
	}
	
	@Override
	protected void initForVisible(boolean isVisibleToUser) {
		// Visibility is recorded even before the content view exists. mKeyObserver is touched only
		// once mContentView is set; otherwise onStart picks the listening up later.
		isCurrentFragment = isVisibleToUser;
		if (mContentView != null) {
			if (isVisibleToUser) {
				mKeyObserver.startListen();
				isStartListen = true;
			} else {
				mKeyObserver.stopListen();
				isStartListen = false;
			}
		}
	}
	
	@OnClick(R.id.tv_menu)
	protected void onMenuClick() {
		UDisplay.menu(mDevice);
	}
	
	@OnClick(R.id.ib_extension)
	protected void onExtensionClick() {
		// An empty extension list shows nothing. The dialog is built once and reused, and
		// onPortrait and onLandscape forward orientation changes to it.
		if (EUtils.isEmpty(mDevice.extension)) {
			return;
		}
		if (mDialog == null) {
			mDialog = ExtensionDialog.with(getContext());
		}
		mDialog.extension(mDevice.extension).listener(new EListener<Extension>() {
			@Override
			public void onInvoked(View view, Extension data, int position) {
				UDisplay.extension(mDevice, data);
			}
		}).show();
	}
	
	@OnClick(R.id.ib_power)
	protected void onPowerClick() {
		// The selected state picks the command: selected sends powerOff, otherwise powerOn. The
		// state is then flipped locally without waiting for a response, except in the sync
		// power-only case.
		if (ib_power.isSelected()) {
			UDisplay.powerOff(mDevice);
		} else {
			UDisplay.powerOn(mDevice);
		}
		if (mDevice.sync_type == 1 && mDevice.isPowerOnly()) {
			//do nothing
		} else {
			ib_power.setSelected(!ib_power.isSelected());
		}
	}
	
	@OnClick(R.id.ib_top)
	protected void onTopClick() {
		UDisplay.up(mDevice);
	}
	
	@OnClick(R.id.ib_bottom)
	protected void onBottomClick() {
		UDisplay.down(mDevice);
	}
	
	@OnClick(R.id.ib_left)
	protected void onLeftClick() {
		UDisplay.left(mDevice);
	}
	
	@OnClick(R.id.ib_right)
	protected void onRightClick() {
		UDisplay.right(mDevice);
	}
	
	@OnClick(R.id.ib_center)
	protected void onCenterClick() {
		UDisplay.confirm(mDevice);
	}
	
	@OnClick(R.id.tv_signal)
	protected void onSignalClick() {
		// A signal_type of 1 sends the signal command with a null source and no dialog. Otherwise
		// a new dialog lists signalSource, and each pick sends that source and closes the dialog.
		if (mDevice.signal_type == 1) {
			UDisplay.signal(mDevice, null);
		} else {
			if (EUtils.isEmpty(mDevice.signalSource)) {
				return;
			}
			SignalDialog mSignalDialog = new SignalDialog<>(getContext());
			mSignalDialog.signal(mDevice.signalSource).listener(new EListener<SignalSource>() {
				@Override
				public void onInvoked(View view, SignalSource data, int position) {
					UDisplay.signal(mDevice, data);
					mSignalDialog.dismiss();
				}
			});
			mSignalDialog.show();
		}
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
		ib_mute.setSelected(false);
		// Steps up by 25 and clamps to the seek bar maximum. For example, 90 with a maximum of 100
		// gives 115, which is sent as 100.
		int progress = sb_progress.getProgress() + 25;
		if (progress >= sb_progress.getMax()) {
			progress = (int) sb_progress.getMax();
		}
		UDisplay.volumeProgress(mDevice, progress);
		sb_progress.setProgress(progress);
		mDevice.volume = progress;
	}
	
	@OnClick(R.id.ib_volume_subtract_1)
	protected void onVolumeSubtract1Click() {
		// Steps down by 25 and clamps at 0, selecting mute when it gets there. For example, 20
		// gives -5, which is sent as 0.
		int progress = sb_progress.getProgress() - 25;
		if (progress <= 0) {
			progress = 0;
			ib_mute.setSelected(true);
		}
		UDisplay.volumeProgress(mDevice, progress);
		sb_progress.setProgress(progress);
		mDevice.volume = progress;
	}
	
	@OnClick(R.id.ib_mute)
	protected void onMuteClick() {
		// Muting also moves the seek bar to 0. Unmuting leaves the bar where it is.
		if (ib_mute.isSelected()) {
			UDisplay.muteOff(mDevice);
		} else {
			sb_progress.setProgress(0);
			UDisplay.muteOn(mDevice);
		}
		if (mDevice.sync_type == 1 && mDevice.isMuteOnly()) {
			//do nothing
		} else {
			ib_mute.setSelected(!ib_mute.isSelected());
		}
		
	}
	
	@Override
	protected void onPortrait(Configuration configuration) {
		super.onPortrait(configuration);
		if (mDialog != null) {
			mDialog.onPortrait();
		}
	}
	
	@Override
	protected void onLandscape(Configuration configuration) {
		super.onLandscape(configuration);
		if (mDialog != null) {
			mDialog.onLandscape();
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onResponseEvent(EResponse response) {
		// Handles only command responses that carry ac_action. device_name and device_id must both
		// match mDevice, so responses for other devices are dropped. cmd is read for every action:
		// for onoff and volumeMute a value of 2 selects the button, and for setVolume it is the
		// volume.
		if (response.isSendCommend() && response.getObject().has("ac_action")) {
			JsonObject jsonObject = response.getObject();
			int        device_name     = jsonObject.get("device_name").getAsInt();
			int        device_id     = jsonObject.get("device_id").getAsInt();
			int        cmd     = jsonObject.get("cmd").getAsInt();
			String     ac_action  = jsonObject.get("ac_action").getAsString();
			if (mDevice.device_name != device_name || mDevice.device_id != device_id) {
				return;
			}
			if (TextUtils.equals("onoff", ac_action)) {
				if (mDevice.sync_type == 1 && mDevice.isPowerOnly()) {
					//do nothing
				} else {
					ib_power.setSelected(cmd == 2);
				}
			} else if (TextUtils.equals("volumeMute", ac_action)) {
				if (mDevice.sync_type == 1 && mDevice.isMuteOnly()) {
					//do nothing
				} else {
					ib_mute.setSelected(cmd == 2);
				}
			} else if (TextUtils.equals("setVolume", ac_action)) {
				// Only seek bar devices follow volume responses, and a value equal to
				// mDevice.volume is skipped. For example, a response of 40 right after the slider
				// sent 40 leaves the bar alone.
				if (mDevice.volume_type == 1 && mDevice.volume != cmd) {
					sb_progress.setProgress(cmd);
				}
			}
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onStatusEvent(List<Status> statusList) {
		for (Status status : statusList) {
			// Only the first "Display" entry with this device_id is applied, because the loop
			// breaks after it. A status of 2 selects power, and a mute value of 2 selects mute.
			if (TextUtils.equals("Display", status.category) && mDevice.device_id == status.device_id) {
				mDevice.status = status.state;
				// Fills serial_port only when it is empty, so a port that is already known is
				// never overwritten.
				if (TextUtils.isEmpty(mDevice.serial_port)) {
					mDevice.serial_port = status.serial_port;
				}
				if (mDevice.sync_type == 1 && mDevice.isPowerOnly()) {
					//do nothing
				} else {
					ib_power.setSelected(mDevice.status == 2);
				}
				if (mDevice.sync_type == 1 && mDevice.isMuteOnly()) {
					//do nothing
				} else {
					ib_mute.setSelected(status.mute == 2);
				}
				if (mDevice.volume_type == 1) {
					sb_progress.setProgress(status.volume);
				}
				break;
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Requests current status on every resume. onStatusEvent applies status lists whenever
		// they arrive.
		getPiStatus();
	}
	
	private void getPiStatus(){
		UControl.with().getPiStatus();
	}
	
	@Override
	protected int layout() {
		return R.layout.fragment_display;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Restarts listening after onStop only if this fragment was last reported visible and is
		// not already listening.
		if (!isStartListen && isCurrentFragment) {
			mKeyObserver.startListen();
			isStartListen = true;
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Always stops and clears the flag, so the next onStart decides again from
		// isCurrentFragment.
		mKeyObserver.stopListen();
		isStartListen = false;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mKeyObserver.stopListen();
	}
	
	void keyListen(View contentView) {
		// Every action string is compared on its own, and unknown actions fall through all checks
		// and do nothing.
		mKeyObserver = new KeyObserver(contentView.getContext());
		mKeyObserver.setKeyListener(new KeyObserver.OnKeyListener() {
			@Override
			public void onKeyPressed(String action) {
				
				// Power and mute down actions match onPowerClick and onMuteClick. In the sync_type
				// 1 only-case the button is instead held pressed until the matching up action
				// releases it.
				if (TextUtils.equals(action, "android.intent.action.POWER_T.down")) {
					if (ib_power.isSelected()) {
						UDisplay.powerOff(mDevice);
					} else {
						UDisplay.powerOn(mDevice);
					}
					if (mDevice.sync_type == 1 && mDevice.isPowerOnly()) {
						ib_power.setPressed(true);
					} else {
						ib_power.setSelected(!ib_power.isSelected());
					}
				}
				if (TextUtils.equals(action, "android.intent.action.POWER_T.up")) {
					if (mDevice.sync_type == 1 && mDevice.isPowerOnly()) {
						ib_power.setPressed(false);
					}
				}
				if (TextUtils.equals(action, "android.intent.action.MUTE_T.down")) {
					if (ib_mute.isSelected()) {
						UDisplay.muteOff(mDevice);
					} else {
						UDisplay.muteOn(mDevice);
					}
					if (mDevice.sync_type == 1 && mDevice.isMuteOnly()) {
						ib_mute.setPressed(true);
					} else {
						ib_mute.setSelected(!ib_mute.isSelected());
					}
				}
				if (TextUtils.equals(action, "android.intent.action.MUTE_T.up")) {
					if (mDevice.sync_type == 1 && mDevice.isMuteOnly()) {
						ib_mute.setPressed(false);
					}
				}
				
				// Home shows the menu view pressed on down and sends menu only on up.
				if (TextUtils.equals(action, "android.intent.action.HOME_T.down")) {
					tv_menu.setPressed(true);
				}
				if (TextUtils.equals(action, "android.intent.action.HOME_T.up")) {
					tv_menu.setPressed(false);
					UDisplay.menu(mDevice);
				}
				
				if (TextUtils.equals(action, "android.intent.action.BACK_T.down")) {
					//do nothing
				}
				
				// Volume keys press both button pairs, whichever pair is visible, and send
				// volumeAdd or volumeSubtract only on the up action.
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
				// Direction and OK keys send on down only. The back, channel and SPK actions are
				// matched but do nothing.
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
					//do nothing
				}
				if (TextUtils.equals(action, "android.intent.action.CHANNELDOWN_T.down")) {
					//do nothing
				}
				if (TextUtils.equals(action, "android.intent.action.SPK_T.down")) {
					//do nothing
				}
			}
		});
	}
}
