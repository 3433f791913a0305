/*
 * Lets the parent set a new password for one child account. The parent's own password is checked
 * in the app first, and the new one is sent as an MD5 hash. The submit button stays disabled until
 * all three fields hold non-blank text. Pressing submit validates the input, shows loading through
 * uHandler and sends "updateChildAccountPasswd". onResponse then dismisses the loading and either
 * closes the screen or reports the error. uHandler is set up in onFragmentCreated and released in
 * onDestroy.
 */
package com.renvatro.ucontrol.fragment.child;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.e.library.http.EResponse;
import com.e.library.utils.EUtils;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.UHandler;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.fragment.base.USwipeFragment;
import com.renvatro.ucontrol.models.ChildAccount;
import com.renvatro.ucontrol.utils.Utils;
import com.renvatro.ucontrol.utils.Validator;
import com.renvatro.ucontrol.ws.UControl;
import com.renvatro.ucontrol.ws.UJsonParser;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChildAccountPasswordFragment extends USwipeFragment<MainActivity> {

    @BindView(R.id.tv_account)
    TextView tv_account;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_main_password)
    EditText et_main_password;
    @BindView(R.id.et_password_again)
    EditText et_password_again;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    private String mAccount;

    /**
     * Only the login name is stored, under "account", which onFragmentCreated reads back.
     */
    public static final ChildAccountPasswordFragment newInstance(String account) {
        Bundle bundle = new Bundle();
        bundle.putString("account", account);

        ChildAccountPasswordFragment fragment = new ChildAccountPasswordFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int layout() {
        return R.layout.fragment_child_account_password;
    }

    @Override
    protected void onFragmentCreated(View contentView, Bundle savedInstanceState) {
        // Theme type 1 gives a transparent background and a gray submit button.
        if (UApp.getThemeType() == 1) {
            contentView.setBackgroundResource(R.color.transparent);
            btn_submit.setBackgroundResource(R.drawable.circle_gray);
        }

        // Submit starts disabled, and only onTextChanged enables it once all three fields are
        // non-blank.
        btn_submit.setEnabled(false);

        Bundle bundle = getArguments();
        mAccount = bundle.getString("account");
        tv_account.setText(mAccount);

        // disableGetPiStatus is called before onCreate(this) attaches the handler to this
        // fragment.
        uHandler.disableGetPiStatus();
        uHandler.onCreate(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        activity().title(R.string.child_account_password_hint);
    }

    @OnClick(R.id.btn_submit)
    protected void onSubmitClick() {

        String main_password = et_main_password.getText().toString();
        // The main password is checked in order: first against the stored password, then for
        // format, then the new password pair is validated. The first failure stops submission. The
        // main password itself is not sent in the request.
        if (!UApp.with().checkPassword(main_password)) {
            activity().shortToast(R.string.mian_account_password_invalid);
            return;
        }

        if (!Validator.password(main_password)) {
            activity().shortToast("主账号密码不能含有空格或中文字符，请重新输入主账号密码");
            return;
        }

        if (!Validator.password(activity(), et_password, et_password_again)) return;

        // The new password is trimmed before hashing, so leading and trailing spaces are not part
        // of the stored password.
        String password = et_password.getText().toString().trim();
        String passwordAgain = et_password_again.getText().toString().trim();

        uHandler.loading();

        JsonObject object = new JsonObject();
        object.addProperty("childAccountName", mAccount);
        // Only the MD5 hash of the new password leaves the device, along with the child's login
        // name.
        object.addProperty("childAccountPasswd", Utils.MD5(password));
        UControl.with().cloud().send("updateChildAccountPasswd", object);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(EResponse response) {
        // A response that arrives after the fragment is detached is dropped before it can touch
        // the UI.
        if (isDetached()) return;

        if (response.equalsAction("updateChildAccountPasswd")) {
            // Loading is dismissed for both success and failure of this action, and only for this
            // action.
            uHandler.dismiss();

            if (response.successful()) {
                toast(R.string.reset_password_success);
                activity().popBackStack();
            } else {
                // Return code 2 gets its own fixed message. Every other failure goes to the
                // activity's generic handler.
                if (response.getRetCode() == 2) {
                    activity().error("主账号密码不正确");
                } else {
                    activity().onError(response);
                }
            }
        }
    }

    private void onChildAccountRemoved(EResponse response) {
        // The list is parsed from the response for the current uid. If this login is no longer in
        // it, a non-cancelable dialog tells the user.
        if (isRemoved(UJsonParser.childAccounts(UConfig.with().uid(), response.getObject()))) {
            new AlertDialog.Builder(getContext()).setTitle(R.string.dialog_tips)
                    .setMessage(R.string.dialog_message_child_account_removed)
                    .setPositiveButton(R.string.dialog_message_known, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Two pops close this screen and the entry below it, so the user does
                            // not land on the removed account's detail screen.
                            activity().popBackStack();
                            activity().popBackStack();
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    private boolean isRemoved(List<ChildAccount> childAccounts) {
        // An empty or null list counts as removed. Otherwise the account is removed only if no
        // entry's login equals mAccount. For example, with mAccount "kid1", the list [kid2, kid1]
        // gives false.
        boolean removed = true;
        if (EUtils.isEmpty(childAccounts))
            return removed;

        for (ChildAccount childAccount : childAccounts) {
            if (TextUtils.equals(mAccount, childAccount.getAccount()))
                removed = false;
        }
        return removed;
    }

    /**
     * Runs on every change to any of the three fields. Trimming means spaces alone count as empty.
     */
    @OnTextChanged({R.id.et_password, R.id.et_password_again, R.id.et_main_password})
    protected void onTextChanged(Editable editable) {
        String password = et_password.getText().toString().trim();
        String mainPassword = et_main_password.getText().toString().trim();
        String passwordAgain = et_password_again.getText().toString().trim();

        btn_submit.setEnabled(!TextUtils.isEmpty(password) && !TextUtils.isEmpty(mainPassword) && !TextUtils.isEmpty(passwordAgain));
    }

    /**
     * onTimeout is overridden with an empty body, so a timeout triggers no action from this
     * fragment.
     */
    private UHandler uHandler = new UHandler() {
        @Override
        protected void onTimeout(Message msg) {
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy to release the handler attached in onFragmentCreated.
        uHandler.onDestroy();
    }
}
