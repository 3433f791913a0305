/*
 * Runs a sign-up screen where the user enters a phone number or email, requests a verification
 * code, picks a province, city and district from a three-level picker filled from an assets JSON
 * file, enters an address, ticks the agreement box and submits. Submitting validates the fields in
 * order, posts to a phone or an email register endpoint, and on success logs in with the same
 * credentials through uLogin, whose listener then opens MainActivity. onActivityCreated reads
 * bound views, so the bindings must already be in place when it runs. It loads the region lists
 * before it builds the picker that shows them, and uLogin, created there, is started and stopped
 * with onStart and onStop.
 */
package com.renvatro.ucontrol.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.e.library.activity.EBaseActivity;
import com.e.library.dialog.ELoading;
import com.e.library.http.EClient;
import com.e.library.http.ENetWorkHelper;
import com.e.library.http.EResponse;
import com.e.library.utils.ELanguage;
import com.e.library.utils.EUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.activities.login.Login;
import com.renvatro.ucontrol.activities.login.UCloudLogin;
import com.renvatro.ucontrol.utils.FileUtils;
import com.renvatro.ucontrol.utils.TypefaceUtil;
import com.renvatro.ucontrol.utils.UConstant;
import com.renvatro.ucontrol.utils.Utils;
import com.renvatro.ucontrol.utils.Validator;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignUpActivity extends EBaseActivity {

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

    @BindView(R.id.et_city)
    EditText et_city;

    @BindView(R.id.et_address)
    EditText et_address;

    @BindView(R.id.tv_Agreement_and_Privacy)
    TextView tv_agreement_and_privacy;


    @BindView(R.id.cb_Agreement_and_Privacy)
    CheckBox cb_Agreement_and_Privacy;

    @BindString(R.string.sign_up_fail)
    String sign_up_fail;

    @BindString(R.string.dialog_error)
    String dialog_error;

    @BindString(R.string.check_code_count_down)
    String check_code_count_down;

    Typeface custom_font;

    /**
     * Sent unchanged as the "nation" parameter on every register request; nothing in this class
     * reassigns it.
     */
    private String mNation = "中国";
    /**
     * These three stay null until the picker confirms a choice, and register sends them as they
     * are.
     */
    private String mProvince;
    private String mCity;
    private String mDistrict;

    /**
     * These are parallel lists: mCities.get(i) holds the cities of mProvinces.get(i), and
     * mDistricts.get(i).get(j) holds the districts of that city. The picker and its select
     * callback both rely on this index alignment.
     */
    private List<String> mProvinces = new ArrayList<>();
    private List<List<String>> mCities = new ArrayList<>();
    private List<List<List<String>>> mDistricts = new ArrayList<>();

    private OptionsPickerView<String> mOpv;

    private ELoading mLoading;

    private UCloudLogin uLogin;

    /**
     * Character offsets into the agreement text. They are static but recomputed on every
     * onActivityCreated, and each END is exclusive.
     */
    private static int START_AG;   //用户协议的开始位置
    private static int END_AG;     //用户协议的最后位置
    private static int START_SECRET;    //隐私政策的开始位置
    private static int END_SECRET;    //隐私政策的最后位置

    private static final String TAG = "RxJava";

    private int maxConnectCount = 3;
    private int currentRetryCount = 0;
    private int waitRetryTime = 0;

    //计数
    private CountDownTimer mCountDown = new CountDownTimer(60000, 1000) {
        // Runs once a second for 60 seconds. It keeps the button unclickable and shows the
        // remaining whole seconds through the check_code_count_down format; for example, 42 500 ms
        // left shows 42.
        @Override
        public void onTick(long millisUntilFinished) {
            btn_code.setClickable(false);
            btn_code.setText(String.format(check_code_count_down, millisUntilFinished / 1000));
        }

        // Restores the button when the minute ends, so a new code can be requested.
        @Override
        public void onFinish() {
            btn_code.setClickable(true);
            btn_code.setText(R.string.check_code_acquire);
        }
    };

    @Override
    protected int layout() {
        return R.layout.activity_sign_up;
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        // This one resource string holds both link phrases, and the spans below are placed at
        // offsets found inside it.
        String mCheck_Xml_String = getResources().getString(R.string.user_check_agreement_privacy_content);

        try {
            /**
             *   0为简体 1为英文 2为繁体
             * */
            int language_tmp = privacy();
            if (language_tmp == 0) { //简体求 START_AG 和 END_AG 和 START_SECRET 和 END_SECRET的开始和结束
                // The phrase is 6 characters including its two brackets, hence the +6. If it
                // starts at index 10, the span covers 10 to 16, and the brackets sit at 10 and 15.
                START_AG = mCheck_Xml_String.indexOf("《用户协议》");
                END_AG = START_AG + 6;
                START_SECRET = mCheck_Xml_String.indexOf("《隐私政策》");
                END_SECRET = START_SECRET + 6;
            } else if (language_tmp == 1) {//ENGLISH求 START_AG 和 END_AG 和 START_SECRET 和 END_SECRET的开始和结束
                // "User Agreement" and "Privacy Policy" are each 14 characters long, hence the
                // +14.
                START_AG = mCheck_Xml_String.indexOf("User Agreement");
                END_AG = START_AG + 14;
                START_SECRET = mCheck_Xml_String.indexOf("Privacy Policy");
                END_SECRET = START_SECRET + 14;
            } else if (language_tmp == 2) {//繁体求 START_AG 和 END_AG 和 START_SECRET 和 END_SECRET的开始和结束
                START_AG = mCheck_Xml_String.indexOf("《用戶協議》");
                END_AG = START_AG + 6;
                START_SECRET = mCheck_Xml_String.indexOf("《隱私政策》");
                END_SECRET = START_SECRET + 6;
            } else {
                START_AG = mCheck_Xml_String.indexOf("《用户协议》");
                END_AG = START_AG + 6;
                START_SECRET = mCheck_Xml_String.indexOf("《隐私政策》");
                END_SECRET = START_SECRET + 6;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        SpannableString spannableString = new SpannableString(mCheck_Xml_String);
        //设置用户协议的前景色
        ForegroundColorSpan colorSpan_ag = new ForegroundColorSpan(
                getResources().getColor(R.color.e_blue));

        //设置隐私政策的前景色
        ForegroundColorSpan colorSpan_secret = new ForegroundColorSpan(
                getResources().getColor(R.color.e_blue));

        //用户协议的下划线
        UnderlineSpan underlineSpan_ag = new UnderlineSpan();

        //隐私政策的下划线
        UnderlineSpan underlineSpan_secret = new UnderlineSpan();

        ClickableSpan clickableSpan_ag = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgreementActivity.toUserAgreement(SignUpActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The link's own underline is turned off, so only the UnderlineSpan from START+1
                // to END-1 draws one, which leaves out the first and last characters of each
                // phrase.
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.e_blue));
                ds.clearShadowLayer();
            }
        };

        ClickableSpan clickableSpan_secret = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgreementActivity.toPrivacyPolicy(SignUpActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.e_blue));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };

        //第几位到第几位这个范围内设置别的属性
        spannableString.setSpan(colorSpan_ag, START_AG, END_AG  //用户协议的开始位置和最后位置
                , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        //设置下划线在第二位和倒数第二位
        spannableString.setSpan(underlineSpan_ag, START_AG + 1, END_AG - 1 //用户协议下划线的开始位置和最后位置
                , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // The clickable span covers the whole phrase, brackets included, so tapping a bracket also
        // opens the document.
        spannableString.setSpan(clickableSpan_ag, START_AG, END_AG  //用户协议的可点击的Span的开始位置和最后位置
                , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // The privacy phrase gets the same colour, underline and click treatment as the agreement
        // phrase above.
        spannableString.setSpan(colorSpan_secret, START_SECRET, END_SECRET  //隐私政策属性的开始位置和最后位置
                , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        //设置下划线在第二位和倒数第二位
        spannableString.setSpan(underlineSpan_secret, START_SECRET + 1, END_SECRET - 1    //隐私政策下划线的开始位置和最后位置
                , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableString.setSpan(clickableSpan_secret, START_SECRET, END_SECRET    //隐私政策可点击的Span的开始位置和最后位置
                , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Without LinkMovementMethod, the TextView does not pass taps to ClickableSpan.onClick.
        // The transparent highlight hides the tap flash.
        tv_agreement_and_privacy.setMovementMethod(LinkMovementMethod.getInstance());//可点击文字都需要这个设置
        tv_agreement_and_privacy.setHighlightColor(
                getResources().getColor(android.R.color.transparent));//去除高亮
        tv_agreement_and_privacy.setText(spannableString);


        custom_font = TypefaceUtil.typeface(this);

        //Loading框
        mLoading = new ELoading(this);
        // The dialog cannot be dismissed by the user, so it stays up until a callback dismisses or
        // cancels it.
        mLoading.setCancelable(false);
        mLoading.setCanceledOnTouchOutside(false);


        uLogin = UCloudLogin.of(this);
        uLogin.setLoading(mLoading);
        // This listener ends the flow that register starts: on success it clears the other
        // activities and opens MainActivity, and on failure or timeout it hides the dialog and
        // shows the message.
        uLogin.setListener(new Login.LoginListener() {

            @Override
            public void onSuccess() {
                mLoading.dismiss();
                UApp.clearActivity();
                toActivity(MainActivity.class);

                defaultFinish();
            }

            @Override
            public void onFailure(String msg) {
                mLoading.dismiss();
                error(msg);
            }

            @Override
            public void onTimeout(String msg) {
                mLoading.dismiss();
                error(msg);
            }

        });

        // Order matters here, because initOptionsPickerView passes the lists that initCities fills
        // to setPicker.
        initCities();
        initOptionsPickerView();


        //强制设置手机竖屏幕
        ForceMobilePortrait();
    }

    private void initCities() {
        try {
            // The expected shape is
            // {"citylist":[{"name":..,"city":[{"name":..,"area":[names]}]}]}.
            String json = FileUtils.assets(this, "city.json");
            JSONObject object = new JSONObject(json);

            JSONArray provinces = object.getJSONArray("citylist");
            JSONObject province;
            String province_name;
            JSONArray cities;
            JSONObject city;
            String city_name;
            JSONArray areas;
            String area_name;
            List<String> city_list;
            List<List<String>> area_list;
            List<String> area;

            for (int i = 0; i < provinces.length(); i++) {
                province = provinces.getJSONObject(i);
                province_name = province.getString("name");
                city_list = new ArrayList<>();
                area_list = new ArrayList<>();
                cities = province.getJSONArray("city");

                for (int j = 0; j < cities.length(); j++) {
                    city = cities.getJSONObject(j);
                    city_name = city.getString("name");
                    city_list.add(city_name);
                    area = new ArrayList<>();
                    areas = city.getJSONArray("area");

                    for (int k = 0; k < areas.length(); k++) {
                        area_name = areas.getString(k);
                        area.add(area_name);
                    }
                    area_list.add(area);
                }

                // All three lists are appended together, only after a province's cities and areas
                // have fully parsed, so a parse failure midway never leaves them misaligned.
                mProvinces.add(province_name);
                mCities.add(city_list);
                mDistricts.add(area_list);
            }
        } catch (Exception e) {
            // On any failure the lists keep whatever provinces were already parsed, possibly none,
            // and the picker shows only those.
            e.printStackTrace();
        }
    }


    public void initOptionsPickerView() {
        //条件选择器初始化
        mOpv = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mProvince = mProvinces.get(options1);
                // The three option indices index the parallel lists, so options2 and options3 are
                // positions within the chosen province and city.
                mCity = mCities.get(options1).get(options2);
                mDistrict = mDistricts.get(options1).get(options2).get(options3);

                // The names are joined with no separator; for example, province "A", city "B" and
                // district "C" show as "ABC".
                String city = mProvinces.get(options1)
                        + mCities.get(options1).get(options2)
                        + mDistricts.get(options1).get(options2).get(options3);

                et_city.setText(city);
            }
        }).setTitleText(getString(R.string.sign_up_select_city))
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setCyclic(false, false, false)  //不循环
                .setContentTextSize(16)
                .build();

        mOpv.setPicker(mProvinces, mCities, mDistricts);

    }

    //所在城市
    @OnClick(R.id.et_city)
    protected void onCityClick() {
        hideKeyboard();
        // The picker opens only if the field holds focus at the moment of the click.
        if (et_city.isFocused()) {
            mOpv.show();
        }
    }

    //甲乙方协议
    @OnClick(R.id.ll_agreement)
    protected void onAgreementClick() {
        AgreementActivity.toUserAgreement(this);
    }

    //获取验证码
    @OnClick(R.id.btn_code)
    protected void onCodeClick() {
        // A code is requested only when the device is online and the account is non-empty, and
        // then only if the account is a valid mobile number or email; otherwise a toast explains
        // which check failed.
        if (!ENetWorkHelper.isConnected(this)) {
            toast(R.string.network_offline);
            return;
        }

        String username = et_account.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            toast(R.string.sign_up_username);
            return;
        }

        if (Validator.isMobile(username)) {
            // The mobile request sends the number, its sign and sm_type "1".
            String sign = Utils.sign(username);

            Map<String, String> params = new HashMap<>(3);
            Log.i("520", "mobileNumber--" + username + "  -sign---" + sign
                    + "  --sm_type--1");
            params.put("mobileNumber", username);
            params.put("sign", sign);
            params.put("sm_type", "1");

            checkCode("/sm/getsmchckcode", params);
        } else if (Validator.isEmail(username)) {
            String sign = Utils.sign(username);

            Map<String, String> params = new HashMap<>(4);
            // The email request sends the lower-cased address and checkCodeType "1", with language
            // fixed to the LANGUAGE constant whatever the device language.
            params.put("email", username.toLowerCase());
            params.put("sign", sign);
            params.put("checkCodeType", "1");
            params.put("language", LANGUAGE);
            checkCode("/account/getemailcheckcode", params);
        } else {
            toast(R.string.sign_up_username_invalid);
        }
    }

    private void checkCode(String api, Map<String, String> params) {
        // The dialog is dismissed in onComplete or onError, and the RxJava pipeline runs the call
        // on the io scheduler and the callbacks on the main thread.
        mLoading.showLoading(getString(R.string.dialog_loading));

        EClient.with().api()
                .checkCode(api, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EResponse>() {
                    @Override
                    public void onComplete() {
                        mLoading.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoading.dismiss();
                        String errorMsg = EResponse.handleServerError(e);
                        Log.i("520", "onError--" + errorMsg);
                        error(errorMsg);
                    }

                    @Override
                    public void onNext(EResponse value) {
                        Log.i("520", "验证码--" + value);
                        // On success the countdown starts, which locks the code button for 60
                        // seconds.
                        if (value.successful()) {
                            toast(R.string.check_code_sended);
                            mCountDown.start();
                        } else {
                            Log.i("520", "res---" + value.toString());
                            // A non-success response is turned into a message through its return
                            // code.
                            String errorMsg = UConstant.errorMsg(SignUpActivity.this, value.getRetCode());
                            Log.i("520", "onNext--" + errorMsg);
                            error(errorMsg);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    //注册
    @OnClick(R.id.btn_signup)
    protected void onSignupClick() {
        // registerValidation guarantees that the account is either a mobile number or an email, so
        // one of the two branches below always runs.
        if (!registerValidation()) {
            return;
        }

        Map<String, String> params = new HashMap<>(11);
        String username = et_account.getText().toString().trim();
        // The password is sent as the MD5 of the trimmed input, never as plain text.
        String password = Utils.MD5(et_password.getText().toString().trim());
        String checkCode = et_code.getText().toString().trim();
        String address = et_address.getText().toString();

        params.put("masterAccountName", username);
        params.put("accountPasswd", password);
        // The sign covers the username followed by the hash; for username "u" and hash "h" it
        // signs "uh".
        params.put("sign", Utils.sign(String.format("%s%s", username, password)));    //用户名和密码拼接加密
        Log.i("520", "masterAccountName--" + username);
        params.put("nation", mNation);
        params.put("province", mProvince);
        params.put("city", mCity);
        params.put("district", mDistrict);
        params.put("homeAddr", address);

        // The mobile path also sends the account as childAccountName and mobileNumber, with the
        // code under smCheckCode. The email path sends the code under checkCode.
        if (Validator.isMobile(username)) {//手机注册

            params.put("childAccountName", username);
            params.put("mobileNumber", username);
            params.put("smCheckCode", checkCode);
            register("/account/telregister", params);

        } else if (Validator.isEmail(username)) {//邮箱注册
            params.put("checkCode", checkCode);
            register("/account/emailregister", params);
        }
    }

    /**
     * Checks run in the order shown. The first failure shows a toast, usually shakes the failing
     * field, and returns false, so the later checks are skipped.
     */
    private boolean registerValidation() {
        if (!ENetWorkHelper.isConnected(this)) {
            toast(R.string.network_offline);
            return false;
        }

        String username = et_account.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            toast(R.string.sign_up_username_invalid);
            et_account.startAnimation(EUtils.shakeAnimation());
            return false;
        }

        if (!Validator.isEmail(username) && !Validator.isMobile(username)) {
            toast(R.string.sign_up_username_invalid);
            et_account.startAnimation(EUtils.shakeAnimation());
            return false;
        }

        // Both password fields are passed to Validator.password, and a false result stops
        // validation here.
        if (!Validator.password(this, et_password, et_password_again)) {
            return false;
        }

        if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
            toast(R.string.check_code_enter);
            et_code.startAnimation(EUtils.shakeAnimation());
            return false;
        }

        if (TextUtils.isEmpty(et_city.getText().toString())) {
            toast(R.string.sign_up_city);
            et_city.startAnimation(EUtils.shakeAnimation());
            return false;
        }

        if (TextUtils.isEmpty(et_address.getText().toString())) {
            toast(R.string.sign_up_address);
            et_address.startAnimation(EUtils.shakeAnimation());
            return false;
        }

        // The checkbox is checked last, after all fields are filled.
        if (!cb_Agreement_and_Privacy.isChecked()) { //复选框检查
            toast(R.string.is_check_agreement);
            return false;
        }

        return true;
    }


    private void register(String api, Map<String, String> params) {
        // On success the dialog is not closed here: login reuses it with a new message, and the
        // login listener dismisses it.
        mLoading.show();

        EClient.with().api()
                .post(api, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(EResponse value) {
                        if (value.successful()) {
                            toast(R.string.sign_up_success);
                            login();
                        } else {
                            // On failure the dialog is cancelled before the error dialog appears,
                            // using the sign_up_fail title.
                            mLoading.cancel();

                            String errorMsg = UConstant.errorMsg(SignUpActivity.this, value.getRetCode());
                            error(sign_up_fail, errorMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoading.cancel();

                        String errorMsg = EResponse.handleServerError(e);
                        Log.i("520", "erroe==" + errorMsg);
                        error(dialog_error, errorMsg);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Login reads the fields again and passes the plain trimmed password to uLogin, not the MD5
     * sent to register. clear runs before login.
     */
    private void login() {
        mLoading.showLoading(getString(R.string.login_logging));

        String username = et_account.getText().toString().trim();
        String password = et_password.getText().toString().trim();

        uLogin.setChildAccount(false);
        uLogin.setChildAccount(username);
        uLogin.setMainAccount(username);
        uLogin.setPassword(password);
        uLogin.clear();
        uLogin.login();
    }


    /**
     * Paired with onStop, so uLogin runs only while the activity is visible.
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

    /**
     * Cancelling the countdown stops onTick from touching btn_code after the activity is gone.
     * mLoading is cancelled and then released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCountDown.cancel();
        mLoading.cancel();
        mLoading = null;
        uLogin.destroy();
    }

    //注册协议的语言：0为简体 1为英文 2为繁体
    private int privacy() throws IOException {
        // "zh" maps to 0, and "zh-TW" or "zh-HK" map to 2, all case-insensitive. Anything else,
        // including other Chinese tags, maps to 1.
        String mLanguage = ELanguage.language(this);
        if ("zh".equalsIgnoreCase(mLanguage)) {//中文（大陆）
            return 0;
        } else if ("zh-TW".equalsIgnoreCase(mLanguage)//中文（台湾）
                || "zh-HK".equalsIgnoreCase(mLanguage)) {//中文（香港）
            return 2;
        } else {
            return 1;
        }

    }

    /**
     * Sent as the language parameter of the email code request only.
     */
    public static final String LANGUAGE = "SimplifiedChinese";

}
