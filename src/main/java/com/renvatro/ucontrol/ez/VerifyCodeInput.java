package com.renvatro.ucontrol.ez;

/**
 * Verify code of an encrypted camera.
 */
public class VerifyCodeInput {

    /**
     * Called when an encrypted image has no stored verify code, or the stored one does not
     * decrypt it.
     */
    public interface VerifyCodeErrorListener {
        void verifyCodeError();
    }
}
