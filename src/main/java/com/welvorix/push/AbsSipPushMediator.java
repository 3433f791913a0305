/*
 * Contract that links a push provider to the SIP client: create or stop it, and register or
 * unregister its token.
 */
package com.welvorix.push;

import android.content.Context;

public interface AbsSipPushMediator {
    void createSipPushColleague(Context context);
    void destroySipPushColleague(Context context);
    boolean regToken(Context context);
    boolean unregToken(Context context);
    void accountChanged();
}
