// Stand-in for the camera SDK (com.videogo): the checked exception its calls throw.
package com.videogo.exception;

import com.videogo.errorlayer.ErrorInfo;

public class BaseException extends Exception {
    private final ErrorInfo info;

    public BaseException(String message, int errorCode) {
        super(message + " (" + errorCode + ")");
        info = new ErrorInfo(errorCode, message);
    }

    public int getErrorCode() {
        return info.errorCode;
    }

    public ErrorInfo getObject() {
        return info;
    }
}
