// Stand-in for the LitePal library (not served by any registry): an Application that hands its context to LitePal.
package org.litepal;

import android.app.Application;

/** Initializes LitePal on creation, so the models can be used from the start. */
public class LitePalApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
    }
}
