// Stand-in for the camera SDK (com.videogo): local check of a device serial number.
// Rules of this stand-in: empty -> 410026; characters other than letters and digits (not a
// serial, e.g. another QR code) -> 410030; not 9 characters long -> 410031.
package com.videogo.util;

import android.text.TextUtils;

import com.videogo.exception.BaseException;

public class LocalValidate {
    public void localValidatSerialNo(String serialNo) throws BaseException {
        if (TextUtils.isEmpty(serialNo)) {
            throw new BaseException("serial number is empty", 410026);
        }
        if (!serialNo.matches("[A-Za-z0-9]+")) {
            throw new BaseException("not a serial number", 410030);
        }
        if (serialNo.length() != 9) {
            throw new BaseException("serial number has a wrong length", 410031);
        }
    }
}
