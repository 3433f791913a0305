/*
 * Shows one ventilation device with a power toggle, four fan-speed buttons, a RecyclerView of HVAC
 * readings and an extension dialog, and sends each user choice through UConditioner. Power state
 * and fan speed are remembered in ESPUtils preferences under keys built from the user id, room id
 * and device id plus a suffix, and they are restored when the fragment is created. EventBus
 * delivers command responses and status lists on the main thread; these update the device and the
 * stored values, then redraw through display(). After a command on a synced device, a 14-second
 * UHandler timeout redraws from the device's own status if the fragment is still attached and
 * visible.
 */
package com.renvatro.ucontrol.fragment.ventilation;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

public class VentilationItemFragment extends EBaseFragment<MainActivity> {
    @BindView(R.id.rv_hvac)
    RecyclerView rv_hvac;
    @BindView(R.id.iv_power)
    ImageView iv_power;
    @BindView(R.id.rl_ventilation)
    RelativeLayout rl_ventilation;
    @BindView(R.id.v_ventilation_off)
    View v_ventilation_off;
    /**
     * The three lists share one index: 0 high, 1 mid, 2 low, 3 auto. That index is the fan-speed
     * value stored in preferences and passed to onSpeedChanged, which assumes each list holds
     * exactly four views.
     */
    @BindViews({R.id.ll_high, R.id.ll_mid, R.id.ll_low, R.id.ll_auto})
    List<View> mSpeedLls;
    @BindViews({R.id.iv_high, R.id.iv_mid, R.id.iv_low, R.id.iv_auto})
    List<View> mSpeedIvs;
    @BindViews({R.id.tv_high, R.id.tv_mid, R.id.tv_low, R.id.tv_auto})
    List<View> mSpeedTvs;
    private Ventilation mDevice;
    private HvacAdapter mAdapter = null;

    /**
     * The device travels as a Parcelable under "device", and onFragmentCreated reads it back from
     * the arguments set here.
     */
    public static VentilationItemFragment newInstance(Ventilation device) {
        VentilationItemFragment fragment = new VentilationItemFragment();
        Bundle args = new Bundle();
        args.putParcelable("device", device);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layout() {
        return R.layout.fragment_ventilation_item;
    }

    /**
     * Changed only by setUserVisibleHint and false until then, so refreshable() rejects response
     * events and timeouts until the fragment is reported visible.
     */
    private boolean visible = false;
    /*状态记忆*/
    private int powerStatus = 0;
    @Override
    protected void onFragmentCreated(View view, Bundle savedInstanceState) {
        mDevice = getArguments().getParcelable("device");

        mAdapter = Hvac.init(rv_hvac, mDevice);
        // The key combines uid, room id and device id with the suffix, so each device in each room
        // keeps its own value; 1 is used when nothing was stored yet.
        powerStatus = ESPUtils.getInt(getContext(), UConfig.with().uid()+ UConfig.with().room_id()+mDevice.device_id+"ventilationPowerStatus",1);
        // Status 1 follows the device's own status through display(). Status 2 forces the on view
        // and a relay's 0 the off view.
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
     * Each button selects itself at once, stores its index as the remembered speed and sends the
     * matching command. The timeout is then armed so a synced device is redrawn from its status 14
     * seconds later.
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
     * Clears all four buttons, then selects the one at speed. Any value outside 0..3 leaves none
     * selected, such as -1 from off() or 4 from a fan-speed cmd of 5.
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
     * The timeout is armed first, then the view flips based on the current power icon selection.
     * Because on() and off() set that selection, the value stored afterwards is 2 after switching
     * on and 1 after switching off.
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
        // With no extensions there is nothing to choose, so no dialog opens.
        if (EUtils.isEmpty(mDevice.extension)) {
            return;
        }

        ExtensionDialog.with(view.getContext())
                .extension(mDevice.extension)
                .listener(new EListener<Extension>() {
                    @Override
                    public void onInvoked(View view, Extension data, int position) {
                        // A chosen extension is sent straight to the device; the view is not
                        // changed and no timeout is armed.
                        UConditioner.ventilationExtension(mDevice, data);
                    }
                })
                .show();
    }

    /**
     * Arms the timeout only when sync() is true, so other devices never get the delayed redraw
     * through this helper.
     */
    private void sendEmptyMessageDelayed() {
        if (!mDevice.sync()) return;

        uHandler.sendEmptyMessageDelayed(14000L);
    }

    private UHandler uHandler = new UHandler() {
        @Override
        protected void onTimeout(Message message) {
            // Redraws only while attached and visible; otherwise the timeout does nothing.
            if (refreshable()) {
                display();
            }
        }
    };

    private void display() {
        // Device type 2 hides the speed panel with INVISIBLE, which keeps its space in the layout.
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
        // Restores the remembered speed index, falling back to 0 (high) when none was stored.
        onSpeedChanged(ESPUtils.getInt(getContext(), UConfig.with().uid()+ UConfig.with().room_id()+mDevice.device_id+"ventilationFanSpeed",0));
        mAdapter.on(mDevice);
    }

    private void off() {
        iv_power.setSelected(false);
        v_ventilation_off.setVisibility(View.VISIBLE);
        iv_power.setSelected(false);

        // Readings are switched off through the adapter, and every speed button is then
        // deselected.
        mAdapter.off();

        onSpeedChanged(-1);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        this.visible = isVisibleToUser;
    }


    /**
     * Both response handling and timeouts depend on this, so neither touches the view before
     * setUserVisibleHint(true) or after detach.
     */
    private boolean refreshable() {
        return !isDetached() && visible;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse response) {

        if (!refreshable()) {
            return;
        }
        // The else branch is the exact complement of this test. A response therefore takes the
        // relay/failure path unless it carries both action and ac_action.
        if(!response.getObject().has("action") || !response.getObject().has("ac_action")){
            // For a relay, a directcontrol reply whose string cmd is "on" becomes status 1, and
            // anything else becomes 0. The view is redrawn only when both device id and channel
            // match, but any such reply ends handling here.
            if (mDevice.isLightRelay() && response.sca("directcontrol")) {
                JsonObject result = response.getObject();
                int device_id = result.get("device_id").getAsInt();
                int channel = result.get("channel").getAsInt();
                int status = result.get("cmd").getAsString().equals("on") ? 1 : 0;

                if (mDevice.device_id == device_id && mDevice.channel == channel) {
                    mDevice.status = status;
                    display();
                    // This is UHandler's own no-argument sendEmptyMessageDelayed rather than the
                    // private helper, so it runs without the sync() check.
                    uHandler.sendEmptyMessageDelayed();
                }

                return;
            }

            // A failed control redraws from the device status, which reverts the view the click
            // handler already changed, and the activity then reports the error.
            if (response.equalsAction("controlDeviceFail")) {
                display();

                activity().onError(response);
            }
        }else if(response.getObject().has("action") && response.getObject().has("ac_action")){
            JsonObject result = response.getObject();
            // Only acdirectcontrol messages whose device_name and device_id both match are
            // applied, and cmd is read as an int here.
            if(!TextUtils.equals(result.get("action").getAsString(),"acdirectcontrol")){
                return;
            }
            int device_name = result.get("device_name").getAsInt();
            int device_id = result.get("device_id").getAsInt();
            int cmd = result.get("cmd").getAsInt();
            if(mDevice.device_name == device_name && mDevice.device_id == device_id){
                String ac_action = result.get("ac_action").getAsString();
                if(TextUtils.equals(ac_action,"onoff")){
                    // cmd 2 shows the device on and any other value shows it off. cmd itself is
                    // stored as the power status, so 2 matches what onPowerClick stores for on.
                    if(cmd == 2){
                        on();
                    }else {
                        off();
                    }
                    sendEmptyMessageDelayed();
                    ESPUtils.setInt(getContext(), UConfig.with().uid()+ UConfig.with().room_id()+mDevice.device_id+"ventilationPowerStatus", cmd);
                    Log.i("sendCommandByLocal","Ventilation sendCommandByLocal Event:开关 cmd = "+cmd);
                }else if(TextUtils.equals(ac_action,"setFanSpeed")){
                    // The fan-speed cmd is 1-based: cmd 1 selects index 0 (high) and cmd 4 selects
                    // index 3 (auto). The same index is stored as the remembered speed.
                    onSpeedChanged(cmd-1);
                    sendEmptyMessageDelayed();
                    ESPUtils.setInt(getContext(), UConfig.with().uid()+ UConfig.with().room_id()+mDevice.device_id+"ventilationFanSpeed", cmd-1);
                    Log.i("sendCommandByLocal","Ventilation sendCommandByLocal Event:风速 cmd = "+cmd);
                }
            }
        }
    }

    /**
     * There is no refreshable() check here, so matching entries update the device and stored
     * values even while the fragment is hidden. Relay entries match on device id and channel, and
     * scanning continues after them; other entries match on device id and device_name, and
     * scanning stops at the first match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusEvent(List<Status> statusList) {
        for (Status status : statusList) {
            if (mDevice.isLightRelay() && mDevice.device_id == status.device_id && mDevice.channel == status.channel) {
                mDevice.status = status.status;
                // The relay's status is stored as-is as the power status, and fanspeed minus 1 as
                // the speed index; for example, fanspeed 2 stores 1 (mid).
                ESPUtils.setInt(getContext(), UConfig.with().uid()+ UConfig.with().room_id()+mDevice.device_id+"ventilationPowerStatus",status.status);
                ESPUtils.setInt(getContext(), UConfig.with().uid()+ UConfig.with().room_id()+mDevice.device_id+"ventilationFanSpeed", status.fanspeed-1);
                Log.d("FabSpeed",""+status.fanspeed);  /*风速*/
                display();
                continue;
            }

            // Hvac.onStatusEvent applies the entry to the device before the power state and speed
            // index are stored and the view is redrawn.
            if (status.device_id == mDevice.device_id && status.device_name == mDevice.device_name) {
                mDevice.fan_speed = status.fanspeed;
                Hvac.onStatusEvent(mDevice, status);
                ESPUtils.setInt(getContext(), UConfig.with().uid()+ UConfig.with().room_id()+mDevice.device_id+"ventilationPowerStatus",status.state);
                ESPUtils.setInt(getContext(), UConfig.with().uid()+ UConfig.with().room_id()+mDevice.device_id+"ventilationFanSpeed", status.fanspeed-1);
                Log.d("FabSpeed",""+status.fanspeed);  /*风速*/

                display();
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases uHandler after the base class teardown.
        uHandler.onDestroy();
    }
}
