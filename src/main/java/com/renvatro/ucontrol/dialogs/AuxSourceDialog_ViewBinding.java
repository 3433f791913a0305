/*
 * Binds AuxSourceDialog's list view and routes touches on the ll_signal area to the dialog's
 * onTouch. The return value of onTouch decides whether each touch is consumed. unbind undoes both
 * and may run only once.
 */
package com.renvatro.ucontrol.dialogs;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class AuxSourceDialog_ViewBinding implements Unbinder {
    private AuxSourceDialog target;

    private View signalView;

    /**
     * Uses the dialog window's decor view as the search root, so the dialog's content must already
     * be set when this runs.
     */
    public AuxSourceDialog_ViewBinding(AuxSourceDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public AuxSourceDialog_ViewBinding(final AuxSourceDialog target, View source) {
        this.target = target;

        target.rv_lists = Utils.findRequiredViewAsType(source, R.id.rv_lists, "field 'rv_lists'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.ll_signal, "method 'onTouch'");
        signalView = view;
        // A plain touch listener with no debouncing, so every touch event reaches onTouch.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.onTouch();
            }
        });
    }

    @Override
    public void unbind() {
        AuxSourceDialog target = this.target;
        // Throws on a second unbind, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_lists = null;

        signalView.setOnTouchListener(null);
        signalView = null;
    }
}
