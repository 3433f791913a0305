/*
 * Runs one air conditioner page: power, a relay switch, target temperature on a vertical seek bar,
 * mode, fan speed and extension commands. Each user action updates the views at once, sends a
 * command through UConditioner and saves the choice in preferences keyed by uid + room_id +
 * device_id + a suffix. on() and off() rebuild the screen from those preferences and the
 * Conditioner model. EventBus responses and status lists update the model and preferences, then
 * redraw through display() or display_1(). For synced devices each command also arms a UHandler
 * timeout that redraws from the stored state.
 */
package com.renvatro.ucontrol.fragment.conditioner;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.e.library.fragment.EBaseFragment;
import com.e.library.http.EResponse;
import com.e.library.listener.EListener;
import com.e.library.utils.ESPUtils;
import com.e.library.utils.EUtils;
import com.google.gson.JsonObject;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.UHandler;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.adapter.HvacAdapter;
import com.renvatro.ucontrol.control.SlideSeekBar;
import com.renvatro.ucontrol.control.UConditioner;
import com.renvatro.ucontrol.dialogs.ExtensionDialog;
import com.renvatro.ucontrol.models.Extension;
import com.renvatro.ucontrol.models.Hvac;
import com.renvatro.ucontrol.models.Status;
import com.renvatro.ucontrol.models.device.Conditioner;
import com.renvatro.ucontrol.utils.TempUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConditionerItemFragment extends EBaseFragment<MainActivity> {
    /**
     * 空调模块:<br/>
     * 控制 [开关,温度,模式,风速]<br/>
     */
    @BindView(R.id.tv_temp)
    TextView tv_temp;
    /**
     * Progress is mapped to degrees by TempUtils against the device's limits; the label in tv_temp
     * is refreshed from it on every change.
     */
    @BindView(R.id.vsb_temp)
    VerticalSeekBar vsb_temp;

    /**
     * Its selected state is the page's record of power: selected means on. on() and off() set it,
     * and onPowerClick reads it to decide which way to toggle.
     */
    @BindView(R.id.iv_power)
    ImageView iv_power;
    /**
     * Shown while the unit is off, hidden by on().
     */
    @BindView(R.id.v_conditions_off)
    View v_conditions_off;
    /**
     * Only shown for sync_type 2 with logic_on 0 or 1; it drives a relay separately from the power
     * icon.
     */
    @BindView(R.id.sw_power)
    Switch sw_power;

    /**
     * The three mode lists and the three speed lists are index-aligned. Mode index 0..3 is cool,
     * warn, fan, dehumid and equals mDevice.mode - 1. Speed index 0..3 is high, mid, low, auto and
     * equals fan_speed - 1.
     */
    @BindViews({R.id.ll_cool, R.id.ll_warn, R.id.ll_fan, R.id.ll_dehumid})
    List<View> mModeLls;
    @BindViews({R.id.iv_cool, R.id.iv_warn, R.id.iv_fan, R.id.iv_dehumid})
    List<View> mModeIvs;
    @BindViews({R.id.tv_cool, R.id.tv_warn, R.id.tv_fan, R.id.tv_dehumid})
    List<View> mModeTvs;

    @BindViews({R.id.ll_high, R.id.ll_mid, R.id.ll_low, R.id.ll_auto})
    List<View> mSpeedLls;
    @BindViews({R.id.iv_high, R.id.iv_mid, R.id.iv_low, R.id.iv_auto})
    List<View> mSpeedIvs;
    @BindViews({R.id.tv_high, R.id.tv_mid, R.id.tv_low, R.id.tv_auto})
    List<View> mSpeedTvs;

    @BindView(R.id.rv_hvac)
    RecyclerView rv_hvac;
    /**
     * Dehumidify is shown only for device_type 11.
     */
    @BindView(R.id.ll_dehumid)
    LinearLayout ll_dehumid;

    /**
     * Read from the arguments once; its temperature is then held in tenths, so 26 becomes 260.
     */
    private Conditioner mDevice;
    private HvacAdapter mAdapter = null;

    /**
     * Set from setUserVisibleHint; together with isDetached it gates every redraw from events and
     * timeouts.
     */
    private boolean visible = false;

    /**
     * Filters seek bar events: onProgressChanged returns -1 when no command should go out, and
     * onStopTrackingTouch returns the progress to send. tracking() tells on() that the user is
     * still dragging.
     */
    private SlideSeekBar mSlideSeekBar = SlideSeekBar.with();

    /**
     * Stored power state: 1 means off and 2 means on. Any other value leaves the screen as it was.
     */
    private int powerStatus = 0;
    /**
     * Progress computed in the central-control branch of on(). off() writes it back as
     * conditionerTemp when it is non-zero.
     */
    private int defaultProgress = 0;

    /**
     * Passes the device as a Parcelable under "device". onFragmentCreated reads it back with the
     * same key.
     */
    public static ConditionerItemFragment newInstance(Conditioner device) {
        ConditionerItemFragment that = new ConditionerItemFragment();
        Bundle args = new Bundle();
        args.putParcelable("device", device);
        that.setArguments(args);
        return that;
    }

    @Override
    protected void onFragmentCreated(View contentView, Bundle savedInstanceState) {
        // The null check keeps the tenths scaling from being applied twice when the view is
        // created again for the same instance.
        if (mDevice == null) {
            mDevice = getArguments().getParcelable("device");
            mDevice.temperature *= 10;
        }
        mAdapter = Hvac.init(rv_hvac, mDevice);
        ll_dehumid.setVisibility(mDevice.device_type == 11 ? View.VISIBLE : View.GONE);

        vsb_temp.setMax(TempUtils.conditionerMaxProgress(mDevice));
        vsb_temp.setProgress(TempUtils.setConditionerProgress(mDevice));


        vsb_temp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Reads the bar's own progress, so the label also follows programmatic setProgress
                // calls such as off() resetting it to 0.
                int temp = TempUtils.getConditionerTemp(seekBar.getProgress(), mDevice);
                tv_temp.setText(TempUtils.convertToString(temp));

                // A command is sent only when the filter returns a real progress. While dragging
                // it may return -1, which updates only the label.
                progress = mSlideSeekBar.onProgressChanged(progress, fromUser);
                if (progress != -1) {
                    temperature(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mSlideSeekBar.onStartTrackingTouch();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The final position is always sent on release, whatever the filter let through
                // during the drag.
                int progress = mSlideSeekBar.onStopTrackingTouch(seekBar.getProgress());
                temperature(progress);

                // For synced types, the drag makes the stored progress the source of truth. Both
                // flags are cleared so on() takes its last branch and reads conditionerTemp as a
                // raw progress value.
                if (mDevice.sync_type == 1 || mDevice.sync_type==2) {

                    ESPUtils.setboolean(getContext(), UConfig.with().uid()
                            + UConfig.with().room_id() + mDevice.device_id + "isMainTemp", false);
                    ESPUtils.setboolean(getContext(), UConfig.with().uid()
                            + UConfig.with().room_id() + mDevice.device_id + "isCentralControl", false);
                    ESPUtils.setInt(getContext(), UConfig.with().uid()
                            + UConfig.with().room_id() + mDevice.device_id + "conditionerTemp", progress);
                }

            }
        });
        // Both branches end in display_1(), which re-applies the stored power state and the relay
        // switch.
        if (mDevice.sync_type ==2){
            if (mDevice.logic_on == 0 || mDevice.logic_on ==1) {
                display_1();
            }else {
                display();
            }
        }else {
            display();
        }
        // Binds the handler to this fragment. onDestroy releases it.
        uHandler.onCreate(this);

        Log.d("空调主题",""+mDevice.sync_type);
        // sync_type 1 re-applies the stored power state, default 1 (off), right after the first
        // render.
        if (mDevice.sync_type ==1 ) {
            powerStatus = ESPUtils.getInt(getContext(), UConfig.with().uid() +
                    UConfig.with().room_id() + mDevice.device_id + "conditionerPowerStatus", 1);
            if (powerStatus == 1) {
                off();
            } else if (powerStatus == 2) {

                on();
            }
        }

        if (mDevice.sync_type ==2 && (mDevice.logic_on == 0 || mDevice.logic_on ==1) ){
            sw_power.setVisibility(View.VISIBLE);
            // The relay switch starts from the saved "electricrelay" flag, default false.
            if (ESPUtils.getBoolean(getContext(), UConfig.with().uid() +
                    UConfig.with().room_id() + mDevice.device_id + "electricrelay", false)){
                sw_power.setChecked(true);
            }else {
                sw_power.setChecked(false);
            }
            sw_power.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // setChecked from display_1 or from incoming events also fires this listener.
                    // The isPressed test lets only a real touch send relay commands.
                    if (!buttonView.isPressed()) return;

                    // Relay off also forces the unit off and makes the power icon unclickable
                    // until the relay is switched on again.
                    if (!isChecked){
                        iv_power.setClickable(false);
                        off();

                        if (mDevice.sync_type == 1 || mDevice.sync_type==2) {
                            // Read after off(), so the saved relay flag is false here.
                            Boolean issr = iv_power.isSelected();
                            ESPUtils.setboolean(getContext(), UConfig.with().uid()
                                    + UConfig.with().room_id() + mDevice.device_id + "electricrelay", issr);
                        }
                        UConditioner.off_1(mDevice);
                    }else{
                        iv_power.setClickable(true);
                        UConditioner.on_1(mDevice);
                    }
                }
            });
        }
    }

    /**
     * Shared by the drag handlers: arms the timeout, shows the degrees for this progress and sends
     * them converted by TempUtils.convert.
     */
    private void temperature(int progress) {
        sendEmptyMessageDelayed();
        int temp = TempUtils.getConditionerTemp(progress, mDevice);
        tv_temp.setText(TempUtils.convertToString(temp));
        UConditioner.temperature(mDevice, TempUtils.convert(temp));
    }

    /**
     * onTimeout redraws from the stored state when no fresh event arrived in time, and only while
     * the page is visible and attached.
     */
    private UHandler uHandler = new UHandler() {
        @Override
        protected void onTimeout(Message msg) {
            if (refreshable()) {
                if (mDevice.sync_type ==2){
                    if (mDevice.logic_on == 0 || mDevice.logic_on ==1){
                        display_1();
                    }else {
                        display();
                    }
                }else {
                    display();
                }
            }
        }

        @Override
        public void handler(Message msg) {
            super.handler(msg);
        }
    };

    /**
     * Marks an event as received on the handler, then redraws through display_1().
     */
    private void display() {
        uHandler.onEventReceived();
        display_1();
    }

    /**
     * Redraws power from the "conditionerPowerStatus" preference (default 1, so off) and sets the
     * relay switch from mDevice.status == 1. The isPressed check above keeps this setChecked from
     * sending commands.
     */
    private void display_1() {
        uHandler.onEventReceived();
        powerStatus = ESPUtils.getInt(getContext(), UConfig.with().uid() +
                UConfig.with().room_id() + mDevice.device_id + "conditionerPowerStatus", 1);
        if (powerStatus == 1) {
            off();
        } else if (powerStatus == 2) {

            on();
        }

        if (mDevice.status == 1){
            sw_power.setChecked(true);
        }else {
            sw_power.setChecked(false);
        }
    }

    /**
     * Toggles by the icon's current state. The save at the end reads the icon after on() or off(),
     * so it stores 2 when the unit was just turned on and 1 when it was turned off.
     */
    @OnClick(R.id.iv_power)
    protected void onPowerClick() {
        sendEmptyMessageDelayed();
        if (iv_power.isSelected()) {
            off();
            Log.i("520", "mDevice.toString()=="+mDevice.toString());
            UConditioner.off(mDevice);
            // Turning off clears both temperature flags, so the next on() reads conditionerTemp as
            // progress.
            if (mDevice.sync_type == 1 || mDevice.sync_type==2) {
                ESPUtils.setboolean(getContext(), UConfig.with().uid()
                        + UConfig.with().room_id() + mDevice.device_id + "isMainTemp", false);
                ESPUtils.setboolean(getContext(), UConfig.with().uid()
                        + UConfig.with().room_id() + mDevice.device_id + "isCentralControl", false);
            }
        } else {
            on();
            UConditioner.on(mDevice);
        }
        // The power state is saved only for sync_type 1, or for sync_type 2 with logic_on 0 or 1.
        if (mDevice.sync_type ==1) {
            ESPUtils.setInt(getContext(), UConfig.with().uid() +
                            UConfig.with().room_id() + mDevice.device_id + "conditionerPowerStatus",
                    iv_power.isSelected() ? 2 : 1);
        }
        if (mDevice.sync_type ==2 && (mDevice.logic_on == 0 || mDevice.logic_on ==1)){
            ESPUtils.setInt(getContext(), UConfig.with().uid() +
                    UConfig.with().room_id() + mDevice.device_id + "conditionerPowerStatus",
                    iv_power.isSelected() ? 2 : 1);
        }
    }

    /**
     * Arms the redraw timeout only for devices where sync() is true or sync_type is 2. A
     * timeout_interval above 100 disables it. The delay comes from mDevice.timeout().
     */
    private void sendEmptyMessageDelayed() {
        if (mDevice.sync() || mDevice.sync_type ==2) {
            if (mDevice.timeout_interval > 100) return;
            uHandler.sendEmptyMessageDelayed(mDevice.timeout());
        }
    }

    /**
     * Draws the unit as on. The device's own mode and fan speed are applied first, then overridden
     * by the saved "conditionerMode" and "conditionerSpeed". A saved -1, the default, clears both
     * selections.
     */
    private void on() {
        iv_power.setSelected(true);
        v_conditions_off.setVisibility(View.GONE);
        log("设置温度进度条:" + TempUtils.setConditionerProgress(mDevice));
        log("设置温度:" + TempUtils.convertToString(mDevice.temperature));
        TempUtils.convertToString(mDevice.room_temperature);

        mAdapter.on(mDevice);
        onModeChanged(mDevice.mode - 1);
        onSpeedChanged(mDevice.fan_speed - 1);

        int mode = ESPUtils.getInt(getContext(), UConfig.with().uid() +
                UConfig.with().room_id() + mDevice.device_id + "conditionerMode", -1);
        onModeChanged(mode);
        int speed = ESPUtils.getInt(getContext(), UConfig.with().uid() +
                UConfig.with().room_id() + mDevice.device_id + "conditionerSpeed", -1);
        onSpeedChanged(speed);

        // How conditionerTemp is read depends on the flags. With isMainTemp it holds degrees. With
        // isCentralControl the model's temperature is used instead. Otherwise it is a raw seek bar
        // progress.
        boolean isMainTemp = ESPUtils.getBoolean(getContext(), UConfig.with().uid() +
                UConfig.with().room_id() + mDevice.device_id + "isMainTemp", false);
        int temp = ESPUtils.getInt(getContext(), UConfig.with().uid() +
                UConfig.with().room_id() + mDevice.device_id + "conditionerTemp", defaultProgress);

        if (isMainTemp) {
            int progress = TempUtils.revertProgress(temp, mDevice.min_temper);
            vsb_temp.setProgress(progress);
            tv_temp.setText(String.valueOf(temp));
        } else {
            boolean isCentralControl = ESPUtils.getBoolean(getContext(), UConfig.with().uid() +
                    UConfig.with().room_id() + mDevice.device_id + "isCentralControl", false);
            if (isCentralControl) {
                // Skipped while the user is dragging, so a redraw does not move the thumb under
                // the finger.
                if (!mSlideSeekBar.tracking()) {
                    // A zero temperature falls back to default_temper, or to min_temper when that
                    // is also 0, both scaled to tenths: a min_temper of 16 gives 160.
                    if (mDevice.temperature == 0) {
                        if (mDevice.default_temper == 0) {
                            mDevice.temperature = mDevice.min_temper * 10;
                        } else {
                            mDevice.temperature = mDevice.default_temper * 10;
                        }
                    }
                    this.defaultProgress = TempUtils.setConditionerProgress(mDevice);
                    vsb_temp.setProgress(TempUtils.setConditionerProgress(mDevice));
                    int defaultTemp = TempUtils.convert(mDevice.temperature);
                    // The displayed degrees are clamped to min_temper..max_temper, so 35 with a
                    // max of 30 shows 30.
                    if (defaultTemp>mDevice.max_temper) defaultTemp = mDevice.max_temper;
                    else if (defaultTemp<mDevice.min_temper) defaultTemp = mDevice.min_temper;
                    tv_temp.setText(String.valueOf(defaultTemp));
                }
            } else {
                vsb_temp.setProgress(temp);
                temp = TempUtils.getConditionerTemp(temp, mDevice);
                tv_temp.setText(TempUtils.convertToString(temp));
            }
        }

    }

    /**
     * Draws the unit as off: the adapter is told, the overlay is shown, the thumb goes to 0, "--"
     * replaces the degrees, and no mode or speed is selected.
     */
    private void off() {
        mAdapter.off();
        iv_power.setSelected(false);
        v_conditions_off.setVisibility(View.VISIBLE);
        vsb_temp.setProgress(0);
        tv_temp.setText("--");

        onModeChanged(-1);
        onSpeedChanged(-1);

        // For sync_type 2, once a default progress exists, it is saved as a raw progress with
        // isMainTemp cleared, so the next on() starts from it unless isCentralControl is still
        // set.
        if (mDevice.sync_type ==2 && defaultProgress!=0) {
            ESPUtils.setboolean(getContext(), UConfig.with().uid()
                    + UConfig.with().room_id() + mDevice.device_id + "isMainTemp", false);
            ESPUtils.setInt(getContext(), UConfig.with().uid()
                    + UConfig.with().room_id() + mDevice.device_id + "conditionerTemp", defaultProgress);
        }
    }

    /**
     * Each mode handler highlights index i, sets mDevice.mode to i + 1 and sends the command.
     * Synced types also save i as "conditionerMode". Cool is index 0 and mode 1.
     */
    @OnClick(R.id.ll_cool)
    protected void onCoolClick() {
        onModeChanged(0);
        mDevice.mode = 1;
        UConditioner.cool(mDevice);
        if (mDevice.sync_type ==1 ||mDevice.sync_type ==2) {
            ESPUtils.setInt(getContext(), UConfig.with().uid() +
                    UConfig.with().room_id() + mDevice.device_id + "conditionerMode", 0);
        }
    }

    @OnClick(R.id.ll_warn)
    protected void onWarnClick() {
        onModeChanged(1);
        mDevice.mode = 2;
        UConditioner.warn(mDevice);
        if (mDevice.sync_type ==1 ||mDevice.sync_type ==2) {
            ESPUtils.setInt(getContext(), UConfig.with().uid() +
                    UConfig.with().room_id() + mDevice.device_id + "conditionerMode", 1);
        }
    }

    @OnClick(R.id.ll_fan)
    protected void onFanClick() {
        onModeChanged(2);
        mDevice.mode = 3;
        UConditioner.fan(mDevice);
        if (mDevice.sync_type ==1 ||mDevice.sync_type ==2) {
            ESPUtils.setInt(getContext(), UConfig.with().uid() +
                    UConfig.with().room_id() + mDevice.device_id + "conditionerMode", 2);
        }
    }

    @OnClick(R.id.ll_dehumid)
    protected void onDehumidClick() {
        onModeChanged(3);
        mDevice.mode = 4;
        UConditioner.dehumid(mDevice);
        if (mDevice.sync_type ==1 ||mDevice.sync_type ==2) {
            ESPUtils.setInt(getContext(), UConfig.with().uid() +
                    UConfig.with().room_id() + mDevice.device_id + "conditionerMode", 3);
        }
    }

    /**
     * Speed handlers follow the same pattern with "conditionerSpeed": high 0, mid 1, low 2, auto
     * 3. They do not change mDevice.fan_speed.
     */
    @OnClick(R.id.ll_high)
    protected void onHighClick() {
        onSpeedChanged(0);
        UConditioner.high(mDevice);
        if (mDevice.sync_type ==1 ||mDevice.sync_type ==2) {
            ESPUtils.setInt(getContext(), UConfig.with().uid() +
                    UConfig.with().room_id() + mDevice.device_id + "conditionerSpeed", 0);
        }
    }

    @OnClick(R.id.ll_mid)
    protected void onMidClick() {
        onSpeedChanged(1);
        UConditioner.mid(mDevice);
        if (mDevice.sync_type ==1 ||mDevice.sync_type ==2) {
            ESPUtils.setInt(getContext(), UConfig.with().uid() +
                    UConfig.with().room_id() + mDevice.device_id + "conditionerSpeed", 1);
        }
    }

    @OnClick(R.id.ll_low)
    protected void onLowClick() {
        onSpeedChanged(2);
        UConditioner.low(mDevice);
        if (mDevice.sync_type ==1 ||mDevice.sync_type ==2) {
            ESPUtils.setInt(getContext(), UConfig.with().uid() +
                    UConfig.with().room_id() + mDevice.device_id + "conditionerSpeed", 2);
        }
    }

    @OnClick(R.id.ll_auto)
    protected void onAutoClick() {
        onSpeedChanged(3);
        UConditioner.auto(mDevice);
        if (mDevice.sync_type ==1 ||mDevice.sync_type ==2) {
            ESPUtils.setInt(getContext(), UConfig.with().uid() +
                    UConfig.with().room_id() + mDevice.device_id + "conditionerSpeed", 3);
        }
    }

    /**
     * Does nothing when the device has no extensions. Otherwise the picked Extension is sent as a
     * conditioner extension command.
     */
    @OnClick(R.id.iv_extension)
    protected void onExtensionClick(View view) {
        if (EUtils.isEmpty(mDevice.extension)) return;
        ExtensionDialog.with(view.getContext())
                .extension(mDevice.extension)
                .listener(new EListener<Extension>() {
                    @Override
                    public void onInvoked(View view, Extension extension, int position) {
                        UConditioner.conditionerExtension(mDevice, extension);
                    }
                })
                .show();
    }

    /**
     * These ids also have their own handlers. This extra binding arms the redraw timeout for every
     * mode and speed click.
     */
    @OnClick({R.id.ll_cool, R.id.ll_warn, R.id.ll_fan, R.id.ll_dehumid,
            R.id.ll_low, R.id.ll_mid, R.id.ll_high, R.id.ll_auto})
    protected void onClick() {
        sendEmptyMessageDelayed();
    }

    /**
     * All four are cleared first. An index outside 0..3, such as -1, then leaves none selected.
     */
    private void onModeChanged(int index) {
        for (int i = 0; i < 4; i += 1) {
            mModeLls.get(i).setSelected(false);
            mModeIvs.get(i).setSelected(false);
            mModeTvs.get(i).setSelected(false);
        }
        if (index >= 0 && index < 4) {
            mModeLls.get(index).setSelected(true);
            mModeIvs.get(index).setSelected(true);
            mModeTvs.get(index).setSelected(true);
        }
    }

    /**
     * Same rule as onModeChanged, over the speed lists.
     */
    private void onSpeedChanged(int index) {
        for (int i = 0; i < 4; i += 1) {
            mSpeedLls.get(i).setSelected(false);
            mSpeedIvs.get(i).setSelected(false);
            mSpeedTvs.get(i).setSelected(false);
        }
        if (index >= 0 && index < 4) {
            mSpeedLls.get(index).setSelected(true);
            mSpeedIvs.get(index).setSelected(true);
            mSpeedTvs.get(index).setSelected(true);
        }
    }

    /**
     * Visibility comes from the user-visible hint, which a paging container sets as pages are
     * swiped.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visible = isVisibleToUser;
    }

    private boolean refreshable() {
        return !isDetached() && visible;
    }

    /**
     * Handles a response only while the page is visible. Replies carrying "ac_action" must match
     * both device_name and device_id. "directcontrol" replies match device_id and channel 1. A
     * "controlDeviceFail" action is checked after either branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse response) {
        if (!refreshable()) return;
        if (response.getObject().has("ac_action")) {
            JsonObject object = response.getObject();
            int device_name = object.get("device_name").getAsInt();
            int device_id = object.get("device_id").getAsInt();
            int cmd = object.get("cmd").getAsInt();
            String ac_action = object.get("ac_action").getAsString();
            if (!(mDevice.device_name == device_name && mDevice.device_id == device_id)) {
                return;
            }
            if (TextUtils.equals("onoff", ac_action)) {
                //开关按钮
                if (cmd == 2) {
                    on();
                } else {
                    off();
                }
                ESPUtils.setInt(getContext(), UConfig.with().uid() +
                        UConfig.with().room_id() + mDevice.device_id + "conditionerPowerStatus", cmd);

                sendEmptyMessageDelayed();
                Log.i("sendCommandByLocal", "Conditioner sendCommandByLocal Event:开关 cmd = " + cmd);
            } else if (TextUtils.equals("changeMode", ac_action)) {
                //模式
                int mode = cmd - 1;
                onModeChanged(mode);
                sendEmptyMessageDelayed();
                ESPUtils.setInt(getContext(), UConfig.with().uid() +
                        UConfig.with().room_id() + mDevice.device_id + "conditionerMode", mode);
                Log.i("sendCommandByLocal", "Conditioner sendCommandByLocal Event:模式 cmd = " + cmd);
            } else if (TextUtils.equals("setFanSpeed", ac_action)) {
                //风速
                int mode = cmd - 1;
                onSpeedChanged(mode);
                sendEmptyMessageDelayed();
                ESPUtils.setInt(getContext(), UConfig.with().uid() +
                        UConfig.with().room_id() + mDevice.device_id + "conditionerSpeed", mode);
                Log.i("sendCommandByLocal", "Conditioner sendCommandByLocal Event:风速 cmd = " + cmd);
            } else if (TextUtils.equals("setTemp", ac_action)) {
                //温度
                int temp = TempUtils.revertProgress(cmd, mDevice.min_temper);
                vsb_temp.setProgress(temp);
                tv_temp.setText(String.valueOf(cmd));
                sendEmptyMessageDelayed();
                ESPUtils.setboolean(getContext(), UConfig.with().uid()
                        + UConfig.with().room_id() + mDevice.device_id + "isMainTemp", false);
                ESPUtils.setboolean(getContext(), UConfig.with().uid()
                        + UConfig.with().room_id() + mDevice.device_id + "isCentralControl", false);
                ESPUtils.setInt(getContext(), UConfig.with().uid()
                        + UConfig.with().room_id() + mDevice.device_id + "conditionerTemp", temp);
                Log.i("sendCommandByLocal", "Conditioner sendCommandByLocal Event:设置温度 temp = " + cmd);
                Log.i("set_temp", "Conditioner sendCommandByLocal Event:设置温度 temp = " + cmd);
            }
        } else if (response.sca("directcontrol")) {
            JsonObject object = response.getObject();
            int getdevice_id= object.get("device_id").getAsInt();
            int channel = object.get("channel").getAsInt();
            // Only the exact string "on" counts as on. Any other cmd value turns the relay off.
            Boolean cmd = TextUtils.equals("on",object.get("cmd").getAsString());
            if (mDevice.device_id == getdevice_id && channel == 1){
                sw_power.setChecked(cmd);
                Log.e("sw_power",""+cmd);
                // Relay off also saves power status 1, locks the power icon and redraws as off.
                if (!cmd){
                    ESPUtils.setInt(getContext(), UConfig.with().uid()
                            + UConfig.with().room_id() + mDevice.device_id + "conditionerPowerStatus", 1);
                    iv_power.setClickable(false);
                    off();
                }else {
                    iv_power.setClickable(true);
                }
                if (mDevice.sync_type == 1|| mDevice.sync_type ==2) {
                    ESPUtils.setboolean(getContext(), UConfig.with().uid()
                            + UConfig.with().room_id() + mDevice.device_id + "electricrelay", cmd);
                }
            }
        }
        // After a failed control the error goes to the activity, and the screen is redrawn from
        // stored state, undoing views that changed before the command was confirmed.
        if (response.equalsAction("controlDeviceFail")) {
            activity().onError(response);
            display();
        }
    }

    /**
     * Applies the first status that belongs to this device, then stops. The list must not be
     * empty, since the serial port is read from index size - 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusEvent(List<Status> statuses) {
        int size = statuses.size();
        String serial_port = statuses.get(size - 1).serial_port;//取列表最后一项的串口
        Boolean currents = false;
        Boolean watts = false;
        for (Status status : statuses) {
            // A status with this device_id but a different device_name counts only for sync_type
            // 2. Current and watts are then gathered, possibly from two such entries, because the
            // flags persist across iterations. Once both are seen the page redraws and the loop
            // ends.
            if (status.device_id != mDevice.device_id || status.device_name != mDevice.device_name){
                if (status.device_id != mDevice.device_id || mDevice.sync_type != 2){
                    continue;
                }
                Log.i("lsd1", "66666");
                if (status.current != null){
                    currents = true;
                    mDevice.current = status.current;
                    mDevice.status = status.status;
                }
                if (status.watts != null){
                    watts = true;
                    mDevice.watts = status.watts;
                    mDevice.room_temperature = status.room_temperature;
                }

                if (!currents || !watts){
                    continue;
                }
                else {
                    if (TextUtils.isEmpty(mDevice.serial_port)){
                        mDevice.serial_port = serial_port;
                    }
                    if (mDevice.logic_on ==0 || mDevice.logic_on ==1){
                        display_1();
                    }else {
                        display();
                    }
                    break;
                }
            }
            // An exact id and name match copies mode, fan speed and set temperature into the
            // model. The temperature is taken as reported, without the tenths scaling from
            // onFragmentCreated.
            mDevice.mode = status.mode;
            mDevice.fan_speed = status.fanspeed;
            mDevice.temperature = status.set_temperature;
            Hvac.onStatusEvent(mDevice, status);

            log("更新空调温度：" + status.set_temperature);
            log("房间温度：" + status.room_temperature);

            // status.state becomes the power status. isCentralControl is set so on() draws the
            // temperature from the model. Speed and mode are saved 0-based to match the view
            // indices.
            ESPUtils.setInt(getContext(), UConfig.with().uid() +
                    UConfig.with().room_id() + mDevice.device_id + "conditionerPowerStatus", status.state);
            ESPUtils.setboolean(getContext(), UConfig.with().uid()
                    + UConfig.with().room_id() + mDevice.device_id + "isMainTemp", false);
            ESPUtils.setboolean(getContext(), UConfig.with().uid()
                    + UConfig.with().room_id() + mDevice.device_id + "isCentralControl", true);
            ESPUtils.setInt(getContext(), UConfig.with().uid()
                    + UConfig.with().room_id() + mDevice.device_id + "conditionerTemp", Integer.valueOf(TempUtils.convertToString(mDevice.temperature)));
            ESPUtils.setInt(getContext(), UConfig.with().uid()
                    + UConfig.with().room_id() + mDevice.device_id + "conditionerSpeed", status.fanspeed - 1);
            ESPUtils.setInt(getContext(), UConfig.with().uid()
                    + UConfig.with().room_id() + mDevice.device_id + "conditionerMode", status.mode - 1);
            display();
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected int layout() {
        return R.layout.fragment_conditioner_item;
    }

    /**
     * Releases the handler bound in onFragmentCreated, so no timeout redraws after the fragment is
     * gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        uHandler.onDestroy();
    }
}
