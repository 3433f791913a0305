/*
 * Runs the sign-in screen. It restores the last main and sub account from preferences, turns the
 * agreement sentence into two tappable links, and checks the form before handing the credentials
 * to a UCloudLogin object. That object's listener opens MainActivity on success and shows the
 * error code otherwise. The UCloudLogin object is built in onActivityCreated and then follows
 * onStart, onStop and onDestroy, so those callbacks need creation to have run first. Saved
 * accounts come from UDatabase's account table: its row count decides whether the drop-down arrows
 * show, and picking an entry in AccountPopup fills the fields.
 */
package com.renvatro.ucontrol.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.activity.EBaseActivity;
import com.e.library.http.ENetWorkHelper;
import com.e.library.listener.EListener;
import com.e.library.utils.ELanguage;
import com.e.library.utils.ESPUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UDemo;
import com.renvatro.ucontrol.activities.ip.SettingIpActivity;
import com.renvatro.ucontrol.activities.login.Login;
import com.renvatro.ucontrol.activities.login.UCloudLogin;
import com.renvatro.ucontrol.activities.login.UdpActivity;
import com.renvatro.ucontrol.db.UDatabase;
import com.renvatro.ucontrol.dialogs.AccountPopup;
import com.renvatro.ucontrol.models.Account;
import com.renvatro.ucontrol.utils.IPTools;
import com.renvatro.ucontrol.utils.TypefaceUtil;
import com.renvatro.ucontrol.utils.UConstant;
import com.renvatro.ucontrol.utils.Utils;

import java.io.IOException;

/**
 * Methods called here without a qualifier, such as toActivity, toast, error, hideKeyboard and
 * defaultFinish, come from EBaseActivity, and layout() supplies the screen's view.
 */
public class LoginActivity extends EBaseActivity {
    /**
     * Character offsets of the two link phrases inside the agreement sentence. The END values are
     * exclusive ends, as setSpan expects. Being static, they are shared by every LoginActivity
     * instance and rewritten each time one is created.
     */
    private static int START_AG;
    private static int END_AG;
    private static int START_SECRET;
    private static int END_SECRET;

    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.iv_setting)
    ImageView iv_setting;//设置

    @BindView(R.id.et_username)
    EditText et_username;//主账号
    /**
     * Line under the username field; its selected state follows the field's focus.
     */
    @BindView(R.id.v_username)
    View v_username;
    /**
     * Arrow that opens the saved-account popup; it is visible only while the account table has at
     * least one row.
     */
    @BindView(R.id.iv_account_popup)
    ImageView iv_account_popup;

    @BindView(R.id.et_password)
    EditText et_password;//密码
    @BindView(R.id.v_password)
    View v_password;

    @BindView(R.id.et_sub_username)
    EditText et_sub_username;//子账号
    @BindView(R.id.v_sub_username)
    View v_sub_username;
    @BindView(R.id.iv_sub_account_popup)
    ImageView iv_sub_account_popup;
    /**
     * Its checked state is saved as child_login and decides whether rl_sub_username is shown.
     */
    @BindView(R.id.cb_sub_username)
    CheckBox cb_sub_username;//是否输入子账号
    @BindView(R.id.rl_sub_username)
    RelativeLayout rl_sub_username;//子账号布局


    @BindView(R.id.cb_Agreement_and_Privacy)
    CheckBox cb_Agreement_and_Privacy;//是否同意
    @BindView(R.id.tv_Agreement_and_Privacy)
    TextView tv_agreement_and_privacy;//用户协议和隐私

    @BindView(R.id.btn_sign_up)
    Button btn_sign_up;//注册
    @BindView(R.id.btn_demo)
    Button btn_demo;//演示模式
    @BindView(R.id.btn_login)
    Button btn_login;//登录按钮

    //登录
    private UCloudLogin uLogin;

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        UApp.addActivity(this);
        iv_setting.setVisibility(TextUtils.isEmpty(IPTools.getIP()) ? View.INVISIBLE : View.VISIBLE);
        //协议和隐私样式
        String s = getResources().getString(R.string.user_check_agreement_privacy_content);
        int privacy = 0;
        try {
            // Picks which phrase to search for from the UI language: 0 is simplified Chinese, 1 is
            // English and any unmatched language, 2 is traditional Chinese.
            privacy = privacy();
            if (privacy == 0) { //中文
                START_AG = s.indexOf("《用户协议》");
                // The bracketed Chinese marker is six characters including its brackets, so END_AG
                // lands one past the closing bracket; a marker found at index 10 gives the range
                // 10 to 16.
                END_AG = START_AG + 6;
                START_SECRET = s.indexOf("《隐私政策》");
                END_SECRET = START_SECRET + 6;
            } else if (privacy == 1) { //英文
                START_AG = s.indexOf("User Agreement");
                // The English phrase uses its own length, so "User Agreement" found at index 20
                // gives the range 20 to 34.
                END_AG = START_AG + "User Agreement".length();
                START_SECRET = s.indexOf("Privacy Policy");
                END_SECRET = START_SECRET + "Privacy Policy".length();
            } else if (privacy == 2) {//繁体中文
                START_AG = s.indexOf("《用戶協議》");
                END_AG = START_AG + 6;
                START_SECRET = s.indexOf("《隱私政策》");
                END_SECRET = START_SECRET + 6;
            } else {
                START_AG = s.indexOf("《用户协议》");
                END_AG = START_AG + 6;
                START_SECRET = s.indexOf("《隐私政策》");
                END_SECRET = START_SECRET + 6;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        SpannableString spannableString = new SpannableString(s);
        ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.e_blue));//用户协议颜色
        ForegroundColorSpan fcs2 = new ForegroundColorSpan(getResources().getColor(R.color.e_blue));//隐私政策颜色
        UnderlineSpan ag = new UnderlineSpan();//用户协议下划线
        UnderlineSpan sk = new UnderlineSpan();//隐私政策下划线
        //用户协议
        ClickableSpan agreement = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgreementActivity.toUserAgreement(LoginActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.e_blue));
                ds.clearShadowLayer();
            }
        };
        //隐私政策
        ClickableSpan privacy_policy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgreementActivity.toPrivacyPolicy(LoginActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.e_blue));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        // The colour and click spans cover the whole phrase, while the underline is inset by one
        // character at each end. In the Chinese text this leaves the surrounding brackets without
        // an underline.
        spannableString.setSpan(fcs, START_AG, END_AG, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(ag, START_AG + 1, END_AG - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(agreement, START_AG, END_AG, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableString.setSpan(fcs2, START_SECRET, END_SECRET, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(sk, START_SECRET + 1, END_SECRET - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(privacy_policy, START_SECRET, END_SECRET, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // LinkMovementMethod is what routes taps to the ClickableSpans; the transparent highlight
        // stops a tapped link from flashing a background colour.
        tv_agreement_and_privacy.setMovementMethod(LinkMovementMethod.getInstance());
        tv_agreement_and_privacy.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tv_agreement_and_privacy.setText(spannableString);

        Typeface typeface = TypefaceUtil.typeface(this);
        btn_sign_up.setTypeface(typeface);
        et_username.setTypeface(typeface);
        et_password.setTypeface(typeface);
        et_sub_username.setTypeface(typeface);
        // Restores the previous form. The sub-account row is shown, and its text filled, only when
        // child_login was saved as true.
        boolean childLogin = ESPUtils.getBoolean(this, "child_login", false);
        String mainAccount = ESPUtils.getString(this, "main_account", "");
        et_username.setText(mainAccount);
        // selection() places the cursor after the restored name and does nothing for an empty
        // string.
        selection(et_username, mainAccount);
        cb_sub_username.setChecked(childLogin);
        rl_sub_username.setVisibility(childLogin ? View.VISIBLE : View.GONE);
        if (childLogin) {
            String subAccount = ESPUtils.getString(this, "sub_account", "");
            selection(et_sub_username, subAccount);
        }
        Log.i("123","LoginActivity");

        //初始化登录
        uLogin = UCloudLogin.of(this);
        uLogin.progressDialog();
        // On success, MainActivity receives this screen's own intent extras before this screen
        // finishes; failure and timeout both pass their code to error().
        uLogin.setListener(new Login.LoginListener() {
            @Override
            public void onSuccess() {
                toActivity(MainActivity.class, getIntent().getExtras());
                defaultFinish();
            }

            @Override
            public void onFailure(String errorCode) {
                error(errorCode);
            }

            @Override
            public void onTimeout(String errorCode) {
                error(errorCode);
            }
        });
        // Arrow visibility is computed here from the current account count and computed again on
        // every focus change of the two account fields.
        isShowPopupArrow(iv_account_popup);
        isShowPopupArrow(iv_sub_account_popup);
        listener();
        // Shows any error handed in by the launching intent and signs out when a security extra is
        // present.
        onForceLogout();

        // Other screens can close the login screen by sending a local broadcast with action
        // destroy; onDestroy unregisters this receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("destroy");
        LocalBroadcastManager.getInstance(LoginActivity.this)
                .registerReceiver(receiver, intentFilter);


        //长按logo切换正式/沙盒环境
        iv_logo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Preselects item 1 when isTest is stored as true, else item 0.
                int n = ESPUtils.getBoolean(LoginActivity.this, "isTest") ? 1 : 0;
                new AlertDialog.Builder(LoginActivity.this).setSingleChoiceItems(new String[]{"正式环境", "沙盒环境"}, n, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choice 0 clears isTest and stores the production server address, while
                        // choice 1 sets it and stores the sandbox address. The handler only writes
                        // preferences; nothing reconnects here.
                        switch (which) {
                            case 0:
                                ESPUtils.setboolean(LoginActivity.this, "isTest", false);
                                ESPUtils.setString(LoginActivity.this, "serverAddress", "ws://cloud.server.example:5001");
                                break;
                            case 1:
                                ESPUtils.setboolean(LoginActivity.this, "isTest", true);
                                ESPUtils.setString(LoginActivity.this, "serverAddress", "ws://sandbox.server.example:5001");
                                break;
                        }
                        dialog.dismiss();
                    }
                }).create().show();
                // Returning true consumes the long press, so no click event follows it.
                return true;
            }
        });
    }

    /**
     * Wires focus handlers that highlight each field's underline and show the keyboard, plus the
     * checkbox that toggles the sub-account row.
     */
    private void listener() {
        et_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                v_username.setSelected(hasFocus);
                if (hasFocus) {
                    showSoftInput(et_username);
                } else {
                    hideKeyboard();
                }
                // Each focus change on this field queries the account count again for its popup
                // arrow.
                LoginActivity.this.onFocusChange(iv_account_popup, hasFocus);
            }
        });

        et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                v_password.setSelected(hasFocus);
                if (hasFocus) {
                    showSoftInput(et_password);
                } else {
                    hideKeyboard();
                }
            }
        });


        et_sub_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                v_sub_username.setSelected(hasFocus);
                // Unlike the other two fields, losing focus here does not hide the keyboard.
                if (hasFocus) {
                    showSoftInput(et_sub_username);
                }
                LoginActivity.this.onFocusChange(iv_sub_account_popup, hasFocus);
            }
        });

        cb_sub_username.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                rl_sub_username.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                // Unchecking clears the sub-account text, because onLoginClick passes childAccount
                // to uLogin whether or not the row is visible.
                if (!isChecked) {
                    et_sub_username.setText("");
                }
            }
        });
    }

    /**
     * Fills the field and puts the cursor after the last character; a null or empty account leaves
     * the field untouched.
     */
    private void selection(EditText et, String account) {
        if (TextUtils.isEmpty(account)) return;
        et.setText(account);
        et.setSelection(account.length());
    }

    /**
     * Only the Yes button launches demo mode through UDemo; setCancelable(false) means the back
     * key cannot dismiss the question.
     */
    private void showDemoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.demo_mode);
        builder.setMessage(R.string.demo_question).setCancelable(false)
                .setPositiveButton(R.string.txt_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        UDemo.launcher(LoginActivity.this);
                    }
                }).setNegativeButton(R.string.txt_no, null);
        builder.create().show();
    }

    /**
     * Makes the field focusable again before requesting focus, then asks the input method service
     * to show the keyboard for it with no flags.
     */
    private void showSoftInput(EditText et) {
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, 0);
    }

    /*===========================强制下线提示=================================*/
    private void onForceLogout() {
        // -2 marks a missing errorCode extra. Any other value is turned into a message by
        // UConstant.errorMsg and shown, while an intent without the extra shows nothing.
        int errorCode = getIntent().getIntExtra("errorCode", -2);
        if (errorCode != -2) error(UConstant.errorMsg(this, errorCode));
        if (getIntent().hasExtra("security")) Login.signOut(this);
    }

    /*===========================焦点变化时刷新下拉箭头=================================*/
    private void onFocusChange(ImageView imageView, boolean focusChange) {
        isShowPopupArrow(imageView);
    }

    private void isShowPopupArrow(ImageView imageView) {
        // Reads the count from column 0 of the first row of the DAO's size() query, treating an
        // empty cursor as 0, and closes the cursor before touching the view.
        Cursor cursor = UDatabase.with().accountDao().size();
        int n = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        // INVISIBLE rather than GONE keeps the arrow's space, so the field layout does not shift.
        imageView.setVisibility(n > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /*===========================显示下拉框=================================*/
    private void popup(final View view, final ImageView popupIV) {
        // Builds a fresh AccountPopup on each tap; its pick and delete listeners write straight
        // into this screen's fields and arrows.
        final AccountPopup accountPopup = new AccountPopup(LoginActivity.this);
        accountPopup.listener(new EListener<Account>() {
            @Override
            public void onInvoked(View v, Account account, int position) {
                // When the stored password equals the account string it is not decoded, and the
                // password field keeps its current text. Otherwise the stored value goes through
                // Utils.decode and fills the field.
                if (!TextUtils.equals(account.account, account.password)) {
                    String password = Utils.decode(account.password, 8);
                    et_password.setText(password);
                }
                // A main-account entry clears and hides the sub-account row and unchecks its box;
                // a sub-account entry fills both names, shows the row and checks the box.
                if (account.mainAccount()) {
                    et_username.setText(account.account);
                    et_sub_username.setText("");
                    rl_sub_username.setVisibility(View.GONE);
                    cb_sub_username.setChecked(false);
                } else {
                    et_username.setText(account.account);
                    et_sub_username.setText(account.childAccount);
                    rl_sub_username.setVisibility(View.VISIBLE);
                    cb_sub_username.setChecked(true);
                }
                accountPopup.dismiss();
            }
        });
        accountPopup.setDeleteListener(new AccountPopup.DeleteListener() {
            @Override
            public void Delete() {
                // The count is read again after each delete; once the last account is gone, the
                // popup closes and both arrows are hidden.
                Cursor cursor = UDatabase.with().accountDao().size();
                int n = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                cursor.close();
                if (n == 0) {
                    accountPopup.dismiss();
                    iv_account_popup.setVisibility(View.INVISIBLE);
                    iv_sub_account_popup.setVisibility(View.INVISIBLE);
                }
            }
        });
        accountPopup.popup(view, popupIV);
    }

    @OnClick({R.id.iv_account_popup, R.id.iv_sub_account_popup})
    protected void onPopupClick(ImageView imageView) {
        // Hides the keyboard first, then anchors the popup to the field that matches the tapped
        // arrow.
        hideKeyboard();
        switch (imageView.getId()) {
            case R.id.iv_account_popup: {
                popup(et_username, imageView);
                break;
            }
            case R.id.iv_sub_account_popup: {
                popup(et_sub_username, imageView);
                break;
            }
        }
    }

    @OnClick(R.id.iv_setting)
    protected void onSettingClick() {
        toActivity(SettingIpActivity.class);
    }

    @OnClick(R.id.tv_forget_psw)
    protected void onResetClick() {
        toActivity(ResetActivity.class);
    }

    @OnClick(R.id.btn_sign_up)
    protected void onSignUpClick() {
        toActivity(SignUpActivity.class);
    }


    @OnClick(R.id.btn_demo)
    protected void onDemoClick() {
        showDemoDialog();
    }

    @OnClick(R.id.btn_local)
    protected void onLocalClick() {
        toActivity(UdpActivity.class);
    }

    @OnClick(R.id.btn_login)
    protected void onLoginClick() {
        // Checks run in order and stop at the first failure with a toast: connectivity, main
        // account, password, sub account only when its box is checked, identical names, then
        // agreement acceptance.
        if (!ENetWorkHelper.isConnected(this)) {
            toast(R.string.network_offline);
            return;
        }
        boolean isChildAccount = cb_sub_username.isChecked();
        String mainAccount = et_username.getText().toString().trim();
        String childAccount = et_sub_username.getText().toString().trim();
        String password = et_password.getText().toString().trim();

        if (TextUtils.isEmpty(mainAccount)) {
            toast(R.string.login_toast_username);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            toast(R.string.login_toast_password);
            return;
        }
        if (isChildAccount && TextUtils.isEmpty(childAccount)) {
            toast(R.string.login_toast_sub_username);
            return;
        }
        // Compared before any lowercasing, so main "home" with sub "home" is rejected, while
        // "Home" with "home" passes.
        if (TextUtils.equals(mainAccount, childAccount)) {
            toast(R.string.login_toast_same_username);
            return;
        }
        if (!cb_Agreement_and_Privacy.isChecked()) {
            toast(R.string.is_check_agreement);
            return;
        }
        //登录
        uLogin.setMainAccount(mainAccount.toLowerCase());
        uLogin.setPassword(password);
        uLogin.setChildAccount(childAccount);
        uLogin.setChildAccount(isChildAccount);

        // clear() is called before every login() attempt.
        uLogin.clear();
        uLogin.login();
    }

    @Override
    protected int layout() {
        return R.layout.activity_login;
    }

    /**
     * Relies on uLogin having been created in onActivityCreated.
     */
    @Override
    protected void onStart() {
        super.onStart();
        uLogin.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        uLogin.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        uLogin.destroy();
        LocalBroadcastManager.getInstance(LoginActivity.this)
                .unregisterReceiver(receiver);
    }

    /**
     * Finishes this screen when the destroy action arrives; the action check guards against any
     * other action reaching the receiver.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals("destroy", intent.getAction())) {
                defaultFinish();
            }
        }
    };


    /**
     * Maps the ELanguage string to the index used in onActivityCreated. An exact "zh" (any case)
     * gives 0 and "zh-TW" or "zh-HK" give 2. Anything else gives 1, so a tag such as "zh-CN" also
     * gets 1.
     */
    private int privacy() throws IOException {
        String language = ELanguage.language(this);
        if ("zh".equalsIgnoreCase(language)) { // 中文
            return 0;
        } else if ("zh-TW".equalsIgnoreCase(language) || "zh-HK".equalsIgnoreCase(language)) {
            return 2;
        }
        return 1;
    }

}
