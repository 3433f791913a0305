/*
 * Lists lighting channels and tracks a short busy window after a command is sent. clicking reports
 * whether less than three seconds have passed since the stored send time. timeout clears every
 * channel's temporary status and redraws the list.
 */
package com.renvatro.ucontrol.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.e.library.adapter.Adapter;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.models.device.LightingChannel;

import java.util.List;

public class LightsAdapter extends Adapter<LightingChannel> {

    /** 指令执行时间 */
    private long mSendCommandDuration = 0L;

    public LightsAdapter(Context context, List<LightingChannel> datas) {
        super(context, datas);
    }

    @Override
    protected int layout() {
        return R.layout.item_lights;
    }

    @Override
    protected void bind(View convertView, final LightingChannel data, final int position) {
        final TextView tv_Name = find(convertView,R.id.tv_name);
        final ImageView iv_Icon = find(convertView,R.id.iv_icon);
    }

    /** 是否正在点击 */
    public boolean clicking() {
        // A stored time of zero or less means no command is on record, so nothing is clicking.
        if (mSendCommandDuration <= 0) return false;

        long duration = System.currentTimeMillis() - mSendCommandDuration;
        // Example: sent at 10000 ms and checked at 12500 gives 2500, which is under 3000, so true.
        // Checked at 13000 gives exactly 3000, which is not less, so false.
        boolean clicking = duration < 3000L;

        return clicking;
    }

    /** 超时 */
    public void timeout() {
        // An empty list has nothing to reset and skips the redraw.
        if (isEmpty()) return;

        for (LightingChannel channel : mDatas)
            channel.resetTempStatus();

        notifyDataSetChanged();
    }

}
