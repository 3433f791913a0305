/*
 * Fills MenuFragment's views and tips string from an inflated layout and wires tv_pi clicks to
 * onPiClick. unbind clears these views and detaches the listener.
 */
package com.renvatro.ucontrol.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class MenuFragment_ViewBinding implements Unbinder {

    private MenuFragment target;

    /**
     * Keeps the tv_pi view so unbind can remove its click listener.
     */
    private View view7f0a06df;

    public MenuFragment_ViewBinding(final MenuFragment target, View source) {
        this.target = target;

        target.rv_menu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rv_menu'", RecyclerView.class);

        View view = Utils.findRequiredView(source, R.id.tv_pi, "field 'tv_pi' and method 'onPiClick'");
        target.tv_pi = Utils.castView(view, R.id.tv_pi, "field 'tv_pi'", TextView.class);
        view7f0a06df = view;
        // The debouncing listener filters out rapid repeated clicks before calling onPiClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPiClick();
            }
        });

        target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
        // The tips string is read once at bind time and is not cleared on unbind.
        target.tips = source.getContext().getResources().getString(R.string.tips_menu);
    }

    @Override
    public void unbind() {
        MenuFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rv_menu = null;
        target.tv_pi = null;
        target.tv_username = null;

        // Detaching the listener stops the view from holding a reference to the target after
        // unbind.
        view7f0a06df.setOnClickListener(null);
        view7f0a06df = null;
    }
}
