/*
 * Butter Knife binding that fills NoteActivity's three view fields and routes back-button clicks
 * to onBackClick. unbind clears those fields and the click listener, and a second unbind throws
 * IllegalStateException.
 */
package com.renvatro.ucontrol.sip;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class NoteActivity_ViewBinding implements Unbinder {

    private NoteActivity target;
    private View backwardView;

    @UiThread
    public NoteActivity_ViewBinding(NoteActivity activity) {
        // With only the activity given, views are looked up under its window's decor view.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public NoteActivity_ViewBinding(final NoteActivity target, View source) {
        this.target = target;

        target.iv_sip = Utils.findRequiredViewAsType(
                source, R.id.iv_sip, "field 'iv_sip'", ImageView.class);
        target.ll_sip = Utils.findRequiredViewAsType(
                source, R.id.ll_sip, "field 'll_sip'", LinearLayout.class);
        target.rl_title = Utils.findRequiredViewAsType(
                source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_backward, "method 'onBackClick'");
        // Kept so unbind can remove the click listener from the same view.
        backwardView = view;
        // Butter Knife's debouncing listener drops extra clicks that arrive before the first one
        // has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NoteActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_sip = null;
        target.ll_sip = null;
        target.rl_title = null;

        backwardView.setOnClickListener(null);
        backwardView = null;

    }
}
