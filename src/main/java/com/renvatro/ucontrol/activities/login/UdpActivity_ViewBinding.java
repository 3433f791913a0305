/*
 * Connects UdpActivity's annotated fields and click methods to views found under a root view.
 * tv_empty is both stored in a field and made to call onScanClick, rv_pi is only stored, iv_scan
 * calls onScanClick, and iv_backward calls onBackwardClick. Views that got listeners are kept, so
 * unbind can detach them and clear the fields, and it works only once.
 */
package com.renvatro.ucontrol.activities.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renvatro.ucontrol.R;

public class UdpActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private UdpActivity target;

    /**
     * Views that got click listeners, kept so unbind can remove them.
     */
    private View view7f0a0690;
    private View view7f0a02df;
    private View view7f0a02a3;

    public UdpActivity_ViewBinding(UdpActivity target) {
        // Searches the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public UdpActivity_ViewBinding(final UdpActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is not in the layout; the quoted text names the binding in the error
        // message.
        view = Utils.findRequiredView(source, R.id.tv_empty, "field 'tv_empty' and method 'onScanClick'");
        target.tv_empty = Utils.castView(view, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        view7f0a0690 = view;
        // ButterKnife's debouncing listener drops a click that follows another before the next
        // frame.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScanClick();
            }
        });
        target.rv_pi = Utils.findRequiredViewAsType(source, R.id.rv_pi, "field 'rv_pi'", XRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onScanClick'");
        view7f0a02df = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScanClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_backward, "method 'onBackwardClick'");
        view7f0a02a3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackwardClick();
            }
        });
    }

    @Override
    public void unbind() {
        UdpActivity target = this.target;
        // A second unbind fails here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding released views.
        target.tv_empty = null;
        target.rv_pi = null;

        view7f0a0690.setOnClickListener(null);
        view7f0a0690 = null;
        view7f0a02df.setOnClickListener(null);
        view7f0a02df = null;
        view7f0a02a3.setOnClickListener(null);
        view7f0a02a3 = null;
    }
}
