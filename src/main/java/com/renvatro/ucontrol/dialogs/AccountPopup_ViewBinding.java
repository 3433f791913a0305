/*
 * Finds the account RecyclerView in AccountPopup's layout, assigns it to rv_account, and clears
 * that field again in unbind.
 */
package com.renvatro.ucontrol.dialogs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class AccountPopup_ViewBinding implements Unbinder {
    private AccountPopup target;

    public AccountPopup_ViewBinding(AccountPopup target, View source) {
        this.target = target;

        target.rv_account = Utils.findRequiredViewAsType(source, R.id.rv_account, "field 'rv_account'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AccountPopup target = this.target;
        // A second unbind throws IllegalStateException, because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_account = null;
    }
}
