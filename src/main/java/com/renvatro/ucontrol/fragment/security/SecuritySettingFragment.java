/*
 * Lets the user bind, replace, unbind and preview the EZOpenSDK camera tied to one security entry,
 * which arrives as JSON in the fragment arguments. onFragmentCreated parses that entry into
 * security, builds the title and, when monitor_id is set, calls find. find searches the EZOpenSDK
 * device list on a background thread, then display shows the match on the main thread. display is
 * the only writer of ezDeviceInfo and of the save, bind and camera-panel state; it is also reached
 * through the sticky EZDeviceInfo handler onEzEvent. Save and unbind write the monitor fields into
 * security, post it as a sticky EventBus event and pop the back stack.
 */
package com.renvatro.ucontrol.fragment.security;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.utils.EGsonUtils;
import com.e.library.utils.EUtils;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.activities.ez.EZRealPlayActivity;
import com.renvatro.ucontrol.db.UDatabase;
import com.renvatro.ucontrol.ez.EZUtils;
import com.renvatro.ucontrol.fragment.base.USwipeFragment;
import com.renvatro.ucontrol.models.Security;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SecuritySettingFragment extends USwipeFragment<MainActivity> {

    /**
     * The JsonObject travels as a string under "json", which onFragmentCreated parses back into a
     * Security, so the fragment expects to be built through this factory.
     */
    public static SecuritySettingFragment with(JsonObject jsonObject) {
        Bundle bundle = new Bundle();
        bundle.putString("json", jsonObject.toString());

        SecuritySettingFragment securitySettingFragment = new SecuritySettingFragment();
        securitySettingFragment.setArguments(bundle);

        return securitySettingFragment;
    }

    @BindView(R.id.tv_security) TextView tv_security;
    @BindView(R.id.rl_ez_camera) RelativeLayout rl_ez_camera;
    @BindView(R.id.iv_img) ImageView iv_img;
    @BindView(R.id.iv_offline) ImageView iv_offline;
    @BindView(R.id.iv_offline_bg) ImageView iv_offline_bg;
    @BindView(R.id.tv_name) TextView tv_name;
    @BindView(R.id.ib_play) ImageButton ib_play;
    @BindView(R.id.btn_save) Button btn_save;
    @BindView(R.id.btn_bind) Button btn_bind;

    /**
     * Parsed from the arguments; onSaveClick and onBindClick change its monitor fields in place
     * and then post this same object.
     */
    private Security security;
    /**
     * Set only by display; while it is null, onSaveClick and onCameraClick return without doing
     * anything.
     */
    private EZDeviceInfo ezDeviceInfo;

    /**
     * find returns early after EZUtils.toEZ when EZUtils.isExpire is true, so this receiver runs
     * the lookup again once the OAuth success action is broadcast.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals("com.videogo.action.OAUTH_SUCCESS_ACTION", intent.getAction())) {
                find(security.monitor_id);
            }
        }
    };

    @Override protected void onFragmentCreated(View view, Bundle savedInstanceState) {
        String json = getArguments().getString("json");
        security = EGsonUtils.fromJson(json, Security.class);

        // Space-joined title, e.g. floor "1F", room "Hall", master "Hub" gives "1F Hall Hub", with
        // " " and monitor_name appended when a camera is bound.
        StringBuilder tv_title_string = new StringBuilder();
        tv_title_string.append(security.floor_name);
        tv_title_string.append(" ");
        tv_title_string.append(security.room_name);
        tv_title_string.append(" ");
        tv_title_string.append(security.master_name);

        // A selected btn_bind is what onBindClick reads as unbind mode; the camera panel keeps its
        // layout visibility until find delivers a device to display.
        if (!TextUtils.isEmpty(security.monitor_id)) {
            tv_title_string.append(" ");
            tv_title_string.append(security.monitor_name);
            find(security.monitor_id);
            btn_bind.setSelected(true);
            btn_bind.setText("解绑");
            btn_save.setEnabled(true);
        } else {
            btn_bind.setSelected(false);
            btn_save.setEnabled(false);
            btn_bind.setText("绑定萤石摄像头");
            rl_ez_camera.setVisibility(View.INVISIBLE);
        }
        tv_security.setText(tv_title_string.toString());

        // Registered here and unregistered in onDestroy, so each created fragment holds one
        // registration.
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("com.videogo.action.OAUTH_SUCCESS_ACTION");
        getContext().registerReceiver(this.mReceiver, localIntentFilter);
    }

    @Override public void onDestroy() {
        getContext().unregisterReceiver(this.mReceiver);
        super.onDestroy();
    }

    /**
     * Looks for the device whose serial equals deviceSerial; if none is found or the list is
     * empty, nothing is emitted and the UI keeps the state onFragmentCreated set.
     */
    private void find(final String deviceSerial) {
        if (EZUtils.isExpire(getContext())) {
            EZUtils.toEZ();
            return;
        }
        // Only the first page of the device list is fetched, at most 20 devices, so a device
        // beyond that page is not found.
        Observable.create(new ObservableOnSubscribe<EZDeviceInfo>() {
            @Override public void subscribe(ObservableEmitter<EZDeviceInfo> e) throws Exception {
                List<EZDeviceInfo> ezDeviceInfoList =
                    EZOpenSDK.getInstance().getDeviceList(0, 20);
                if (EUtils.isEmpty(ezDeviceInfoList)) {
                    e.onComplete();
                    return;
                }
                // break keeps emission to the first matching device, so display runs at most once
                // per find call.
                for (EZDeviceInfo item : ezDeviceInfoList) {
                    if (TextUtils.equals(deviceSerial, item.getDeviceSerial())) {
                        e.onNext(item);
                        break;
                    }
                }
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe(new Observer<EZDeviceInfo>() {
                @Override public void onSubscribe(Disposable d) {

                }

                @Override public void onNext(EZDeviceInfo value) {
                    display(value);
                }

                // Failures from getDeviceList end here without any UI change or message.
                @Override public void onError(Throwable e) {

                }

                @Override public void onComplete() {

                }
            });
    }

    @Override protected int layout() {
        return R.layout.fragment_security_setting;
    }

    @Override public void onResume() {
        super.onResume();
        activity().title(R.string.setting);
    }

    /**
     * Copies serial and name from the displayed device into security, then posts it sticky so a
     * subscriber registered later still receives it.
     */
    @OnClick(R.id.btn_save) protected void onSaveClick() {
        if (ezDeviceInfo == null) return;
        security.monitor_id = ezDeviceInfo.getDeviceSerial();
        security.monitor_name = ezDeviceInfo.getDeviceName();
        EventBus.getDefault().postSticky(security);
        activity().popBackStack();
    }

    @OnClick(R.id.btn_bind) protected void onBindClick() {
        // Selected means a camera is bound: the monitor fields are cleared and posted the same way
        // as in onSaveClick. Otherwise checkout must find a matching monitor row before camera
        // selection opens.
        if (btn_bind.isSelected()) {
            security.monitor_id = null;
            security.monitor_name = null;
            EventBus.getDefault().postSticky(security);
            activity().popBackStack();
        } else {
            if (!checkout()) return;
            EZUtils.toSelectCamera();
        }
    }

    @OnClick(R.id.rl_ez_camera) protected void onCameraClick() {
        if (ezDeviceInfo == null) {
            return;
        }
        play(ezDeviceInfo);
    }

    /**
     * Playback starts only when the device reports exactly one camera and its list has exactly one
     * entry; devices with more cameras fall through with no action. The activity is started with
     * request code 100.
     */
    private void play(EZDeviceInfo ezDeviceInfo) {
        if (ezDeviceInfo == null) {
            Toast.makeText(getContext(), R.string.em_empty_camera, Toast.LENGTH_SHORT).show();
            return;
        }
        if (ezDeviceInfo.getCameraNum() <= 0 ||
            ezDeviceInfo.getCameraInfoList() == null ||
            ezDeviceInfo.getCameraInfoList().size() <= 0) {
            LogUtil.d("EZ_SDK", "cameralist is null or cameralist size is 0");
            return;
        }
        if (ezDeviceInfo.getCameraNum() == 1 &&
            ezDeviceInfo.getCameraInfoList() != null &&
            ezDeviceInfo.getCameraInfoList().size() == 1) {
            LogUtil.d("EZ_SDK", "cameralist have one camera");
            EZCameraInfo ezCameraInfo = EZUtils.getCameraInfoFromDevice(ezDeviceInfo, 0);
            if (ezCameraInfo == null) {
                return;
            }
            Intent intent = new Intent(getContext(), EZRealPlayActivity.class);
            intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", ezCameraInfo);
            intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", ezDeviceInfo);
            startActivityForResult(intent, 100);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEzEvent(EZDeviceInfo device) {
        EventBus.getDefault().removeStickyEvent(device);
        display(device);
    }

    /**
     * Null clears the save and bind state and hides the camera panel; a device enables save, marks
     * bind as selected and fills the panel.
     */
    private void display(EZDeviceInfo device) {
        ezDeviceInfo = device;
        if (device == null) {
            btn_save.setEnabled(false);
            btn_bind.setSelected(false);
            rl_ez_camera.setVisibility(View.INVISIBLE);
        } else {
            btn_save.setEnabled(true);
            btn_bind.setSelected(true);
            rl_ez_camera.setVisibility(View.VISIBLE);
            // Status 2 shows both offline images and hides the play button; any other status does
            // the reverse.
            if (device.getStatus() == 2) {
                iv_offline.setVisibility(View.VISIBLE);
                iv_offline_bg.setVisibility(View.VISIBLE);
                ib_play.setVisibility(View.GONE);
            } else {
                iv_offline.setVisibility(View.GONE);
                iv_offline_bg.setVisibility(View.GONE);
                ib_play.setVisibility(View.VISIBLE);
            }
            tv_name.setText(device.getDeviceName());
            iv_img.setVisibility(View.VISIBLE);

            String coverPic = device.getDeviceCover();
            EZUtils.loadImage(getContext(), iv_img, coverPic, device.getDeviceSerial(), null);
        }
    }

    /**
     * Takes the first column of the first cursor row as the count, with 0 when there is no row. A
     * count of 0 or less shows em_empty_room and returns false.
     */
    private boolean checkout() {
        String uid = UConfig.with().uid();
        String ez_phone = UConfig.with().account();
        String ez_account = UConfig.with().childAccount();

        int count = 0;
        // The query is keyed by the current uid, this entry's room_id and the phone and
        // child-account values from UConfig.
        Cursor cursor =
            UDatabase.with().deviceDao().monitor(uid, security.room_id, ez_phone, ez_account);
        if (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        cursor.close();

        if (count <= 0) {
            activity().error(R.string.em_empty_room);
            return false;
        }
        return true;
    }
}
