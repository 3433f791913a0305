/*
 * Connects DeviceDetailActivity to its layout. The constructor finds the input view and the result
 * view and stores them in the activity's fields. It then attaches debounced click listeners to the
 * query and test buttons, which call onQueryClick() and onTestClick(). unbind() undoes each of
 * these steps and may run only once.
 */
package com.obderix.sdk.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obderix.sdk.R;

public class DeviceDetailActivity_ViewBinding implements Unbinder {
    private DeviceDetailActivity target;
    private View viewQuery;
    private View viewTest;

    /**
     * Searches the window's decor view, so the activity's content view must already be set when
     * this runs.
     */
    public DeviceDetailActivity_ViewBinding(DeviceDetailActivity deviceDetailActivity) {
        this(deviceDetailActivity, deviceDetailActivity.getWindow().getDecorView());
    }

    public DeviceDetailActivity_ViewBinding(final DeviceDetailActivity deviceDetailActivity, View view) {
        this.target = deviceDetailActivity;
        // Throws if the layout lacks et_input or holds a view of another type there, because the
        // binding is required.
        deviceDetailActivity.et_input = Utils.findRequiredViewAsType(view, R.id.et_input, "field 'et_input'", EditText.class);
        deviceDetailActivity.tv_test = Utils.findRequiredViewAsType(view, R.id.tv_test, "field 'tv_test'", TextView.class);
        View queryView = Utils.findRequiredView(view, R.id.btn_query, "method 'onQueryClick'");
        this.viewQuery = queryView;
        // DebouncingOnClickListener drops taps that arrive before the previous one has been
        // handled and the main loop has moved on, so a fast double tap sends one request.
        queryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                deviceDetailActivity.onQueryClick();
            }
        });
        View testView = Utils.findRequiredView(view, R.id.btn_test, "method 'onTestClick'");
        this.viewTest = testView;
        testView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                deviceDetailActivity.onTestClick();
            }
        });
    }

    @Override
    public void unbind() {
        DeviceDetailActivity deviceDetailActivity = this.target;
        if (deviceDetailActivity != null) {
            this.target = null;
            deviceDetailActivity.et_input = null;
            deviceDetailActivity.tv_test = null;
            // The button views are kept in fields only so that their listeners can be removed
            // here.
            this.viewQuery.setOnClickListener(null);
            this.viewQuery = null;
            this.viewTest.setOnClickListener(null);
            this.viewTest = null;
            return;
        }
        // Reached when unbind() runs a second time, after target has already been set to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
