/*
 * A ButterKnife-style binder for SipManagementActivity. It looks up each annotated view by id,
 * stores it in the activity's fields, and wires six clickable rows to the matching handlers
 * through debounced listeners. The constructor must run after the activity's content is set,
 * because it searches that hierarchy. unbind clears the activity's fields and every listener, and
 * may be called only once.
 */
package com.renvatro.ucontrol.sip;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.widget.HookView;

public class SipManagementActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private SipManagementActivity target;

    /**
     * Each clickable row is kept in a field so that unbind can remove its listener later.
     */
    private View view2131363120;
    private View view2131363140;
    private View view2131363108;
    private View view2131363096;
    private View view2131363162;
    private View view2131363122;

    public SipManagementActivity_ViewBinding(SipManagementActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be inflated
        // or the lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public SipManagementActivity_ViewBinding(final SipManagementActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has a different type; the
        // quoted description names the field in that error.
        target.hv_inlands = Utils.findRequiredViewAsType(source, R.id.hv_inlands, "field 'hv_inlands'", HookView.class);
        target.hv_outlands = Utils.findRequiredViewAsType(source, R.id.hv_outlands, "field 'hv_outlands'", HookView.class);
        target.hv_is_open_door_hangup = Utils.findRequiredViewAsType(source, R.id.hv_is_open_door_hangup, "field 'hv_is_open_door_hangup'", HookView.class);
        target.ll_sip_mnt = Utils.findRequiredViewAsType(source, R.id.ll_sip_mnt, "field 'll_sip_mnt'", LinearLayout.class);
        target.rl_sip_mnt = Utils.findRequiredViewAsType(source, R.id.rl_sip_mnt, "field 'rl_sip_mnt'", RelativeLayout.class);
        target.iv_sip_mnt = Utils.findRequiredViewAsType(source, R.id.iv_sip_mnt, "field 'iv_sip_mnt'", ImageView.class);

        view2131363120 = Utils.findRequiredView(source, R.id.rl_inlands, "method 'onInLandsClick'");
        // A debouncing listener drops a rapid repeat click, so a double tap cannot run a handler
        // twice, for example opening two copies of the next screen.
        view2131363120.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInLandsClick();
            }
        });
        view2131363140 = Utils.findRequiredView(source, R.id.rl_outlands, "method 'onOutLandsClick'");
        view2131363140.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOutLandsClick();
            }
        });
        view2131363108 = Utils.findRequiredView(source, R.id.rl_door_manage, "method 'onDoorManageClick'");
        view2131363108.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDoorManageClick();
            }
        });
        view2131363096 = Utils.findRequiredView(source, R.id.rl_alarm_info, "method 'onAlarmInfoClick'");
        view2131363096.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAlarmInfoClick();
            }
        });
        view2131363162 = Utils.findRequiredView(source, R.id.rl_uninstall_app_tips, "method 'onNoteClick'");
        view2131363162.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNoteClick();
            }
        });

        // This row toggles the hangup flag; debouncing matters here because a double tap would
        // flip the flag twice and leave it unchanged.
        view2131363122 = Utils.findRequiredView(source, R.id.rl_is_open_door_hangup, "method 'onOpenDoorHangupClick'");
        view2131363122.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOpenDoorHangupClick();
            }
        });
    }

    @Override
    public void unbind() {
        SipManagementActivity target = this.target;
        // A second call to unbind fails here instead of dereferencing fields that were already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hv_inlands = null;
        target.hv_outlands = null;
        target.hv_is_open_door_hangup = null;
        target.ll_sip_mnt = null;
        target.rl_sip_mnt = null;
        target.iv_sip_mnt = null;

        // Clearing each listener drops the anonymous classes, which hold a reference to the
        // activity.
        view2131363120.setOnClickListener(null);
        view2131363120 = null;
        view2131363140.setOnClickListener(null);
        view2131363140 = null;
        view2131363108.setOnClickListener(null);
        view2131363108 = null;
        view2131363096.setOnClickListener(null);
        view2131363096 = null;
        view2131363162.setOnClickListener(null);
        view2131363162 = null;
        view2131363122.setOnClickListener(null);
        view2131363122 = null;
    }
}
