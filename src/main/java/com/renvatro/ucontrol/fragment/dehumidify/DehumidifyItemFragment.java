/*
 * Drives one dehumidifier's control page with a vertical seek bar for the target humidity, a power
 * toggle and an extension dialog. User input sends commands through UConditioner and records the
 * chosen power state and seek-bar progress in preferences keyed by user, room and device.
 * display() and on() later rebuild the view from those stored values. Bus events for
 * direct-control replies and status lists rewrite the same preferences and redraw. For syncing
 * devices, each command starts a 14-second timer on uHandler, and its timeout redraws from
 * preferences while the page is shown.
 */
package com.renvatro.ucontrol.fragment.dehumidify;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.renvatro.ucontrol.control.UConditioner;
import com.renvatro.ucontrol.dialogs.ExtensionDialog;
import com.renvatro.ucontrol.models.Extension;
import com.renvatro.ucontrol.models.Hvac;
import com.renvatro.ucontrol.models.Status;
import com.renvatro.ucontrol.models.device.Dehumidify;
import com.renvatro.ucontrol.utils.TempUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DehumidifyItemFragment extends EBaseFragment<MainActivity> {

    @BindView(R.id.iv_power) ImageView iv_power;
    @BindView(R.id.v_dehumidify_off) View v_dehumidify_off;
    @BindView(R.id.vsb_temp) VerticalSeekBar vsb_temp;
    @BindView(R.id.tv_dehumidify) TextView tv_dehumidify;
    @BindView(R.id.rv_hvac) RecyclerView rv_hvac;

    /**
     * mDevice comes from the fragment arguments and is changed in place (set_humidity) by on() and
     * onStatusEvent. mAdapter is created in onFragmentCreated, so on() and off() must not run
     * before it.
     */
    private Dehumidify mDevice; private HvacAdapter mAdapter = null;

    /**
     * Packs the device as a parcelable under "device", the key onFragmentCreated reads back, so
     * instances should come from here.
     */
    public static DehumidifyItemFragment newInstance(Dehumidify device) {

        Bundle args = new Bundle(); args.putParcelable("device", device);
        DehumidifyItemFragment fragment = new DehumidifyItemFragment();
        fragment.setArguments(args); return fragment;

    }

    @Override
    protected int layout() {
        return R.layout.fragment_dehumidify_item;
    }

    @Override
    protected void onFragmentCreated(View contentView, Bundle bundle) {
        // The adapter must exist before display() below, since on() and off() both call into it.
        mDevice = getArguments().getParcelable("device");
        mAdapter = Hvac.init(rv_hvac, mDevice);

        // The bar's range and start position come from TempUtils and the device limits; display()
        // at the end may then move the bar to a stored progress.
        vsb_temp.setMax(TempUtils.dehumidifyMaxProgress(mDevice));
        vsb_temp.setProgress(TempUtils.setDehumidifyProgress(mDevice));
        vsb_temp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser) {
                // Reads the bar's current progress to refresh the humidity text on every change,
                // including changes made by code through setProgress.
                int humidity = TempUtils.getDehumidifyTemp(seekBar.getProgress(), mDevice);
                tv_dehumidify.setText(TempUtils.convertToString(humidity));
                // mSlideSeekBar decides from progress and fromUser whether a command goes out
                // mid-drag; -1 means none.
                int position=mSlideSeekBar.onProgressChanged(progress, fromUser);
                if (position != -1){
                    dehumidify(position);
                }
            }

            @Override
            public void onStartTrackingTouch( SeekBar seekBar) {
                mSlideSeekBar.onStartTrackingTouch();
                Log.d("除湿主题", "onStartTrackingTouch");
            }

            @Override
            public void onStopTrackingTouch( SeekBar seekBar) {
                // The final progress from mSlideSeekBar is sent, then stored as "beforeDehumidify"
                // with the flag false, so on() later restores it as a raw progress value.
                int dehumidify = mSlideSeekBar.onStopTrackingTouch(seekBar.getProgress());
                dehumidify(dehumidify);
                Log.d("除湿主题", "onStartTrackingTouch"+dehumidify);
                ESPUtils.setboolean(getContext(),
                        UConfig.with().uid() + UConfig.with().room_id() + mDevice.device_id + "isMainDehumidify",
                        false);
                ESPUtils.setInt(getContext(),
                        UConfig.with().uid() + UConfig.with().room_id() + mDevice.device_id + "beforeDehumidify",
                        dehumidify);
            }
        });


        // display() calls uHandler.onEventReceived before uHandler is bound here.
        display(); uHandler.onCreate(this);
    }

    /**
     * Converts bar progress to a humidity, shows it and sends it. The timer is armed first so that
     * the 14-second redraw covers this command.
     */
    private void dehumidify(int progress) {

        sendEmptyMessageDelayed();
        int humidity = TempUtils.getDehumidifyTemp(progress, mDevice);
        tv_dehumidify.setText(TempUtils.convertToString(humidity));//设置除湿的value
        UConditioner.dehumidify(mDevice, TempUtils.convert(humidity));   //控制除湿

    }

    @OnClick(R.id.ib_extension)
    protected void onExtensionClick(View view) {

        // With no extensions, no dialog opens.
        if (EUtils.isEmpty(mDevice.extension)) return;
        ExtensionDialog.with(view.getContext()).extension(mDevice.extension)
            .listener(new EListener<Extension>() {
                @Override
                public void onInvoked(View view, Extension data, int position) {

                    // The chosen extension is sent at once; nothing on this page is redrawn.
                    UConditioner.dehumidifyExtension(mDevice, data);

                }
            }).show();

    }

    @OnClick(R.id.iv_power)
    protected void onPowerClick() {

        sendEmptyMessageDelayed();

        // The power icon's selected state is the current on/off state. on() and off() flip it
        // before the command goes out, so the value stored afterwards is 2 after turning on and 1
        // after turning off.
        if (iv_power.isSelected()) {

            off(); UConditioner.off(mDevice);

        } else {

            on(); UConditioner.on(mDevice);

        }
        //点击除湿电源的开关添加缓存记录
        ESPUtils.setInt(getContext(),
                UConfig.with().uid() + UConfig.with().room_id() + mDevice.device_id + "dehumidifyPowerStatus",
                iv_power.isSelected()?2:1);

    }

    /**
     * Only devices whose sync() is true arm the timer; the others keep the view as the last action
     * left it until an event arrives.
     */
    private void sendEmptyMessageDelayed() {

        if (!mDevice.sync()) return;
        // 14 * 1000 is 14000 ms. After that, onTimeout redraws from stored state.
        uHandler.sendEmptyMessageDelayed(14 * 1000);

    }

    private UHandler uHandler = new UHandler() {

        @Override
        protected void onTimeout(Message msg) {

            // Skips the redraw when the page is hidden or detached, so a late timeout leaves an
            // off-screen page alone.
            if (refreshable()) display();

        }

    };

    /**
     * mSlideSeekBar is shared by the listener and on(). Its tracking state keeps on() from moving
     * the bar during a drag.
     */
    private SlideSeekBar mSlideSeekBar = SlideSeekBar.with();
    private int powerStatus=0;
    /**
     * The stored power status decides the view: 2 shows on, and any other value shows off.
     */
    private void display() {

        uHandler.onEventReceived();
        powerStatus =ESPUtils.getInt(getContext(),
                UConfig.with().uid() + UConfig.with().room_id() + mDevice.device_id +"dehumidifyPowerStatus");
        if (powerStatus==2){
            on();
        }else {
            off();
        }

    }
    /**
     * Shows the on state and restores the bar from "beforeDehumidify", which defaults to 0. When
     * "isMainDehumidify" is true, the stored number is taken as a humidity and converted with
     * revertProgress. Otherwise it is used as progress, and the humidity text is computed from it.
     */
    private void on() {
        iv_power.setSelected(true);
        v_dehumidify_off.setVisibility(View.GONE);
        iv_power.setSelected(true);
        mAdapter.on(mDevice);
        // While the user is dragging, the bar and text are left alone so the restore does not
        // fight the touch.
        if (mSlideSeekBar.tracking()) return;
        // A zero target is replaced by the device minimum.
        if (mDevice.set_humidity==0){
            mDevice.set_humidity=mDevice.min_dehumidify;
        }
        int beforeSave =ESPUtils.getInt(getContext(),
                UConfig.with().uid() + UConfig.with().room_id() + mDevice.device_id + "beforeDehumidify",0);
        boolean isNotMain = ESPUtils.getBoolean(getContext(),
                UConfig.with().uid() + UConfig.with().room_id() + mDevice.device_id + "isMainDehumidify",
                false);
        if (isNotMain){
            int before = TempUtils.revertProgress(beforeSave,mDevice.min_dehumidify);
            vsb_temp.setProgress(before);
            tv_dehumidify.setText(String.valueOf(beforeSave));
        }else {
            vsb_temp.setProgress(beforeSave);
            int humidity = TempUtils.getDehumidifyTemp(beforeSave, mDevice);
            tv_dehumidify.setText(TempUtils.convertToString(humidity));
        }
    }

    /**
     * In the power-off view the overlay covers the controls and the text shows "--". The bar keeps
     * its position.
     */
    private void off() {
        iv_power.setSelected(false);
        v_dehumidify_off.setVisibility(View.VISIBLE);
        iv_power.setSelected(false);
        tv_dehumidify.setText("--");
        mAdapter.off();
    }

    /**
     * visible starts false and follows setUserVisibleHint. refreshable() combines it with the
     * attach state to gate redraws from timers and events.
     */
    private boolean visible = false;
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
        // Events that reach a hidden or detached page are dropped entirely, failure replies
        // included.
        if (!refreshable()) return;

        // Of the replies with an ac_action, only "acdirectcontrol" ones are handled here.
        String action = response.getObject().has("action") ? response.getObject().get("action").getAsString() : null;
        // A reply carrying ac_action is ignored when its action is absent or is not
        // "acdirectcontrol". Replies without ac_action fall through to the failure check.
        if (response.getObject().has("ac_action") && !TextUtils.equals(action,"acdirectcontrol")) return;

        if (response.getObject().has("ac_action")){

            JsonObject responseObj = response.getObject();
            int device_name = responseObj.get("device_name").getAsInt();
            int device_id = responseObj.get("device_id").getAsInt();
            int cmd = responseObj.get("cmd").getAsInt();
            // Only replies for this exact device, matching both name and id, are applied.
            if(mDevice.device_name == device_name && mDevice.device_id == device_id){
                String ac_action = responseObj.get("ac_action").getAsString();
                if (TextUtils.equals("onoff",ac_action)){

                    // cmd 2 means on and anything else off, matching the 2/1 values stored on a
                    // power click. cmd is then stored as the power status so that display()
                    // agrees.
                    if (cmd==2){
                        on();
                    }else {
                        off();
                    }
                    sendEmptyMessageDelayed();
                    ESPUtils.setInt(getContext(),
                            UConfig.with().uid() + UConfig.with().room_id() + mDevice.device_id +"dehumidifyPowerStatus"
                            ,cmd);
                    Log.i("sendCommandByLocal","Dehumidify sendCommandByLocal Event:开关 cmd = "+cmd);

                }else if (TextUtils.equals("set_humidity",ac_action)){
                    // Here cmd is a humidity. revertProgress turns it into bar progress against
                    // the device minimum, and that progress is also stored as "beforeDehumidify"
                    // with the flag false.
                    int humidity = TempUtils.revertProgress(cmd,mDevice.min_dehumidify);
                    vsb_temp.setProgress(humidity);
                    tv_dehumidify.setText(String.valueOf(cmd));//除湿APK上显示的内容
                    ESPUtils.setInt(getContext(),
                            UConfig.with().uid() + UConfig.with().room_id()
                                    + mDevice.device_id + "beforeTVDehumidify",cmd);
                    sendEmptyMessageDelayed();
                    ESPUtils.setboolean(getContext(),
                            UConfig.with().uid() + UConfig.with().room_id() + mDevice.device_id + "isMainDehumidify",
                            false);
                    ESPUtils.setInt(getContext(),
                            UConfig.with().uid() + UConfig.with().room_id() + mDevice.device_id + "beforeDehumidify",
                            TempUtils.revertProgress(cmd,mDevice.min_dehumidify));
                    Log.i("sendCommandByLocal","Dehumidify sendCommandByLocal Event:湿度 cmd = "+cmd);

                }
            }

        }else {
            // A failed control command reverts the view to the stored state and passes the error
            // to the activity.
            if (response.equalsAction("controlDeviceFail")/*行为控制失败*/) {

                display(); activity().onError(response);

            }
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusEvent(List<Status> status) {

        // Only the first status matching this device is applied; break ends the loop.
        for (Status s : status) if (s.device_id ==mDevice.device_id && s.device_name == mDevice.device_name){

            mDevice.set_humidity = s.set_humidity;

            Hvac.onStatusEvent(mDevice/*角色*/, s/*最新的角色*/);
            // s.state 设备状态 1关闭， 2打开
            ESPUtils.setInt(getContext(),
                    UConfig.with().uid() + UConfig.with().room_id() +mDevice.device_id+"dehumidifyPowerStatus",
                    s.state);
            // Clamps set_humidity into [min_dehumidify, max_dehumidify]. With limits 30 and 80, a
            // value of 90 becomes 80 and 20 becomes 30, and the result is stored as bar progress.
            int N = mDevice.set_humidity >= mDevice.max_dehumidify ? mDevice.max_dehumidify : mDevice.set_humidity;
            int R = N <= mDevice.min_dehumidify ? mDevice.min_dehumidify : N;
            ESPUtils.setboolean(getContext(),
                    UConfig.with().uid() + UConfig.with().room_id() + mDevice.device_id + "isMainDehumidify",
                    false);
            ESPUtils.setInt(getContext(),
                    UConfig.with().uid() + UConfig.with().room_id() + mDevice.device_id + "beforeDehumidify",
                    TempUtils.revertProgress(R,mDevice.min_dehumidify));
            // Redraws after the preferences are written, so display() and on() read the new power
            // state and progress.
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
    public void onDestroy() {
        // Pairs with the uHandler.onCreate call in onFragmentCreated.
        super.onDestroy(); uHandler.onDestroy();
    }

}
