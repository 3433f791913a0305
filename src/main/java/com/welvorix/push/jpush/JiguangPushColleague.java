/*
 * Adapts the JPush SDK to the push-provider contract. Init, start and stop all work through the
 * application context. Start and stop check the SDK's stopped state first, so each only acts when
 * it would change that state.
 */
package com.welvorix.push.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.welvorix.push.AbsPushColleague;

public class JiguangPushColleague implements AbsPushColleague{
    @Override
    public void init(Context context) {
        JPushInterface.init(context.getApplicationContext());
    }

    @Override
    public String getToken(Context context) {
        // May be null or empty; the mediator treats either as no token.
        return JPushInterface.getRegistrationID(context);
    }

    @Override
    public void startPush(Context context) {
        Context appContext = context.getApplicationContext();
        // Resumes only when delivery is stopped, so calling startPush on a running service does
        // nothing.
        if(!JPushInterface.isPushStopped(appContext)) {
            return ;
        }

        JPushInterface.resumePush(appContext);
    }

    @Override
    public void stopPush(Context context) {
        Context appContext = context.getApplicationContext();
        // Stops only when delivery is running, so a repeated stop does nothing.
        if(JPushInterface.isPushStopped(appContext)){
            return ;
        }

        JPushInterface.stopPush(appContext);
    }
}
