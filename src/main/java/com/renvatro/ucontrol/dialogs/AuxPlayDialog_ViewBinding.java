/*
 * Looks up AuxPlayDialog's title, back-arrow and list views under a root view and assigns them to
 * its fields. Back-arrow clicks go to onBackwardClick through a debouncing listener. unbind
 * releases everything and may run only once.
 */
package com.renvatro.ucontrol.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class AuxPlayDialog_ViewBinding implements Unbinder {
    private AuxPlayDialog target;

    /**
     * Kept so that unbind can remove the click listener from the same view it was set on.
     */
    private View backwardView;

    public AuxPlayDialog_ViewBinding(final AuxPlayDialog target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // One lookup serves both the iv_backward field and the click handler, so the view is found
        // once and then cast.
        View view = Utils.findRequiredView(source, R.id.iv_backward, "field 'iv_backward' and method 'onBackwardClick'");
        target.iv_backward = Utils.castView(view, R.id.iv_backward, "field 'iv_backward'", ImageView.class);
        backwardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackwardClick();
            }
        });
        target.rv_aux_play = Utils.findRequiredViewAsType(source, R.id.rv_aux_play, "field 'rv_aux_play'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AuxPlayDialog target = this.target;
        // A second unbind finds no target and throws here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.iv_backward = null;
        target.rv_aux_play = null;

        backwardView.setOnClickListener(null);
        backwardView = null;
    }
}
