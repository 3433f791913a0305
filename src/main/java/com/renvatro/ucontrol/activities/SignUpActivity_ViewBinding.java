/*
 * Connects SignUpActivity's annotated fields, click handlers and string fields to the inflated
 * layout by hand, in ButterKnife binding style. Each required view is looked up by id and cast,
 * each click target gets a debouncing listener that calls the activity's handler, and three
 * strings are read from resources. unbind reverses all of this by nulling the fields and detaching
 * the four listeners.
 */
package com.renvatro.ucontrol.activities;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class SignUpActivity_ViewBinding implements Unbinder {
    private SignUpActivity target;

    private View btnCodeView;
    private View etCityView;
    private View llAgreementView;
    private View btnSignupView;

    /**
     * Uses the window's decor view as the search root, so the layout must already be set or the
     * required lookups fail.
     */
    public SignUpActivity_ViewBinding(SignUpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
        this.target = target;
        target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
        target.et_password_again = Utils.findRequiredViewAsType(source, R.id.et_password_again, "field 'et_password_again'", EditText.class);
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
        // findRequiredView throws if the id is absent, and the description string names the field
        // and method in that error. The view is kept so unbind can detach its listener.
        View view = Utils.findRequiredView(source, R.id.btn_code, "field 'btn_code' and method 'onCodeClick'");
        target.btn_code = Utils.castView(view, R.id.btn_code, "field 'btn_code'", Button.class);
        btnCodeView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so one burst of taps sends one code
        // request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCodeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.et_city, "field 'et_city' and method 'onCityClick'");
        target.et_city = Utils.castView(view, R.id.et_city, "field 'et_city'", EditText.class);
        etCityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCityClick();
            }
        });
        target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
        //用户协议注册协议
        target.tv_agreement_and_privacy = Utils.findRequiredViewAsType(source,
                R.id.tv_Agreement_and_Privacy,
                "field 'tv_agreement_and_privacy'", TextView.class);
        //用户协议注册协议
        target.cb_Agreement_and_Privacy = Utils.findRequiredViewAsType(source,
                R.id.cb_Agreement_and_Privacy,
                "field 'cb_Agreement_and_Privacy'", CheckBox.class);
        // ll_agreement has no field in the activity, so only its view reference is kept here, for
        // unbind.
        view = Utils.findRequiredView(source, R.id.ll_agreement, "method 'onAgreementClick'");
        llAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAgreementClick();
            }
        });
        // Debouncing also keeps a double tap on sign-up from posting two register requests.
        view = Utils.findRequiredView(source, R.id.btn_signup, "method 'onSignupClick'");
        btnSignupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignupClick();
            }
        });

        // These strings are read from the source view's context and fill the same fields that
        // @BindString marks.
        Resources res = source.getContext().getResources();
        target.sign_up_fail = res.getString(R.string.sign_up_fail);
        target.dialog_error = res.getString(R.string.dialog_error);
        target.check_code_count_down = res.getString(R.string.check_code_count_down);
    }

    @Override
    public void unbind() {
        SignUpActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_account = null;
        target.et_password = null;
        target.et_password_again = null;
        target.et_code = null;
        target.btn_code = null;
        target.et_city = null;
        target.et_address = null;
        target.tv_agreement_and_privacy = null;
        target.cb_Agreement_and_Privacy = null;

        // Detaching the listeners drops the views' references to the activity through the
        // anonymous click handlers.
        btnCodeView.setOnClickListener(null);
        btnCodeView = null;
        etCityView.setOnClickListener(null);
        etCityView = null;
        llAgreementView.setOnClickListener(null);
        llAgreementView = null;
        btnSignupView.setOnClickListener(null);
        btnSignupView = null;
    }
}
