/*
 * Fills PushDetailFragment's tv_body from the view with id tv_body in the given root, and clears
 * it again on unbind. unbind works once per binding; after the target is cleared a second call
 * throws.
 */
package com.renvatro.ucontrol.fragment.push;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class PushDetailFragment_ViewBinding implements Unbinder {
    private PushDetailFragment target;

    public PushDetailFragment_ViewBinding(PushDetailFragment target, View source) {
        this.target = target;

        // ButterKnife's required lookup throws if the id is missing or the view is not a TextView.
        target.tv_body = Utils.findRequiredViewAsType(source, R.id.tv_body, "field 'tv_body'", TextView.class);
    }

    @Override
    public void unbind() {
        PushDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind hit the IllegalStateException above.
        this.target = null;

        target.tv_body = null;
    }
}
