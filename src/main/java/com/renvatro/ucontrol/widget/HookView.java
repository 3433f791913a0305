/*
 * Draws a pink two-segment tick mark scaled to the view's size, with round ends and joins.
 */
package com.renvatro.ucontrol.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A tick mark that shows a chosen row; the screens only switch its visibility.
 */
public class HookView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public HookView(Context context) {
        this(context, null);
    }

    public HookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setColor(Color.parseColor("#FFE91E63"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        // The stroke is a tenth of the short side, but never under 2 pixels.
        mPaint.setStrokeWidth(Math.max(2f, Math.min(w, h) / 10f));
        mPath.reset();
        // Points are fractions of the size: in a 100x100 view the tick runs from (20,50) down to
        // (42,72) and up to (80,30).
        mPath.moveTo(w * 0.2f, h * 0.5f);
        mPath.lineTo(w * 0.42f, h * 0.72f);
        mPath.lineTo(w * 0.8f, h * 0.3f);
        canvas.drawPath(mPath, mPaint);
    }
}
