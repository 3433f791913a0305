/*
 * Connects a ChildAccountPermissionFragment to its inflated layout: the constructor finds two text
 * views, a RecyclerView, a checkbox and five buttons under source, stores them in the fragment's
 * fields, and sends each button's clicks to a matching handler on the fragment. unbind reverses
 * this and may be called at most once. After it runs, the fragment holds no views and the buttons
 * no longer call into it. The five clickable views are also kept in this object's own fields so
 * that unbind can detach their listeners.
 */
package com.renvatro.ucontrol.fragment.child;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class ChildAccountPermissionFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value here is how a second unbind call is detected.
     */
    private ChildAccountPermissionFragment target;
    /**
     * Clickable views are held here, apart from the fragment's typed fields, so unbind can still
     * reach them after it has cleared those fields.
     */
    private View viewSecurity;
    private View viewPublicScene;
    private View viewSchedule;
    private View viewPublicMenu;
    private View viewSubmit;

    public ChildAccountPermissionFragment_ViewBinding(final ChildAccountPermissionFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing under source, and the message names the
        // field, so a layout that lacks one of these views fails at bind time rather than later
        // with a null.
        target.tv_pi = Utils.findRequiredViewAsType(source, R.id.tv_pi, "field 'tv_pi'", TextView.class);
        target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
        target.rv_lists = Utils.findRequiredViewAsType(source, R.id.rv_lists, "field 'rv_lists'", RecyclerView.class);
        // The button is first fetched as a plain View to attach the listener, then cast to Button
        // for the fragment field; castView throws if the layout puts another widget type under
        // that id.
        viewSecurity = Utils.findRequiredView(source, R.id.btn_security, "field 'btn_security' and method 'onSecurityClick'");
        target.btn_security = Utils.castView(viewSecurity, R.id.btn_security, "field 'btn_security'", Button.class);
        // DebouncingOnClickListener drops a click that arrives before the main thread has finished
        // with the previous one, so a fast double tap calls onSecurityClick only once.
        viewSecurity.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSecurityClick();
            }
        });
        viewPublicScene = Utils.findRequiredView(source, R.id.btn_public_scene, "field 'btn_public_scene' and method 'onPublicSceneClick'");
        target.btn_public_scene = Utils.castView(viewPublicScene, R.id.btn_public_scene, "field 'btn_public_scene'", Button.class);
        viewPublicScene.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPublicSceneClick();
            }
        });
        viewSchedule = Utils.findRequiredView(source, R.id.btn_schedule, "field 'btn_schedule' and method 'onScheduleClick'");
        target.btn_schedule = Utils.castView(viewSchedule, R.id.btn_schedule, "field 'btn_schedule'", Button.class);
        viewSchedule.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onScheduleClick();
            }
        });
        target.cb_public_menu = Utils.findRequiredViewAsType(source, R.id.cb_public_menu, "field 'cb_public_menu'", CheckBox.class);
        viewPublicMenu = Utils.findRequiredView(source, R.id.btn_public_menu, "field 'btn_public_menu' and method 'onPublicMenuClick'");
        target.btn_public_menu = Utils.castView(viewPublicMenu, R.id.btn_public_menu, "field 'btn_public_menu'", Button.class);
        viewPublicMenu.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPublicMenuClick();
            }
        });
        // The submit button gets no fragment field; only its click handler is bound, so unbind
        // only has to detach its listener.
        viewSubmit = Utils.findRequiredView(source, R.id.btn_submit, "method 'onSubmitClick'");
        viewSubmit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubmitClick();
            }
        });
    }

    @Override
    public void unbind() {
        ChildAccountPermissionFragment target = this.target;
        // The target reference is the only record of whether the binding is still active, so a
        // second call ends here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's fields lets the old view tree be collected if the fragment
        // outlives its view.
        target.tv_pi = null;
        target.tv_account = null;
        target.rv_lists = null;
        target.btn_security = null;
        target.btn_public_scene = null;
        target.btn_schedule = null;
        target.cb_public_menu = null;
        target.btn_public_menu = null;

        // The anonymous listeners capture the fragment, so removing them stops each view from
        // keeping the fragment reachable.
        viewSecurity.setOnClickListener(null);
        viewSecurity = null;
        viewPublicScene.setOnClickListener(null);
        viewPublicScene = null;
        viewSchedule.setOnClickListener(null);
        viewSchedule = null;
        viewPublicMenu.setOnClickListener(null);
        viewPublicMenu = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
