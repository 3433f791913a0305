/*
 * Binds SipRoomPopup's rv_rooms field from the given root view and clears it in unbind. A second
 * call to unbind throws IllegalStateException.
 */
package com.renvatro.ucontrol.sip;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class SipRoomPopup_ViewBinding implements Unbinder {
    private SipRoomPopup target;

    public SipRoomPopup_ViewBinding(SipRoomPopup target, View source) {
        this.target = target;

        // Throws if source has no rv_rooms or that view is not a RecyclerView.
        target.rv_rooms = Utils.findRequiredViewAsType(source, R.id.rv_rooms, "field 'rv_rooms'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SipRoomPopup target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_rooms = null;
    }
}
