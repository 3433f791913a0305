/*
 * Shows a dialog built from e_dialog_loading, with a message line and a cancel view that are both
 * optional. Calling showLoading again on an open dialog only swaps the text.
 */
package com.e.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.e.library.R;

/**
 * 加载中对话框：转圈+文字，可选的取消按钮
 */
public class ELoading extends Dialog {

    private TextView mMessage;
    private TextView mCancel;

    public ELoading(Context context) {
        super(context, R.style.style_single_chose_dialog);
        setContentView(R.layout.e_dialog_loading);
        mMessage = findViewById(R.id.e_tv_loading);
        mCancel = findViewById(R.id.e_tv_loading_cancel);
    }

    /**
     * 显示；message为空时只显示转圈
     */
    public void showLoading(String message) {
        mMessage.setText(message);
        // A null or empty message hides the text view entirely, so no blank line takes up space.
        mMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        show();
    }

    /**
     * 显示取消按钮，点击时回调listener
     */
    public void cancelable(View.OnClickListener listener) {
        // Only this method makes the cancel view visible, and nothing in this class hides it
        // again.
        mCancel.setVisibility(View.VISIBLE);
        mCancel.setOnClickListener(listener);
    }
}
