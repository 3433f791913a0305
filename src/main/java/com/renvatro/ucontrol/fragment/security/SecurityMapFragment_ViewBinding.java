/*
 * Connects SecurityMapFragment to its layout: it looks up the required views, stores them in the
 * fragment's fields, and attaches click listeners that call the fragment's photo, edit, add and
 * save handlers. The views it gives listeners are kept in fields so that unbind can remove those
 * listeners and null out the fragment's references. unbind may run only once.
 */
package com.renvatro.ucontrol.fragment.security;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class SecurityMapFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private SecurityMapFragment target;

    /**
     * Holds the clickable view so unbind can clear its listener.
     */
    private View view7f0a029e;

    private View view7f0a068f;

    private View view7f0a0663;

    private View view7f0a06ea;

    public SecurityMapFragment_ViewBinding(final SecurityMapFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is missing from the layout, so every view listed here
        // must exist in it.
        target.rl_room = Utils.findRequiredViewAsType(source, R.id.rl_room, "field 'rl_room'", RelativeLayout.class);
        target.pv_img = Utils.findRequiredViewAsType(source, R.id.pv_img, "field 'pv_img'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_add_photo, "field 'iv_add_photo' and method 'onPhotoClick'");
        target.iv_add_photo = Utils.castView(view, R.id.iv_add_photo, "field 'iv_add_photo'", ImageView.class);
        view7f0a029e = view;
        // DebouncingOnClickListener drops rapid repeat clicks across bound views before calling
        // the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPhotoClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'onEditClick'");
        target.tv_edit = Utils.castView(view, R.id.tv_edit, "field 'tv_edit'", TextView.class);
        view7f0a068f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditClick();
            }
        });
        // tv_add and tv_save get only a click listener; the fragment keeps no field for them.
        view = Utils.findRequiredView(source, R.id.tv_add, "method 'onAddClick'");
        view7f0a0663 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onSaveClick'");
        view7f0a06ea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClick();
            }
        });

        // Collects the top bar and the four action views into one list; listFilteringNull drops
        // any null entries.
        target.views = Utils.listFilteringNull(
                Utils.findRequiredView(source, R.id.ll_top, "field 'views'"),
                Utils.findRequiredView(source, R.id.tv_edit, "field 'views'"),
                Utils.findRequiredView(source, R.id.tv_add, "field 'views'"),
                Utils.findRequiredView(source, R.id.tv_save, "field 'views'"),
                Utils.findRequiredView(source, R.id.iv_add_photo, "field 'views'"));
    }

    @Override
    public void unbind() {
        SecurityMapFragment target = this.target;
        // A second unbind throws instead of clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_room = null;
        target.pv_img = null;
        target.iv_add_photo = null;
        target.tv_edit = null;
        target.views = null;

        // Listeners are removed so the views no longer call back into the released fragment.
        view7f0a029e.setOnClickListener(null);
        view7f0a029e = null;
        view7f0a068f.setOnClickListener(null);
        view7f0a068f = null;
        view7f0a0663.setOnClickListener(null);
        view7f0a0663 = null;
        view7f0a06ea.setOnClickListener(null);
        view7f0a06ea = null;
    }
}
