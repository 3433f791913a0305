/*
 * Lists rooms for a schedule and marks with a red dot each room that the current entry's logic
 * strings mention. Callers set entry before rebinding, and the row layout is picked by the theme
 * type.
 */
package com.renvatro.ucontrol.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.e.library.adapter.EAdapter;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.models.device.Room;
import com.renvatro.ucontrol.models.schedule.Entry;

import java.util.Iterator;
import java.util.List;

/**
 * 日程房间列表Adapter
 */
public class SchedulerRoomAdapter extends UAdapter<Room> {

    public Entry entry = null;

    public SchedulerRoomAdapter(Context context, List<Room> datas) {
        super(context, datas);
    }

    @Override
    protected int layout() {
        // Theme type 1 uses the fulandot row layout; any other value uses the default one.
        if (UApp.getThemeType() == 1) {
            return R.layout.item_scheduler_room_fulandot;
        } else {
            return R.layout.item_scheduler_room;
        }
    }

    @Override
    protected void bind(final EHolder holder, final Room data, int position) {
        View vRed = holder.find(R.id.v_red);
        TextView tvName = holder.find(R.id.tv_name);

        tvName.setText(data.getRoom_name());

        //默认为空
        vRed.setVisibility(View.INVISIBLE);
        // The dot is hidden first so a recycled row does not keep it when there is no entry or no
        // logic.
        if (entry == null || entry.logics.isEmpty()) return;

        //判断entry里是否包含房间
        String roomTag = "room_id=" + data.room_id;
        for (String logic : entry.logics) {
            // The word boundary keeps room 12 from matching room_id=123, while room_id=12 followed
            // by a space, a comma or the end of the string still matches; the first match is
            // enough.
            if (java.util.regex.Pattern.compile(roomTag + "\\b").matcher(logic).find()) {
                vRed.setVisibility(View.VISIBLE);
                return;
            }
        }
    }
}
