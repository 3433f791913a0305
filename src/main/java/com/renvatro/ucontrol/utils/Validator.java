package com.renvatro.ucontrol.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.Toast;

import com.e.library.utils.EUtils;
import com.renvatro.ucontrol.R;

import java.util.regex.Pattern;

/**
 * Input rules of the sign-up, reset and child-account forms.
 */
public class Validator {

    /** An 11-digit mobile number starting with 1. */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    /** Printable ASCII without spaces: no blanks and no Chinese characters. */
    private static final Pattern VISIBLE_ASCII = Pattern.compile("^[\\x21-\\x7E]+$");

    public static boolean isMobile(String value) {
        return value != null && MOBILE.matcher(value).matches();
    }

    public static boolean isEmail(String value) {
        return value != null && Patterns.EMAIL_ADDRESS.matcher(value).matches();
    }

    /** A child-account name: visible ASCII only. */
    public static boolean account(String value) {
        return value != null && VISIBLE_ASCII.matcher(value).matches();
    }

    /** A password: visible ASCII only, so no spaces and no Chinese characters. */
    public static boolean password(String value) {
        return value != null && VISIBLE_ASCII.matcher(value).matches();
    }

    /**
     * Checks a password and its repetition; on a fault shakes the field, tells why and returns
     * false.
     */
    public static boolean password(Context context, EditText password, EditText again) {
        String pwd = password.getText().toString().trim();
        String pwdAgain = again.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            return fail(context, password, R.string.validator_password_empty);
        }
        if (!password(pwd)) {
            return fail(context, password, R.string.validator_password_invalid);
        }
        if (!TextUtils.equals(pwd, pwdAgain)) {
            return fail(context, again, R.string.validator_password_mismatch);
        }
        return true;
    }

    private static boolean fail(Context context, EditText field, int message) {
        field.startAnimation(EUtils.shakeAnimation());
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        return false;
    }
}
