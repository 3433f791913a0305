/*
 * Renders fire alarm status records as cards showing the alarm type, the description, a line with
 * device, host and card ids, and the date and time joined by a space.
 */
package com.renvatro.ucontrol.adapter;

import android.content.Context;
import android.widget.TextView;

import com.e.library.adapter.EAdapter;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.models.Status;

import java.util.List;

public class FireSafetyAdapter extends UAdapter<Status> {

    public FireSafetyAdapter(Context context, List<Status> datas) {
        super(context, datas);
    }

    @Override
    protected void bind(EAdapter.EHolder holder, Status data, int position) {

        TextView tvType = holder.find(R.id.tv_type);
        TextView tvDescription = holder.find(R.id.tv_description);
        TextView tvDeviceInfo = holder.find(R.id.tv_device_info);
        TextView tvDatetime = holder.find(R.id.tv_datetime);

        // The label prefixes are fixed literals rather than string resources, so they stay the
        // same whatever the app locale.
        tvType.setText(String.format("报警类型：%s", data.alarm_type));
        tvDescription.setText(data.description);
        // Fields are joined by plain concatenation, so a null field appears as the text "null".
        tvDeviceInfo.setText("设备地址：" + data.device_id + " 主机：" + data.host_id + " 卡编号：" + data.card_id);
        tvDatetime.setText(data.date + " " + data.time);
    }

    @Override
    protected int layout() {
        return R.layout.item_fire_safety;
    }
}
