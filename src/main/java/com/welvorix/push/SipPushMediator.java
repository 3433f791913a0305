/*
 * Singleton that owns the Jiguang push provider and hands its registration id to the SIP client.
 * createSipPushColleague must run first; until then regToken and unregToken return false without
 * touching the provider. Registering sends the token together with the device manufacturer, while
 * unregistering sends the token alone. Both return true only when a non-empty token was found and
 * sent.
 */
package com.welvorix.push;

import android.content.Context;

import com.welvorix.dpsiplib.SipClient;
import com.welvorix.push.jpush.JiguangPushColleague;

public class SipPushMediator implements AbsSipPushMediator{
    private static SipPushMediator mInstance;
    private JiguangPushColleague mJiguangPushColleague = null;

    private SipPushMediator() {
    }

    /**
     * Created lazily on first call, without locking.
     */
    public static SipPushMediator getInstance() {
        if(mInstance==null){
            mInstance = new SipPushMediator();
        }
        return mInstance;
    }

    @Override
    public void createSipPushColleague(Context context) {
        // Repeat calls reuse the same provider but still re-initialise it and resume delivery.
        if (mJiguangPushColleague == null){
            mJiguangPushColleague = new JiguangPushColleague();
        }
        mJiguangPushColleague.init(context);
        mJiguangPushColleague.startPush(context);
    }

    @Override
    public void destroySipPushColleague(Context context) {
        // Stops delivery but keeps the provider object, so a later create resumes the same one.
        if(mJiguangPushColleague != null){
            mJiguangPushColleague.stopPush(context);
        }
    }

    @Override
    public boolean regToken(Context context) {
        if (mJiguangPushColleague == null) {
            return false;
        }
        String token = mJiguangPushColleague.getToken(context);
        // A non-empty registration id is sent to the server through SipClient.
        if (token != null && !token.isEmpty()){
            SipClient.getInstance().regPushToken(token, android.os.Build.MANUFACTURER);
            return true;
        }
        return false;
    }

    @Override
    public boolean unregToken(Context context) {
        if (mJiguangPushColleague == null){
            return false;
        }
        String token = mJiguangPushColleague.getToken(context);
        // A null or empty token means the provider has issued no id yet, so there is nothing to
        // unregister and the result is false.
        if (token != null && !token.isEmpty()) {
            SipClient sipClient = SipClient.getInstance();
            sipClient.unregPushToken(token);
            return true;
        }
        return false;
    }

    /**
     * No action is taken when the account changes.
     */
    @Override
    public void accountChanged() {

    }

    /**
     * Returns null until createSipPushColleague has run.
     */
    public JiguangPushColleague getJiguangPushColleague(){
        return mJiguangPushColleague;
    }

}
