/*
 * Shows a form that builds a QR code holding Wi-Fi credentials together with the saved account
 * login. When the device is on Wi-Fi, the current SSID is filled in at creation. The generate
 * button checks both fields, builds a JSON string with json(), and generate() turns it into a
 * bitmap shown in the image view. The help and diagnosis links open their activities.
 */
package com.renvatro.ucontrol.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.activity.EBaseActivity;
import com.e.library.fragment.EBaseFragment;
import com.e.library.http.ENetWorkHelper;
import com.e.library.utils.EDensityUtils;
import com.e.library.utils.ESPUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.activities.gowild.GowildDiagnosisActivity;
import com.renvatro.ucontrol.activities.gowild.GowildHelpActivity;
import com.renvatro.ucontrol.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class GowildFragment extends EBaseFragment<EBaseActivity>{

    @BindView(R.id.et_ssid)
    EditText et_ssid;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.iv_qr_code)
    ImageView iv_qr_code;

    public static GowildFragment newInstance(){
        return new GowildFragment();
    }

    @Override
    protected void onFragmentCreated(View view, Bundle savedInstanceState) {

        if(UApp.getThemeType() == 1) {
            view.setBackgroundResource(R.color.transparent);
        }

        // The SSID is prefilled only on a Wi-Fi connection. The platform reports a name wrapped in
        // double quotes, so the quotes are removed before the name is shown; otherwise the field
        // may be left empty.
        if(ENetWorkHelper.isWifi(getContext())){
            WifiManager wifiService = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiService.getConnectionInfo();
            String wifiSSID = wifiInfo != null ? wifiInfo.getSSID() : null;
            if(!TextUtils.isEmpty(wifiSSID) && wifiSSID.startsWith("\"") && wifiSSID.endsWith("\"")){
                wifiSSID = wifiSSID.replace("\"","");
            }
            et_ssid.setText(wifiSSID);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.tv_help)
    protected void onHelpClick(){
        ((EBaseActivity)activity()).toActivity(GowildHelpActivity.class);
    }

    @OnClick(R.id.tv_diagnosis)
    protected void onDiagnosisClick(){
        ((EBaseActivity)activity()).toActivity(GowildDiagnosisActivity.class);
    }

    @OnClick(R.id.btn_generate)
    protected void onGenerateClick(){
        // An empty SSID or an empty password stops generation with a hint toast, and the password
        // check only runs when the SSID is present.
        String ssid = et_ssid.getText().toString();
        if(TextUtils.isEmpty(ssid)){
            activity().shortToast(R.string.gowild_ssid_hint);
            return;
        }
        String psw = et_password.getText().toString();
        if(TextUtils.isEmpty(psw)){
            activity().shortToast(R.string.gowild_psw_hint);
            return;
        }
        String json = json(ssid,psw);
        generate(json);
    }

    /**
     * Observable.just already holds the string, and observeOn moves onNext to the main thread, so
     * the QR encoding in onNext also runs there. The code is sized at 300 dp converted to pixels,
     * and a null bitmap shows a failure toast instead.
     */
    private void generate(String json){
        Observable.just(json)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {}
                    @Override
                    public void onNext(String s) {
                        Bitmap bitmap = Utils.QRCode(s, EDensityUtils.dip2px(getContext(),300));
                        if(bitmap != null){
                            iv_qr_code.setImageBitmap(bitmap);
                        }else{
                            activity().shortToast(R.string.gowild_generate_failure);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {}
                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Builds a JSON object with a fixed company tag, the entered ssid and psw, and a nested "data"
     * object. That object holds the saved "main_account" and the MD5 of the saved "password"
     * behind a fixed prefix. Returns null if building the JSON throws.
     */
    private String json(String ssid,String psw){
        try {
            JSONObject json = new JSONObject();
            json.put("company","acmehome");
            json.put("ssid",ssid);
            json.put("psw",psw);

            JSONObject dataJson = new JSONObject();
            String account = ESPUtils.getString(getContext(),"main_account");
            String password = ESPUtils.getString(getContext(),"password");
            dataJson.put("username",account);
            dataJson.put("password","acmehome:"+Utils.MD5(password));
            json.put("data",dataJson);
            return json.toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected int layout() {
        return R.layout.fragment_gowild;
    }

}
