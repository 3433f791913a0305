/*
 * Fills the device rows of a dialog with project name, device note and room number, and shows a
 * bottom view only under the last row.
 */
package com.renvatro.ucontrol.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welvorix.utils.DeviceInfoMod;
import com.e.library.adapter.Adapter;
import com.renvatro.ucontrol.R;

import java.util.List;

/**
 * Dialog中设备列表的Adapter
 */
public class SipDialogDeviceAdapter extends Adapter<DeviceInfoMod> {
    private final String TAG = SipDialogDeviceAdapter.class.getSimpleName();
    private List<DeviceInfoMod> infoModList;

    public SipDialogDeviceAdapter(Context context, List<DeviceInfoMod> datas) {

        super(context, datas);

        this.infoModList = datas;
    }

    @Override
    protected int layout() {
        return R.layout.item_sip_dialog_device;
    }

    @Override
    protected void bind(View convertView, DeviceInfoMod deviceInfoMod, int position) {
        TextView tv_project_name = find(convertView, R.id.tv_project_name);
        TextView tv_device_name = find(convertView, R.id.tv_device_name);
        TextView tv_room = find(convertView, R.id.tv_room);
        View view_bottom = find(convertView, R.id.view_bottom);


        // A null or empty project name hides its view, so rows without one take less space.
        if (deviceInfoMod.getProjectName() != null && !TextUtils.isEmpty(deviceInfoMod.getProjectName())) {
            tv_project_name.setVisibility(View.VISIBLE);
            tv_project_name.setText(deviceInfoMod.getProjectName());
        } else {
            tv_project_name.setVisibility(View.GONE);
        }

        tv_device_name.setText(deviceInfoMod.getDevnote());

        tv_room.setText(deviceInfoMod.getRoomNumber());

        // Compared against the size of the list given to the constructor, so only the last index
        // there gets the bottom view.
        if (position == infoModList.size() - 1) {
            view_bottom.setVisibility(View.VISIBLE);
        } else {
            view_bottom.setVisibility(View.GONE);
        }
    }
}
