/*
 * Binds EZ device records into camera tiles. Each tile shows the device name and either offline
 * markers or a play button, depending on status. Its cover image comes from the capture cache when
 * that cache holds a bitmap for the device; otherwise it is loaded from the device cover address.
 * Each tappable view gets its own click handler that carries the row's device, and the handler
 * routes by view id to live play, the playback list, settings or selection. The capture cache and
 * the host activity are set from outside through capture() and setActivity(), and the navigation
 * methods use activity directly, so setActivity must run before any tap reaches them.
 */
package com.renvatro.ucontrol.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.e.library.activity.EBaseActivity;
import com.e.library.adapter.EAdapter;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.activities.ez.EZCapture;
import com.renvatro.ucontrol.activities.ez.EZDeviceSettingActivity;
import com.renvatro.ucontrol.activities.ez.EZRealPlayActivity;
import com.renvatro.ucontrol.activities.ez.PlayBackListActivity;
import com.renvatro.ucontrol.ez.EZUtils;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.DateTimeUtil;
import com.videogo.util.LogUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EZCameraAdapter extends UAdapter<EZDeviceInfo> {

    public EZCameraAdapter(Context context, List<EZDeviceInfo> datas) {
        super(context, datas);
    }

    /**
     * Optional cache of captured frames; while it is null, every row falls back to loading the
     * device cover.
     */
    private EZCapture capture;
    /**
     * Host screen used to launch the play, playback and settings screens and to finish on
     * selection.
     */
    private EBaseActivity activity;

    public void capture(EZCapture capture) {
        this.capture = capture;
    }

    public void setActivity(EBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void bind(EAdapter.EHolder holder, EZDeviceInfo data, int position) {
        ImageView ivSetting = holder.find(R.id.iv_setting);
        ImageView ivPlayBack = holder.find(R.id.iv_play_back);
        TextView tvName = holder.find(R.id.tv_name);
        ImageView ivCover = holder.find(R.id.iv_cover);
        ImageButton ibPlay = holder.find(R.id.ib_play);
        ImageView ivOffLine = holder.find(R.id.iv_offline);
        View vOffline = holder.find(R.id.v_offline);
        // Each call attaches a new OnClick bound to this row's device and replaces any listener
        // left on a recycled holder, so a tap always acts on the device currently bound.
        listener(ibPlay, data);
        listener(ivSetting, data);
        listener(ivPlayBack, data);

        tvName.setText(data.getDeviceName());
        ivCover.setVisibility(View.VISIBLE);
        // Both branches set all three views, so a recycled holder never keeps the previous
        // device's offline or play state; any status other than 2 is treated as reachable.
        if (data.getStatus() == 2) {       // device is not online
            ivOffLine.setVisibility(View.VISIBLE);
            vOffline.setVisibility(View.VISIBLE);
            ibPlay.setVisibility(View.GONE);
        } else {
            ivOffLine.setVisibility(View.GONE);
            vOffline.setVisibility(View.GONE);
            ibPlay.setVisibility(View.VISIBLE);
        }

        // A cached frame for this device wins over the network cover.
        if (capture != null && capture.containsBitmap(data)) {
            ivCover.setImageBitmap(capture.bitmap(data));
        } else {
            final String deviceCover = data.getDeviceCover();
            EZUtils.loadImage(mContext, ivCover, deviceCover, data.getDeviceSerial(), null);
        }
    }

    /**
     * Binding path for a layout with different view ids. It applies the same status and cover
     * rules as the holder-based bind and also toggles the defence area and the alarm and settings
     * tabs.
     */
    protected void bind(View convertView, EZDeviceInfo data, int position) {
        ImageView mCameraIcon = find(convertView, R.id.item_icon);
        ImageView playBtn = find(convertView, R.id.item_play_btn);
        ImageView isOfflineIcon = find(convertView, R.id.item_offline);
        TextView mTitleTv = find(convertView, R.id.camera_name_tv);
        ImageButton mTabAlarmlistBtn = find(convertView, R.id.tab_alarmlist_btn);
        ImageButton mTabRemoteplaybackBtn = find(convertView, R.id.tab_remoteplayback_btn);
        ImageButton mTabSetdeviceBtn = find(convertView, R.id.tab_setdevice_btn);
        ImageView mOfflineImage = find(convertView, R.id.offline_bg);
        View mTabDevicedefenceRl = find(convertView, R.id.tab_devicedefence_rl);
        listener(playBtn, data);
        listener(mTabSetdeviceBtn, data);
        listener(mTabRemoteplaybackBtn, data);
        // The camera at index 0 decides below whether the alarm and settings tabs are shown.
        EZCameraInfo cameraInfo = EZUtils.getCameraInfoFromDevice(data, 0);
        if (null != data) {
            if (data.getStatus() == 2) {
                isOfflineIcon.setVisibility(View.VISIBLE);
                mOfflineImage.setVisibility(View.VISIBLE);
                playBtn.setVisibility(View.GONE);
                // INVISIBLE keeps the defence area's space, so an offline row does not change its
                // layout height.
                mTabDevicedefenceRl.setVisibility(View.INVISIBLE);
            } else {
                isOfflineIcon.setVisibility(View.GONE);
                mOfflineImage.setVisibility(View.GONE);
                playBtn.setVisibility(View.VISIBLE);
                mTabDevicedefenceRl.setVisibility(View.VISIBLE);
            }
            mTitleTv.setText(data.getDeviceName());
            mCameraIcon.setVisibility(View.VISIBLE);
            if (capture != null && capture.containsBitmap(data)) {
                mCameraIcon.setImageBitmap(capture.bitmap(data));
            } else {
                final String deviceCover = data.getDeviceCover();
                EZUtils.loadImage(mContext, mCameraIcon, deviceCover, data.getDeviceSerial(), null);
            }
        }
        // Share values 0 and 1 show the alarm and settings tabs, and any other value hides both;
        // when cameraInfo is null the tabs keep whatever visibility they already had.
        if (null != cameraInfo)
            if (cameraInfo.getIsShared() == 0 || cameraInfo.getIsShared() == 1) {
                mTabAlarmlistBtn.setVisibility(View.VISIBLE);
                mTabSetdeviceBtn.setVisibility(View.VISIBLE);
            } else {
                mTabAlarmlistBtn.setVisibility(View.GONE);
                mTabSetdeviceBtn.setVisibility(View.GONE);
            }
    }

    @Override
    protected int layout() {
        return R.layout.item_ez_camera;
    }

    private void listener(View v, EZDeviceInfo data) {
        v.setOnClickListener(new OnClick(data));
    }

    /**
     * One instance exists per bound view; the view id picks the action and the stored device
     * supplies the data.
     */
    private class OnClick implements View.OnClickListener {

        private EZDeviceInfo deviceInfo;

        public OnClick(EZDeviceInfo deviceInfo) {
            this.deviceInfo = deviceInfo;
        }

        @Override
        public void onClick(View v) {
            // Each case pair maps an id from the holder layout and an id from the alternate layout
            // to the same action.
            switch (v.getId()) {
                case R.id.iv_setting:
                case R.id.tab_setdevice_btn:
                    onSettingClick(deviceInfo);
                    break;

                case R.id.iv_play_back:
                case R.id.tab_remoteplayback_btn:
                    onRemoteClick(deviceInfo);
                    break;

                case R.id.ib_play:
                case R.id.item_play_btn:
                    onPlayClick(deviceInfo);
                    break;

                case R.id.camera_item_rl:
                    onSelectClick(deviceInfo);
                    break;
            }
        }
    }

    /**
     * Opens live view only for single-camera devices. The first check returns when the count is 0
     * or less or the list is null or empty. The second requires both the count and the list size
     * to equal 1, so a device reporting 2 cameras passes the first check and then does nothing.
     */
    public void onPlayClick(final EZDeviceInfo deviceInfo) {
        if (deviceInfo.getCameraNum() <= 0 || deviceInfo.getCameraInfoList() == null || deviceInfo.getCameraInfoList().size() <= 0) {
            LogUtil.d("EZ_SDK", "cameralist is null or cameralist size is 0");
            return;
        }

        if (deviceInfo.getCameraNum() == 1 && deviceInfo.getCameraInfoList() != null && deviceInfo.getCameraInfoList().size() == 1) {
            LogUtil.d("EZ_SDK", "cameralist have one camera");
            EZCameraInfo cameraInfo = EZUtils.getCameraInfoFromDevice(deviceInfo, 0);
            if (null == cameraInfo) {
                return;
            }

            // Camera and device go under the SDK extra keys, and request code 100 lets the host
            // match the result in onActivityResult.
            Intent intent = new Intent(activity, EZRealPlayActivity.class);
            intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
            intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", deviceInfo);
            activity.startActivityForResult(intent, 100);
        }
    }

    /**
     * Uses the same single-camera gate as onPlayClick. Playback opens for camera 0 with the
     * current time as the query date and does not wait for a result.
     */
    private void onRemoteClick(EZDeviceInfo deviceInfo) {
        if (deviceInfo.getCameraNum() <= 0 || deviceInfo.getCameraInfoList() == null || deviceInfo.getCameraInfoList().size() <= 0) {
            LogUtil.d("EZ_SDK", "cameralist is null or cameralist size is 0");
            return;
        }
        if (deviceInfo.getCameraNum() == 1 && deviceInfo.getCameraInfoList() != null && deviceInfo.getCameraInfoList().size() == 1) {
            LogUtil.d("EZ_SDK", "cameralist have one camera");
            EZCameraInfo cameraInfo = EZUtils.getCameraInfoFromDevice(deviceInfo, 0);
            if (null == cameraInfo) {
                return;
            }
            Intent intent = new Intent(activity, PlayBackListActivity.class);
            intent.putExtra("queryDate", DateTimeUtil.getNow());
            intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
            activity.startActivity(intent);
        }
    }

    /**
     * Settings need no camera check; the whole device is passed as a parcelable through the host's
     * toActivity helper.
     */
    private void onSettingClick(EZDeviceInfo deviceInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.videogo.EXTRA_DEVICE_INFO", deviceInfo);
        activity.toActivity(EZDeviceSettingActivity.class, bundle);
    }

    /**
     * The device is posted sticky before finish(), as CameraActivity does, so the picker that
     * registers again after this screen closes still gets it.
     */
    private void onSelectClick(EZDeviceInfo deviceInfo) {
        EventBus.getDefault().postSticky(deviceInfo);
        activity.finish();
    }
}
