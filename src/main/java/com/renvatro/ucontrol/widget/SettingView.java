/*
 * Draws a settings row as the text view's own content plus a gray chevron painted inside the extra
 * right padding. The constructor sets that padding and the stroke paint once, and onDraw sizes the
 * chevron from the same padding, so the two stay in step.
 */
package com.renvatro.ucontrol.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One row of a settings list: its text, and an arrow on the right that shows the row opens more.
 */
public class SettingView extends AppCompatTextView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SettingView(Context context) {
        this(context, null);
    }

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is 16dp in pixels. On a density of 2 it gives pad = 32, so the right padding is 64
        // and the stroke is 4.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad * 2, pad);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        mPaint.setColor(Color.GRAY);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(pad / 8f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The tip sits in the middle of the right padding and each arm reaches paddingRight/6 back
        // and up or down. With right padding 64, the tip is 32px from the edge and each arm spans
        // about 10.7px.
        float x = getWidth() - getPaddingRight() / 2f, y = getHeight() / 2f, s = getPaddingRight() / 6f;
        canvas.drawLine(x - s, y - s, x, y, mPaint);
        canvas.drawLine(x, y, x - s, y + s, mPaint);
    }
}
