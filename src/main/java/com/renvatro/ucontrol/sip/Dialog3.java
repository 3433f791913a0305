/*
 * Shows a dialog with a title, a message and confirm and cancel buttons. A click on either button
 * goes through onClick to the Listener set with setListener.
 */
package com.renvatro.ucontrol.sip;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renvatro.ucontrol.R;

/**
 * A question with a title, a text and confirm / cancel; either answer closes it only through the
 * listener.
 */
public class Dialog3 extends Dialog implements View.OnClickListener {
    private final TextView tv_title;
    private final TextView tv_content;
    private Listener listener;

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    public Dialog3(Context context) {
        super(context);
        setContentView(R.layout.dialog3);
        // Back key and outside touches no longer dismiss the dialog, so the buttons are the only
        // way to answer.
        setCancelable(false);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Overloads Dialog.setTitle(CharSequence): a String argument sets the layout's TextView, not
     * the window title.
     */
    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setContent(String content) {
        tv_content.setText(content);
    }

    @Override
    public void onClick(View v) {
        // Until a listener is set, clicks on either button do nothing and the dialog stays open.
        if (listener == null) {
            return;
        }
        // Any view other than tv_confirm counts as cancel; only the two buttons are registered
        // here.
        if (v.getId() == R.id.tv_confirm) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
    }
}
