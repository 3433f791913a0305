/*
 * Shows a fingerprint prompt dialog and runs fingerprint authentication backed by an AES/CBC key
 * in the Android key store, then reports the outcome to an optional listener. Callers build an
 * instance with with(...), attach a listener, then call open, close, validate or authenticate, all
 * of which funnel into authenticate(int). That method checks that the lock screen is secure and
 * fingerprints are enrolled, inflates the dialog, and obtains a CryptoObject through crypto(),
 * cipher() and key(), creating the key on first use, before starting the scan. The action code
 * passed in comes back unchanged in succeeded(action), so one listener can tell the requests
 * apart.
 */
package com.renvatro.ucontrol.security;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;
import androidx.fragment.app.Fragment;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;

import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

@SuppressLint("NewApi")
public class FingerSecurity {

    /**
     * Action codes are only echoed back through succeeded(int); they do not change how
     * authentication runs.
     */
    public final static int FINGER_OPEN = 1;
    public final static int FINGER_CLOSE = 2;
    public final static int FINGER_VALIDATE = 3;

    private KeyStore keystore;
    private Context context;
    private KeyguardManager keyguard;
    private FingerprintManagerCompat finger;
    /**
     * Shared between the dialog's cancel button and the running scan; a signal stays cancelled
     * once cancel() runs, so authenticate replaces it before reuse.
     */
    private CancellationSignal cancellation = new CancellationSignal();
    private AuthenticationListener listener;

    static final String KEYSTORE_NAME = "AndroidKeyStore";
    static final String KEY_NAME = "com.createchance.android.sample.fingerprint_authentication_key";
    static final String KEY_ALGORITHM = KeyProperties.KEY_ALGORITHM_AES;
    static final String BLOCK_MODE = KeyProperties.BLOCK_MODE_CBC;
    static final String ENCRYPTION_PADDING = KeyProperties.ENCRYPTION_PADDING_PKCS7;
    /**
     * Yields "AES/CBC/PKCS7Padding", which must match the block mode and padding given in
     * generateKey or cipher.init rejects the key.
     */
    static final String TRANSFORMATION = KEY_ALGORITHM + "/" + BLOCK_MODE + "/" + ENCRYPTION_PADDING;


    public FingerSecurity(Context context){
        this.context = context;
        finger = FingerprintManagerCompat.from(context);
        keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        try {
            keystore = KeyStore.getInstance(KEYSTORE_NAME);
            // The Android key store takes no input stream, but load must still run before entries
            // can be queried.
            keystore.load(null);
        } catch (Exception e) {
           e.printStackTrace();
        }

    }

    public static FingerSecurity with(Context context){
        return new FingerSecurity(context);
    }

    public static FingerSecurity with(Fragment fragment){
        return new FingerSecurity(fragment.getContext());
    }

    public void open(){
        authenticate(FINGER_OPEN);
    }

    public void close(){
        authenticate(FINGER_CLOSE);
    }

    public void validate(){
        authenticate(FINGER_VALIDATE);
    }

    public void authenticate(){
        authenticate(FINGER_VALIDATE);
    }

    public void authenticate(int action){
        // Both setup checks show the same message and report cancel() rather than failure(),
        // returning before any dialog is built.
        if(!keyguard.isKeyguardSecure()){
            toast(R.string.security_finger_not_setting);
            if(listener!=null) listener.cancel();
            return;
        }
        if(!finger.hasEnrolledFingerprints()){
            toast(R.string.security_finger_not_setting);
            if(listener!=null) listener.cancel();
            return;
        }
        try {
            if(cancellation.isCanceled()){
                cancellation = null;
                cancellation = new CancellationSignal();
            }
            // Final copy so the anonymous callback can pass the requested action to succeeded.
            final int Type = action;
            View view = LayoutInflater.from(context).inflate( R.layout.dialog_finger,null);
            final TextView tv_msg = view.findViewById(R.id.tv_msg);
            AlertDialog.Builder builder ;
            // Theme type 1 uses the translucent style and white message text; any other value uses
            // the default dialog style.
            if(UApp.getThemeType()==1) {
                // Not cancelable, so the dialog closes only through the cancel button or a
                // successful scan.
                builder = new AlertDialog.Builder(context,R.style.Translucent_NoTitle_1).setView(view).setCancelable(false);
                tv_msg.setTextColor(context.getResources().getColor(R.color.white));
            }
            else
                builder = new AlertDialog.Builder(context).setView(view).setCancelable(false);
            final AlertDialog alert = builder.create();
            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancellation.cancel();
                    alert.dismiss();
                    if(listener!=null) listener.cancel();
                }
            });
            tv_msg.setText(R.string.security_finger_validing);
            FingerprintManagerCompat.AuthenticationCallback callback = new FingerprintManagerCompat.AuthenticationCallback(){
                @Override
                public void onAuthenticationError(int errMsgId, CharSequence errString) {
                    super.onAuthenticationError(errMsgId, errString);
                    log(String.valueOf(errString));
                    tv_msg.setText(errString);
                }

                @Override
                public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                    super.onAuthenticationHelp(helpMsgId, helpString);
                    log(String.valueOf(helpString));
                    tv_msg.setText(helpString);
                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                    super.onAuthenticationSucceeded(result);
                    log("识别成功");
                    tv_msg.setText(R.string.security_finger_valid_successful);
                    alert.dismiss();
                    if(listener!=null) listener.succeeded(Type);
                }

                @Override
                public void onAuthenticationFailed() {
                    super.onAuthenticationFailed();
                    log("识别失败");
                    tv_msg.setText(R.string.security_finger_valid_failure);
                }
            };
            // Built before show(), so a key or cipher exception reaches the catch block and calls
            // failure() without a dialog ever appearing.
            FingerprintManagerCompat.CryptoObject cryptoObject = crypto();
            alert.show();
            // Flags 0 and a null handler are passed; the callback above receives every result.
            finger.authenticate(cryptoObject,0,cancellation,callback,null);
        }
        catch (Exception e){
            e.printStackTrace();
            if(listener!=null) listener.failure();
        }
    }

    private FingerprintManagerCompat.CryptoObject crypto() throws Exception {
        Cipher cipher = cipher(true);
        return new FingerprintManagerCompat.CryptoObject(cipher);
    }

    /**
     * The retry flag allows exactly one rebuild: the first call passes true, deletes the
     * invalidated key and calls again with false, where key() generates a new one; a second
     * invalidation throws.
     */
    private Cipher cipher(boolean retry) throws Exception{
        Key key = key();
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);

        try {
            cipher.init(Cipher.ENCRYPT_MODE, key);
        } catch (KeyPermanentlyInvalidatedException e) {
            // the key was invalidated (e.g. new fingerprint enrolled): drop it and build a fresh one once
            keystore.deleteEntry(KEY_NAME);
            if (retry) {
                return cipher(false);
            } else {
                throw new Exception("Could not create the cipher for fingerprint authentication.", e);
            }
        }
        return cipher;
    }

    /**
     * Creates the key lazily, so the first authentication after install or after deletion
     * generates it.
     */
    private Key key() throws Exception {
        if (!keystore.isKeyEntry(KEY_NAME)) {
            generateKey();
        }

        return keystore.getKey(KEY_NAME, null);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void generateKey() throws Exception {
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setUserAuthenticationRequired(true);
        keyGenerator.init(builder.build());
        keyGenerator.generateKey();
    }

    /**
     * Returns this so the listener can be chained after with(...).
     */
    public FingerSecurity listener(AuthenticationListener listener){
        this.listener = listener;
        return this;
    }

    private void log(String log){
        Log.i(FingerSecurity.class.getSimpleName(),log);
    }

    private void toast(int res){
        Toast.makeText(context, res,Toast.LENGTH_SHORT).show();
    }

    private void toast(String toast){
        Toast.makeText(context, toast,Toast.LENGTH_SHORT).show();
    }


    /**
     * succeeded gets the action code; failure fires only when setup throws; cancel fires when the
     * lock screen or fingerprints are missing or the user presses cancel.
     */
    public interface AuthenticationListener{
        void succeeded(int action);
        void failure();
        void cancel();
    }
}
