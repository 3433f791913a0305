/*
 * Fills the fragment's annotated fields from the inflated view and the arrow drawable, and clears
 * the view fields again on unbind.
 */
package com.renvatro.ucontrol.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.widget.ComponentsView;

public class ComponentsFragment_ViewBinding implements Unbinder {
    private com.renvatro.ucontrol.fragment.ComponentsFragment target;

    public ComponentsFragment_ViewBinding(com.renvatro.ucontrol.fragment.ComponentsFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with the quoted field name if an id is missing or its view
        // has another type.
        target.rl_components = Utils.findRequiredViewAsType(source, R.id.rl_components, "field 'rl_components'", RelativeLayout.class);
        target.cv_components = Utils.findRequiredViewAsType(source, R.id.cv_components, "field 'cv_components'", ComponentsView.class);
        target.iv_background = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'iv_background'", ImageView.class);
        target.v_view = Utils.findRequiredView(source, R.id.v_view, "field 'v_view'");
        // The drawable is loaded from the view's context; unbind clears only the four view fields
        // and leaves it set.
        target.ic_popup_down = ContextCompat.getDrawable(source.getContext(), R.drawable.ic_popup_down);
    }

    @Override
    public void unbind() {
        com.renvatro.ucontrol.fragment.ComponentsFragment target = this.target;
        // A second unbind throws, because target is set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rl_components = null;
        target.cv_components = null;
        target.iv_background = null;
        target.v_view = null;
    }
}
