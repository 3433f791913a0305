/*
 * Connects SignalDialog's views to the dialog: it finds rv_lists and ll_signal in the given view
 * tree and routes ll_signal touches to the dialog's onTouch(). unbind() clears both again.
 */
package com.renvatro.ucontrol.dialogs;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class SignalDialog_ViewBinding implements Unbinder {
    private SignalDialog target;

    private View llSignal;

    public SignalDialog_ViewBinding(SignalDialog target) {
        // The window's decor view is used as the root for both lookups.
        this(target, target.getWindow().getDecorView());
    }

    public SignalDialog_ViewBinding(final SignalDialog target, View source) {
        this.target = target;

        target.rv_lists = Utils.findRequiredViewAsType(source, R.id.rv_lists, "field 'rv_lists'", RecyclerView.class);
        llSignal = Utils.findRequiredView(source, R.id.ll_signal, "method 'onTouch'");
        // Every touch action is forwarded, so even the first press dismisses the dialog.
        llSignal.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouch();
            }
        });
    }

    @Override
    public void unbind() {
        SignalDialog target = this.target;
        // Unbinding works only once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_lists = null;

        llSignal.setOnTouchListener(null);
        llSignal = null;
    }
}
