/*
 * Shows the devices stored for the current SIP room, lets the user open each device's settings,
 * and syncs this phone's SIP account to every listed device on a background thread. Local
 * broadcasts keep the online icon and room title current. They are registered in onResume and
 * removed in onStop, alongside the adapter's own receiver. As Sip.SIPCallback, it turns callbacks
 * into handler messages so UI work runs on the main thread. "Empty SIP" reports are queued in
 * sipInfos and shown one at a time in Dialog3, which asks whether to delete the reported device
 * from the database. The add button opens the QR scanner CaptureActivity, first asking for camera
 * permission if it is not yet granted.
 */
package com.renvatro.ucontrol.sip;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvorix.cintercom.Sip;
import com.welvorix.cintercom.activity.SettingActivity;
import com.welvorix.cintercom.impl.SipControl;
import com.welvorix.utils.DBEdit;
import com.welvorix.utils.DeviceInfoMod;
import com.e.library.activity.EBaseActivity;
import com.e.library.listener.EListener;
import com.e.library.utils.EViewUtils;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.adapter.SipDeviceAdapter;
import com.renvatro.ucontrol.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import scanner.CaptureActivity;

public class SipActivity extends EBaseActivity implements Sip.SIPCallback {
    private final String TAG = SipActivity.class.getSimpleName();
    /**
     * Message codes for handler: GETSIPEMPTY shows the next queued empty-SIP prompt, UPDATESIP
     * reloads the device list.
     */
    private static final int GETSIPEMPTY = 0;
    private static final int UPDATESIP = 1;
    @BindView(R.id.iv_online)
    ImageView iv_online;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_device)
    RecyclerView rv_device;
    @BindView(R.id.ll_sip)
    LinearLayout ll_sip;
    @BindView(R.id.iv_sip)
    ImageView iv_sip;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    private SipDeviceAdapter mAdapter;
    /**
     * Built during construction on the main thread, so handleMessage runs there; SIP callbacks use
     * it to reach the UI.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GETSIPEMPTY:
                    showDialog();
                    break;
                case UPDATESIP:
                    updateSip();
                    break;
            }
        }
    };

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // For "check_online", a result of 1 selects the online icon; any other value,
            // including the -1 default when the extra is missing, clears it.
            if (TextUtils.equals("check_online", action)) {//更新是否在线
                int result = intent.getIntExtra("result", -1);
                iv_online.setSelected(result == 1);
            } else if (TextUtils.equals("switch_room", action)) {
                // For "switch_room", the title is set from the extra, but devices() queries
                // Sip.with().RoomNumber(), so the list follows the room already active in Sip.
                String room = intent.getStringExtra("room");
                tv_title.setText(room);
                List<DeviceInfoMod> devices = devices();
                mAdapter.refresh(devices);
                // After a room switch, the new room's devices are synced again.
                getSip(devices);
            }
        }
    };

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        if (UApp.getThemeType() == 1) {
            BitmapDrawable backgroundDrawable = Utils.getBackgroundDrawable(this, getResources());
            iv_sip.setVisibility(View.VISIBLE);
            iv_sip.setImageDrawable(backgroundDrawable);
            ll_sip.setBackgroundResource(R.color.transparent);
            rl_title.setBackgroundResource(R.color.deep_grey_trans);
        }
        EViewUtils.vertical(rv_device);
        rv_device.setHasFixedSize(true);
        mAdapter = new SipDeviceAdapter(this, new ArrayList<>());
        rv_device.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new EListener<DeviceInfoMod>() {
            @Override
            public void onInvoked(View view, DeviceInfoMod data, int position) {
                // Opens the settings screen for the tapped device, passing its account, note, room
                // number, door machine number, project name and IP.
                SettingActivity.setting(SipActivity.this, data.getDevacc(), data.getDevnote(), data.getRoomNumber(), data.getDoorMachineNumber(), data.getProjectName(), data.getIp());
            }
        });
        // Registers for SIP callbacks only when the Sip instance exists; onDestroy releases it
        // under the same check.
        if (Sip.with() != null) {
            Sip.with().setSipCallback(this);
        }
        // Runs the first account sync as soon as the screen is created.
        getSip(devices());
    }

    @OnClick({R.id.iv_backward, R.id.tv_title})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_title) {
            // Tapping the title opens the room picker popup; its "switch_room" broadcast is
            // handled by receiver.
            SipRoomPopup.with(this).showPopup(view);
        } else if (view.getId() == R.id.iv_backward) {
            finish();

        }
    }

    @OnClick(R.id.ib_add)
    protected void onAddClick() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Request code 101 is the one onRequestPermissionsResult checks before opening the
            // scanner.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 101);
        } else {
            toActivity(CaptureActivity.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Title and list are reloaded on every resume, so changes made on other screens, such as a
        // newly scanned device, show up on return.
        tv_title.setText(Sip.with().RoomNumber());
        IntentFilter filter = new IntentFilter();
        filter.addAction("check_online");
        filter.addAction("switch_room");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        List<DeviceInfoMod> list = devices();
        mAdapter.refresh(list);
        // The adapter's receiver is paired with unRegisterReceiver in onStop, just like this
        // activity's own receiver.
        mAdapter.registerReceiver();


    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        mAdapter.unRegisterReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Sip.with() != null) {
            Sip.with().releaseSipCallback();
        }
        // Drops queued GETSIPEMPTY/UPDATESIP messages so no dialog or refresh runs after destroy;
        // dismissDialog then releases the dialog.
        handler.removeCallbacksAndMessages(null);
        dismissDialog();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it, then hands it to Sip for
        // handling.
        setIntent(intent);
        Sip.with().onNewIntent(this, intent);
    }

    /**
     * 获取数据库设备数据
     */
    private List<DeviceInfoMod> devices() {
        // Reads the devices stored for the room that Sip currently reports.
        List<DeviceInfoMod> list = DBEdit.getDeviceListByRoomNumber(this, Sip.with().RoomNumber());
        Log.d(TAG, "devices() called list " + list);
        return list;
    }

    private void getSip(List<DeviceInfoMod> deviceInfoMods) {
        // Each call starts a new thread; null entries are skipped, and a RemoteException is
        // printed so the loop moves on to the next device.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (deviceInfoMods != null && deviceInfoMods.size() > 0) {//当有设备存在时，逐个同步账号

                    for (DeviceInfoMod deviceInfo : deviceInfoMods) {
                        if (deviceInfo == null) {
                            continue;
                        }
                        JsonObject json = new JsonObject();
                        json.addProperty("cmd", "syncaccount");
                        json.addProperty("sip", Sip.with().getmUserName());
                        deviceInfo.getIp();
                        try {
                            // The account is synced using the Sip core and the device's account
                            // from the database.
                            SipControl.syncAccount(Sip.with().core(), deviceInfo.getDevacc());
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length == 0) {
            return;
        }
        if (requestCode == 101 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            toActivity(CaptureActivity.class);
        }
    }

    @Override
    public void onGetSipEmptyCallback(String devnote, String ip, String projectName) {
        Log.d(TAG, "onGetSipEmptyCallback() called with: devnote = [" + devnote + "], ip = [" + ip + "], projectName = [" + projectName + "]");
        // The IP and project name are queued; devnote is only logged. The handler moves the prompt
        // to the main thread.
        sipInfos.add(new SipInfo(ip, projectName));
        handler.sendEmptyMessage(GETSIPEMPTY);

    }

    /**
     * FIFO of pending empty-SIP prompts; sipInfo holds the entry the dialog is showing now.
     */
    private List<SipInfo> sipInfos = new ArrayList<>();
    SipInfo sipInfo = null;




    @Override
    public void onUpdateDoorSipCallback() {
        // Only forwards to the main thread, where updateSip runs.
        handler.sendEmptyMessage(UPDATESIP);
    }

    private void updateSip() {
        // Refreshes the call whitelist in Sip before reloading the list from the database.
        Sip.with().setCallWhiteList();
        List<DeviceInfoMod> list = devices();
        mAdapter.refresh(list);
    }


    private Dialog3 dialog3;

    /**
     * The dialog and its listener are built once, then reused until dismissDialog clears them.
     * Example: callbacks queue A then B; the first GETSIPEMPTY shows A; confirming deletes A's
     * device, sends UPDATESIP, and, since B remains, sends GETSIPEMPTY, which shows B in the same
     * dialog; after B the queue is empty and the dialog closes.
     */
    private void showDialog() {
        if (dialog3 == null) {
            if (dialog3 == null) {
                dialog3 = new Dialog3(this);
            }
            dialog3.setListener(new Dialog3.Listener() {
                @Override
                public void onConfirm() {
                    if (sipInfo != null) {
                        String ip = sipInfo.getIp();
                        String projectName = sipInfo.getProjectName();
                        // Deletes the stored device that matches the prompt's project name and IP,
                        // then asks for a list reload.
                        DBEdit.removeDeviceByProjectNameIP(SipActivity.this, projectName, ip);
                        handler.sendEmptyMessage(UPDATESIP);
                    }
                    // Cancel and confirm share this step: show the next queued prompt, or close
                    // once the queue is empty.
                    if (sipInfos.size() > 0) {
                        handler.sendEmptyMessage(GETSIPEMPTY);
                    } else {
                        dismissDialog();
                    }
                }

                @Override
                public void onCancel() {
                    if (sipInfos.size() > 0) {
                        handler.sendEmptyMessage(GETSIPEMPTY);
                    } else {
                        dismissDialog();
                    }
                }
            });
        }
        // Takes the head of the queue; if the queue is empty, the dialog keeps its previous text.
        if (dialog3 != null && sipInfos.size() > 0) {

            sipInfo = sipInfos.remove(0);
            if (sipInfo != null) {
                String ip = sipInfo.getIp();
                String projectName = sipInfo.getProjectName();
                dialog3.setTitle(getResources().getString(R.string.sync_door_sip));
                // Content is project name and device IP on separate CRLF-ended lines, followed by
                // the sync question.
                String str1 = getResources().getString(R.string.projectName) + " : " + projectName + "\r\n";
                String str2 = getResources().getString(R.string.deviceIp) + " : " + ip + "\r\n";
                String str3 = str1 + str2 + getResources().getString(R.string.isSync_door_sip);
                dialog3.setContent(str3);
            }
        }
        if (dialog3 != null && !dialog3.isShowing()) {

            dialog3.show();
        }
    }


    private void dismissDialog() {

        if (dialog3 != null && dialog3.isShowing()) {
            dialog3.dismiss();
        }
        // Nulled so the next showDialog builds a fresh dialog and listener.
        dialog3 = null;
    }

    @Override
    protected int layout() {
        return R.layout.activity_sip;
    }

    /**
     * Pairs the IP and project name reported by one empty-SIP callback.
     */
    private class SipInfo {
        private String ip;
        private String projectName;

        public SipInfo() {
        }

        public SipInfo(String ip, String projectName) {
            this.ip = ip;
            this.projectName = projectName;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        @Override
        public String toString() {
            return "SipInfo{" +
                    "ip='" + ip + '\'' +
                    ", projectName='" + projectName + '\'' +
                    '}';
        }
    }
}
