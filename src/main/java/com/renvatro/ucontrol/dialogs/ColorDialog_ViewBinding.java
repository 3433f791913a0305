/*
 * Binds ColorDialog's title, swatch, wheel, confirm-button and history views from a root view.
 * Confirm and close taps go to onConfirmClick and onCloseClick through debouncing listeners.
 * unbind clears every field and listener; a second call throws.
 */
package com.renvatro.ucontrol.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.widget.ColorHistoryView;

import top.defaults.colorpicker.ColorWheelView;

public class ColorDialog_ViewBinding implements Unbinder {
    private ColorDialog target;

    /**
     * Kept so that unbind can detach the confirm listener.
     */
    private View confirmView;

    /**
     * The close icon has no field on the dialog, so this is the only reference held to it.
     */
    private View closeView;

    public ColorDialog_ViewBinding(ColorDialog target) {
        // Uses the window's decor view as the search root, so the dialog content must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public ColorDialog_ViewBinding(final ColorDialog target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // Looked up as a plain View, because only its background colour is used.
        target.v_color = Utils.findRequiredView(source, R.id.v_color, "field 'v_color'");
        target.cwv_color = Utils.findRequiredViewAsType(source, R.id.cwv_color, "field 'cwv_color'", ColorWheelView.class);
        // One lookup feeds both the tv_confirm field and its click handler.
        View view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onConfirmClick'");
        target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmClick();
            }
        });
        target.chv_history = Utils.findRequiredViewAsType(source, R.id.chv_history, "field 'chv_history'", ColorHistoryView.class);
        // Reuses the local variable for the close icon, which needs a click handler but no field.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        ColorDialog target = this.target;
        // Throws on a second unbind, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.v_color = null;
        target.cwv_color = null;
        target.tv_confirm = null;
        target.chv_history = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
