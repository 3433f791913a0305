/*
 * Draws and edits a progress on a round dial whose arc starts at 135 degrees and sweeps 270
 * clockwise, leaving a 90-degree gap at the bottom. The filled part is SWEEP times progress over
 * max. A touch is turned into a progress by its angle around the centre in progressAt, stored
 * through setProgress (which clamps it) and reported to the listener. The number in the middle is
 * only what setValue last received, so the owner updates it separately, for example from
 * convertValue.
 */
package com.renvatro.ucontrol.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round dial: an arc from 135 degrees sweeping 270 that fills with the progress (0..max),
 * the shown value in the middle and a hint below it. Dragging sets the progress.
 */
public class DialProgress extends View {

    public interface OnProgressChangeListener {
        void onProgressChange(float progress);

        void onProgressChangeEnd(float progress);

        /** Asked while dragging, so the owner can show the value the progress stands for. */
        void convertValue(float progress);
    }

    /**
     * Canvas angles run clockwise from three o'clock, so the arc starts at the lower left and ends
     * at 45 degrees, the lower right.
     */
    private static final float START = 135f, SWEEP = 270f;

    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private OnProgressChangeListener mListener;
    private int mMaxValue = 100;
    private float mProgress;
    private String mValue = "";
    private String mHint = "";

    public DialProgress(Context context) {
        this(context, null);
    }

    public DialProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.DKGRAY);
    }

    public void setChangeListener(OnProgressChangeListener listener) {
        this.mListener = listener;
    }

    public void setMaxValue(int maxValue) {
        // Kept at least 1, so onDraw and progressAt never divide by zero, and the current progress
        // is re-clamped to the new range.
        this.mMaxValue = Math.max(1, maxValue);
        setProgress(mProgress);
    }

    public int getMaxValue() {
        return mMaxValue;
    }

    public void setHint(String hint) {
        this.mHint = hint == null ? "" : hint;
        invalidate();
    }

    public void setValue(int value) {
        this.mValue = String.valueOf(value);
        invalidate();
    }

    public void setProgress(float progress) {
        this.mProgress = Math.max(0, Math.min(mMaxValue, progress));
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // The stroke is a fourteenth of the short side, and the oval is inset by one stroke so the
        // thick arc stays inside. Example: a 280 square gives a stroke of 20 and an oval from 20
        // to 260.
        float stroke = size / 14f;
        mArcPaint.setStrokeWidth(stroke);
        float left = (getWidth() - size) / 2f + stroke, top = (getHeight() - size) / 2f + stroke;
        mRect.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
        mArcPaint.setColor(Color.LTGRAY);
        canvas.drawArc(mRect, START, SWEEP, false, mArcPaint);
        mArcPaint.setColor(Color.parseColor("#FFE91E63"));
        // Example: progress 50 of 100 sweeps 135 degrees, filling up to the top of the dial.
        canvas.drawArc(mRect, START, SWEEP * mProgress / mMaxValue, false, mArcPaint);
        mTextPaint.setTextSize(size / 5f);
        canvas.drawText(mValue, getWidth() / 2f, getHeight() / 2f, mTextPaint);
        mTextPaint.setTextSize(size / 12f);
        canvas.drawText(mHint, getWidth() / 2f, getHeight() / 2f + size / 6f, mTextPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Stops a parent such as a scrolling container from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                float progress = progressAt(event.getX(), event.getY());
                // Touches in the bottom gap give -1 and leave the progress unchanged, though the
                // event is still consumed.
                if (progress >= 0) {
                    setProgress(progress);
                    if (mListener != null) {
                        mListener.onProgressChange(mProgress);
                        mListener.convertValue(mProgress);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mListener != null) mListener.onProgressChangeEnd(mProgress);
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** The progress at a touch point, or -1 in the gap at the bottom of the dial. */
    private float progressAt(float x, float y) {
        // With screen y growing downward, atan2 gives an angle clockwise from three o'clock in
        // -180..180, and adding 720 before the modulo keeps the result non-negative. Examples with
        // max 100: left of centre, the angle is 180 and fromStart is 45, giving 17; right of
        // centre, 0 gives 225 and then 83; straight down, 90 gives 315, which is in the gap.
        double angle = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        double fromStart = (angle - START + 720) % 360;
        if (fromStart > SWEEP) return -1;
        return Math.round(fromStart / SWEEP * mMaxValue);
    }
}
