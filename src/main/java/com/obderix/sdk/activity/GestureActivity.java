/*
 * Screen that hosts a GestureView. Once the layout is bound, it creates the view's inner
 * GestureListener, tied to that same view instance, and hands it back to the view.
 */
package com.obderix.sdk.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.e.library.activity.EBaseActivity;
import com.obderix.sdk.R;
import com.obderix.sdk.R2;
import com.obderix.sdk.widget.GestureView;

public class GestureActivity extends EBaseActivity {

    @BindView(R2.id.gv_gesture)
    GestureView gv_gesture;
    @BindView(R2.id.tv_help)
    TextView tv_help;

    @Override
    protected int layout() {
        return R.layout.hi_activity_gesture;
    }

    @Override
    protected void onActivityCreated(Bundle bundle) {
        GestureView.GestureListener listener = gv_gesture.new GestureListener();
        gv_gesture.listener(listener);
    }

}
