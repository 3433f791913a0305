/*
 * Controls one heating device through a power button, a vertical temperature seek bar with a
 * centre reading, an HVAC list and an extension dialog. The power state and the last temperature
 * value are kept in shared preferences. Their keys are built from the user id, room id and device
 * id plus a suffix, and they are read back when the view is created. Device news comes through
 * EventBus as responses (ac_action on/off or setTemp, relay directcontrol, controlDeviceFail) and
 * as status lists. Each of these updates mDevice, the stored values and the view. A UHandler
 * timer, armed after commands, calls display() on timeout to redraw from mDevice while the
 * fragment is attached and visible.
 */
package com.renvatro.ucontrol.fragment.heating;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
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
import com.renvatro.ucontrol.control.UHeating;
import com.renvatro.ucontrol.dialogs.ExtensionDialog;
import com.renvatro.ucontrol.models.Extension;
import com.renvatro.ucontrol.models.Hvac;
import com.renvatro.ucontrol.models.Status;
import com.renvatro.ucontrol.models.device.Heating;
import com.renvatro.ucontrol.utils.TempUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HeatingItemFragment extends EBaseFragment<MainActivity> {

    /**
     * The device goes under "device", which onFragmentCreated reads without a null check.
     */
    public static HeatingItemFragment newInstance(Heating heating) {
        HeatingItemFragment fragment = new HeatingItemFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("device", heating);
        fragment.setArguments(bundle);
        return fragment;
    }

    //all content heating
    @BindView(R.id.rl_heating)
    RelativeLayout rl_heating;

    //divider off heating
    @BindView(R.id.v_heating_off)
    View v_heating_off;
    //flag state
    @BindView(R.id.iv_heating_state)
    ImageView iv_heating_state;
    //state
    @BindView(R.id.tv_heating_state)
    TextView tv_heating_state;

    //heating
    @BindView(R.id.vsb_temp)
    VerticalSeekBar vsb_temp;
    //center temperature
    @BindView(R.id.tv_temp)
    TextView tv_temp;

    //hvac list
    @BindView(R.id.rv_hvac)
    RecyclerView rv_hvac;
    //power
    @BindView(R.id.btn_power)
    Button btn_power;

    //device
    private Heating mDevice;
    /**
     * Built from the device's HVAC data in onFragmentCreated; on() and off() forward the power
     * state to it.
     */
    private HvacAdapter mAdapter = null;
    /**
     * Mirrors setUserVisibleHint; refreshable() needs it true before any event or timeout touches
     * the view.
     */
    private boolean visible = false;

    //slide
    private SlideSeekBar mSlideSeekBar = SlideSeekBar.with();

    /**
     * When the timeout fires and the fragment is attached and visible, the view is redrawn from
     * whatever state mDevice holds at that moment.
     */
    private UHandler uHandler = new UHandler() {
        @Override
        protected void onTimeout(Message msg) {
            if (!refreshable()) return;
            display();
        }
    };
    //记录开关状态
    private int powerStatus = 0;

    //进度默认记录当前进度
    private int defaultProgress = 0;

    @Override
    protected void onFragmentCreated(View view, Bundle savedInstanceState) {
        mDevice = getArguments().getParcelable("device");

        // The device temperature is multiplied by ten once per creation, on the same scale as the
        // min_temper*10 and default_temper*10 values that on() writes into it.
        mDevice.temperature = mDevice.temperature * 10;
        mAdapter = Hvac.init(rv_hvac, mDevice);
        vsb_temp.setMax(TempUtils.heatingMaxProgress(mDevice));
        vsb_temp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The centre text follows every progress change, including setProgress calls made
                // in code. mSlideSeekBar decides whether a command goes out during a drag, and a
                // position of -1 means none.
                int temp = TempUtils.getHeatingTemp(seekBar.getProgress(), mDevice);
                tv_temp.setText(TempUtils.convertToString(temp));
                int position = mSlideSeekBar.onProgressChanged(progress, fromUser);
                if (position != -1) {
                    temperature(position);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mSlideSeekBar.onStartTrackingTouch();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the final position is sent and stored as "heatingTemp". The main-card
                // flag is set to false, so on() later reads the stored value as a raw seek-bar
                // progress.
                int position = mSlideSeekBar.onStopTrackingTouch(seekBar.getProgress());
                temperature(position);
                ESPUtils.setboolean(getContext(),UConfig.with().uid() + UConfig.with().room_id() + mDevice.device_id + "isMainHeaTingTemp",false);
                ESPUtils.setInt(getContext(), UConfig.with().uid() + UConfig.with().room_id() + mDevice.device_id + "heatingTemp", position);
            }
        });


        //获取当前状态进行显示
        powerStatus = ESPUtils.getInt(getContext(), UConfig.with().uid() + UConfig.with().room_id() + mDevice.device_id + "HeatingPowerStatus", 1);
        // 1 (also the default when nothing is stored) shows the device's own state. 2 switches the
        // view on and a relay's 0 switches it off, without sending a command.
        if (powerStatus == 1) {
            //初始化显示
            display();
        } else if (powerStatus == 0) {
            off();
        } else if (powerStatus == 2) {
            on();
        }
        // The handler is attached only after the first state has been drawn.
        uHandler.onCreate(this);
    }

    //level
    private void temperature(int progress) {
        // The redraw timer is armed before the command, and the text shows the target temperature
        // before any reply arrives.
        sendEmptyMessageDelayed();
        int temp = TempUtils.getHeatingTemp(progress, mDevice);
        tv_temp.setText(TempUtils.convertToString(temp));
        UHeating.temperature(mDevice, TempUtils.convert(temp));
    }

    //power
    @OnClick(R.id.btn_power)
    protected void onPowerClick() {
        // The button's selected state before the click decides the direction. on() and off() then
        // flip it, so turning on stores 2 and turning off stores 1. For example, a selected button
        // runs off(), becomes unselected and stores 1, and the next creation then draws from the
        // device's own state.
        sendEmptyMessageDelayed();
        if (btn_power.isSelected()) {
            off();
            UHeating.off(mDevice);
        } else {
            on();
            UHeating.on(mDevice);
        }
        //存储数据
        ESPUtils.setInt(getContext(), UConfig.with().uid() + UConfig.with().room_id() + mDevice.device_id + "HeatingPowerStatus", btn_power.isSelected() ? 2 : 1);
    }

    //mode
    @OnClick(R.id.btn_extension)
    protected void onExtensionClick(View view) {
        // With no extensions the click does nothing and no dialog opens.
        if (EUtils.isEmpty(mDevice.extension)) return;
        ExtensionDialog.with(view.getContext()).extension(mDevice.extension).listener(new EListener<Extension>() {
            @Override
            public void onInvoked(View view, Extension obj, int position) {
                UHeating.extension(mDevice, obj);
            }
        }).show();
    }

    private void sendEmptyMessageDelayed() {
        // The timer is armed only for devices whose sync() returns true, and it fires after 14
        // seconds.
        if (!mDevice.sync()) return;
        uHandler.sendEmptyMessageDelayed(14000L);
    }

    private void display() {
        // For device_type 2 the heating panel is hidden with INVISIBLE, so it keeps its space in
        // the layout.
        rl_heating.setVisibility(mDevice.device_type == 2 ? View.INVISIBLE : View.VISIBLE);
        uHandler.onEventReceived();
        if (mDevice.isStatusOn()) {
            on();
        } else {
            off();
        }
    }

    private void on() {
        btn_power.setSelected(true);
        v_heating_off.setVisibility(View.GONE);
        iv_heating_state.setSelected(true);
        tv_heating_state.setSelected(true);
        tv_heating_state.setText(R.string.heating_heating);
        btn_power.setSelected(true);

        // While the user drags, the bar is left alone so incoming updates don't move it. A
        // temperature of 0 is replaced by default_temper, or by min_temper if that is also 0, each
        // scaled by ten.
        if (!mSlideSeekBar.tracking()) {
            if (mDevice.temperature == 0) {
                if (mDevice.default_temper == 0) {
                    mDevice.temperature = mDevice.min_temper * 10;
                } else {
                    mDevice.temperature = mDevice.default_temper * 10;
                }
            }
            //本地存储数据
            int progress = ESPUtils.getInt(getContext(), UConfig.with().uid() + UConfig.with().room_id() + mDevice.device_id + "heatingTemp", defaultProgress);

            //判断数据是否为主卡数据
            boolean isHostData = ESPUtils.getBoolean(getContext(), UConfig.with().uid() + UConfig.with().room_id() + mDevice.device_id + "isMainHeaTingTemp", false);
            // When the flag is true, the stored value is a clamped temperature from onStatusEvent:
            // revertProgress turns it into a bar position and the text shows it directly.
            // Otherwise the stored value is a bar position, and the temperature is derived from
            // it.
            if (isHostData) {
                int realProgress = TempUtils.revertProgress(progress, mDevice.min_temper);
                vsb_temp.setProgress(realProgress);
                tv_temp.setText(String.valueOf(progress));
            } else {
                vsb_temp.setProgress(progress);
                int temp = TempUtils.getHeatingTemp(progress, mDevice);
                tv_temp.setText(TempUtils.convertToString(temp));
            }
        }
        mAdapter.on(mDevice);
    }

    private void off() {
        btn_power.setSelected(false);
        v_heating_off.setVisibility(View.VISIBLE);
        iv_heating_state.setSelected(false);
        tv_heating_state.setSelected(false);
        tv_heating_state.setText(R.string.heating_un_heating);
        btn_power.setSelected(false);
        // Turning off resets the bar to 0 and shows "--" in place of a temperature.
        vsb_temp.setProgress(0);
        tv_temp.setText("--");
        mAdapter.off();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
    }

    private boolean refreshable() {
        return !isDetached() && visible;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse response) {
        if (!refreshable()) return;
        // Of the replies with an ac_action, only "acdirectcontrol" ones are handled here.
        String action = response.getObject().has("action") ? response.getObject().get("action").getAsString() : null;
        if (response.getObject().has("ac_action") && !TextUtils.equals(action, "acdirectcontrol")) {
            return;
        }
        if (response.getObject().has("ac_action")) {
            //处理主从卡
            JsonObject jsonObject = response.getObject();
            int deviceName = jsonObject.get("device_name").getAsInt();
            int deviceId = jsonObject.get("device_id").getAsInt();
            int cmd = jsonObject.get("cmd").getAsInt();
            String acAction = jsonObject.get("ac_action").getAsString();
            // A reply applies only when both device_name and device_id match this device.
            if (mDevice.device_name == deviceName && mDevice.device_id == deviceId) {
                if (TextUtils.equals("onoff", acAction)) {
                    mDevice.status = cmd;
                    // For "onoff", cmd 2 means on and any other value off. The stored status is
                    // the raw cmd, so on the next creation 2 calls on(), 0 calls off() and 1 calls
                    // display().
                    if (cmd == 2) {
                        on();
                    } else {
                        off();
                    }
                    sendEmptyMessageDelayed();
                    //存储数据
                    ESPUtils.setInt(getContext(), UConfig.with().uid() + UConfig.with().room_id() + mDevice.device_id + "HeatingPowerStatus", cmd);
                    Log.i("sendCommandByLocal", "Heating sendCommandByLocal Event:开关 cmd = " + cmd);
                } else if (TextUtils.equals("setTemp", acAction)) {
                    //处理温度
                    int progress = TempUtils.revertProgress(cmd, mDevice.min_temper);
                    vsb_temp.setProgress(progress);
                    tv_temp.setText(String.valueOf(cmd));
                    sendEmptyMessageDelayed();
                    //存储主卡数据
                    ESPUtils.setboolean(getContext(),UConfig.with().uid() + UConfig.with().room_id() + mDevice.device_id + "isMainHeaTingTemp",false);
                    ESPUtils.setInt(getContext(), UConfig.with().uid() + UConfig.with().room_id() + mDevice.device_id + "heatingTemp", progress);
                    Log.i("sendCommandByLocal", "Heating sendCommandByLocal Event:设置温度 cmd = " + cmd);
                }
            }
            return;
        }
        // For a relay device the cmd string "on" maps to status 1 and anything else to 0. The
        // reply must match both device_id and channel.
        if (mDevice.isLightRelay() && response.sca("directcontrol")) {
            JsonObject jsonObject = response.getObject();
            int deviceId = jsonObject.get("device_id").getAsInt();
            int channel = jsonObject.get("channel").getAsInt();
            int status = TextUtils.equals("on", jsonObject.get("cmd").getAsString()) ? 1 : 0;
            if (mDevice.device_id == deviceId && mDevice.channel == channel) {
                mDevice.status = status;
                display();
                // This call arms the handler without the sync() check that sendEmptyMessageDelayed
                // in this class applies.
                uHandler.sendEmptyMessageDelayed();
            }
            return;
        }
        // On a failed control, the view is redrawn from the unchanged mDevice state before the
        // error is reported.
        if (response.equalsAction("controlDeviceFail")) {
            display();
            activity().onError(response);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusEvent(List<Status> statuses) {
        for (Status status : statuses) {
            // The relay branch keeps scanning the whole list, while the branch below stops at its
            // first match.
            if (mDevice.isLightRelay() && mDevice.device_id == status.device_id && mDevice.channel == status.channel) {
                mDevice.status = status.status;
                //存储数据
                ESPUtils.setInt(getContext(), UConfig.with().uid() + UConfig.with().room_id() + mDevice.device_id + "HeatingPowerStatus", status.status);
                // The flag is set to true because the "heatingTemp" value written next is a
                // temperature, not a bar position.
                ESPUtils.setboolean(getContext(),UConfig.with().uid() + UConfig.with().room_id() + mDevice.device_id + "isMainHeaTingTemp",true);
                int mDeviceTemp = Integer.valueOf(TempUtils.convertToString(mDevice.temperature));
                // The converted temperature is clamped into the device's range before it is
                // stored. For example, with min 16 and max 30, a value of 35 is stored as 30 and a
                // value of 10 as 16.
                if (mDeviceTemp >= mDevice.max_temper) {
                    mDeviceTemp = mDevice.max_temper;
                }
                if (mDeviceTemp <= mDevice.min_temper) {
                    mDeviceTemp = mDevice.min_temper;
                }
                ESPUtils.setInt(getContext(), UConfig.with().uid() + UConfig.with().room_id() + mDevice.device_id + "heatingTemp", mDeviceTemp);
                display();
            } else if (status.device_id == mDevice.device_id && status.device_name == mDevice.device_name) {
                // Set temperature, HVAC state and power state (status.state) all come from the
                // matching status entry.
                mDevice.temperature = status.set_temperature;
                Hvac.onStatusEvent(mDevice, status);
                //存储数据
                ESPUtils.setInt(getContext(), UConfig.with().uid() + UConfig.with().room_id() + mDevice.device_id + "HeatingPowerStatus", status.state);
                ESPUtils.setboolean(getContext(),UConfig.with().uid() + UConfig.with().room_id() + mDevice.device_id + "isMainHeaTingTemp",true);
                int mDeviceTemp = Integer.valueOf(TempUtils.convertToString(mDevice.temperature));
                ESPUtils.setboolean(getContext(),UConfig.with().uid() + UConfig.with().room_id() + mDevice.device_id + "isMainHeaTingTemp",true);
                if (mDeviceTemp >= mDevice.max_temper) {
                    mDeviceTemp = mDevice.max_temper;
                }
                if (mDeviceTemp <= mDevice.min_temper) {
                    mDeviceTemp = mDevice.min_temper;
                }
                ESPUtils.setInt(getContext(), UConfig.with().uid() + UConfig.with().room_id() + mDevice.device_id + "heatingTemp", mDeviceTemp);
                display();
                break;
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
        // The handler is released after the fragment's own destroy work, so no timeout can call
        // display() afterwards.
        uHandler.onDestroy();
    }

    @Override
    protected int layout() {
        return R.layout.fragment_heating_item;
    }
}
