/*
 * Connects AccountCancellationDialog's annotated view fields and click methods to views in its
 * inflated layout, and undoes all of this in unbind. Both click handlers call back into the
 * dialog, and the constructor runs once for each inflated view.
 */
package com.renvatro.ucontrol.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class AccountCancellationDialog_ViewBinding implements Unbinder {
    private AccountCancellationDialog target;

    private View viewConfirm;
    private View viewCancel;

    public AccountCancellationDialog_ViewBinding(final AccountCancellationDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in the layout, and the description string names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onConfirmClick'");
        target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
        // The view is kept so unbind can remove its click listener later.
        viewConfirm = view;
        // Butter Knife's debouncing listener drops a second click that arrives right after the
        // first, so a double tap confirms only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onCancelClick'");
        target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
        // findRequiredViewAsType also checks that the view is an EditText and throws if it is not.
        target.m_password = Utils.findRequiredViewAsType(source, R.id.m_password, "field 'm_password'", EditText.class);
    }

    @Override
    public void unbind() {
        AccountCancellationDialog target = this.target;
        // A second unbind throws IllegalStateException, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_confirm = null;
        target.tv_cancel = null;
        target.m_password = null;

        // Removing the listeners stops the views from keeping a reference to the dialog once it is
        // unbound.
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
