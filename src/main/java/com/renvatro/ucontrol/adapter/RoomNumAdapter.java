/*
 * Lists room name strings as tappable rows. Each tap reports the name and its position to the item
 * click listener, if one is set.
 */
package com.renvatro.ucontrol.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.e.library.adapter.Adapter;
import com.renvatro.ucontrol.R;

import java.util.List;

public class RoomNumAdapter extends Adapter<String>{
    public RoomNumAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    protected int layout() {
        return R.layout.item_room_num;
    }

    @Override
    protected void bind(View view, final String data, final int position) {
        RelativeLayout rl_item = find(view,R.id.rl_item);
        TextView tv_room_name = find(view,R.id.tv_room_name);

        tv_room_name.setText(data);

        // The row is made clickable explicitly so the listener below receives taps.
        rl_item.setClickable(true);
        rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onInvoked(v, data, position);
                }
            }
        });
    }
}
