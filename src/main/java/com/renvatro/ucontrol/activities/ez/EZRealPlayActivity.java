/*
 * Plays one camera live on a SurfaceView through an EZPlayer that is created once per screen,
 * started on each resume and stopped on each pause, and can save a snapshot to the app's pictures
 * folder. Below the video it lists the home devices linked to this camera, read from ESPUtils
 * under a key built from serial and camera number, shown as controllable rows and updated from
 * gateway status events. A link tap hands the list to EZDeviceComponentActivity and closes; the
 * picker's sticky ComponentEvent then replaces the list and saves it.
 */
package com.renvatro.ucontrol.activities.ez;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.e.library.activity.EBaseActivity;
import com.e.library.http.EResponse;
import com.e.library.utils.ESPUtils;
import com.e.library.utils.EUtils;
import com.e.library.utils.EViewUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.adapter.UDeviceAdapter;
import com.renvatro.ucontrol.ez.EZUtils;
import com.renvatro.ucontrol.models.Status;
import com.renvatro.ucontrol.models.device.Curtain;
import com.renvatro.ucontrol.models.device.Device;
import com.renvatro.ucontrol.models.device.LightingChannel;
import com.renvatro.ucontrol.models.event.ComponentEvent;
import com.renvatro.ucontrol.utils.UConstant;
import com.renvatro.ucontrol.widget.UTitleBar;
import com.renvatro.ucontrol.ws.UControl;
import com.videogo.exception.InnerException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：实时预览。Live view of one camera, its snapshot, and the home devices linked to the
 * camera (chosen in EZDeviceComponentActivity, kept per device serial, controlled from here).
 */
public class EZRealPlayActivity extends EBaseActivity {

    /**
     * Both infos come from the intent and must be present; the camera's serial and number pick the
     * player and the storage key.
     */
    private EZCameraInfo mCameraInfo;
    private EZDeviceInfo mDeviceInfo;
    private EZPlayer mPlayer;
    private SurfaceView sv_real_play;
    private TextView tv_tip;
    /**
     * Final and shared with the adapter, so it is changed in place and the adapter is notified
     * instead of being replaced.
     */
    private final List<Device> mDevices = new ArrayList<>();
    private UDeviceAdapter<Device> mAdapter;

    @Override
    protected int layout() {
        return R.layout.activity_ez_real_play;
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        mCameraInfo = getIntent().getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
        mDeviceInfo = getIntent().getParcelableExtra("com.videogo.EXTRA_DEVICE_INFO");
        UTitleBar title_bar = findViewById(R.id.title_bar);
        title_bar.setTitle(mDeviceInfo.getDeviceName());
        sv_real_play = findViewById(R.id.sv_real_play);
        tv_tip = findViewById(R.id.tv_tip);
        RecyclerView rv_devices = findViewById(R.id.rv_devices);
        EViewUtils.vertical(this, rv_devices);
        // Stored links are loaded before the adapter is built, so the first layout already shows
        // them.
        mDevices.addAll(load());
        mAdapter = new UDeviceAdapter<>(this, mDevices);
        mAdapter.setControllable(true);
        rv_devices.setAdapter(mAdapter);
        findViewById(R.id.btn_capture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCaptureClick();
            }
        });
        findViewById(R.id.btn_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLinkClick();
            }
        });
        mPlayer = EZOpenSDK.getInstance().createPlayer(mCameraInfo.getDeviceSerial(), mCameraInfo.getCameraNo());
        // Registered last, after the adapter exists, because a sticky ComponentEvent can be
        // delivered during register and its handler uses mAdapter.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UControl.with().subscriber().subscribeAll();
        // The surface is set again on each resume before playback starts; startRealPlay's result
        // picks the tip, so a false result shows the offline text.
        mPlayer.setSurfaceHold(sv_real_play.getHolder());
        tv_tip.setText(mPlayer.startRealPlay() ? R.string.ez_playing : R.string.ez_offline);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here pairs each start in onResume; the player itself lives until onDestroy
        // releases it.
        mPlayer.stopRealPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        UControl.with().subscriber().unsubscribeAll();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        mPlayer.release();
        super.onDestroy();
    }

    private void onCaptureClick() {
        Bitmap bitmap = mPlayer.capturePicture();
        // A null bitmap is reported as a failed capture and nothing is written.
        if (bitmap == null) {
            toast(R.string.ez_capture_fail);
            return;
        }
        // Files go in the app's own pictures folder, named serial, underscore, current
        // milliseconds and .jpg; for example serial AB1 at 1000 ms gives AB1_1000.jpg.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                mCameraInfo.getDeviceSerial() + "_" + System.currentTimeMillis() + ".jpg");
        try {
            EZUtils.saveCapturePicture(file.getPath(), bitmap);
            toast(getString(R.string.ez_capture_saved, file.getPath()));
        } catch (InnerException e) {
            toast(R.string.ez_capture_fail);
        }
    }

    /**
     * The picker gets the linked devices as "selected" and opens this screen again with the whole
     * new list, so this one closes.
     */
    private void onLinkClick() {
        Intent intent = new Intent(this, EZDeviceComponentActivity.class);
        intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", mCameraInfo);
        intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", mDeviceInfo);
        intent.putExtra("isAdd", true);
        // The extra needs an ArrayList of Parcelables, so the devices are copied into a new
        // ArrayList.
        intent.putParcelableArrayListExtra("selected", new ArrayList<>(mDevices));
        startActivity(intent);
        finish();
    }

    /**
     * Only a screen opened by the picker (isSetComponent = 1) takes the sticky event; another
     * page's leftover ComponentEvent is left alone.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onComponentEvent(ComponentEvent event) {
        if (getIntent().getIntExtra("isSetComponent", 0) != 1) return;
        event.remove();
        // The event's list replaces the old one; a null or empty list clears all links, and the
        // empty list is saved.
        mDevices.clear();
        if (!EUtils.isEmpty(event.devices)) mDevices.addAll(event.devices);
        // Saved before the refresh, so the stored links match what is shown.
        save();
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse response) {
        // Other responses are ignored here.
        if (response.equalsAction("controlDeviceFail")) {
            error(UConstant.errorMsg(this, response));
        }
    }

    /**
     * Keeps the linked lights (on/off, level) and curtains (position) in step with the gateway.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusEvent(List<Status> statuses) {
        for (int i = 0; i < mDevices.size(); i++) {
            Device device = mDevices.get(i);
            for (Status status : statuses) {
                // A status updates a light only when it is a lightControl status with the light's
                // type, device id and channel; for example status 1 sets status to 1 and value to
                // "1".
                if (device instanceof LightingChannel && TextUtils.equals("lightControl", status.definition)) {
                    LightingChannel light = (LightingChannel) device;
                    if (light.type != status.type || light.device_id != status.device_id || light.channel != status.channel) continue;
                    light.status = status.status;
                    light.value = String.valueOf(status.status);
                    mAdapter.notifyItemChanged(i);
                } else if (device instanceof Curtain && TextUtils.equals("Curtain", status.category)
                        && ((Curtain) device).device_id == status.device_id) {
                    ((Curtain) device).motor_position = status.motor_position;
                    // Curtains match on category and device id alone and take the reported motor
                    // position; each match refreshes only that row.
                    mAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    private String key() {
        // One list per camera of a device; for example serial AB1, camera 1 gives
        // ez_devices_AB1_1.
        return "ez_devices_" + mCameraInfo.getDeviceSerial() + "_" + mCameraInfo.getCameraNo();
    }

    /** Saved as [{"type": class name, "device": fields}], so each device keeps its own class. */
    private void save() {
        Gson gson = new Gson();
        JsonArray array = new JsonArray();
        for (Device device : mDevices) {
            JsonObject item = new JsonObject();
            item.addProperty("type", device.getClass().getName());
            // toJsonTree writes the fields of the runtime class, so subclass fields such as a
            // light's channel are kept.
            item.add("device", gson.toJsonTree(device));
            array.add(item);
        }
        ESPUtils.setString(this, key(), array.toString());
    }

    private List<Device> load() {
        List<Device> devices = new ArrayList<>();
        String json = ESPUtils.getString(this, key());
        // No saved list gives an empty list, so a new camera starts with no links.
        if (TextUtils.isEmpty(json)) return devices;
        Gson gson = new Gson();
        for (JsonElement element : new JsonParser().parse(json).getAsJsonArray()) {
            JsonObject item = element.getAsJsonObject();
            try {
                // The stored class name picks the type Gson builds; an entry whose class cannot be
                // found is skipped and the rest still load.
                Class<?> type = Class.forName(item.get("type").getAsString());
                devices.add((Device) gson.fromJson(item.get("device"), type));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return devices;
    }
}
