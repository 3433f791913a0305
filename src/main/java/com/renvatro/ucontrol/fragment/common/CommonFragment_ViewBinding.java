/*
 * Binds CommonFragment to its layout. It finds the required CommonView by id, throwing if it is
 * absent, and reads light_span_count from the resources of the source view's context. unbind
 * clears only the view field, because the span count is a plain int with no reference to the view
 * tree.
 */
package com.renvatro.ucontrol.fragment.common;

import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.widget.CommonView;

/**
 * 智能设备
 */
public class CommonFragment_ViewBinding implements Unbinder {
    private CommonFragment target;

    public CommonFragment_ViewBinding(CommonFragment target, View source) {
        this.target = target;
        target.lv_common = Utils.findRequiredViewAsType(source, R.id.lv_common, "field 'lv_common'", CommonView.class);
        Resources res = source.getContext().getResources();
        target.light_span_count = res.getInteger(R.integer.light_span_count);
    }

    @Override
    public void unbind() {
        CommonFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv_common = null;
    }
}
