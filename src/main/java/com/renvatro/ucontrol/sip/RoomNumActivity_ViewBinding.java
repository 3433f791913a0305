/*
 * Binds RoomNumActivity's views and back-button click. The constructor finds each required view in
 * the source view and assigns it to the activity field, then sets a click listener on iv_backward
 * that forwards to onClick. unbind nulls the fields and detaches the listener. The activity must
 * not use these fields after unbind.
 */
package com.renvatro.ucontrol.sip;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

/**
 * Butter Knife binding for RoomNumActivity: its views plus the back-button click. unbind detaches all of
 * them, and a second unbind throws.
 */
public class RoomNumActivity_ViewBinding implements Unbinder {

    private RoomNumActivity target;
    private View backwardView;

    @UiThread
    public RoomNumActivity_ViewBinding(RoomNumActivity activity) {
        // Searches the whole window's decor view for the ids.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public RoomNumActivity_ViewBinding(final RoomNumActivity target, View source) {
        this.target = target;

        // A missing id or a view of another class throws here, with the quoted field name in the
        // message.
        target.iv_sip = Utils.findRequiredViewAsType(
                source, R.id.iv_sip, "field 'iv_sip'", ImageView.class);
        target.ll_sip = Utils.findRequiredViewAsType(
                source, R.id.ll_sip, "field 'll_sip'", LinearLayout.class);
        target.rl_title = Utils.findRequiredViewAsType(
                source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
        target.rv_room = Utils.findRequiredViewAsType(
                source, R.id.rv_room, "field 'rv_room'", RecyclerView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.iv_backward, "method 'onClick'");
        backwardView = view;
        // Debouncing collapses rapid repeated taps into one onClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RoomNumActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the stored target first makes a second unbind throw instead of touching a null
        // backwardView.
        this.target = null;

        target.iv_sip = null;
        target.ll_sip = null;
        target.rl_title = null;
        target.rv_room = null;

        // Unhooks the click listener so the retained view stops referencing the activity.
        backwardView.setOnClickListener(null);
        backwardView = null;
    }
}
