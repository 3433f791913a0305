/*
 * Scans a QR code with the camera or decodes one from a gallery image, accepts it only if its text
 * starts with "renvatro_", shows it, and after a master-password check sends a bindPiToAccount
 * request over the cloud connection. Camera results arrive in handleResult directly. Gallery
 * images go through chooseFile, onActivityResult and scanningImage on a worker thread, then reach
 * the same handleResult on the main thread. The uid field is the shared state: once it is set, the
 * camera stays stopped, onResume skips restarting it, the bind button is enabled and back asks for
 * confirmation. The bind reply comes back through EventBus to onResponseEvent, and uHandler covers
 * a reply that never arrives.
 */
package com.renvatro.ucontrol.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.andexert.library.RippleView;
import com.e.library.activity.EBaseActivity;
import com.e.library.http.EResponse;
import com.e.library.listener.EListener;
import com.e.library.utils.ESPUtils;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UHandler;
import com.renvatro.ucontrol.dialogs.InputDialog;
import com.renvatro.ucontrol.utils.UConstant;
import com.renvatro.ucontrol.utils.Utils;
import com.renvatro.ucontrol.widget.RGBLuminanceSource;
import com.renvatro.ucontrol.widget.UTitleBar;
import com.renvatro.ucontrol.ws.UControl;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.FileNotFoundException;
import java.util.Hashtable;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScannerActivity extends EBaseActivity implements ZXingScannerView.ResultHandler {

    @BindView(R.id.title_bar)
    UTitleBar title_bar;

    @BindView(R.id.rl_scanner)
    RelativeLayout rl_scanner;

    @BindView(R.id.qrcode_ZXingScannerView)
    ZXingScannerView scannerView;

    @BindView(R.id.tv_show)
    TextView tv_show;

    @BindView(R.id.tv_udid)
    TextView tv_udid;

    @BindView(R.id.btn_bind_udid)
    Button btn_bind;

    /**
     * Empty until handleResult accepts a code; a non-empty value is what onResume, onBackPressed
     * and bind rely on.
     */
    private String uid;

    /**
     * bind arms this with sendEmptyMessageDelayed just before sending, and both the bind reply and
     * onDestroy call onEventReceived; onTimeout shows the socket timeout toast.
     */
    UHandler uHandler = new UHandler() {
        @Override
        protected void onTimeout(Message msg) {
            toast(R.string.socket_time_out);
        }
    };

    @Override
    protected int layout() {
        return R.layout.activity_scan;
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        // Stays disabled until handleResult accepts a code, so bind never runs with an empty uid.
        btn_bind.setEnabled(false);
        uHandler.disableGetPiStatus();
        // Every camera decode is delivered to handleResult on this activity.
        scannerView.setResultHandler(this);
        title_bar.setOnBackwardListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(final RippleView rippleView) {
                onBackPressed();
            }
        });

        title_bar.setOnForwardListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // The storage permission is checked only on M and later and on KITKAT; other
                // versions open the picker at once. Request code 105 is matched again in
                // onRequestPermissionsResult and onActivityResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ||
                        Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT
                ) {
                    if (ActivityCompat.checkSelfPermission(ScannerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        String[] per = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        ActivityCompat.requestPermissions(ScannerActivity.this, per, 105);
                    } else {
                        chooseFile();
                    }

                } else {
                    chooseFile();
                }
            }
        });


        // Registered before any bind can be sent so the reply reaches onResponseEvent; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);


        // Request code 104 is answered in onRequestPermissionsResult, which starts the camera once
        // the permission is granted.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.CAMERA},
                    104);
        } else {
            scannerView.startCamera();
        }
    }

    @OnClick(R.id.btn_bind_udid)
    protected void onBindClick() {
        InputDialog.with(this)
                .binding()
                .listener(new EListener<String>() {
                    @Override
                    public void onInvoked(View v, String input, int flag) {
                        if (TextUtils.isEmpty(input)) {
                            shortToast(R.string.toast_master_password);
                        } else {
                            if (TextUtils.equals(ESPUtils.getString(ScannerActivity.this, "password"), input)) {
                                bind();
                            } else {
                                shortToast(R.string.mian_account_password_invalid);
                            }
                        }
                    }
                })
                .show();
    }

    /**
     * Sends the payload {"piUid": uid} on the cloud connection. The timeout is armed first so that
     * a lost reply is still reported.
     */
    private void bind() {
        uHandler.sendEmptyMessageDelayed();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("piUid", uid);
        UControl.with().cloud().send("bindPiToAccount", jsonObject);

    }

    /**
     * 绑定主机的返回结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse response) {
        // Every EResponse posted on the bus arrives here, so replies for other actions are dropped
        // before the timeout is touched.
        if (!response.equalsAction("bindPiToAccount")) {
            return;
        }

        uHandler.onEventReceived();

        // On success the screen closes. On failure the return code is mapped to a message and the
        // screen stays open, so the user can press bind again.
        if (response.successful()) {
            defaultFinish();
        } else {
            shortToast(UConstant.errorMsg(this, response.getRetCode()));
        }
    }

    /**
     * Opens the image picker with request code 102, which onActivityResult decodes.
     */
    private void chooseFile() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, 102);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //相册数据
                case 102:
                    // The image path is resolved on the main thread, and only the decode runs on
                    // the new thread. A failed decode returns null, which RxJava 2 rejects in
                    // Observable.just, so it lands in onError, which passes null to handleResult.
                    // That call only resumes the preview.
                    Observable.just(Utils.getImagePath(data.getData(), this))
                            .flatMap(new Function<String, ObservableSource<Result>>() {
                                @Override
                                public ObservableSource<Result> apply(String path) throws Exception {
                                    Result result = scanningImage(path);
                                    return Observable.just(result);
                                }
                            })
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Result>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Result result) {
                                    handleResult(result);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    handleResult(null);
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
            }
        }

        // This is checked outside the RESULT_OK branch. On Android R and later the picker opens
        // only if all-files access is now held.
        if (requestCode == 105) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    chooseFile();
                }
            }
        }
    }

    @Override
    public void handleResult(Result rawResult) {
        // The preview is resumed first, even for null or rejected results, so that scanning
        // continues after a miss.
        scannerView.resumeCameraPreview(this);
        if (rawResult == null) {
            return;
        }
        final String identifier = rawResult.getText();
        Log.i("uid", "uid = " + identifier);
        // For example, "renvatro_abc" is accepted, while "abc" or an empty text shows the
        // invalid-code toast and keeps scanning.
        if (TextUtils.isEmpty(identifier) || !identifier.startsWith("renvatro_")) {
            toast(R.string.scanner_qr_code_invalid);
        } else {
            uid = identifier;

            //隐藏摄像机
            scannerView.stopCamera();
            scannerView.setVisibility(View.GONE);

            tv_udid.setVisibility(View.VISIBLE);
            tv_show.setText(uid);
            // uid is non-empty at this point, so this always enables the button.
            btn_bind.setEnabled(!TextUtils.isEmpty(uid));

        }

    }

    /**
     * Decodes the whole image at path as a single QR code, using the UTF8, PURE_BARCODE and
     * TRY_HARDER hints. Each caught failure is logged and shown as a toast, and the method returns
     * null. It runs on a worker thread.
     */
    public Result scanningImage(String path) {
        Result result = null;
        try {
            Hashtable<DecodeHintType, Object> hints = new Hashtable();
            hints.put(DecodeHintType.CHARACTER_SET, "UTF8");
            hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);

            RGBLuminanceSource source = new RGBLuminanceSource(path);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            QRCodeReader reader = new QRCodeReader();
            result = reader.decode(binaryBitmap, hints);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            onError(getString(R.string.toast_photo_no_find));
        } catch (NotFoundException e) {
            e.printStackTrace();
            onError(getString(R.string.scanner_qr_code_fail));
        } catch (ChecksumException e) {
            e.printStackTrace();
            onError(getString(R.string.scanner_qr_code_invalid));
        } catch (FormatException e) {
            e.printStackTrace();
            onError(getString(R.string.scanner_qr_code_invalid));
        }
        return result;
    }

    /**
     * 弹出Toast
     */
    private void onError(final String msg) {
        // Posts the toast to the UI thread, because scanningImage calls this from the worker
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shortToast(msg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restart the camera on resume while no code is accepted, but only with permission held.
        // onPause stops it so it is released while the screen is hidden.
        if (TextUtils.isEmpty(uid) && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED) {
            scannerView.startCamera();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera whenever the screen is hidden; onResume decides whether to start it
        // again.
        scannerView.stopCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        // Called just as the bind reply does, for a bind that is still waiting when the screen
        // closes.
        uHandler.onEventReceived();

    }

    @Override
    public void onBackPressed() {
        // Without an accepted code the screen just closes; with one, a dialog asks before the code
        // is discarded.
        if (TextUtils.isEmpty(uid)) {
            defaultFinish();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_tips)
                    .setMessage(R.string.dialog_sacnner)
                    .setNegativeButton(R.string.txt_cancel, null)
                    .setPositiveButton(R.string.txt_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            defaultFinish();
                        }
                    }).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result means the request was interrupted, and a denial gives no access, so
        // nothing is started.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;        // judge whether interaction was cancelled
        }

        // Codes match the requests made in onActivityCreated (104, camera) and the title-bar
        // forward action (105, storage); any other code is ignored.
        switch (requestCode) {
            case 104: //camera permission
                scannerView.startCamera();
                break;
            case 105:
                chooseFile();
                break;
        }
    }
}
