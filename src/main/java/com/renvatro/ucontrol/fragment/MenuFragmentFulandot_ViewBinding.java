/*
 * Fills MenuFragmentFulandot's view fields and resource values from an inflated layout, and clears
 * the view fields again on unbind.
 */
package com.renvatro.ucontrol.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class MenuFragmentFulandot_ViewBinding implements Unbinder {
    private MenuFragmentFulandot target;

    /**
     * Each required lookup fails with an exception if the id is absent or the view has another
     * type.
     */
    public MenuFragmentFulandot_ViewBinding(MenuFragmentFulandot target, View source) {
        this.target = target;

        target.rv_menu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rv_menu'", RecyclerView.class);
        target.rv_love = Utils.findRequiredViewAsType(source, R.id.rv_love, "field 'rv_love'", RecyclerView.class);
        target.tv_roomname = Utils.findRequiredViewAsType(source, R.id.tv_roomname, "field 'tv_roomname'", TextView.class);
        target.s_arrow =  Utils.findRequiredViewAsType(source, R.id.s_arrow, "field 's_arrow'", Switch.class);
        Context context = source.getContext();
        Resources res = context.getResources();
        // Resource values are read once here, and unbind leaves them set.
        target.arrow_width_height = res.getInteger(R.integer.arrow_width_height);
        target.tips = res.getString(R.string.tips_menu);
    }

    @Override
    public void unbind() {
        MenuFragmentFulandot target = this.target;
        // Unbinding a second time throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_menu = null;
        target.rv_love = null;
        target.tv_roomname = null;
        target.s_arrow = null;
    }
}
