/*
 * Binds FavoriteFragment's done button, header, list and span-count resource into the fragment's
 * fields, and sends done-button clicks to onDoneClick through a debouncing listener. unbind()
 * clears those fields and the listener; it works only once, and a second call throws
 * IllegalStateException.
 */
package com.renvatro.ucontrol.fragment.fav;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class FavoriteFragment_ViewBinding implements Unbinder {
    private FavoriteFragment target;

    private View tvDoneView;

    public FavoriteFragment_ViewBinding(final FavoriteFragment target, View source) {
        this.target = target;

        View view;
        // The description text is used in the exception thrown when the view is missing or has the
        // wrong type.
        view = Utils.findRequiredView(source, R.id.tv_done, "field 'tv_done' and method 'onDoneClick'");
        target.tv_done = Utils.castView(view, R.id.tv_done, "field 'tv_done'", TextView.class);
        // Kept so unbind() can detach the click listener.
        tvDoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDoneClick();
            }
        });
        target.tv_header = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tv_header'", TextView.class);
        target.rv_lists = Utils.findRequiredViewAsType(source, R.id.rv_lists, "field 'rv_lists'", RecyclerView.class);

        Resources res = source.getContext().getResources();
        // Read from resources rather than from a view.
        target.fav_span_count = res.getInteger(R.integer.fav_span_count);
    }

    @Override
    public void unbind() {
        FavoriteFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_done = null;
        target.tv_header = null;
        target.rv_lists = null;

        tvDoneView.setOnClickListener(null);
        tvDoneView = null;
    }
}
