/*
 * Binds the RecyclerView rv_list of a HomeKitFragment's layout and clears it on unbind, which
 * works once and then throws.
 */
package com.renvatro.ucontrol.fragment.homeKit;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class HomeKitFragment_ViewBinding implements Unbinder {
    private HomeKitFragment target;

    public HomeKitFragment_ViewBinding(HomeKitFragment target, View source) {
        this.target = target;

        // This throws if rv_list is missing or is not a RecyclerView.
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HomeKitFragment target = this.target;
        // Guards against a second unbind after the target was released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_list = null;
    }
}
