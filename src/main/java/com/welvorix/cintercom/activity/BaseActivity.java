package com.welvorix.cintercom.activity;

import android.app.Activity;
import android.widget.Toast;

/**
 * Base of the intercom's own screens.
 */
public class BaseActivity extends Activity {

    protected void toast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
}
