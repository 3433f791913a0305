/*
 * Scans QR codes with ZXingScannerView and pulls a device serial number, verification code and
 * device type out of the text, then hands them to SeriesNumSearchActivity with type 1. It parses
 * two text forms: URLs on one host that carry a base64 payload after "f=", and plain text split by
 * line breaks. isValidate checks the serial locally and checks the network, then stops the camera
 * and starts the search screen. Every rejection path resumes the preview instead, so scanning
 * continues. The camera runs only between onResume and onPause.
 */
package com.renvatro.ucontrol.activities.ez;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.activity.EBaseActivity;
import com.google.zxing.Result;
import com.renvatro.ucontrol.R;
import com.videogo.exception.BaseException;
import com.videogo.util.Base64;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LocalValidate;
import com.videogo.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * 功能描述：扫描二维码
 */
public class CaptureActivity extends EBaseActivity implements ZXingScannerView.ResultHandler {

    @BindView(R.id.xsv_scanner)
    ZXingScannerView xsv_scanner;

    /**
     * Parse results shared by handleResult and isValidate; both parsing branches reset all three
     * to empty before a scan is read.
     */
    private String deviceType = "";
    public static final String TAG = "EZ_CAPTURE";
    private String mSerialNoStr = null;
    private String mSerialVeryCodeStr = null;
    private LocalValidate mLocalValidate = null;

    @Override
    protected int layout() {
        return R.layout.activity_ez_capture;
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        mLocalValidate = new LocalValidate();
        xsv_scanner.setResultHandler(this);
    }

    @OnClick(R.id.iv_forward)
    protected void onForwardClick() {
        Bundle bundle = new Bundle();
        // The forward button opens the search screen with type 0 and no serial extras.
        bundle.putInt("type", 0);
        toActivity(SeriesNumSearchActivity.class, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarting here resumes scanning on return from the search screen, because isValidate
        // stops the camera before leaving.
        xsv_scanner.startCamera();
        xsv_scanner.resumeCameraPreview(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        xsv_scanner.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        // Null or empty results are ignored, and scanning resumes.
        if (rawResult == null) {
            xsv_scanner.resumeCameraPreview(this);
            return;
        }
        String result = rawResult.getText();
        if (TextUtils.isEmpty(result)) {
            xsv_scanner.resumeCameraPreview(this);
            return;
        }

        // 京东的二维码
        if (result.startsWith("http://") && result.contains("smart.jd.com")) {
            mSerialNoStr = "";
            mSerialVeryCodeStr = "";
            deviceType = "";
            try {
                // The whole URL is decoded once; if it has no "f=", the decoded URL itself is
                // validated as the serial.
                String url_str = URLDecoder.decode(result, "UTF-8");
                int index = url_str.indexOf("f=");
                if (index < 0) {
                    mSerialNoStr = url_str;
                    isValidate();
                } else {
                    byte[] base64 = Base64.decode(url_str.substring(index + "f=".length()).trim());
                    // new String here uses the platform default charset.
                    String other_body = new String(base64);
                    int end = other_body.indexOf("$$$");
                    if (end < 0) {
                        mSerialNoStr = other_body;
                        isValidate();
                    } else {
                        String[] lines = other_body.substring(end + "$$$".length()).split("\r\n");
                        if (lines.length >= 2) {
                            mSerialNoStr = lines[1];
                        }
                        if (lines.length >= 3) {
                            mSerialVeryCodeStr = lines[2];
                        }
                        if (lines.length >= 4) {
                            deviceType = lines[3];
                        }
                        isValidate();
                    }
                }
            } catch (UnsupportedEncodingException e) {
                xsv_scanner.resumeCameraPreview(this);
                e.printStackTrace();
            }

        } else {
            mSerialNoStr = "";
            mSerialVeryCodeStr = "";
            deviceType = "";

            LogUtil.errorLog(TAG, result);
            // Separators are tried in this array order, not by position in the text, so "\n\r"
            // wins over "\r\n" whenever both occur.
            String[] codeStringList = new String[]{"\n\r", "\r\n", "\r", "\n"};
            int index_first = -1;
            // Step one drops a leading header line. For "HDR\r\nSN1\r\nCODE\r\nTYPE" (21 chars),
            // "\r\n" is found at 3, which is not past 21 - 3 = 18, so "SN1\r\nCODE\r\nTYPE"
            // remains. The later steps then yield serial "SN1", code "CODE" and type "TYPE".
            int fenge_len_first = 1;
            for(String codeString: codeStringList) {
                if(index_first == -1) {
                    index_first = result.indexOf(codeString);
                    // A separator at index length-2 or later is ignored, so a trailing line break
                    // alone does not cut the text.
                    if( index_first > (result.length() - 3) ) {
                        index_first = -1;
                    }
                    if(index_first != -1)
                        fenge_len_first = codeString.length();
                }
            }

            String sub_result_first = null;
            if(index_first != -1) {
                sub_result_first = result.substring(index_first + fenge_len_first);
            } else {
                sub_result_first = result;
            }
            int index_snnumber = -1;
            // separator length carries over from the previous match when no new one is found
            int fenge_len_sn = fenge_len_first;
            String sub_result_second = null;
            // Step two takes the text before the next separator as the serial and keeps the rest
            // for the code.
            for(String codeString: codeStringList) {
                if(index_snnumber == -1) {
                    index_snnumber = sub_result_first.indexOf(codeString);
                    if(index_snnumber != -1) {
                        mSerialNoStr = sub_result_first.substring(0, index_snnumber);
                        fenge_len_sn = codeString.length();
                    }
                }
            }
            if(mSerialNoStr != null) {
                if(index_snnumber != -1 && index_snnumber + fenge_len_sn <= sub_result_first.length()) {
                    sub_result_second = sub_result_first.substring(index_snnumber + fenge_len_sn);
                } else {
                    sub_result_second = sub_result_first;
                }
            }

            int index_veryverifycode = -1;
            String sub_result_three = null;
            // Step three takes the text before the next separator as the verification code;
            // whatever follows becomes the device type.
            for(String codeString: codeStringList) {
                if(index_veryverifycode == -1) {
                    index_veryverifycode = sub_result_second.indexOf(codeString);
                    if(index_veryverifycode != -1) {
                        mSerialVeryCodeStr = sub_result_second.substring(0, index_veryverifycode);
                    }
                }
            }

            if(mSerialNoStr != null) {
                if(index_veryverifycode != -1 && index_veryverifycode + fenge_len_sn <= sub_result_second.length()) {
                    sub_result_three = sub_result_second.substring(index_veryverifycode + fenge_len_sn);
                } else {
                    sub_result_three = sub_result_second;
                }
            }
            // An empty tail leaves deviceType as "".
            if(sub_result_three.length() > 0) {
                deviceType = sub_result_three;
            }

            // With no separator after the header, the remaining text serves as the serial. For a
            // plain "SN1" with no breaks, both mSerialNoStr and deviceType end up "SN1" and the
            // code stays empty.
            if(index_snnumber == -1) {
                mSerialNoStr = sub_result_three;
            }

            if(mSerialNoStr == null) {
                mSerialNoStr = result;
            }
            // The verification code appears in logs only as "***" or empty.
            LogUtil.debugLog(TAG, "mSerialNoStr = " + mSerialNoStr + ",mSerialVeryCodeStr = "
                    + (TextUtils.isEmpty(mSerialVeryCodeStr) ? "" : "***") + ",deviceType = " + deviceType);
            isValidate();
        }
    }

    private void isValidate() {
        // A fresh LocalValidate is built for each check.
        mLocalValidate = new LocalValidate();
        try {
            // Local format check on the serial. It throws BaseException, whose error code picks
            // the toast in handleLocalValidateSerialNoFail.
            mLocalValidate.localValidatSerialNo(mSerialNoStr);
            LogUtil.infoLog(TAG, mSerialNoStr);
        } catch (BaseException e) {
            handleLocalValidateSerialNoFail(e.getErrorCode());
            LogUtil.errorLog(TAG, "searchCameraBySN-> local validate serial no fail, errCode:" + e.getErrorCode());
            return;
        }

        // Without a network the scan is dropped with a toast, and scanning resumes.
        if (!ConnectionDetector.isNetworkAvailable(this)) {
            xsv_scanner.resumeCameraPreview(this);
            toast(R.string.query_camera_fail_network_exception);
            return;
        }
        // The camera is stopped before leaving; onResume restarts it on return.
        xsv_scanner.stopCamera();

        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putString("SerialNo", mSerialNoStr);
        bundle.putString("very_code", mSerialVeryCodeStr);
        bundle.putString("device_type", deviceType);
        LogUtil.debugLog(TAG, "very_code:" + (TextUtils.isEmpty(mSerialVeryCodeStr) ? "" : "***"));
        Intent intent = new Intent(this, SeriesNumSearchActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void handleLocalValidateSerialNoFail(int errCode) {
        // Two known codes get specific messages; any other code gets a generic serial-number error
        // and is logged.
        switch (errCode) {
            case 410026:
                toast(R.string.serial_number_is_null);
                break;
            case 410030:
                toast(R.string.unable_identify_two_dimensional_code_tip);
                break;
            default:
                toast(R.string.serial_number_error);
                LogUtil.errorLog(TAG, "handleLocalValidateSerialNoFail-> unkown error, errCode:" + errCode);
                break;
        }
        // Resuming the preview lets the user scan again after any validation failure.
        xsv_scanner.resumeCameraPreview(this);
    }

}
