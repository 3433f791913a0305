/*
 * Fills a ZoneDialog's bound fields from an inflated view tree and clears them again. The
 * constructor looks up each of the eleven view ids in source, failing with the quoted field name
 * if one is absent, and casts the title view to TextView. It then reads the two label strings from
 * the resources of the source view's context. unbind may run only once: it drops the target
 * reference first, so a second call throws, and then nulls the view fields but leaves the strings
 * set.
 */
package com.renvatro.ucontrol.dialogs;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class ZoneDialog_ViewBinding implements Unbinder {
    private ZoneDialog target;

    public ZoneDialog_ViewBinding(ZoneDialog target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.v_show_1 = Utils.findRequiredView(source, R.id.v_show_1, "field 'v_show_1'");
        target.v_show_2 = Utils.findRequiredView(source, R.id.v_show_2, "field 'v_show_2'");
        target.v_show_3 = Utils.findRequiredView(source, R.id.v_show_3, "field 'v_show_3'");
        target.v_show_4 = Utils.findRequiredView(source, R.id.v_show_4, "field 'v_show_4'");
        target.v_show_5 = Utils.findRequiredView(source, R.id.v_show_5, "field 'v_show_5'");
        target.v_show_6 = Utils.findRequiredView(source, R.id.v_show_6, "field 'v_show_6'");
        target.v_show_7 = Utils.findRequiredView(source, R.id.v_show_7, "field 'v_show_7'");
        target.v_show_8 = Utils.findRequiredView(source, R.id.v_show_8, "field 'v_show_8'");
        target.v_show_9 = Utils.findRequiredView(source, R.id.v_show_9, "field 'v_show_9'");
        target.v_show_10 = Utils.findRequiredView(source, R.id.v_show_10, "field 'v_show_10'");

        // The strings come from the view's own context, so they follow that context's
        // configuration.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.zone = res.getString(R.string.defense_zone);
        target.alarm = res.getString(R.string.defense_partition_1);
    }

    @Override
    public void unbind() {
        ZoneDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.v_show_1 = null;
        target.v_show_2 = null;
        target.v_show_3 = null;
        target.v_show_4 = null;
        target.v_show_5 = null;
        target.v_show_6 = null;
        target.v_show_7 = null;
        target.v_show_8 = null;
        target.v_show_9 = null;
        target.v_show_10 = null;
    }
}
