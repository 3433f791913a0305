/*
 * Draws the selected value in pink in the middle third of the width, with its neighbours in grey
 * in the outer thirds. Touches go to a GestureDetector. A tap in a side third or a fling moves one
 * step through setSelectedItem, which clamps the index and tells the selected listener only when
 * the index really changes. A tap in the middle third reports the current index to the click
 * listener.
 */
package com.renvatro.ucontrol.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows one of its values at a time, with the neighbours faded on both sides; a fling or a tap
 * on a neighbour selects the next value, a tap in the middle clicks the shown one.
 */
public class HorizontalPicker extends View {

    public interface OnItemSelected {
        void onItemSelected(int index);
    }

    public interface OnItemClicked {
        void onItemClicked(int index);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mDetector;
    private CharSequence[] mValues = new CharSequence[0];
    private int mSelected;
    private OnItemSelected mSelectedListener;
    private OnItemClicked mClickedListener;

    public HorizontalPicker(Context context) {
        this(context, null);
    }

    public HorizontalPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down makes the detector keep receiving the gesture; otherwise
                // taps and flings would not arrive.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                float third = getWidth() / 3f;
                if (e.getX() < third) setSelectedItem(mSelected - 1);
                else if (e.getX() > 2 * third) setSelectedItem(mSelected + 1);
                else if (mClickedListener != null) mClickedListener.onItemClicked(mSelected);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A leftward fling (negative velocity) moves to the next value. At either end the
                // clamp leaves the selection unchanged.
                setSelectedItem(mSelected + (velocityX < 0 ? 1 : -1));
                return true;
            }
        });
    }

    public void setValues(CharSequence[] values) {
        mValues = values == null ? new CharSequence[0] : values;
        // New values always start at index 0, and the selected listener is not called.
        mSelected = 0;
        invalidate();
    }

    public CharSequence[] getValues() {
        return mValues;
    }

    public int getSelectedItem() {
        return mSelected;
    }

    /** Selects the value at index (kept within the values) and tells the listener of a change. */
    public void setSelectedItem(int index) {
        if (mValues.length == 0) return;
        int target = Math.max(0, Math.min(mValues.length - 1, index));
        // The same index, including a step past either end, causes no redraw and no callback.
        if (target == mSelected) return;
        mSelected = target;
        invalidate();
        if (mSelectedListener != null) mSelectedListener.onItemSelected(mSelected);
    }

    public void setOnItemSelectedListener(OnItemSelected listener) {
        this.mSelectedListener = listener;
    }

    public void setOnItemClickedListener(OnItemClicked listener) {
        this.mClickedListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // each value fits in its third of the width
        mPaint.setTextSize(getHeight() / 3f);
        float widest = 1;
        for (CharSequence value : mValues) widest = Math.max(widest, mPaint.measureText(String.valueOf(value)));
        // The size is shrunk so the widest value fits a third of the width. Example: a 300x90 view
        // starts at size 30, and a widest value of 150 scales it by 100/150, to 20. widest starts
        // at 1 so the division never uses zero.
        mPaint.setTextSize(mPaint.getTextSize() * Math.min(1, getWidth() / 3f / widest));
        // The ascent is negative and the descent positive, so subtracting their average centres
        // the text vertically.
        float y = getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2f;
        for (int i = mSelected - 1; i <= mSelected + 1; i++) {
            if (i < 0 || i >= mValues.length) continue;
            mPaint.setColor(i == mSelected ? Color.parseColor("#FFE91E63") : Color.GRAY);
            // i minus mSelected is -1, 0 or 1, which places the texts at one sixth, one half and
            // five sixths of the width.
            float x = getWidth() / 2f + (i - mSelected) * getWidth() / 3f;
            canvas.drawText(String.valueOf(mValues[i]), x, y, mPaint);
        }
    }
}
