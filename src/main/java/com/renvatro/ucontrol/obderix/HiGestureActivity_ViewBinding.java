/*
 * Wires HiGestureActivity's gesture view field and its back and help click handlers, then releases
 * them on unbind. All three lookups are required, so a layout missing any of these ids throws
 * during construction. Both click views are kept in fields so that unbind can detach their
 * listeners. unbind may run only once, and a second call throws.
 */
package com.renvatro.ucontrol.obderix;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obderix.sdk.widget.GestureView;
import com.renvatro.ucontrol.R;

public class HiGestureActivity_ViewBinding implements Unbinder {
    private HiGestureActivity target;

    private View view7f0a02a3;
    private View view7f0a069b;

    public HiGestureActivity_ViewBinding(HiGestureActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HiGestureActivity_ViewBinding(final HiGestureActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType also casts the found view to GestureView and throws if the view
        // with this id is of another type.
        target.gv_gesture = Utils.findRequiredViewAsType(source,
                R.id.gv_gesture, "field 'gv_gesture'", GestureView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_backward, "method 'onBackwardClick'");
        view7f0a02a3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackwardClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_help, "method 'onHelpClick'");
        view7f0a069b = view;
        // Debouncing drops rapid repeat clicks, so a quick double tap on help opens one dialog
        // instead of two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHelpClick();
            }
        });
    }

    @Override
    public void unbind() {
        HiGestureActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.gv_gesture = null;

        // Both click views were required, so neither can be null here and no checks are needed.
        view7f0a02a3.setOnClickListener(null);
        view7f0a02a3 = null;
        view7f0a069b.setOnClickListener(null);
        view7f0a069b = null;
    }
}
