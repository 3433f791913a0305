/*
 * Binds RoomFragment's views and resources. The constructor finds v_tips and rv_rooms in the
 * inflated layout and reads the span count and tooltip string from resources. unbind() clears the
 * two view fields and drops the target.
 */
package com.renvatro.ucontrol.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class RoomFragment_ViewBinding implements Unbinder {
    private RoomFragment target;

    public RoomFragment_ViewBinding(RoomFragment target, View source) {
        this.target = target;

        // Binding fails with an exception if either id is missing from the layout.
        target.v_tips = Utils.findRequiredView(source, R.id.v_tips, "field 'v_tips'");
        target.rv_rooms = Utils.findRequiredViewAsType(source, R.id.rv_rooms, "field 'rv_rooms'", RecyclerView.class);
        Context context = source.getContext();
        Resources res = context.getResources();
        target.room_span_count = res.getInteger(R.integer.room_span_count);
        target.tips = res.getString(R.string.tips_room_photo);
    }

    @Override
    public void unbind() {
        RoomFragment target = this.target;
        // Repeated unbinding throws because the target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.v_tips = null;
        target.rv_rooms = null;
    }
}
