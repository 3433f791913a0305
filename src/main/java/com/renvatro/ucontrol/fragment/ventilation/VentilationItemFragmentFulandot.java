/*
 * Shows one ventilation device with a power toggle, four fan-speed buttons and HVAC reading rows
 * inflated by hand into a LinearLayout, and sends each user choice through UConditioner. Power
 * state and fan speed are remembered in ESPUtils preferences keyed by user, room and device, and
 * restored when the fragment is created. The on flag decides whether each reading row shows its
 * value or "--", and showHvac() rebuilds every row whenever on() or off() runs. EventBus responses
 * and status lists arrive on the main thread and redraw through display(). After a command on a
 * synced device, a 14-second UHandler timeout redraws from device status.
 */
package com.renvatro.ucontrol.fragment.ventilation;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.renvatro.ucontrol.adapter.HvacAdapter;
import com.renvatro.ucontrol.control.UConditioner;
import com.renvatro.ucontrol.dialogs.ExtensionDialog;
import com.renvatro.ucontrol.models.Extension;
import com.renvatro.ucontrol.models.Hvac;
import com.renvatro.ucontrol.models.Status;
import com.renvatro.ucontrol.models.device.Ventilation;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VentilationItemFragmentFulandot extends EBaseFragment<MainActivity> {
    @BindView(R.id.ll_hvac)
    LinearLayout ll_hvac;

    @BindView(R.id.iv_power)
    ImageView iv_power;
    @BindView(R.id.rl_ventilation)
    RelativeLayout rl_ventilation;
    @BindView(R.id.v_ventilation_off)
    View v_ventilation_off;
    /**
     * All three lists use the same index, 0 high, 1 mid, 2 low and 3 auto, which is also the
     * stored fan-speed value; onSpeedChanged expects four views in each.
     */
    @BindViews({R.id.ll_high, R.id.ll_mid, R.id.ll_low, R.id.ll_auto})
    List<View> mSpeedLls;
    @BindViews({R.id.iv_high, R.id.iv_mid, R.id.iv_low, R.id.iv_auto})
    List<View> mSpeedIvs;
    @BindViews({R.id.tv_high, R.id.tv_mid, R.id.tv_low, R.id.tv_auto})
    List<View> mSpeedTvs;
    private Ventilation mDevice;

    /**
     * The device is stored as a Parcelable under "device", which onFragmentCreated reads back from
     * these arguments.
     */
    public static VentilationItemFragmentFulandot newInstance(Ventilation device) {
        VentilationItemFragmentFulandot fragment = new VentilationItemFragmentFulandot();
        Bundle args = new Bundle();
        args.putParcelable("device", device);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layout() {
        return R.layout.fragment_ventilation_item_fulandot;
    }

    /**
     * True between on() and off(). hvac() reads it while building rows, so it has to be set before
     * showHvac() runs.
     */
    private boolean on = false;
    /**
     * Updated only by setUserVisibleHint; while false, refreshable() makes responses and timeouts
     * do nothing.
     */
    private boolean visible = false;
    /*状态记忆*/
    private int powerStatus = 0;
    /**
     * Built once from the device in onFragmentCreated and shared by on(), which passes it to
     * HvacAdapter.on, and by showHvac(), which renders it.
     */
    private List<Hvac> mHvacs;
    @Override
    protected void onFragmentCreated(View view, Bundle savedInstanceState) {
        mDevice = getArguments().getParcelable("device");

        mHvacs = Hvac.hvacs(ll_hvac.getContext(), mDevice);

        // This first render happens while on is still false, so every row shows "--" until the
        // stored power state below is applied.
        showHvac();

        // Stored power uses 2 for on and 1 for off, with 1 as the default; a relay stores its own
        // 0/1. 1 defers to the device status, 2 forces the on view and 0 the off view.
        powerStatus = ESPUtils.getInt(getContext(), UConfig.with().uid()+ UConfig.with().room_id()+mDevice.device_id+"ventilationPowerStatus",1);
        if (powerStatus == 1) {
            display();
        } else if (powerStatus == 0) {
            off();
        } else if (powerStatus == 2) {
            on();
        }

        uHandler.onCreate(this);
    }

    /**
     * Inflates one row with no parent, so showHvac supplies the layout params when adding it. The
     * name is the title string resource plus ":", left empty if getString throws. A value of the
     * text "null" is rewritten to "0" on the model itself. With on true, value 23 and unit u show
     * "23 u"; with on false they show "-- u".
     */
    private View hvac(Hvac hvac) {
        View hvacView = LayoutInflater.from(getContext()).inflate(R.layout.item_havc_fulandot, null);

        TextView hvac_name = hvacView.findViewById(R.id.tv_name);
        TextView hvac_value = hvacView.findViewById(R.id.tv_value);
        StringBuilder sb = new StringBuilder();
        try {
            sb.append(getContext().getString(hvac.title));
            sb.append(":");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        hvac_name.setText(sb.toString());
        if (hvac.value.equals("null")) {
            hvac.value = "0";
        }
        hvac_value.setText((on ? hvac.value : "--") + " " + hvac.unit);

        return hvacView;
    }

    /**
     * A tap selects the button immediately, stores its index as the remembered speed and sends the
     * matching speed command. The redraw timeout follows, armed only for synced devices.
     */
    @OnClick({R.id.ll_high, R.id.ll_mid, R.id.ll_low, R.id.ll_auto})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_high:
                onSpeedChanged(0);
                ESPUtils.setInt(getContext(), UConfig.with().uid()+ UConfig.with().room_id()+mDevice.device_id+"ventilationFanSpeed",0);
                UConditioner.ventilationHigh(mDevice);
                break;
            case R.id.ll_mid:
                onSpeedChanged(1);
                ESPUtils.setInt(getContext(), UConfig.with().uid()+ UConfig.with().room_id()+mDevice.device_id+"ventilationFanSpeed",1);
                UConditioner.ventilationMid(mDevice);
                break;
            case R.id.ll_low:
                onSpeedChanged(2);
                ESPUtils.setInt(getContext(), UConfig.with().uid()+ UConfig.with().room_id()+mDevice.device_id+"ventilationFanSpeed",2);
                UConditioner.ventilationLow(mDevice);
                break;
            case R.id.ll_auto:
                onSpeedChanged(3);
                ESPUtils.setInt(getContext(), UConfig.with().uid()+ UConfig.with().room_id()+mDevice.device_id+"ventilationFanSpeed",3);
                UConditioner.ventilationAuto(mDevice);
                break;
        }

        sendEmptyMessageDelayed();
    }

    /**
     * Deselects every button, then selects index speed only when it lies in 0..3. The -1 passed by
     * off(), or a fan-speed cmd of 5 giving 4, leaves all deselected.
     */
    private void onSpeedChanged(int speed) {
        for (int i = 0; i < 4; i++) {
            mSpeedLls.get(i).setSelected(false);
            mSpeedIvs.get(i).setSelected(false);
            mSpeedTvs.get(i).setSelected(false);
        }


        if (speed >= 0 && speed < 4) {
            mSpeedLls.get(speed).setSelected(true);
            mSpeedIvs.get(speed).setSelected(true);
            mSpeedTvs.get(speed).setSelected(true);
        }
    }

    /**
     * The view flips according to the icon's current selection, which on() and off() then update.
     * The stored value is therefore 2 after turning on and 1 after turning off.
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
        ESPUtils.setInt(getContext(), UConfig.with().uid()+ UConfig.with().room_id()+mDevice.device_id+"ventilationPowerStatus",iv_power.isSelected()?2:1);
    }

    @OnClick(R.id.tv_extension)
    protected void onExtensionClick(View view) {
        // No dialog is shown when the device has no extensions.
        if (EUtils.isEmpty(mDevice.extension)) {
            return;
        }

        ExtensionDialog.with(view.getContext())
                .extension(mDevice.extension)
                .listener(new EListener<Extension>() {
                    @Override
                    public void onInvoked(View view, Extension data, int position) {
                        // The chosen extension is sent without changing the view or arming the
                        // timeout.
                        UConditioner.ventilationExtension(mDevice, data);
                    }
                })
                .show();
    }

    /**
     * Devices whose sync() is false get no delayed redraw from this helper.
     */
    private void sendEmptyMessageDelayed() {
        if (!mDevice.sync()) return;

        uHandler.sendEmptyMessageDelayed(14000L);
    }

    private UHandler uHandler = new UHandler() {
        @Override
        protected void onTimeout(Message message) {
            // Skips the redraw when the fragment is detached or not visible.
            if (refreshable()) {
                display();
            }
        }
    };

    private void display() {
        // Device type 2 hides the speed panel with INVISIBLE, so the layout keeps its space.
        rl_ventilation.setVisibility(mDevice.device_type == 2 ? View.INVISIBLE : View.VISIBLE);

        uHandler.onEventReceived();

        if (mDevice.isStatusOn()) {
            on();
        } else {
            off();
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

    private void on() {
        iv_power.setSelected(true);
        v_ventilation_off.setVisibility(View.GONE);
        iv_power.setSelected(true);
        // Restores the remembered speed index, or 0 (high) if none was stored.
        onSpeedChanged(ESPUtils.getInt(getContext(), UConfig.with().uid()+ UConfig.with().room_id()+mDevice.device_id+"ventilationFanSpeed",0));

        // The flag is set before the rows are rebuilt. HvacAdapter.on runs first, so the rebuilt
        // rows show whatever it has put into mHvacs.
        on = true;
        HvacAdapter.on(mDevice, mHvacs);

        showHvac();
    }

    private void off() {
        iv_power.setSelected(false);
        v_ventilation_off.setVisibility(View.VISIBLE);
        iv_power.setSelected(false);

        // Only the flag changes; mHvacs keeps its values, and the rebuilt rows just show "--".
        on = false;
        showHvac();
        onSpeedChanged(-1);
    }

    /**
     * Returns quietly if the list was never built. Otherwise it removes all rows and inflates a
     * fresh one per reading, so every on() or off() repeats one inflation per entry.
     */
    private void showHvac() {
        if (mHvacs == null) return;

        ll_hvac.removeAllViews();
        for (Hvac hvac : mHvacs) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ll_hvac.addView(hvac(hvac), params);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        this.visible = isVisibleToUser;
    }


    /**
     * Gates response handling and timeouts on the fragment being attached and reported visible.
     */
    private boolean refreshable() {
        return !isDetached() && visible;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse response) {

        if (!refreshable()) {
            return;
        }

        // The else-if below is this test's exact complement. Responses go to the relay/failure
        // path unless both action and ac_action are present.
        if(!response.getObject().has("action") || !response.getObject().has("ac_action")){
            // A relay's directcontrol reply maps a string cmd of "on" to status 1 and anything
            // else to 0. It is applied only when device id and channel match, and handling stops
            // here in every case.
            if (mDevice.isLightRelay() && response.sca("directcontrol")) {
                JsonObject result = response.getObject();
                int device_id = result.get("device_id").getAsInt();
                int channel = result.get("channel").getAsInt();
                int status = result.get("cmd").getAsString().equals("on") ? 1 : 0;

                if (mDevice.device_id == device_id && mDevice.channel == channel) {
                    mDevice.status = status;
                    display();
                    // UHandler's no-argument sendEmptyMessageDelayed is used here, bypassing the
                    // helper's sync() check.
                    uHandler.sendEmptyMessageDelayed();
                }

                return;
            }

            // On a failed control, the view is redrawn from device status to undo the click
            // handler's change, then the activity shows the error.
            if (response.equalsAction("controlDeviceFail")) {
                display();
                activity().onError(response);
            }
        }else if(response.getObject().has("action") && response.getObject().has("ac_action")){
            JsonObject result = response.getObject();
            // Only acdirectcontrol messages are applied, and only when both device_name and
            // device_id match this device.
            if(!TextUtils.equals(result.get("action").getAsString(),"acdirectcontrol")){
                return;
            }
            int device_name = result.get("device_name").getAsInt();
            int device_id = result.get("device_id").getAsInt();
            int cmd = result.get("cmd").getAsInt();
            if(mDevice.device_name == device_name && mDevice.device_id == device_id){
                String ac_action = result.get("ac_action").getAsString();
                if(TextUtils.equals(ac_action,"onoff")){
                    // cmd 2 means on and anything else off. The raw cmd is stored as the power
                    // status, so 2 agrees with onPowerClick's value for on.
                    if(cmd == 2){
                        on();
                    }else {
                        off();
                    }
                    sendEmptyMessageDelayed();
                    ESPUtils.setInt(getContext(), UConfig.with().uid()+ UConfig.with().room_id()+mDevice.device_id+"ventilationPowerStatus", cmd);
                    Log.i("sendCommandByLocal","Ventilation sendCommandByLocal Event:开关 cmd = "+cmd);
                }else if(TextUtils.equals(ac_action,"setFanSpeed")){
                    // cmd counts speeds from 1, so cmd 2 selects index 1 (mid). That index is also
                    // stored.
                    onSpeedChanged(cmd-1);
                    sendEmptyMessageDelayed();
                    ESPUtils.setInt(getContext(), UConfig.with().uid()+ UConfig.with().room_id()+mDevice.device_id+"ventilationFanSpeed", cmd-1);
                    Log.i("sendCommandByLocal","Ventilation sendCommandByLocal Event:风速 cmd = "+cmd);
                }
            }
        }
    }

    /**
     * Runs without the refreshable() check, so stored values and device fields change even while
     * the fragment is hidden. Matching relay entries leave the loop running; the first matching
     * non-relay entry ends it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusEvent(List<Status> statusList) {
        for (Status status : statusList) {
            Log.d("state_sync", "" + status.state);
            if (mDevice.isLightRelay() && mDevice.device_id == status.device_id && mDevice.channel == status.channel) {
                mDevice.status = status.status;
                // The relay status goes into preferences unchanged, and fanspeed is stored minus
                // 1; for example, fanspeed 4 stores 3 (auto).
                ESPUtils.setInt(getContext(), UConfig.with().uid()+ UConfig.with().room_id()+mDevice.device_id+"ventilationPowerStatus",status.status);
                ESPUtils.setInt(getContext(), UConfig.with().uid()+ UConfig.with().room_id()+mDevice.device_id+"ventilationFanSpeed", status.fanspeed-1);
                display();
                continue;
            }

            if (status.device_id == mDevice.device_id && status.device_name == mDevice.device_name) {
                mDevice.fan_speed = status.fanspeed;
                // The entry is applied to the device through Hvac.onStatusEvent before the state
                // and speed index are stored and the view is redrawn.
                Hvac.onStatusEvent(mDevice, status);
                ESPUtils.setInt(getContext(), UConfig.with().uid()+ UConfig.with().room_id()+mDevice.device_id+"ventilationPowerStatus", status.state);
                ESPUtils.setInt(getContext(), UConfig.with().uid()+ UConfig.with().room_id()+mDevice.device_id+"ventilationFanSpeed", status.fanspeed-1);

                display();
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // uHandler is released after the base class has run its own teardown.
        uHandler.onDestroy();
    }
}
