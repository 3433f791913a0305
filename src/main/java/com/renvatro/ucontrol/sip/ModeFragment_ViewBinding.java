/*
 * Butter Knife binding that finds rv_mode in the root view, failing if it is missing or is not a
 * RecyclerView, and clears it on unbind. unbind works once, and a second call throws
 * IllegalStateException.
 */
package com.renvatro.ucontrol.sip;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class ModeFragment_ViewBinding implements Unbinder {

    private ModeFragment target;

    @UiThread
    public ModeFragment_ViewBinding(ModeFragment target, View source) {
        this.target = target;

        target.rv_mode = Utils.findRequiredViewAsType(source, R.id.rv_mode, "field 'rv_mode'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ModeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_mode = null;
    }

}
