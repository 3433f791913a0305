/*
 * Sets up and tears down the view fields and the back-button handler of AlarmInfoActivity. The
 * constructor looks up each view by id in the source view and stores it in the activity's field.
 * It then wires R.id.iv_backward to the activity's onClick. unbind reverses both steps, so it may
 * run only after the constructor.
 */
package com.renvatro.ucontrol.sip;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

/**
 * Butter Knife binding for AlarmInfoActivity: its views plus the back-button click. unbind detaches all of
 * them, and a second unbind throws.
 */
public class AlarmInfoActivity_ViewBinding implements Unbinder {

    private AlarmInfoActivity target;
    private View backwardView;

    @UiThread
    public AlarmInfoActivity_ViewBinding(AlarmInfoActivity activity) {
        // Uses the window's decor view as the source, so every id is searched across the whole
        // window.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public AlarmInfoActivity_ViewBinding(final AlarmInfoActivity target, View source) {
        this.target = target;

        // Throws if the id is not found or the view is of another class; the quoted text names the
        // field in that error.
        target.rv_alarm_info = Utils.findRequiredViewAsType(
                source, R.id.rv_alarm_info, "field 'rv_alarm_info'", RecyclerView.class);
        target.tv_title = Utils.findRequiredViewAsType(
                source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.iv_sip = Utils.findRequiredViewAsType(
                source, R.id.iv_sip, "field 'iv_sip'", ImageView.class);
        target.ll_sip = Utils.findRequiredViewAsType(
                source, R.id.ll_sip, "field 'll_sip'", LinearLayout.class);
        target.rl_title = Utils.findRequiredViewAsType(
                source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.iv_backward, "method 'onClick'");
        // Kept so unbind can later remove the listener from this same view.
        backwardView = view;
        // The debouncing listener passes one click to onClick and then ignores further clicks
        // until the main thread re-enables it, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AlarmInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are, so a repeat call fails at the null check above.
        this.target = null;

        target.rv_alarm_info = null;
        target.tv_title = null;
        target.iv_sip = null;
        target.ll_sip = null;
        target.rl_title = null;

        // Removes the listener, whose anonymous class holds the activity, so the view no longer
        // reaches it.
        backwardView.setOnClickListener(null);
        backwardView = null;
    }
}
