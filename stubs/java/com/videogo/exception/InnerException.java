// Stand-in for the camera SDK (com.videogo): an SDK-internal failure.
package com.videogo.exception;

public class InnerException extends BaseException {
    public InnerException(String message, int errorCode) {
        super(message, errorCode);
    }
}
