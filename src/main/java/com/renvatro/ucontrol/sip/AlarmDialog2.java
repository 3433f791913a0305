/*
 * Displays alarm texts in a centered, wrap-content dialog that touching outside does not dismiss,
 * stacking each new text on top. Its two buttons are forwarded to a single Listener set by the
 * caller.
 */
package com.renvatro.ucontrol.sip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvatro.ucontrol.R;

public class AlarmDialog2 extends Dialog implements View.OnClickListener {

    private Listener listener;
    private TextView tv_content;

    public AlarmDialog2(@NonNull Context context, Activity activity) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_alarm2);
        setCanceledOnTouchOutside(false);
        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
        getWindow().setGravity(Gravity.CENTER);

        init();
    }


    /**
     * Both buttons share this dialog as their click handler, and onClick tells them apart by view
     * id.
     */
    private void init() {
        tv_content = findViewById(R.id.tv_content);
        findViewById(R.id.tv_unsafe).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * Prepends the content unless it is already shown.
     */
    public void setContent(String content) {
        // Example: showing "A" then "B" gives "B \n\nA"; because the check is a substring match, a
        // text already contained in the shown text is skipped.
        String s = tv_content.getText().toString();
        if (!s.contains(content)) {
            tv_content.setText(content + " \n\n" + s);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_unsafe:
                // Without a listener, clicks do nothing.
                if (listener != null) {
                    listener.onUnsafe();
                }
                break;
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
        }
    }


    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface Listener {
        void onUnsafe();

        void onCancel();
    }
}
