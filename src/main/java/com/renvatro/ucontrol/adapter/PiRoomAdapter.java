/*
 * Lists rooms as plain rows, one per Room, using the item_pi_room layout; bind sets only the room
 * name, and the list order follows the data list passed in.
 */
package com.renvatro.ucontrol.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.e.library.adapter.Adapter;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.models.device.Room;

import java.util.List;

public class PiRoomAdapter extends Adapter<Room> {

    public PiRoomAdapter(Context context, List<Room> datas) {
        super(context, datas);
    }

    @Override
    protected int layout() {
        return R.layout.item_pi_room;
    }

    @Override
    protected void bind(View convertView, Room room, int position) {
        final TextView nameView = find(convertView, R.id.tv_name);

        nameView.setText(room.getRoom_name());
    }

}
