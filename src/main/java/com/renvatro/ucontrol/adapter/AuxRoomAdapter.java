/*
 * Lists auxiliary rooms by name and highlights those whose IDs appear in the given selection list.
 */
package com.renvatro.ucontrol.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.valrera.protocol.bean.AuxRoomEntity;

import com.e.library.adapter.Adapter;
import com.renvatro.ucontrol.R;

import java.util.List;

public class AuxRoomAdapter extends Adapter<AuxRoomEntity> {
    /**
     * Room IDs held as strings; the list passed in is kept by reference, so the caller's later
     * edits show up on the next bind.
     */
    private List<String> selected;

    public AuxRoomAdapter(Context context, List<AuxRoomEntity> datas, List<String> selected) {
        super(context, datas);
        this.selected = selected;
    }

    @Override
    protected int layout() {
        return R.layout.item_aux_room;
    }

    @Override
    protected void bind(View convertView, AuxRoomEntity room, int position) {
        TextView textView = find(convertView, R.id.tv_name);
        textView.setText(room.getRoomName());
        // The numeric room ID is turned into a string before the lookup, so the list must hold IDs
        // in that same form.
        textView.setSelected(selected.contains(String.valueOf(room.getRoomID())));
    }
}
