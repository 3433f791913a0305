/*
 * A popup that lists room numbers read from DBEdit, with duplicates removed. Tapping a room passes
 * it to Sip.with().switchRoom and closes the popup. showPopup places the popup horizontally
 * centred under an anchor view, using the pixel width computed when the popup was created.
 */
package com.renvatro.ucontrol.sip;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welvorix.cintercom.Sip;
import com.welvorix.utils.DBEdit;
import com.e.library.adapter.Adapter;
import com.e.library.dialog.EBasePopup;
import com.e.library.listener.EListener;
import com.e.library.utils.EDensityUtils;
import com.e.library.utils.EViewUtils;
import com.e.library.widget.decorator.ESpacesItemDecoration;
import com.renvatro.ucontrol.R;

import java.util.ArrayList;
import java.util.List;

public class SipRoomPopup extends EBasePopup {

    @BindView(R.id.rv_rooms)
    RecyclerView rv_rooms;

    private RoomAdapter mAdapter;
    private int width;

    public static SipRoomPopup with(Context context) {
        return new SipRoomPopup(context);
    }

    public SipRoomPopup(Context context) {
        super(context);
    }

    @Override
    protected void onPopupCreated(Context context) {
        // The width is converted from 150dp to pixels and kept in a field, because showPopup needs
        // it to centre the popup.
        width = EDensityUtils.dip2px(context, 150);
        setWidth(width);

        EViewUtils.vertical(context, rv_rooms);
        rv_rooms.addItemDecoration(new ESpacesItemDecoration(10));

        List<String> rooms = DBEdit.getRoomNumberList(context);
        // If the list is null or empty, no adapter is attached and the popup shows an empty list.
        if (rooms != null && !rooms.isEmpty()) {

            // Drop duplicate room numbers, keeping the first occurrence
            List<String> data = new ArrayList<>();
            // Keeps first occurrences in their original order; for example [101, 102, 101] becomes
            // [101, 102].
            for (String room : rooms) {
                if (!data.contains(room)) {
                    data.add(room);
                }
            }

            mAdapter = new RoomAdapter(context, data);
            rv_rooms.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new EListener<String>() {
                @Override
                public void onInvoked(View view, String data, int position) {
                    Sip.with().switchRoom(data);
                    SipRoomPopup.this.dismiss();
                }
            });
        }
    }

    @Override
    public void showPopup(View parent) {
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // x = anchorX + anchorWidth/2 - width/2 and y = anchorTop + anchorHeight. For example, an
        // anchor at (100, 40) that is 200 by 60 px, with a 300 px popup, gives (50, 100): centred
        // and just below the anchor.
        showAtLocation(parent, Gravity.NO_GRAVITY,
                location[0] + parent.getWidth() / 2 - width / 2,
                location[1] + parent.getHeight());
        update();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_room;
    }

    private static class RoomAdapter extends Adapter<String> {

        public RoomAdapter(Context context, List<String> datas) {
            super(context, datas);
        }

        @Override
        protected void bind(View view, String data, int position) {
            // Each row shows the room string as it is, with no formatting.
            TextView tv_name = find(view, R.id.tv_name);
            tv_name.setText(data);
        }

        @Override
        protected int layout() {
            return R.layout.item_sip_room;
        }
    }
}
