/*
 * Keeps the app's security settings in shared preferences through ESPUtils (fingerprint flag,
 * interval in minutes, last validation time) and decides when to send the user to
 * SecurityValidateActivity. Protection counts as on when a gesture pattern exists or fingerprint
 * is enabled; onActivity and onFragment launch validation only after the interval since the last
 * successful validation has passed, while onFragment_1 launches it whenever protection is on.
 * Results return under REQ_CODE_SECURITY_VALIDATE, and anything other than RESULT_OK pops the
 * fragment back stack or logs the user out.
 */
package com.renvatro.ucontrol.security;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.e.library.activity.EBaseActivity;
import com.e.library.utils.ESPUtils;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.activities.login.Login;
import com.renvatro.ucontrol.activities.security.SecurityValidateActivity;
import com.renvatro.ucontrol.models.SecurityInterval;

public class USecurity {

    public static final int REQ_CODE_SECURITY_VALIDATE = 2018;

    /**
     * Restores defaults: fingerprint off, interval 1 minute, pattern cleared; setFinger also
     * stamps the validation time.
     */
    public static void logout(){
        setFinger(false);
        setInterval(1);
        PatternSecurity.clear();
    }

    public static boolean security(){
        return PatternSecurity.gesture()||finger();
    }

    public static boolean finger(){
        return ESPUtils.getBoolean(UApp.app(),"finger",false);
    }

    public static void setFinger(boolean value){
        ESPUtils.setboolean(UApp.app(),"finger",value);
        // Changing the fingerprint setting counts as a validation, so the next check does not
        // prompt at once.
        onValidateSuccessful();
    }

    public static void onValidateSuccessful(){
        ESPUtils.setLong(UApp.app(),"lastValidateTime",System.currentTimeMillis());
    }

    /**
     * For example, an interval of 5 gives 5*60*1000 = 300000 ms.
     */
    public static long intervalMillisSecond(){
       // interval() is in minutes.
       return interval()*60*1000L;
    }

    public static SecurityInterval securityInterval(){
        return SecurityInterval.of(interval());
    }

    public static int interval(){
        return ESPUtils.getInt(UApp.app(),"interval",1);
    }

    public static void setInterval(int interval){
        ESPUtils.setInt(UApp.app(),"interval",interval);
    }

    private static boolean expired(){
        // With no stored time the default is now, so the session is treated as just validated and
        // not expired.
        long lastValidateTime = ESPUtils.getLong(UApp.app(),"lastValidateTime",System.currentTimeMillis());
        // Strictly greater: with interval 1, exactly 60000 ms elapsed is not yet expired.
        return System.currentTimeMillis()-lastValidateTime>intervalMillisSecond();
    }

    public static void onFragment(Fragment fragment){
        if(USecurity.security()&&USecurity.expired()) {
            Intent intent = new Intent(fragment.getContext(), SecurityValidateActivity.class);
            intent.putExtra("fragment",true);
            fragment.startActivityForResult(intent, REQ_CODE_SECURITY_VALIDATE);
        }
    }

    /**
     * Skips the expiry check, so validation is requested on every call while protection is on.
     */
    public static void onFragment_1(Fragment fragment){
        if(USecurity.security()) {
            Intent intent = new Intent(fragment.getContext(), SecurityValidateActivity.class);
            intent.putExtra("fragment",true);
            fragment.startActivityForResult(intent, REQ_CODE_SECURITY_VALIDATE);
        }
    }

    public static void onFragmentResult(MainActivity activity,int requestCode, int resultCode ){
        switch (requestCode) {
            case REQ_CODE_SECURITY_VALIDATE: {
                if (resultCode != Activity.RESULT_OK)
                    activity.popBackStack();
            }
        }
    }


    public static void onActivity(Activity activity){
        if(USecurity.security()&&USecurity.expired())
            activity.startActivityForResult(new Intent(activity, SecurityValidateActivity.class), REQ_CODE_SECURITY_VALIDATE);
    }

    public static void onActivityResult(EBaseActivity activity,int requestCode, int resultCode ){
        switch (requestCode){
            case REQ_CODE_SECURITY_VALIDATE:
                // A cancelled or failed validation ends the session through Login.logout rather
                // than just closing the screen.
                if (resultCode != Activity.RESULT_OK) Login.logout(activity);
                break;
        }
    }
}
