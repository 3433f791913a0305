/*
 * Controls one heating device on a single page: a vertical seek bar sets the target temperature, a
 * power button switches the device and an extension button opens a dialog. User actions update the
 * views at once and send the command through UHeating. Incoming EResponse and Status events, plus
 * timeouts from uHandler, redraw the views from the HeatingDevice held in mDevice. EResponse
 * events and timeouts are ignored unless the page is attached and reported visible.
 */
package com.renvatro.ucontrol.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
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
import com.renvatro.ucontrol.control.UHeating;
import com.renvatro.ucontrol.dialogs.ExtensionDialog;
import com.renvatro.ucontrol.models.Hvac;
import com.renvatro.ucontrol.models.Status;
import com.renvatro.ucontrol.models.device.HeatingDevice;
import com.renvatro.ucontrol.utils.TempUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HeatingItemFragment extends EBaseFragment<MainActivity> {

    /**
     * The device travels as a Parcelable argument under the key "device", which onFragmentCreated
     * reads back; every later method depends on it.
     */
    public static HeatingItemFragment newInstance(HeatingDevice device) {
        HeatingItemFragment fragment = new HeatingItemFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("device", device);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.iv_heating_state)
    ImageView iv_heating_state;

    @BindView(R.id.tv_heating_state)
    TextView tv_heating_state;

    @BindView(R.id.tv_temp)
    TextView tv_temp;

    @BindView(R.id.btn_power)
    Button btn_power;

    @BindView(R.id.v_heating_off)
    View v_heating_off;

    @BindView(R.id.vsb_temp)
    VerticalSeekBar vsb_temp;

    @BindView(R.id.rl_heating)
    RelativeLayout rl_heating;

    @BindView(R.id.rv_hvac)
    RecyclerView rv_hvac;

    private HeatingDevice mDevice;
    private HvacAdapter mAdapter = null;
    /**
     * Set only from setUserVisibleHint and starts false, so the page is not refreshable until it
     * is reported visible.
     */
    private boolean visible = false;

    /**
     * Tracks whether the user is dragging vsb_temp and decides which progress values become
     * temperature commands.
     */
    private SlideSeekBar mSlideSeekBar = SlideSeekBar.with();

    @Override
    protected void onFragmentCreated(View view, Bundle savedInstanceState) {
        mDevice = getArguments().getParcelable("device");

        mAdapter = Hvac.init(rv_hvac, mDevice);

        // The range and start position come from TempUtils for this device, so progress is a
        // device-specific scale that getHeatingTemp maps back to a temperature.
        vsb_temp.setMax(TempUtils.heatingMaxProgress(mDevice));
        vsb_temp.setProgress(TempUtils.setHeatingProgress(mDevice));
        vsb_temp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows every progress change, including ones set in code, but a
                // command is sent only when mSlideSeekBar returns something other than -1.
                int temp = TempUtils.getHeatingTemp(seekBar.getProgress(), mDevice);
                tv_temp.setText(TempUtils.convertToString(temp));

                int tt = mSlideSeekBar.onProgressChanged(progress, fromUser);
                if (tt != -1) {
                    temperature(tt);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mSlideSeekBar.onStartTrackingTouch();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the thumb always sends the final progress, whatever mSlideSeekBar
                // allowed during the drag.
                int tracking = mSlideSeekBar.onStopTrackingTouch(seekBar.getProgress());
                temperature(tracking);
            }
        });

        display();

        // Paired with uHandler.onDestroy in onDestroy.
        uHandler.onCreate(this);
    }

    /**
     * Takes a seek bar progress, not a temperature: it is mapped through getHeatingTemp, shown,
     * then converted again for UHeating.
     */
    private void temperature(int tracking) {
        // Arms uHandler's delayed message before sending; its onTimeout redraws from mDevice when
        // the page is refreshable.
        sendEmptyMessageDelayed();

        int temp = TempUtils.getHeatingTemp(tracking, mDevice);
        tv_temp.setText(TempUtils.convertToString(temp));

        // 设置温度
        UHeating.temperature(mDevice, TempUtils.convert(temp));
    }

    @OnClick(R.id.btn_power)
    protected void onPowerClick() {
        sendEmptyMessageDelayed();
        if (btn_power.isSelected()) {
            off();
            UHeating.off(mDevice);
        } else {
            on();
            UHeating.on(mDevice);
            // 设置温度
            int def_progress = vsb_temp.getMax() / 2;
            vsb_temp.setProgress(def_progress);
        }
    }

    @OnClick(R.id.ib_extension)
    protected void onExtensionClick(View v) {
        // Without extension data no dialog is shown.
        if (EUtils.isEmpty(mDevice.extension)) {
            return;
        }
        ExtensionDialog.with(v.getContext()).device(mDevice).extension(mDevice.extension).show();
    }

    /**
     * Created with the fragment, so it already exists when onFragmentCreated calls onCreate on it.
     */
    private final UHandler uHandler = new UHandler() {

        @Override
        protected void onTimeout(Message message) {
            if (refreshable()) {
                display();
            }
        }
    };

    private void sendEmptyMessageDelayed() {
        // Only devices whose sync() is true get the delayed redraw; for the others no timeout is
        // armed.
        if (!mDevice.sync()) {
            return;
        }
        uHandler.sendEmptyMessageDelayed(14000L);
    }

    private void display() {
        // A device_type of 2 hides the temperature block but keeps its space, since INVISIBLE is
        // used rather than GONE.
        rl_heating.setVisibility(mDevice.device_type == 2 ? View.INVISIBLE : View.VISIBLE);

        uHandler.onEventReceived();

        // The whole view state is rebuilt from mDevice, which is why this is used both to apply
        // events and to roll back after a failure or timeout.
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

        // 当非拖拽温度设置是否才会设置温度
        if (!mSlideSeekBar.tracking()) {
            vsb_temp.setProgress(TempUtils.setHeatingProgress(mDevice));
            tv_temp.setText(TempUtils.convertToString(mDevice.temperature));
        }

        // 适配器开启
        mAdapter.on(mDevice);
    }

    private void off() {
        // 还原成关闭状态
        btn_power.setSelected(false);

        v_heating_off.setVisibility(View.VISIBLE);
        iv_heating_state.setSelected(false);
        tv_heating_state.setSelected(false);
        tv_heating_state.setText(R.string.heating_un_heating);
        btn_power.setSelected(false);
        // The off state shows an empty slider and "--" instead of a temperature.
        vsb_temp.setProgress(0);
        tv_temp.setText("--");

        // 适配器关闭
        mAdapter.off();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
    }

    /**
     * Events and timeouts redraw a page only when it is both attached and currently visible.
     */
    private boolean refreshable() {
        return !isDetached() && visible;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse response) {
        if (!refreshable()) {
            return;
        }
        // Three message kinds are checked in order: a direct control carrying ac_action, a direct
        // control for a light relay, and a control failure. The first two act only when they name
        // this device.
        if (response.sca("acdirectcontrol") && response.getObject().has("ac_action")) {
            JsonObject object = response.getObject();

            int device_name = object.get("device_name").getAsInt();
            int device_id = object.get("device_id").getAsInt();
            int cmd = object.get("cmd").getAsInt();
            String ac_action = object.get("ac_action").getAsString();

            // Matched on both device_name and device_id; messages for any other device are
            // ignored.
            if (mDevice.getDevice_name() == device_name && mDevice.getDevice_id() == device_id) {
                if (TextUtils.equals("onoff", ac_action)) {
                    // A cmd of 2 switches the views on and any other value switches them off;
                    // mDevice.status is not updated in this branch.
                    if (cmd == 2) {
                        on();
                    } else {
                        off();
                    }
                    sendEmptyMessageDelayed();
                    Log.i("sendCommandByLocal", "Heating sendCommandByLocal Event:开关 cmd = " + cmd);
                } else if (TextUtils.equals("setTemp", ac_action)) {
                    // For setTemp, cmd is the temperature itself: it is shown as text directly and
                    // turned back into a progress value using min_temper.
                    int temp = TempUtils.revertProgress(cmd, mDevice.min_temper);
                    vsb_temp.setProgress(temp);
                    tv_temp.setText(String.valueOf(cmd));

                    sendEmptyMessageDelayed();
                    Log.i("sendCommandByLocal", "Heating sendCommandByLocal Event:设置温度 cmd = " + cmd);
                }
            }
        } else if (mDevice.isLightRelay() && response.sca("directcontrol")) {
            JsonObject object = response.getObject();

            int device_id = object.get("device_id").getAsInt();
            int channel = object.get("channel").getAsInt();
            // Any cmd other than "on" counts as off. Unlike the branch above, this one stores the
            // result in mDevice.status before redrawing.
            boolean status = TextUtils.equals("on", object.get("cmd").getAsString());

            if (mDevice.device_id == device_id && mDevice.channel == channel) {
                mDevice.status = status ? 1 : 0;
                display();
                uHandler.sendEmptyMessageDelayed();
            }
        } else if (response.equalsAction("controlDeviceFail")) {
            display();
            activity().onError(response);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusEvent(List<Status> list) {
        for (Status status : list) {
            // Light relays match on device_id and channel, and the loop goes on. Other devices
            // match on device_id and device_name, and the first such match updates temperature and
            // Hvac state and ends the loop.
            if (mDevice.isLightRelay() && mDevice.device_id == status.device_id && mDevice.channel == status.channel) {
                mDevice.status = status.status;
                display();
            } else if (status.device_id == mDevice.getDevice_id() && status.device_name == mDevice.getDevice_name()) {
                mDevice.temperature = status.set_temperature;
                Hvac.onStatusEvent(mDevice, status);
                display();
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uHandler.onDestroy();
    }

    @Override
    protected int layout() {
        return R.layout.fragment_heating_item;
    }
}
