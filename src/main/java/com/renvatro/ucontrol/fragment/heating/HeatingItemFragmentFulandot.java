/*
 * Shows and controls one heating device inside a pager page: a dial sets the target temperature, a
 * power button toggles it, and an extension dialog sends extra commands through UHeating. The
 * drawing comes from three sources that meet in on(), off() and display(): per-device values saved
 * with ESPUtils, EventBus replies and status lists, and a UHandler timeout that redraws from the
 * device model. The preference keys join uid, room_id, device_id and a suffix, so each write and
 * read below must build its key the same way.
 */
package com.renvatro.ucontrol.fragment.heating;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.UHandler;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.adapter.HvacAdapter;
import com.renvatro.ucontrol.control.UHeating;
import com.renvatro.ucontrol.dialogs.ExtensionDialog;
import com.renvatro.ucontrol.models.Extension;
import com.renvatro.ucontrol.models.Hvac;
import com.renvatro.ucontrol.models.Status;
import com.renvatro.ucontrol.models.device.Heating;
import com.renvatro.ucontrol.utils.TempUtils;
import com.renvatro.ucontrol.widget.DialProgress;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HeatingItemFragmentFulandot extends EBaseFragment<MainActivity> {
    @BindView(R.id.iv_heating_state)
    ImageView iv_heating_state;
    @BindView(R.id.tv_heating_state)
    TextView tv_heating_state;
    @BindView(R.id.dial_progress_bar)
    DialProgress dial_progress_bar;
    @BindView(R.id.iv_power)
    ImageView iv_power;
    @BindView(R.id.v_heating_off)
    View v_heating_off;
    @BindView(R.id.rl_heating)
    RelativeLayout rl_heating;
    @BindView(R.id.rv_hvac)
    RecyclerView rv_hvac;

    /**
     * Created by Hvac.init in onFragmentCreated before the first on() or off(), both of which push
     * the power state to it.
     */
    private HvacAdapter mAdapter = null;
    /**
     * The device read from the fragment arguments; event handlers change its status and
     * temperature in place and match incoming events against its ids.
     */
    private Heating mDevice;
    /**
     * Set only by setUserVisibleHint; while false, refreshable() drops response events and timeout
     * redraws.
     */
    private boolean visible = false;

    /**
     * Parcels the device under the "device" key that onFragmentCreated reads back.
     */
    public static HeatingItemFragmentFulandot newInstance(Heating device) {
        HeatingItemFragmentFulandot f = new HeatingItemFragmentFulandot();
        Bundle args = new Bundle();
        args.putParcelable("device", device);
        f.setArguments(args);
        return f;
    }

    /**
     * Fires after the delay armed by sendEmptyMessageDelayed and redraws from mDevice's status,
     * replacing the drawing made by onPowerClick or the dial, but only while the page is visible
     * and attached.
     */
    private UHandler uHandler = new UHandler() {
        @Override
        protected void onTimeout(Message msg) {
            if (refreshable()) {
                display();
            }
        }
    };

    private int powerStatus = 0; // 0默认 1关闭 2打开

    @Override
    protected void onFragmentCreated(View v, Bundle state) {

        Heating device = getArguments().getParcelable("device");

        mDevice = device;

        // Scales the temperature by ten once per creation; on() uses the same scale when it fills
        // a zero, so 22 becomes 220.
        mDevice.temperature = 10 * mDevice.temperature;

        // hvac
        mAdapter = Hvac.init(rv_hvac, mDevice);

        // Dragging sends nothing; on release the command goes out and the raw progress is saved
        // with isMainHeaTingTemp false, which tells on() to restore it as progress without
        // conversion.
        dial_progress_bar.setChangeListener(new DialProgress.OnProgressChangeListener() {
            @Override
            public void onProgressChange(float progress) {
            }

            @Override
            public void onProgressChangeEnd(float progress) {
                temperature((int) progress);
                ESPUtils.setboolean(getContext(), UConfig.with().uid() + UConfig.with().room_id() + mDevice.device_id + "isMainHeaTingTemp", false);
                ESPUtils.setInt(getContext(), UConfig.with().uid() + UConfig.with().room_id() + mDevice.device_id + "heatingTemp", (int) progress);
            }

            @Override
            public void convertValue(float progress) {
                // Only the value shown on the dial is converted; the progress itself is unchanged.
                int temper = TempUtils.getHeatingTemp((int) progress, mDevice);
                dial_progress_bar.setValue(TempUtils.convert(temper));
            }
        });
        // Range and start position come from the device in the arguments; the power-state branch
        // below may then overwrite the progress, with off() setting 0 and on() a saved value.
        dial_progress_bar.setMaxValue(TempUtils.heatingMaxProgress(device));
        dial_progress_bar.setHint(mDevice.name);
        dial_progress_bar.setProgress(TempUtils.setHeatingProgress(device));

        // If nothing is stored, this defaults to 1, and 1 redraws from the device's own status. A
        // stored 2 shows the on state and a relay's 0 the off state without consulting it.
        powerStatus = ESPUtils.getInt(getContext(), UConfig.with().uid() + UConfig.with().room_id() + mDevice.device_id + "HeatingPowerStatus", 1);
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
     * Arms the reply timeout before converting the progress to a temperature and sending it.
     */
    private void temperature(int progress) {
        sendEmptyMessageDelayed();
        int temper = TempUtils.getHeatingTemp(progress, mDevice);
        UHeating.temperature(mDevice, TempUtils.convert(temper));
    }

    @OnClick(R.id.iv_power)
    protected void onPowerClick() {
        sendEmptyMessageDelayed();

        // The selected state stands for the current drawing, so the click flips it: selected draws
        // off and sends off, otherwise the reverse.
        if (iv_power.isSelected()) {
            off();
            UHeating.off(mDevice);
        } else {
            on();
            UHeating.on(mDevice);
        }

        // Read after the flip: turning on saves 2, turning off saves 1 rather than 0, so the next
        // creation redraws from the device's status instead of forcing off.
        ESPUtils.setInt(getContext(), UConfig.with().uid() + UConfig.with().room_id() + mDevice.device_id + "HeatingPowerStatus", iv_power.isSelected() ? 2 : 1);
    }

    @OnClick(R.id.ib_extension)
    protected void onExtensionClick(View v) {
        // With no extensions nothing opens; a chosen extension is sent through UHeating unchanged.
        if (EUtils.isEmpty(mDevice.extension)) return;
        ExtensionDialog.with(v.getContext())
                .extension(mDevice.extension)
                .listener(new EListener<Extension>() {
                    @Override
                    public void onInvoked(View v, Extension data, int position) {
                        UHeating.extension(mDevice, data);
                    }
                })
                .show();
    }

    /**
     * The 14-second timeout is armed only when sync() is true; otherwise a command's drawing stays
     * until an event changes it.
     */
    private void sendEmptyMessageDelayed() {
        if (!mDevice.sync()) return;
        uHandler.sendEmptyMessageDelayed(14 * 1000L);
    }

    private void display() {
        // A device_type of 2 hides the heating block while INVISIBLE keeps its space in the
        // layout.
        rl_heating.setVisibility(mDevice.device_type == 2 ? View.INVISIBLE : View.VISIBLE);

        uHandler.onEventReceived();
        if (mDevice.isStatusOn()) {
            on();
        } else {
            off();
        }
    }

    private void on() {
        iv_power.setSelected(true);
        v_heating_off.setVisibility(View.GONE);
        iv_heating_state.setSelected(true);
        tv_heating_state.setSelected(true);
        tv_heating_state.setText(R.string.heating_heating);
        iv_power.setSelected(true);
        // A temperature of 0 counts as unset: default_temper is used, or min_temper when that is
        // also 0, both scaled by ten.
        if (mDevice.temperature == 0) {
            if (mDevice.default_temper == 0) {
                mDevice.temperature = mDevice.min_temper * 10;
            } else {
                mDevice.temperature = mDevice.default_temper * 10;
            }
        }
        // The dial is restored from preferences, not from mDevice.temperature: true means
        // heatingTemp holds a temperature saved by onStatusEvent that must be converted against
        // min_temper, false means it is already progress. With nothing saved the dial goes to 0.
        boolean isMain = ESPUtils.getBoolean(getContext(), UConfig.with().uid() + UConfig.with().room_id() + mDevice.device_id + "isMainHeaTingTemp", false);
        int heatingTemp = ESPUtils.getInt(getContext(), UConfig.with().uid() + UConfig.with().room_id() + mDevice.device_id + "heatingTemp", 0);
        if (isMain) {
            int temp = TempUtils.revertProgress(heatingTemp, mDevice.min_temper);
            dial_progress_bar.setProgress(temp);
        } else {
            dial_progress_bar.setProgress(heatingTemp);
        }

        mAdapter.on(mDevice);
    }

    private void off() {
        iv_power.setSelected(false);
        v_heating_off.setVisibility(View.VISIBLE);
        iv_heating_state.setSelected(false);
        tv_heating_state.setSelected(false);
        tv_heating_state.setText(R.string.heating_un_heating);
        iv_power.setSelected(false);
        // Off parks the dial at 0; on() restores it from preferences, so the chosen value survives
        // an off/on cycle.
        dial_progress_bar.setProgress(0);


        mAdapter.off();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
    }

    /**
     * A detached fragment or one whose page is not visible ignores responses and timeouts.
     */
    private boolean refreshable() {
        if (isDetached()) return false;
        if (!visible) return false;
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse response) {
        if (!refreshable()) return;
        // Of the replies with an ac_action, only "acdirectcontrol" ones are handled here.
        String action = response.getObject().has("action") ? response.getObject().get("action").getAsString() : null;
        if (response.getObject().has("ac_action") && !TextUtils.equals(action, "acdirectcontrol")) return;
        if (response.getObject().has("ac_action")) {
            JsonObject object = response.getObject();
            // An ac_action reply is matched by device_name and device_id and consumed here whether
            // or not it matches, so it never reaches the branches below.
            int device_name = object.get("device_name").getAsInt();
            int device_id = object.get("device_id").getAsInt();
            int cmd = object.get("cmd").getAsInt();
            String ac_action = object.get("ac_action").getAsString();
            if (mDevice.device_name == device_name && mDevice.device_id == device_id) {
                if (TextUtils.equals("onoff", ac_action)) {
                    // cmd becomes both the device status and the saved power state; 2 draws on,
                    // any other value off.
                    mDevice.status = cmd;
                    if (cmd == 2) {
                        on();
                    } else {
                        off();
                    }
                    sendEmptyMessageDelayed();
                    ESPUtils.setInt(getContext(), UConfig.with().uid() + UConfig.with().room_id() + mDevice.device_id + "HeatingPowerStatus", cmd);
                    Log.i("sendCommandByLocal", "Heating " + "sendCommandByLocal Event:开关 cmd = " + cmd);

                } else if (TextUtils.equals("setTemp", ac_action)) {
                    // The setTemp cmd is a temperature; it is converted to progress against
                    // min_temper and saved with isMainHeaTingTemp false, so on() restores it
                    // directly.
                    int temp = TempUtils.revertProgress(cmd, mDevice.min_temper);
                    dial_progress_bar.setProgress(temp);
                    sendEmptyMessageDelayed();
                    ESPUtils.setboolean(getContext(), UConfig.with().uid() + UConfig.with().room_id() + mDevice.device_id + "isMainHeaTingTemp", false);
                    ESPUtils.setInt(getContext(), UConfig.with().uid() + UConfig.with().room_id() + mDevice.device_id + "heatingTemp", temp);
                    Log.i("sendCommandByLocal", "Heating " + "sendCommandByLocal Event:设置温度 cmd = " + cmd);
                }
            }
            return;
        }
        // Relays are matched by device_id and channel; cmd "on" gives status 1, anything else 0.
        // The timeout here is rearmed without the sync() check of sendEmptyMessageDelayed.
        if (mDevice.isLightRelay() && response.sca("directcontrol")) {
            JsonObject object = response.getObject();
            int device_id = object.get("device_id").getAsInt();
            int channel = object.get("channel").getAsInt();
            int status = TextUtils.equals("on", object.get("cmd").getAsString()) ? 1 : 0;
            if (mDevice.device_id == device_id && mDevice.channel == channel) {
                mDevice.status = status;
                display();
                uHandler.sendEmptyMessageDelayed();
            }
            return;
        }

        // A failed command redraws from the model, undoing the optimistic drawing, and the
        // activity reports the error.
        if (response.equalsAction("controlDeviceFail")) {
            display();
            activity().onError(response);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusEvent(List<Status> statuses) {
        // Runs even when the page is hidden, so preferences stay current for the next on(). A
        // relay match keeps scanning, so a later match overwrites it; a device_id and device_name
        // match returns at its first entry.
        for (Status status : statuses) {
            if (mDevice.isLightRelay() && mDevice.device_id == status.device_id && mDevice.channel == status.channel) {
                mDevice.status = status.status;

                ESPUtils.setInt(getContext(), UConfig.with().uid() + UConfig.with().room_id() + mDevice.device_id + "HeatingPowerStatus", status.status);
                ESPUtils.setboolean(getContext(), UConfig.with().uid() + UConfig.with().room_id() + mDevice.device_id + "isMainHeaTingTemp", true);
                // Clamped to min_temper..max_temper and flagged true so on() converts it back;
                // with a range of 5 to 30, 35 is saved as 30 and 2 as 5.
                int temp = Integer.valueOf(TempUtils.convertToString(mDevice.temperature));
                if (temp >= mDevice.max_temper) {
                    temp = mDevice.max_temper;
                }
                if (temp <= mDevice.min_temper) {
                    temp = mDevice.min_temper;
                }
                ESPUtils.setInt(getContext(), UConfig.with().uid() + UConfig.with().room_id() + mDevice.device_id + "heatingTemp", temp);

                display();


            } else if (status.device_id == mDevice.device_id && status.device_name == mDevice.device_name) {
                // set_temperature replaces the model's temperature unscaled, and the HVAC list is
                // updated from the same status before state and clamped temperature are saved.
                mDevice.temperature = status.set_temperature;
                Hvac.onStatusEvent(mDevice, status);

                ESPUtils.setInt(getContext(), UConfig.with().uid() + UConfig.with().room_id() + mDevice.device_id + "HeatingPowerStatus", status.state);
                ESPUtils.setboolean(getContext(), UConfig.with().uid() + UConfig.with().room_id() + mDevice.device_id + "isMainHeaTingTemp", true);
                int temp = Integer.valueOf(TempUtils.convertToString(mDevice.temperature));
                if (temp >= mDevice.max_temper) {
                    temp = mDevice.max_temper;
                }
                if (temp <= mDevice.min_temper) {
                    temp = mDevice.min_temper;
                }
                ESPUtils.setInt(getContext(), UConfig.with().uid() + UConfig.with().room_id() + mDevice.device_id + "heatingTemp", temp);

                display();

                return;
            }
        }
    }

    @Override
    protected int layout() {
        return R.layout.fragment_heating_item_fulandot;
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
        // Releases the handler attached in onFragmentCreated.
        uHandler.onDestroy();
    }
}
