/*
 * Drives one air-conditioner control page: a temperature dial, a power icon, an optional relay
 * switch, mode and fan-speed selectors and a scrolling line of room readings. User actions send
 * commands through UConditioner and also store the chosen power state, mode, speed and dial
 * position under per-device keys built from user id, room id and device id plus a suffix. Those
 * stored values, as well as the device model, decide what on() restores when the page is redrawn.
 * Server responses and status lists arrive on the main thread through EventBus and update the
 * model, the stored values and the view. After most commands a delayed UHandler message redraws
 * the page when its timeout passes, but only while the page is visible.
 */
package com.renvatro.ucontrol.fragment.conditioner;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.e.library.fragment.EBaseFragment;
import com.e.library.http.EResponse;
import com.e.library.listener.EListener;
import com.e.library.utils.ESPUtils;
import com.e.library.utils.EUtils;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.UHandler;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.control.UConditioner;
import com.renvatro.ucontrol.dialogs.ExtensionDialog;
import com.renvatro.ucontrol.models.Extension;
import com.renvatro.ucontrol.models.Hvac;
import com.renvatro.ucontrol.models.Status;
import com.renvatro.ucontrol.models.device.Conditioner;
import com.renvatro.ucontrol.utils.TempUtils;
import com.renvatro.ucontrol.widget.DialProgress;
import com.renvatro.ucontrol.widget.MarqueeTextView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConditionerItemFragmentFulandot extends EBaseFragment<MainActivity> {

    /**
     * Overlay shown by off() and hidden by on(), so it marks the powered-off look of the page.
     */
    @BindView(R.id.v_conditions_off)
    View v_conditions_off;

    //温度进度条
    @BindView(R.id.dial_progress_bar)
    DialProgress dial_progress_bar;

    //电源按键
    @BindView(R.id.iv_power)
    ImageView iv_power;

    /**
     * Relay switch, only made visible for sync_type 2 with logic_on 0 or 1; its checked state is
     * set both by the user and from code.
     */
    @BindView(R.id.sw_power)
    Switch sw_power;

    //模式按键
    @BindViews({R.id.ll_cool, R.id.ll_warn, R.id.ll_fan, R.id.ll_dehumid})
    List<View> mModeLls;
    @BindViews({R.id.iv_cool, R.id.iv_warn, R.id.iv_fan, R.id.iv_dehumid})
    List<View> mModeIvs;
    @BindViews({R.id.tv_cool, R.id.tv_warn, R.id.tv_fan, R.id.tv_dehumid})
    List<View> mModeTvs;

    //风量按键
    @BindViews({R.id.ll_high, R.id.ll_mid, R.id.ll_low, R.id.ll_auto})
    List<View> mSpeedLls;
    @BindViews({R.id.iv_high, R.id.iv_mid, R.id.iv_low, R.id.iv_auto})
    List<View> mSpeedIvs;
    @BindViews({R.id.tv_high, R.id.tv_mid, R.id.tv_low, R.id.tv_auto})
    List<View> mSpeedTvs;

    @BindView(R.id.ll_dehumid)
    LinearLayout ll_dehumid;

    @BindView(R.id.tv_info)
    MarqueeTextView tv_info;
    /**
     * Model of the shown device; its temperature is kept in tenths of a degree after
     * onFragmentCreated, and status events overwrite mode, fan_speed and temperature in place.
     */
    private Conditioner mDevice;
    /**
     * Set from setUserVisibleHint; refreshable() needs it, so timeouts and response events are
     * ignored while the page is not the visible one.
     */
    private boolean visible = false;

    /**
     * Room readings shown in tv_info; null hides that line entirely in showHvac.
     */
    private List<Hvac> mHvacs;

    /**
     * The device is passed as a Parcelable under the key "device", which onFragmentCreated reads
     * back only when mDevice is still null.
     */
    public static ConditionerItemFragmentFulandot newInstance(Conditioner device) {
        ConditionerItemFragmentFulandot fragmentFulandot = new ConditionerItemFragmentFulandot();
        Bundle bundle = new Bundle();
        bundle.putParcelable("device", device);
        fragmentFulandot.setArguments(bundle);
        return fragmentFulandot;
    }

    @Override
    protected int layout() {
        return R.layout.fragment_conditioner_item_fulandot;
    }

    @Override
    protected void onFragmentCreated(View view, Bundle savedInstanceState) {
        // The null check keeps the scaling below to one run per fragment instance, so a second
        // view creation does not multiply the temperature by ten again.
        if (mDevice == null) {
            mDevice = getArguments().getParcelable("device");
            // The dial works in tenths of a degree, like the status's set_temperature.
            mDevice.temperature *= 10;
        }
        mHvacs = Hvac.hvacs(tv_info.getContext(), mDevice);
        showHvac();
        // Only device_type 11 shows the dehumidify button; other types hide it, so index 3 of the
        // mode lists is then selected on a hidden view.
        ll_dehumid.setVisibility(mDevice.device_type == 11 ? View.VISIBLE : View.GONE);

        //拖动改变温度
        dial_progress_bar.setChangeListener(new DialProgress.OnProgressChangeListener() {
            @Override
            public void onProgressChange(float progress) {
                // Each drag step sends a temperature command, not only the final one, and each
                // call also restarts the refresh timeout.
                temperature((int) progress);
                Log.d("空调新主题", "onProgressChange" + (int) progress);
            }

            @Override
            public void onProgressChangeEnd(float progress) {
                temperature((int) progress);

                // For sync types 1 and 2 the final dial position is stored as a raw progress and
                // isMainTemp is cleared, so on() later restores this progress directly instead of
                // converting it from a temperature.
                if (mDevice.sync_type==1||mDevice.sync_type==2) {
                    ESPUtils.setboolean(getContext(), UConfig.with().uid()
                            + UConfig.with().room_id() +mDevice.device_id+"isMainTemp",false);
                    ESPUtils.setInt(getContext(), UConfig.with().uid()
                                    + UConfig.with().room_id() +mDevice.device_id+"conditionerTemp",
                            (int) progress);
                    Log.d("空调新主题", "onProgressChangeEnd" + (int) progress);



                }
            }

            @Override
            public void convertValue(float progress) {
                // Turns the dial position into a device temperature and shows it as the dial's
                // text value while dragging.
                int conditionerTemp = TempUtils.getConditionerTemp((int) progress, mDevice);
                dial_progress_bar.setValue(TempUtils.convert(conditionerTemp));
                Log.d("空调新主题", "convertValue" + (int) progress);


            }
        });
        //设置进度条最大值
        dial_progress_bar.setMaxValue(TempUtils.conditionerMaxProgress(mDevice));
        //显示设备名称
        dial_progress_bar.setHint(mDevice.name);
        //设置初始进度
        dial_progress_bar.setProgress(TempUtils.setConditionerProgress(mDevice));
        //重新进入读取记录的温度
        if (mDevice.sync_type==1||mDevice.sync_type==2){
            int conditionerTemp = ESPUtils.getInt(getContext(), UConfig.with().uid()
                    + UConfig.with().room_id() +mDevice.device_id+"conditionerTemp", 0);
            dial_progress_bar.setProgress(conditionerTemp);

        }
        // sync_type 2 with logic_on 0 or 1 takes display_1 directly; every other case goes through
        // display, which the timeout handler and status events choose the same way.
        if (mDevice.sync_type == 2) {
            if (mDevice.logic_on == 0 || mDevice.logic_on == 1) {
                display_1();
            } else {
                display();
            }


        } else {
            display();//判断状态
        }
        // Registers this fragment with the handler; the matching uHandler.onDestroy call is in
        // onDestroy.
        uHandler.onCreate(this);
        Log.d("空调新主题", mDevice.sync_type+"");
        //读取记录的开关状态
        if (mDevice.sync_type==1) {
            powerStatus = ESPUtils.getInt(getContext(), UConfig.with().uid()
                    + UConfig.with().room_id() +mDevice.device_id+"conditionerPowerStatus", 1);
            if (powerStatus == 1) {
                off();
            } else if (powerStatus == 2) {
                on();
            }

        }
        //显示继电器开关
        if (mDevice.sync_type==2) {
            if (mDevice.logic_on == 0 || mDevice.logic_on == 1) {
                sw_power.setVisibility(View.VISIBLE);
                //状态记录
                boolean isCenterControl2 = ESPUtils.getBoolean(getContext(), UConfig.with().uid()
                        + UConfig.with().room_id() + mDevice.device_id+"electricrelay", false);
                // The relay switch starts from the last relay state stored for this device, false
                // when none is stored.
                if (isCenterControl2) {
                    sw_power.setChecked(true);
                } else {
                    sw_power.setChecked(false);
                }
                //切换开关
                sw_power.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // setChecked calls from display_1 and from directcontrol events also fire
                        // this listener; the isPressed check lets only a real touch send relay
                        // commands.
                        if (!compoundButton.isPressed()) {
                            return;
                        } else {
                            if (!isChecked) {
                                // Turning the relay off also blocks the power icon, so the unit
                                // cannot be switched on while its relay is open; turning it back
                                // on makes the icon clickable again.
                                iv_power.setClickable(false);
                                off();
                                UConditioner.off(mDevice);
                                if (mDevice.sync_type==1||mDevice.sync_type==2){
                                    // After off() the icon is no longer selected, so false is what
                                    // gets stored as the relay state here.
                                    boolean electric_relay = iv_power.isSelected();
                                    ESPUtils.setboolean(getContext(), UConfig.with().uid()
                                                    + UConfig.with().room_id() + mDevice.device_id + "electricrelay",
                                            electric_relay);

                                }


                                UConditioner.off_1(mDevice);
                            } else {
                                iv_power.setClickable(true);
                                UConditioner.on_1(mDevice);

                            }
                        }
                    }
                });
            }
        }
        //480宽屏幕适配
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;

        // Only a screen exactly 480 pixels wide at density 1.5 gets the relay switch moved down by
        // a fixed top margin of 250 pixels.
        if (widthPixels == 480 && density == 1.5) {
            RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)sw_power.getLayoutParams();
            params.topMargin=250;
            sw_power.setLayoutParams(params);
        }
    }

    //数据显示

    private void showHvac() {
        // Fills each reading from the device model and joins them into one marquee line such as
        // "title:value unit " per entry; while the unit is off every value shows as "--".
        if (mHvacs == null) {
            tv_info.setVisibility(View.GONE);
            return;
        }
        tv_info.setVisibility(View.VISIBLE);

        {
            // The first matching kind wins because each branch continues; a reading of none of
            // these six kinds keeps whatever value it already had.
            for (Hvac hvac : mHvacs) {
                if (hvac.temp()) {
                    hvac.value = TempUtils.convertToString(mDevice.room_temperature);
                    continue;
                }
                if (hvac.deh()) {
                    hvac.value = String.valueOf(mDevice.room_humidity);
                    continue;
                }
                if (hvac.co2()) {
                    hvac.value = String.valueOf(mDevice.room_co2);
                    continue;
                }
                if (hvac.pm2()) {
                    hvac.value = String.valueOf(mDevice.room_pm);
                    continue;
                }
                if (hvac.cur()) {
                    hvac.value = String.valueOf(mDevice.current);
                    continue;
                }
                if (hvac.watt()) {
                    hvac.value = String.valueOf(mDevice.watts);
                    continue;
                }
            }
        }
        StringBuilder builder = new StringBuilder();
        for (Hvac hvac : mHvacs) {
            // A title that cannot be resolved is logged and skipped, while the value and unit of
            // that entry are still appended.
            try {
                builder.append(getContext().getString(hvac.title));
                builder.append(":");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // String.valueOf on a null field yields the text "null", which is shown as 0 instead.
            if (hvac.value.equals("null")) {
                hvac.value = "0";
            }
            builder.append(on ? hvac.value : "--");
            builder.append(hvac.unit);
            builder.append(" ");
        }
        tv_info.setText(builder.toString());
        if (on) {
            // isStartScroll keeps startScroll from being called again on every refresh while on;
            // turning off stops the scroll and resets the flag so the next on starts it once more.
            if (!isStartScroll) {
                tv_info.startScroll();
                isStartScroll = true;
            }
        } else {
            tv_info.stopScroll();
            isStartScroll = false;
        }
    }


    /**
     * Schedules the refresh first, then converts the dial position to a device temperature and
     * sends it; for example a drag to progress p sends TempUtils.convert(getConditionerTemp(p,
     * mDevice)).
     */
    private void temperature(final int progress) {
        sendEmptyMessageDelayed();
        final int convertedProgress = TempUtils.getConditionerTemp(progress, mDevice);
        UConditioner.temperature(mDevice, TempUtils.convert(convertedProgress));

    }

    /**
     * Dial position computed in the central-control branch of on(); off() stores it as the
     * remembered progress for sync_type 2 when it is non-zero, and on() uses it as the fallback
     * for the stored progress.
     */
    private int defaultProgress;

    private void display() {
        uHandler.onEventReceived();
        display_1();
    }

    /**
     * Redraws from stored state: the stored power status picks on() or off(), defaulting to 1,
     * which shows the unit off, and the relay switch follows the device's status field, checked
     * only when it is 1.
     */
    private void display_1() {
        uHandler.onEventReceived();
        powerStatus = ESPUtils.getInt(getContext(), UConfig.with().uid()
                + UConfig.with().room_id() +mDevice.device_id+"conditionerPowerStatus", 1);
        if (powerStatus == 1) {
            off();
        } else if (powerStatus == 2) {
            on();
        }

        if (mDevice.status == 1) {
            sw_power.setChecked(true);
        } else {
            sw_power.setChecked(false);
        }
    }

    //开关
    @OnClick(R.id.iv_power)
    protected void onPowerClick() {
        // The icon's selected state is the current power state, so a tap toggles it: selected
        // means on, so the tap turns the unit off.
        sendEmptyMessageDelayed();
        if (iv_power.isSelected()) {
            off();
            UConditioner.off(mDevice);
            if (mDevice.sync_type==1||mDevice.sync_type==2){
                ESPUtils.setboolean(getContext(), UConfig.with().uid()
                        + UConfig.with().room_id() +mDevice.device_id+"isMainTemp",false);

            }


        } else {
            on();
            UConditioner.on(mDevice);

        }
        // The power status is stored after the toggle, so it records the new state: 2 if the icon
        // is now selected, otherwise 1.
        if (mDevice.sync_type==1) {

            ESPUtils.setInt(getContext(), UConfig.with().uid()
                            + UConfig.with().room_id() +mDevice.device_id+"conditionerPowerStatus",
                    iv_power.isSelected() ? 2 : 1);
        }
        if (mDevice.sync_type == 2) {
            if (mDevice.logic_on == 0 || mDevice.logic_on == 1) {
                ESPUtils.setInt(getContext(), UConfig.with().uid()
                                + UConfig.with().room_id()+mDevice.device_id + "conditionerPowerStatus",
                        iv_power.isSelected() ? 2 : 1);
            }
        }

    }

    /**
     * Each scheduled timeout redraws the page in the same way onFragmentCreated chose, and only
     * while refreshable() holds.
     */
    private UHandler uHandler = new UHandler() {
        @Override
        protected void onTimeout(Message msg) {
            if (refreshable()) {

                if (mDevice.sync_type == 2) {
                    if (mDevice.logic_on == 0 || mDevice.logic_on == 1) {
                        display_1();
                    } else {
                        display();
                    }


                } else {
                    display();
                }
            }
        }

        @Override
        public void handler(Message msg) {
            super.handler(msg);
        }
    };

    private void sendEmptyMessageDelayed() {
        // Refresh is scheduled only for devices whose sync() is true or whose sync_type is 2.
        if (!mDevice.sync() && mDevice.sync_type != 2) {
            return;
        }

        // A timeout_interval above 100 turns the delayed refresh off; otherwise the delay comes
        // from mDevice.timeout().
        if (mDevice.timeout_interval > 100) {
            return;  //超时间隔大于100时不发送
        }

        uHandler.sendEmptyMessageDelayed(mDevice.timeout());
    }

    private int powerStatus = 0;

    /**
     * Shows the unit as on, then restores mode, speed and dial from stored values, which win over
     * the device model.
     */
    private void on() {
        iv_power.setSelected(true);
        v_conditions_off.setVisibility(View.GONE);
        log("设置温度进度条:" + TempUtils.setConditionerProgress(mDevice));
        log("设置温度:" + TempUtils.convertToString(mDevice.temperature));

        TempUtils.convertToString(mDevice.room_temperature);

        on = true;
        showHvac();

        //首次显示默认模式
        onModeChanged(mDevice.mode - 1);
        onSpeedChanged(mDevice.fan_speed - 1);
        int modeSpeed = ESPUtils.getInt(getContext(), UConfig.with().uid()
                + UConfig.with().room_id() +mDevice.device_id+"conditionerMode", -1);
        onModeChanged(modeSpeed);
        int conditionerSpeed = ESPUtils.getInt(getContext(), UConfig.with().uid()
                + UConfig.with().room_id() +mDevice.device_id+"conditionerSpeed", -1);
        onSpeedChanged(conditionerSpeed);
        boolean isMainTemp = ESPUtils.getBoolean(getContext(), UConfig.with().uid()
                + UConfig.with().room_id() +mDevice.device_id+"isMainTemp", false);
        int conditionerTemp = ESPUtils.getInt(getContext(), UConfig.with().uid()
                + UConfig.with().room_id() +mDevice.device_id+"conditionerTemp", defaultProgress);
        // Three sources for the dial: a stored temperature converted back with the minimum
        // temperature when isMainTemp is set, the device temperature when a status event marked
        // central control, or otherwise the stored raw progress with defaultProgress as its
        // fallback.
        if (isMainTemp) {
            int revertProgress = TempUtils.revertProgress(conditionerTemp, mDevice.min_temper);
            dial_progress_bar.setProgress(revertProgress);
        } else {


            boolean isCentralControl = ESPUtils.getBoolean(getContext(), UConfig.with().uid()
                    + UConfig.with().room_id() +mDevice.device_id+"isCentralControl", false);
            if (isCentralControl) {
                {
                    // A zero temperature is replaced by the default, or by the minimum when the
                    // default is also zero, each multiplied by ten to stay in tenths of a degree;
                    // for example default 26 gives 260.
                    if (mDevice.temperature == 0) {
                        if (mDevice.default_temper == 0) {
                            mDevice.temperature = mDevice.min_temper * 10;
                        } else {
                            mDevice.temperature = mDevice.default_temper * 10;
                        }
                    }
                }

                // Remembered so off() can store it as the progress to show next time.
                defaultProgress = TempUtils.setConditionerProgress(mDevice);
                dial_progress_bar.setProgress(TempUtils.setConditionerProgress(mDevice));
            } else {
                dial_progress_bar.setProgress(conditionerTemp);

            }
        }


    }

    /**
     * Current power state as shown; showHvac reads it to choose between real values and "--".
     */
    private boolean on = false;

    private boolean isStartScroll = false;


    //关闭功能
    private void off() {
        // on is cleared before showHvac so the readings switch to "--" and the marquee stops.
        on = false;
        showHvac();
        iv_power.setSelected(false);
        v_conditions_off.setVisibility(View.VISIBLE);
        // The off look empties the dial and clears every mode and speed selection by passing -1.
        dial_progress_bar.setProgress(0.0F);
        onModeChanged(-1);
        onSpeedChanged(-1);
        // For sync_type 2 the last central-control progress is stored back as a raw progress, with
        // isMainTemp cleared, so the next on() shows it again; nothing is stored while
        // defaultProgress is still 0.
        if (mDevice.sync_type==2) {
            if (defaultProgress != 0) {
                ESPUtils.setboolean(getContext(), UConfig.with().uid()
                        + UConfig.with().room_id() +mDevice.device_id+"isMainTemp",false);
                ESPUtils.setInt(getContext(), UConfig.with().uid()
                                + UConfig.with().room_id() +mDevice.device_id+"conditionerTemp",
                        defaultProgress);
            }
        }
    }

    //制冷功能
    @OnClick(R.id.ll_cool)
    protected void onCoolClick() {
        // Selection index 0 matches device mode 1; the stored index is the same 0, which on()
        // later passes to onModeChanged.
        onModeChanged(0);
        mDevice.mode = 1;
        UConditioner.cool(mDevice);
        if (mDevice.sync_type==1||mDevice.sync_type==2){
            ESPUtils.setInt(getContext(), UConfig.with().uid()
                    + UConfig.with().room_id() +mDevice.device_id+"conditionerMode",0);
        }


    }

    //加热功能
    @OnClick(R.id.ll_warn)
    protected void onWarnClick() {
        // Index 1 for device mode 2, stored so on() selects it again.
        onModeChanged(1);
        mDevice.mode = 2;
        UConditioner.warn(mDevice);
        if (mDevice.sync_type==1||mDevice.sync_type==2){
            ESPUtils.setInt(getContext(), UConfig.with().uid()
                    + UConfig.with().room_id() +mDevice.device_id+"conditionerMode", 1);
        }


    }

    //通风功能
    @OnClick(R.id.ll_fan)
    protected void onFanClick() {
        // Index 2 for device mode 3, stored so on() selects it again.
        onModeChanged(2);
        mDevice.mode = 3;
        UConditioner.fan(mDevice);
        if (mDevice.sync_type==1||mDevice.sync_type==2){
            ESPUtils.setInt(getContext(), UConfig.with().uid()
                    + UConfig.with().room_id() +mDevice.device_id+"conditionerMode", 2);
        }


    }

    //除湿功能
    @OnClick(R.id.ll_dehumid)
    protected void onDehumidClick() {
        // Index 3 for device mode 4, stored so on() selects it again.
        onModeChanged(3);
        mDevice.mode = 4;
        UConditioner.dehumid(mDevice);
        if (mDevice.sync_type==1||mDevice.sync_type==2){
            ESPUtils.setInt(getContext(), UConfig.with().uid()
                    + UConfig.with().room_id() +mDevice.device_id+"conditionerMode", 3);
        }


    }

    //風速 高
    @OnClick(R.id.ll_high)
    protected void onHighClick() {
        // Speed index 0 is high; the stored value is the index, which on() passes to
        // onSpeedChanged.
        onSpeedChanged(0);
        UConditioner.high(mDevice);
        if (mDevice.sync_type==1||mDevice.sync_type==2){
            ESPUtils.setInt(getContext(), UConfig.with().uid()
                    + UConfig.with().room_id() +mDevice.device_id+"conditionerSpeed", 0);
        }


    }

    //風速 中
    @OnClick(R.id.ll_mid)
    protected void onMidClick() {
        // Speed index 1 is mid, stored for restoring in on().
        onSpeedChanged(1);
        UConditioner.mid(mDevice);
        if (mDevice.sync_type==1||mDevice.sync_type==2){

            ESPUtils.setInt(getContext(), UConfig.with().uid()
                    + UConfig.with().room_id() + mDevice.device_id+"conditionerSpeed", 1);
        }

    }

    //風速 低
    @OnClick(R.id.ll_low)
    protected void onLowClick() {
        // Speed index 2 is low, stored for restoring in on().
        onSpeedChanged(2);
        UConditioner.low(mDevice);
        if (mDevice.sync_type==1||mDevice.sync_type==2){
            ESPUtils.setInt(getContext(), UConfig.with().uid()
                    + UConfig.with().room_id() +mDevice.device_id+"conditionerSpeed", 2);
        }

    }

    //風速 自動
    @OnClick(R.id.ll_auto)
    protected void onAutoClick() {
        // Speed index 3 is auto, stored for restoring in on().
        onSpeedChanged(3);
        UConditioner.auto(mDevice);
        if (mDevice.sync_type==1||mDevice.sync_type==2){
            ESPUtils.setInt(getContext(), UConfig.with().uid()
                    + UConfig.with().room_id() +mDevice.device_id+"conditionerSpeed", 3);
        }
    }

    @OnClick(R.id.btn_extension)
    protected void onExtensionClick(View view) {
        // Without any extension entries the button does nothing; otherwise the chosen entry is
        // sent as an extension command for this device.
        if (EUtils.isEmpty(mDevice.extension))
            return;

        ExtensionDialog.with(view.getContext()).extension(mDevice.extension)
                .listener(new EListener<Extension>() {
                    @Override
                    public void onInvoked(View view, Extension data, int position) {
                        UConditioner.conditionerExtension(mDevice, data);
                    }
                }).show();
    }

    //按键后启动超时刷新
    @OnClick({R.id.ll_cool, R.id.ll_warn, R.id.ll_fan, R.id.ll_dehumid,
            R.id.ll_low, R.id.ll_mid, R.id.ll_high, R.id.ll_auto})
    protected void onClick() {
        // The mode and speed buttons are also routed here to schedule the delayed refresh; the
        // power icon and the dial schedule it in their own paths.
        sendEmptyMessageDelayed();
    }

    //模式1-4 显示选中符号
    private void onModeChanged(int position) {
        // All four entries are cleared first, so any position outside 0 to 3, such as -1, leaves
        // nothing selected; for example mode 4 gives position 3 and selects dehumidify.
        for (int i = 0; i < 4; i++) {
            mModeLls.get(i).setSelected(false);
            mModeIvs.get(i).setSelected(false);
            mModeTvs.get(i).setSelected(false);

        }
        if (position < 0 || position >= 4) {
            return;
        }
        mModeLls.get(position).setSelected(true);
        mModeIvs.get(position).setSelected(true);
        mModeTvs.get(position).setSelected(true);
    }

    //风速1-4 显示选中符号
    private void onSpeedChanged(int position) {
        // Same rule as onModeChanged: clear all four, then select one only when the position is 0
        // to 3; fan_speed 1 gives position 0, high.
        for (int i = 0; i < 4; i++) {
            mSpeedLls.get(i).setSelected(false);
            mSpeedIvs.get(i).setSelected(false);
            mSpeedTvs.get(i).setSelected(false);
        }
        if (position < 0 || position >= 4) {
            return;
        }
        mSpeedLls.get(position).setSelected(true);
        mSpeedIvs.get(position).setSelected(true);
        mSpeedTvs.get(position).setSelected(true);
    }

    //记录可见状态
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
    }

    /**
     * Events and timeouts update the view only while the fragment is attached and visible to the
     * user.
     */
    private boolean refreshable() {
        return !isDetached() && visible;
    }

    //gson解析获取服务器数据判断状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse response) {
        // Three kinds of response are handled in order, each ending with a return: a
        // central-control action with ac_action, a directcontrol relay change, and a failed device
        // command.
        if (!refreshable())
            return;
        //中控指令
        if (response.getObject().has("ac_action")) {
            JsonObject object = response.getObject();
            final int deviceName = object.get("device_name").getAsInt();
            final int deviceId = object.get("device_id").getAsInt();
            final int cmd = object.get("cmd").getAsInt();
            String acAction = object.get("ac_action").getAsString();

            // Only a message whose device_name and device_id both match changes this page; a
            // non-matching ac_action message is still consumed by the return below.
            if (mDevice.device_name == deviceName && mDevice.device_id == deviceId) {

                if (TextUtils.equals("onoff", acAction)) {
                    // For onoff, cmd 2 means on and anything else off, and cmd itself is stored as
                    // the power status, matching the 1 and 2 rule used elsewhere.
                    if (cmd == 2) {
                        on();
                    } else {
                        off();
                    }
                    sendEmptyMessageDelayed();
                    ESPUtils.setInt(getContext(), UConfig.with().uid()
                            + UConfig.with().room_id() +mDevice.device_id+"conditionerPowerStatus",cmd);
                    Log.i("sendCommandByLocal", "Conditioner sendCommandByLocal Event:开关 cmd = " + cmd);
                } else if (TextUtils.equals("changeMode", acAction)) {
                    // Mode and speed commands are one-based, so cmd 1 selects index 0 and index
                    // cmd - 1 is stored.
                    onModeChanged(cmd - 1);
                    sendEmptyMessageDelayed();
                    ESPUtils.setInt(getContext(), UConfig.with().uid()
                                    + UConfig.with().room_id() + mDevice.device_id+"conditionerMode",
                            cmd - 1);
                    Log.i("sendCommandByLocal", "Conditioner sendCommandByLocal Event:模式 cmd = " + cmd);
                } else if (TextUtils.equals("setFanSpeed", acAction)) {
                    onSpeedChanged(cmd - 1);
                    sendEmptyMessageDelayed();
                    ESPUtils.setInt(getContext(), UConfig.with().uid()
                            + UConfig.with().room_id() +mDevice.device_id+"conditionerSpeed", cmd - 1);
                    Log.i("sendCommandByLocal", "Conditioner sendCommandByLocal Event:风速 cmd = " + cmd);
                } else if (TextUtils.equals("setTemp", acAction)) {
                    // The temperature is turned into a dial progress using the device's minimum,
                    // and that progress is stored with isMainTemp cleared, so on() restores it as
                    // a raw progress.
                    int revertProgress = TempUtils.revertProgress(cmd, mDevice.min_temper);
                    dial_progress_bar.setProgress(revertProgress);
                    sendEmptyMessageDelayed();
                    ESPUtils.setboolean(getContext(), UConfig.with().uid()
                                    + UConfig.with().room_id() + mDevice.device_id+"isMainTemp",
                            false);
                    ESPUtils.setInt(getContext(), UConfig.with().uid()
                                    + UConfig.with().room_id() + mDevice.device_id+"conditionerTemp",
                            revertProgress);
                    Log.i("sendCommandByLocal", "Conditioner sendCommandByLocal Event:设置温度 temp = " + cmd);
                    Log.i("set_temp", "Conditioner sendCommandByLocal Event:设置温度 temp = " + cmd);
                }

            }
            return;
        }
        //directcontrol
        if (response.sca("directcontrol")) {
            JsonObject object = response.getObject();
            final int deviceId = object.get("device_id").getAsInt();
            final int channel = object.get("channel").getAsInt();
            final Boolean isOn = TextUtils.equals("on", object.get("cmd").getAsString());
            // Only channel 1 of this device affects the page; the cmd text "on" checks the relay
            // switch and anything else unchecks it.
            if (mDevice.device_id == deviceId && channel == 1) {
                sw_power.setChecked(isOn);
                // A relay turned off stores power status 1, locks the power icon and shows the off
                // look; a relay turned on only unlocks the icon, leaving the power state as it
                // was.
                if (!isOn) {
                    ESPUtils.setInt(getContext(), UConfig.with().uid()
                            + UConfig.with().room_id() +mDevice.device_id+"conditionerPowerStatus",1);
                    iv_power.setClickable(false);
                    off();
                } else {
                    iv_power.setClickable(true);
                }
                if (mDevice.sync_type==1||mDevice.sync_type==2){
                    ESPUtils.setboolean(getContext(), UConfig.with().uid()
                            + UConfig.with().room_id() +mDevice.device_id+"electricrelay",isOn);

                }
            }
            return;
        }
        // A failed control command reports the error through the activity and redraws from stored
        // state, undoing the optimistic change made when the button was pressed.
        if (response.equalsAction("controlDeviceFail")) {
            activity().onError(response);
            display();
            return;
        }
    }

    //gson解析获取服务器数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusEvent(List<Status> statues) {
        Boolean current = false;
        Boolean watts = false;

        // The serial port of the last status in the list is read before the loop and copied into
        // the device later if it has none of its own.
        String serial_port = statues.get(statues.size() - 1).serial_port;

        for (Status status : statues) {
            // A status matching both device_id and device_name is a full update: the model and
            // every stored value are replaced, central control is marked so on() uses the device
            // temperature, and the loop stops after one redraw.
            if (status.device_id == mDevice.device_id && status.device_name == mDevice.device_name) {
                mDevice.mode = status.mode;
                mDevice.fan_speed = status.fanspeed;
                mDevice.temperature = status.set_temperature;
                Hvac.onStatusEvent(mDevice, status);

                log("更新空调温度：" + status.set_temperature);
                log("房间温度：" + status.room_temperature);
                Log.d("sync_state",status.state+"");
                ESPUtils.setInt(getContext(), UConfig.with().uid()
                        + UConfig.with().room_id() +mDevice.device_id+"conditionerPowerStatus",status.state);

                ESPUtils.setboolean(getContext(), UConfig.with().uid()
                        + UConfig.with().room_id() +mDevice.device_id+"isMainTemp",false);
                ESPUtils.setboolean(getContext(), UConfig.with().uid()
                        + UConfig.with().room_id() +mDevice.device_id+"isCentralControl",true);
                // The stored temperature is the device temperature turned into text by TempUtils
                // and parsed back as an integer.
                ESPUtils.setInt(getContext(), UConfig.with().uid()
                                + UConfig.with().room_id() +mDevice.device_id+"conditionerTemp",
                        Integer.valueOf(TempUtils.convertToString(mDevice.temperature)));
                // Stored mode and speed are one less than the status values, the same index form
                // the buttons store.
                ESPUtils.setInt(getContext(), UConfig.with().uid()
                        + UConfig.with().room_id() + mDevice.device_id + "conditionerSpeed",
                        status.fanspeed - 1);
                ESPUtils.setInt(getContext(), UConfig.with().uid()
                        + UConfig.with().room_id() +mDevice.device_id+"conditionerMode",
                        status.mode - 1);


                display();
                break;
            } else if (status.device_id == mDevice.device_id
                    && mDevice.sync_type == 2) {
                Log.i("lsd1", "77777");
                if (status.current != null) {
                    current = true;
                    mDevice.current = status.current;
                    mDevice.status = status.status;

                }
                if (status.watts != null) {
                    watts = true;
                    mDevice.watts = status.watts;
                    mDevice.room_temperature = status.room_temperature;

                }
                //电流和功率都收到后刷新
                if (current && watts) {
                    if (TextUtils.isEmpty(mDevice.serial_port)) {
                        mDevice.serial_port = serial_port;
                    }
                    if (mDevice.logic_on == 0 || mDevice.logic_on == 1) {
                        display_1();
                    } else {
                        display();
                    }
                    break;
                }
            }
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
    public void onDestroy() {
        super.onDestroy();
        // Pairs with uHandler.onCreate(this) in onFragmentCreated, releasing the handler when the
        // fragment is destroyed.
        uHandler.onDestroy();
    }

}
