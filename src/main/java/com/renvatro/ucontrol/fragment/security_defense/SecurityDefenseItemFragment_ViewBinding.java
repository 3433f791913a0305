/*
 * Binds SecurityDefenseItemFragment's view fields to views found by id in its inflated layout and
 * reads its span count from resources; unbind() reverses the view assignments.
 */
package com.renvatro.ucontrol.fragment.security_defense;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.widget.SecurityView;

public class SecurityDefenseItemFragment_ViewBinding implements Unbinder {
    /**
     * Kept until unbind(); null afterwards marks the bindings as cleared.
     */
    private SecurityDefenseItemFragment target;

    /**
     * Each lookup requires the id to exist with the given type, so the default and fulandot
     * layouts must both provide all nineteen ids. The quoted name identifies the field in the
     * error raised when a lookup fails.
     */
    public SecurityDefenseItemFragment_ViewBinding(SecurityDefenseItemFragment target, View source) {
        this.target = target;

        target.sv_security = Utils.findRequiredViewAsType(source, R.id.sv_security, "field 'sv_security'", SecurityView.class);
        target.rl_security = Utils.findRequiredViewAsType(source, R.id.rl_security, "field 'rl_security'", RelativeLayout.class);
        target.ll_info = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'll_info'", LinearLayout.class);

        target.tv_system_1 = Utils.findRequiredViewAsType(source, R.id.tv_system_1, "field 'tv_system_1'", TextView.class);
        target.tv_system_2 = Utils.findRequiredViewAsType(source, R.id.tv_system_2, "field 'tv_system_2'", TextView.class);
        target.tv_system_3 = Utils.findRequiredViewAsType(source, R.id.tv_system_3, "field 'tv_system_3'", TextView.class);
        target.tv_system_4 = Utils.findRequiredViewAsType(source, R.id.tv_system_4, "field 'tv_system_4'", TextView.class);
        target.tv_system_5 = Utils.findRequiredViewAsType(source, R.id.tv_system_5, "field 'tv_system_5'", TextView.class);
        target.tv_system_6 = Utils.findRequiredViewAsType(source, R.id.tv_system_6, "field 'tv_system_6'", TextView.class);
        target.tv_system_7 = Utils.findRequiredViewAsType(source, R.id.tv_system_7, "field 'tv_system_7'", TextView.class);
        target.tv_system_8 = Utils.findRequiredViewAsType(source, R.id.tv_system_8, "field 'tv_system_8'", TextView.class);

        target.tv_system_9 = Utils.findRequiredViewAsType(source, R.id.tv_system_9, "field 'tv_system_9'", TextView.class);
        target.tv_system_10 = Utils.findRequiredViewAsType(source, R.id.tv_system_10, "field 'tv_system_10'", TextView.class);
        target.tv_system_11 = Utils.findRequiredViewAsType(source, R.id.tv_system_11, "field 'tv_system_11'", TextView.class);
        target.tv_system_12 = Utils.findRequiredViewAsType(source, R.id.tv_system_12, "field 'tv_system_12'", TextView.class);
        target.tv_system_13 = Utils.findRequiredViewAsType(source, R.id.tv_system_13, "field 'tv_system_13'", TextView.class);
        target.tv_system_14 = Utils.findRequiredViewAsType(source, R.id.tv_system_14, "field 'tv_system_14'", TextView.class);
        target.tv_system_15 = Utils.findRequiredViewAsType(source, R.id.tv_system_15, "field 'tv_system_15'", TextView.class);
        target.tv_system_16 = Utils.findRequiredViewAsType(source, R.id.tv_system_16, "field 'tv_system_16'", TextView.class);

        // Read through the source view's context, giving the value declared by the @BindInt field.
        target.light_span_count = source.getContext().getResources().getInteger(R.integer.light_span_count);
    }

    /**
     * A second call throws IllegalStateException. Only the view fields are nulled;
     * light_span_count and the fragment's other fields keep their values.
     */
    @Override
    public void unbind() {
        SecurityDefenseItemFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sv_security = null;
        target.rl_security = null;
        target.ll_info = null;

        target.tv_system_1 = null;
        target.tv_system_2 = null;
        target.tv_system_3 = null;
        target.tv_system_4 = null;
        target.tv_system_5 = null;
        target.tv_system_6 = null;
        target.tv_system_7 = null;
        target.tv_system_8 = null;

        target.tv_system_9 = null;
        target.tv_system_10 = null;
        target.tv_system_11 = null;
        target.tv_system_12 = null;
        target.tv_system_13 = null;
        target.tv_system_14 = null;
        target.tv_system_15 = null;
        target.tv_system_16 = null;
    }
}
