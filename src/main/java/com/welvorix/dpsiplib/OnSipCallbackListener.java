/*
 * Receives login-state and call-state notifications, each with error details.
 */
package com.welvorix.dpsiplib;

public interface OnSipCallbackListener {
    void onSipLoginState(int state, String error);

    void onSipCall(int state, int error, String name);
}
