/*
 * Fills GestureActivity's help text field and gesture view field from the layout, throwing if
 * either view is missing or of the wrong type. unbind() sets both fields to null again. No click
 * listeners are attached here.
 */
package com.obderix.sdk.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obderix.sdk.R;
import com.obderix.sdk.widget.GestureView;

public class GestureActivity_ViewBinding implements Unbinder {
    private GestureActivity target;

    public GestureActivity_ViewBinding(GestureActivity gestureActivity) {
        this(gestureActivity, gestureActivity.getWindow().getDecorView());
    }

    /**
     * view is the root searched for the ids; the one-argument constructor passes the window's
     * decor view.
     */
    public GestureActivity_ViewBinding(GestureActivity gestureActivity, View view) {
        this.target = gestureActivity;
        gestureActivity.tv_help = Utils.findRequiredViewAsType(view, R.id.tv_help, "field 'tv_help'", TextView.class);
        gestureActivity.gv_gesture = Utils.findRequiredViewAsType(view, R.id.gv_gesture, "field 'gv_gesture'", GestureView.class);
    }

    @Override
    public void unbind() {
        GestureActivity gestureActivity = this.target;
        if (gestureActivity != null) {
            this.target = null;
            gestureActivity.tv_help = null;
            gestureActivity.gv_gesture = null;
            return;
        }
        // A second unbind() finds target already null and fails here.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
