/*
 * Connects a ResetActivity to its layout. It looks up the activity's view fields under a root
 * view, sends the two buttons' clicks to onCodeClick and onSubmitClick, and fills the string
 * fields from resources. unbind reverses the view and listener part and may run only once.
 */
package com.renvatro.ucontrol.activities;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class ResetActivity_ViewBinding implements Unbinder {
    private ResetActivity target;

    private View btnCodeView;
    private View btnSubmitView;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be set
     * for the lookups to succeed.
     */
    public ResetActivity_ViewBinding(ResetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ResetActivity_ViewBinding(final ResetActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so layout changes
        // show up here.
        target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
        target.et_password_again = Utils.findRequiredViewAsType(source, R.id.et_password_again, "field 'et_password_again'", EditText.class);
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.btn_code, "field 'btn_code' and method 'onCodeClick'");
        target.btn_code = Utils.castView(view, R.id.btn_code, "field 'btn_code'", Button.class);
        btnCodeView = view;
        // Debouncing listeners drop taps that follow another too closely, so rapid repeated taps
        // are not all delivered to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCodeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onSubmitClick'");
        target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
        btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClick();
            }
        });

        Resources res = source.getContext().getResources();
        target.dialog_error = res.getString(R.string.dialog_error);
        target.reset_password_fail = res.getString(R.string.reset_password_fail);
        target.check_code_count_down = res.getString(R.string.check_code_count_down);
    }

    @Override
    public void unbind() {
        ResetActivity target = this.target;
        // A second call throws, because the first cleared target; the string fields keep their
        // values.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_account = null;
        target.et_password = null;
        target.et_password_again = null;
        target.et_code = null;
        target.btn_code = null;
        target.btn_submit = null;


        // The kept button views let their listeners be removed after the activity's fields are
        // nulled.
        btnCodeView.setOnClickListener(null);
        btnCodeView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}
