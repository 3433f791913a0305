/*
 * Shows a QR code holding the Wi-Fi name, password and MAC passed in the intent, and goes back to
 * the main screen when Done is tapped. The text is built in onActivityCreated() and rendered by
 * generate() into the image view bound by Butter Knife.
 */
package com.renvatro.ucontrol.activities.ez;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.activity.EBaseActivity;
import com.e.library.utils.EDensityUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class EZQRCodeActivity extends EBaseActivity {

    @BindView(R.id.iv_qr_code)
    ImageView iv_qr_code;

    @Override
    protected int layout() {
        return R.layout.activity_ez_qr_code;
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Joined with CRLF in the order SSID, password, MAC; a missing extra appears as the text
        // "null".
        String str = intent.getStringExtra("wifi_ssid") + "\r\n"
                + intent.getStringExtra("wifi_password") + "\r\n"
                + intent.getStringExtra("wifi_mac");
        generate(str);
    }

    private void generate(String url) {
        // Only the emission is moved off the main thread. onNext runs on the main thread, so the
        // bitmap is built there and set directly on the view.
        Observable.just(url)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String content) {
                        // The size is 300 dp converted to pixels for the screen density. A null
                        // bitmap shows a failure toast instead.
                        Bitmap bitmap = Utils.QRCode(content, EDensityUtils.dip2px(EZQRCodeActivity.this, 300));
                        if (bitmap != null) {
                            iv_qr_code.setImageBitmap(bitmap);
                        } else {
                            shortToast(R.string.gowild_generate_failure);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @OnClick(R.id.btn_done)
    protected void onDoneClick() {
        Intent i = new Intent(this, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清空MainActivity之上的Activity
        startActivity(i);
    }

}
