/*
 * Shows and controls one air-conditioner device inside the main activity. The device arrives
 * through newInstance's arguments. onFragmentCreated wires up the temperature slider, the mode and
 * fan-speed rows and the HVAC list, then draws the current state through display(), which picks
 * on() or off() from mDevice. A user tap updates the screen first and then sends a command through
 * UConditioner, and most taps also start a timeout through sendEmptyMessageDelayed; when that
 * timeout fires, the screen is redrawn from mDevice. EventBus events on the main thread bring back
 * device replies and status lists, which update mDevice or the selectors.
 */
package com.renvatro.ucontrol.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.e.library.fragment.EBaseFragment;
import com.e.library.http.EResponse;
import com.e.library.utils.EUtils;
import com.google.gson.JsonObject;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UHandler;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.adapter.HvacAdapter;
import com.renvatro.ucontrol.control.SlideSeekBar;
import com.renvatro.ucontrol.control.UConditioner;
import com.renvatro.ucontrol.dialogs.ExtensionDialog;
import com.renvatro.ucontrol.models.Hvac;
import com.renvatro.ucontrol.models.Status;
import com.renvatro.ucontrol.models.device.ConditionerDevice;
import com.renvatro.ucontrol.utils.TempUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each instance is tied to one device, and its views and click handlers are connected by
 * ConditionerItemFragment_ViewBinding.
 */
public class ConditionerItemFragment extends EBaseFragment<MainActivity> {

    @BindView(R.id.iv_power)
    ImageView iv_power;
    @BindView(R.id.v_conditions_off)
    View v_conditions_off;
    @BindView(R.id.tv_temp)
    TextView tv_temp;
    @BindView(R.id.vsb_temp)
    VerticalSeekBar vsb_temp;
    @BindView(R.id.ll_dehumid)
    LinearLayout ll_dehumid;
    @BindView(R.id.rv_hvac)
    RecyclerView rv_hvac;
    /**
     * Mode views share one index order, 0 cool, 1 warn, 2 fan, 3 dehumid, which onModeChanged and
     * the mode click handlers rely on.
     */
    @BindViews({R.id.ll_cool, R.id.ll_warn, R.id.ll_fan, R.id.ll_dehumid})
    List<View> mModeLls;

    @BindViews({R.id.iv_cool, R.id.iv_warn, R.id.iv_fan, R.id.iv_dehumid})
    List<View> mModeIvs;

    @BindViews({R.id.tv_cool, R.id.tv_warn, R.id.tv_fan, R.id.tv_dehumid})
    List<View> mModeTvs;

    /**
     * Speed views are ordered 0 high, 1 mid, 2 low, 3 auto; the device's fan_speed minus one picks
     * the entry, so fan_speed 1 selects high.
     */
    @BindViews({R.id.ll_high, R.id.ll_mid, R.id.ll_low, R.id.ll_auto})
    List<View> mSpeedLls;

    @BindViews({R.id.iv_high, R.id.iv_mid, R.id.iv_low, R.id.iv_auto})
    List<View> mSpeedIvs;

    @BindViews({R.id.tv_high, R.id.tv_mid, R.id.tv_low, R.id.tv_auto})
    List<View> mSpeedTvs;

    /**
     * Read from the arguments in onFragmentCreated; status events overwrite its mode, fan_speed
     * and temperature in place.
     */
    private ConditionerDevice mDevice;
    private HvacAdapter mAdapter = null;
    /**
     * Holds the last value passed to setUserVisibleHint; it stays false until the first call, so
     * reply events and timeouts redraw nothing before then.
     */
    private boolean visible = false;

    /**
     * Stores the device under the "device" key, the same key onFragmentCreated reads back, so the
     * two must change together.
     */
    public static ConditionerItemFragment newInstance(ConditionerDevice device) {

        ConditionerItemFragment fragment = new ConditionerItemFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("device", device);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Tracks whether the user is dragging the slider and decides which progress values become
     * temperature commands.
     */
    private SlideSeekBar mSlideSeekBar = SlideSeekBar.with();
    /**
     * When the timeout fires, the screen is redrawn from mDevice, replacing whatever state earlier
     * taps left on screen, but only while refreshable() holds.
     */
    private UHandler uHandler = new UHandler() {
        @Override
        protected void onTimeout(Message msg) {
            if (refreshable())
                display();
        }

        @Override
        public void handler(Message msg) {
            super.handler(msg);
        }
    };

    @Override
    protected int layout() {
        return R.layout.fragment_conditioner_item;
    }

    @Override
    protected void onFragmentCreated(View view, Bundle savedInstanceState) {
        mDevice = getArguments().getParcelable("device");

        // Hvac.init fills the HVAC list and returns the adapter that on() and off() later drive.
        mAdapter = Hvac.init(rv_hvac, mDevice);

        // The dehumidify row is shown only when device_type is 11; for any other type it is gone.
        ll_dehumid.setVisibility(mDevice.device_type == 11 ? View.VISIBLE : View.GONE);
        // The range and start position come from the device, and they are set before display()
        // runs.
        vsb_temp.setMax(TempUtils.conditionerMaxProgress(mDevice));
        vsb_temp.setProgress(TempUtils.setConditionerProgress(mDevice));
        vsb_temp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows every progress change, including changes made in code by
                // setProgress in on() or off().
                final int temper = TempUtils.getConditionerTemp(seekBar.getProgress(), mDevice);
                tv_temp.setText(TempUtils.convertToString(temper));

                // A result of -1 means this change sends no command; any other value is passed to
                // temperature() as a progress value.
                int temp2Control = mSlideSeekBar.onProgressChanged(progress, fromUser);

                if (temp2Control != -1)
                    temperature(temp2Control);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mSlideSeekBar.onStartTrackingTouch();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, the value from SlideSeekBar is always sent, without the -1 check
                // used while dragging.
                int temp2Control = mSlideSeekBar.onStopTrackingTouch(seekBar.getProgress());
                temperature(temp2Control);
            }
        });
        // Drawing happens before uHandler.onCreate, so the first screen reflects the device's
        // stored state.
        display();

        uHandler.onCreate(this);
    }

    /**
     * Turns a slider progress into a device temperature through TempUtils, shows it and sends the
     * converted value. The timeout is started first, so a reply that never arrives still leads to
     * a redraw.
     */
    private void temperature(int progress) {
        sendEmptyMessageDelayed();

        final int temper = TempUtils.getConditionerTemp(progress, mDevice);
        tv_temp.setText(TempUtils.convertToString(temper));
        UConditioner.temperature(mDevice, TempUtils.convert(temper));
    }

    /**
     * Redraws everything from mDevice. It is used at start, on timeouts, on failure replies and on
     * status updates, and it tells the handler about the event before drawing.
     */
    private void display() {
        uHandler.onEventReceived();

        if (mDevice.isStatusOn())
            on();
        else
            off();
    }

    /**
     * The power icon's selected state stands for on, so a tap toggles it: the screen changes
     * first, then the on or off command goes out.
     */
    @OnClick(R.id.iv_power)
    protected void onPowerClick() {
        sendEmptyMessageDelayed();

        if (iv_power.isSelected()) {
            off();
            UConditioner.off(mDevice);
        } else {
            on();
            UConditioner.on(mDevice);
        }

    }

    /**
     * Starts the reply timeout only when the device's sync() is true and its timeout_interval is
     * 100 or less; the delay comes from mDevice.timeout().
     */
    private void sendEmptyMessageDelayed() {
        if (!mDevice.sync()) return;
        if (mDevice.timeout_interval > 100) return;

        uHandler.sendEmptyMessageDelayed(mDevice.timeout());
    }

    private void on() {
        iv_power.setSelected(true);
        v_conditions_off.setVisibility(View.GONE);

        log("设置温度进度条:" + TempUtils.setConditionerProgress(mDevice));
        log("设置温度:" + TempUtils.convertToString(mDevice.temperature));

        // While the user is dragging, the slider and label are left alone, so a redraw does not
        // pull the thumb away from the finger.
        if (!mSlideSeekBar.tracking()) {
            vsb_temp.setProgress(TempUtils.setConditionerProgress(mDevice));
            tv_temp.setText(TempUtils.convertToString(mDevice.temperature));
        }

        TempUtils.convertToString(mDevice.room_temperature);

        //HVAC
        mAdapter.on(mDevice);
        // Device mode and fan_speed are 1-based, so subtracting one gives the row index: mode 3
        // selects fan. A value of 0 or one out of range clears the selection.
        onModeChanged(mDevice.mode - 1);
        onSpeedChanged(mDevice.fan_speed - 1);
    }

    /**
     * Shows the off overlay, sets the slider to 0 and the label to "--", and clears both
     * selectors.
     */
    private void off() {
        //HVAC
        mAdapter.off();

        iv_power.setSelected(false);
        v_conditions_off.setVisibility(View.VISIBLE);
        vsb_temp.setProgress(0);
        tv_temp.setText("--");

        onModeChanged(-1);
        onSpeedChanged(-1);
    }

    /**
     * Each mode and speed handler selects its row and sends its command; the binding then calls
     * the shared onClick, which starts the timeout.
     */
    @OnClick(R.id.ll_cool)
    protected void onCoolClick() {

        onModeChanged(0);
        UConditioner.cool(mDevice);
    }

    @OnClick(R.id.ll_warn)
    protected void onWarnClick() {

        onModeChanged(1);
        UConditioner.warn(mDevice);
    }

    @OnClick(R.id.ll_fan)
    protected void onFanClick() {

        onModeChanged(2);
        UConditioner.fan(mDevice);
    }

    @OnClick(R.id.ll_dehumid)
    protected void onDehumidClick() {

        onModeChanged(3);
        UConditioner.dehumid(mDevice);
    }

    //High 高速
    @OnClick(R.id.ll_high)
    protected void onHighClick() {

        onSpeedChanged(0);
        UConditioner.high(mDevice);
    }

    //Mid 中速
    @OnClick(R.id.ll_mid)
    protected void onMidClick() {

        onSpeedChanged(1);
        UConditioner.mid(mDevice);
    }

    //Low 低速
    @OnClick(R.id.ll_low)
    protected void onLowClick() {

        onSpeedChanged(2);
        UConditioner.low(mDevice);
    }

    //Auto 自动
    @OnClick(R.id.ll_auto)
    protected void onAutoClick() {

        onSpeedChanged(3);
        UConditioner.auto(mDevice);
    }

    @OnClick(R.id.ib_extension)
    protected void onExtensionClick(View view) {

        // Nothing opens when the device has no extension data.
        if (EUtils.isEmpty(mDevice.extension))
            return;

        ExtensionDialog.with(view.getContext()).device(mDevice).extension(mDevice.extension).show();
    }

    /**
     * Bound to all eight rows alongside their own handlers; the binding calls it second, so the
     * timeout starts after the command is sent.
     */
    @OnClick({R.id.ll_cool, R.id.ll_warn, R.id.ll_fan, R.id.ll_dehumid, R.id.ll_low, R.id.ll_mid, R.id.ll_high, R.id.ll_auto})
    protected void onClick() {

        sendEmptyMessageDelayed();
    }

    /**
     * @param index selected mode 0..3, any other value clears the selection
     */
    private void onModeChanged(int index) {

        // All four entries are cleared before one is set, so at most one mode is ever selected.
        for (int i = 0; i < 4; i++) {

            mModeLls.get(i).setSelected(false);
            mModeIvs.get(i).setSelected(false);
            mModeTvs.get(i).setSelected(false);
        }

        if (index < 0 || index >= 4)
            return;

        mModeLls.get(index).setSelected(true);
        mModeIvs.get(index).setSelected(true);
        mModeTvs.get(index).setSelected(true);
    }

    /**
     * @param index selected fan speed 0..3, any other value clears the selection
     */
    private void onSpeedChanged(int index) {

        for (int i = 0; i < 4; i++) {
            mSpeedLls.get(i).setSelected(false);
            mSpeedIvs.get(i).setSelected(false);
            mSpeedTvs.get(i).setSelected(false);
        }

        if (index < 0 || index >= 4)
            return;

        mSpeedLls.get(index).setSelected(true);
        mSpeedIvs.get(index).setSelected(true);
        mSpeedTvs.get(index).setSelected(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        visible = isVisibleToUser;
    }

    /**
     * True only while the fragment is attached and was last reported visible; it gates the timeout
     * redraw and the reply handler.
     */
    private boolean refreshable() {

        return !isDetached() && visible;
    }

    /**
     * Only acdirectcontrol replies that carry ac_action and match this device's name and id change
     * the screen. A controlDeviceFail reply instead shows the error and redraws from mDevice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse response) {
        if (!refreshable()) return;

        if (response.sca("acdirectcontrol") && response.getObject().has("ac_action")) {
            final JsonObject object = response.getObject();

            int device_name = object.get("device_name").getAsInt();
            int device_id = object.get("device_id").getAsInt();
            int cmd = object.get("cmd").getAsInt();
            String ac_action = object.get("ac_action").getAsString();

            if (mDevice.getDevice_name() != device_name || mDevice.getDevice_id() != device_id)
                return;

            if (TextUtils.equals("onoff", ac_action)) {
                //开关操作 2：开，其余：关
                if (cmd == 2) {
                    on();
                } else {
                    off();
                }
                sendEmptyMessageDelayed();
                Log.i("sendCommandByLocal", "Conditioner sendCommandByLocal Event:开关 cmd = " + cmd);
            } else if (TextUtils.equals("changeMode", ac_action)) {
                // cmd is 1-based like mDevice.mode, so cmd 2 selects index 1, warn.
                onModeChanged(cmd - 1);
                sendEmptyMessageDelayed();

                Log.i("sendCommandByLocal", "Conditioner sendCommandByLocal Event:模式 cmd = " + cmd);
            } else if (TextUtils.equals("setFanSpeed", ac_action)) {
                onSpeedChanged(cmd - 1);
                sendEmptyMessageDelayed();

                Log.i("sendCommandByLocal", "Conditioner sendCommandByLocal Event:风速 cmd = " + cmd);
            } else if (TextUtils.equals("setTemp", ac_action)) {
                // Here cmd is the temperature itself: TempUtils.revertProgress maps it to a slider
                // position counted from the device's min_temper, and the label shows cmd
                // unchanged.
                final int progress = TempUtils.revertProgress(cmd, mDevice.min_temper);
                vsb_temp.setProgress(progress);
                tv_temp.setText(String.valueOf(cmd));
                sendEmptyMessageDelayed();

                Log.i("sendCommandByLocal", "Conditioner sendCommandByLocal Event:设置温度 temp = " + cmd);
                Log.i("set_temp", "Conditioner sendCommandByLocal Event:设置温度 temp = " + cmd);
            }
        } else if (response.equalsAction("controlDeviceFail")) {

            // The error goes to the activity before the screen is put back to the state held in
            // mDevice.
            activity().onError(response);

            //还原最后的控制
            display();
        }
    }

    /**
     * Applies only the first status whose id and name match this device. It copies mode, fan speed
     * and set temperature into mDevice, passes the status to Hvac and redraws; later entries are
     * not checked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusEvent(List<Status> statuses) {

        for (Status status : statuses) {

            if (status.device_id != mDevice.getDevice_id() || status.device_name != mDevice.getDevice_name())
                continue;

            mDevice.mode = status.mode;
            mDevice.fan_speed = status.fanspeed;
            mDevice.temperature = status.set_temperature;

            Hvac.onStatusEvent(mDevice, status);

            log("更新空调温度：" + status.set_temperature);
            log("房间温度：" + status.room_temperature);

            display();

            break;
        }
    }

    /**
     * Pairs with uHandler.onCreate in onFragmentCreated and releases the handler when the fragment
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        uHandler.onDestroy();
    }

}
