/*
 * Resets an account password with a verification code sent to the account's mobile number or email
 * address. The code button checks the account and posts to the SMS or email code endpoint; on
 * success a 60-second countdown blocks the button. The submit button runs resetValidation, hashes
 * the new password and posts it with the code to the matching reset endpoint, closing the screen
 * on success. Requests run on the io scheduler with results delivered on the main thread. Their
 * subscriptions are collected in mDisposables, which onDestroy disposes along with the timer and
 * the loading dialog.
 */
package com.renvatro.ucontrol.activities;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.activity.EBaseActivity;
import com.e.library.http.EClient;
import com.e.library.http.ENetWorkHelper;
import com.e.library.http.EResponse;
import com.e.library.utils.EUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.utils.TypefaceUtil;
import com.renvatro.ucontrol.utils.UConstant;
import com.renvatro.ucontrol.utils.Utils;
import com.renvatro.ucontrol.utils.Validator;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ResetActivity extends EBaseActivity {

    @BindString(R.string.dialog_error)
    String dialog_error;

    @BindString(R.string.check_code_count_down)
    String check_code_count_down;

    @BindString(R.string.reset_password_fail)
    String reset_password_fail;

    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_password_again)
    EditText et_password_again;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.btn_code)
    Button btn_code;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    private ProgressDialog mLoading;

    /**
     * Holds every request subscription so onDestroy can dispose them all and stop later deliveries
     * to the destroyed screen.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    Typeface custom_font;

    /**
     * Sent only with the email code request.
     */
    public static final String LANGUAGE = "SimplifiedChinese";

    /**
     * Runs 60 s in 1 s ticks. Each tick keeps the button unclickable and shows whole seconds left,
     * so 45500 ms left shows 45. onFinish re-enables the button with its normal label. The timer
     * starts only after the server accepts a code request.
     */
    private CountDownTimer mCountDown = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btn_code.setClickable(false);
            btn_code.setText(String.format(check_code_count_down, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            btn_code.setClickable(true);
            btn_code.setText(R.string.check_code_acquire);
        }
    };

    @Override
    protected int layout() {
        return R.layout.activity_reset;
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        custom_font = TypefaceUtil.typeface(this);
        et_account.setTypeface(custom_font);
        et_password.setTypeface(custom_font);
        et_password_again.setTypeface(custom_font);
        et_code.setTypeface(custom_font);
        btn_submit.setTypeface(custom_font);

        initLoading();
    }

    /**
     * Blocking spinner that neither back nor outside touches can dismiss; requests show it and
     * their callbacks cancel it.
     */
    public void initLoading() {
        mLoading = new ProgressDialog(this);
        mLoading.setCancelable(false);
        mLoading.setMessage(getString(R.string.dialog_loading));
        mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mLoading.setCanceledOnTouchOutside(false);
    }


    @OnClick(R.id.btn_code)
    protected void onCodeClick() {
        // Checks run in order: network, non-empty account, then account type. The mobile test is
        // tried first, so only accounts that fail it reach the email branch.
        if (!ENetWorkHelper.isConnected(this)) {
            toast(R.string.network_offline);
            return;
        }
        String account = et_account.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            toast(R.string.sign_up_username);
            return;
        }
        if (Validator.isMobile(account)) {  //验证码
            // For both code requests the sign is computed from the account alone.
            String sign = Utils.sign(account);
            Map<String, String> param = new HashMap<>(3);
            param.put("mobileNumber", account);
            param.put("sign", sign);
            param.put("sm_type", "2");
            checkCode("/sm/getsmchckcode", param);
        } else if (Validator.isEmail(account)) {  //验证码
            String sign = Utils.sign(account);
            Map<String, String> param = new HashMap<>(4);
            param.put("email", account);
            param.put("sign", sign);
            param.put("checkCodeType", "2");
            param.put("language", LANGUAGE);
            checkCode("/account/getemailcheckcode", param);
        } else {
            toast(R.string.sign_up_username);
        }
    }

    /**
     * The spinner stays up through onNext and is dismissed in onComplete or onError. The countdown
     * starts only on a successful answer, and a failed answer's return code is turned into a
     * message by UConstant.errorMsg.
     */
    private void checkCode(String path, Map<String, String> param) {
        mLoading.show();
        EClient.with().api().checkCode(path, param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(EResponse response) {
                        if (response.successful()) {
                            toast(R.string.check_code_sended);
                            mCountDown.start();
                        } else {
                            String message = UConstant.errorMsg(ResetActivity.this, response.getRetCode());
                            error(message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoading.cancel();
                        String s = EResponse.handleServerError(e);
                        error(s);
                    }

                    @Override
                    public void onComplete() {
                        mLoading.cancel();
                    }
                });
    }

    @OnClick(R.id.btn_submit)
    protected void onSubmitClick() {
        if (!resetValidation()) {
            return;
        }
        // Only the MD5 of the trimmed password is sent. The sign covers the account followed by
        // that hash, so account "a" with hash "h" is signed as "ah".
        Map<String, String> param = new HashMap<>(5);
        String account = et_account.getText().toString().trim();
        String password = Utils.MD5(et_password.getText().toString().trim());
        String code = et_code.getText().toString().trim();
        param.put("masterAccountName", account);
        param.put("newAccountPasswd", password);
        param.put("sign", Utils.sign(String.format("%s%s", account, password)));
        // resetValidation has already required an account that matches a mobile or email format.
        // The mobile branch adds the number and SMS code; the email branch adds only the code.
        if (Validator.isMobile(account)) {
            param.put("mobileNumber", account);
            param.put("smCheckCode", code);
            reset("/account/telresetpasswd", param);
        } else if (Validator.isEmail(account)) {
            param.put("checkCode", code);
            reset("/account/emailresetpasswd", param);
        }
    }

    private void reset(String path, Map<String, String> param) {
        mLoading.show();
        EClient.with().api().post(path, param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(EResponse response) {
                        // Success cancels the countdown so its ticks stop before defaultFinish
                        // closes the screen.
                        if (response.successful()) {
                            mLoading.cancel();
                            mCountDown.cancel();
                            toast(R.string.reset_password_success);
                            defaultFinish();
                        } else {
                            mLoading.cancel();
                            String message = UConstant.errorMsg(ResetActivity.this, response.getRetCode());
                            error(reset_password_fail, message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoading.cancel();
                        String s = EResponse.handleServerError(e);
                        error(dialog_error, s);
                    }

                    @Override
                    public void onComplete() {
                        mLoading.cancel();
                    }
                });
    }


    /**
     * Stops at the first failing check, showing a toast and shaking the account or code field.
     * Password rules are left to Validator.password, which receives both password fields.
     */
    private boolean resetValidation() {
        if (!ENetWorkHelper.isConnected(this)) {
            toast(R.string.network_offline);
            return false;
        }
        String account = et_account.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            toast(R.string.sign_up_username_invalid);
            et_account.startAnimation(EUtils.shakeAnimation());
            return false;
        } else {
            if (!Validator.isEmail(account) && !Validator.isMobile(account)) {
                toast(R.string.sign_up_username_invalid);
                et_account.startAnimation(EUtils.shakeAnimation());
                return false;
            }
        }
        if (!Validator.password(this, et_password, et_password_again)) {
            return false;
        }
        String code = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            toast(R.string.check_code_enter);
            et_code.startAnimation(EUtils.shakeAnimation());
            return false;
        }
        return true;
    }

    /**
     * Cancels the timer so no tick updates the button after destroy, disposes pending requests,
     * then drops the dialog.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCountDown.cancel();
        mDisposables.dispose();
        mLoading.cancel();
        mLoading = null;
    }
}
