/*
 * Shows a label beside an edit field that accepts only digits and dots, passing the text in and
 * out as plain strings without checking that it forms a valid address.
 */
package com.renvatro.ucontrol.widget;

import android.content.Context;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A labelled field for a dotted IPv4 address (IP, mask, gateway, DNS).
 */
public class IPEditText extends LinearLayout {

    private final TextView mLabel;
    private final EditText mEdit;

    public IPEditText(Context context) {
        this(context, null);
    }

    public IPEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mLabel = new TextView(context);
        // 96 dp converted to pixels by the screen density, so labels line up across rows at any
        // density.
        mLabel.setMinWidth((int) (96 * getResources().getDisplayMetrics().density));
        mEdit = new EditText(context);
        mEdit.setSingleLine();
        mEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The key listener limits input to digits and the dot, on top of the numeric keyboard
        // chosen by the input type.
        mEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        addView(mLabel, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Width 0 with weight 1 lets the field take all the space the label leaves.
        addView(mEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setLabel(int resId) {
        mLabel.setText(resId);
    }

    public String getLabel() {
        return mLabel.getText().toString();
    }

    public void setText(String text) {
        mEdit.setText(text);
    }

    public String getText() {
        // Trimmed, so spaces around the address are dropped.
        return mEdit.getText().toString().trim();
    }
}
