/*
 * Contract for one push provider: initialise it, read its token, and start or stop delivery.
 */
package com.welvorix.push;

import android.content.Context;

public interface AbsPushColleague {
    void init(Context context);
    String getToken(Context context);
    void startPush(Context context);
    void stopPush(Context context);
}
