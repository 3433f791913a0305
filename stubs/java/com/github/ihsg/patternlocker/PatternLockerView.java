// Stand-in for the PatternLocker library (not served by any registry): a 3x3 grid on which a pattern is drawn with the finger.
package com.github.ihsg.patternlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Cells 0..8 row by row. A drag hits the cells it passes (a cell jumped over in a straight line is
 * hit too); lifting the finger reports the pattern, which updateStatus colours as right or wrong
 * and which clears itself one second later (onClear).
 */
public class PatternLockerView extends View {
    /**
     * This stub always clears a finished pattern after this fixed second and reads no styled
     * attributes from the layout. The library instead reads its freeze time and its auto-clean
     * switch from its own XML attributes.
     */
    private static final long CLEAR_DELAY = 1000L;

    private final PatternCells cells = new PatternCells();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Integer> hitList = new ArrayList<>();
    private OnPatternChangeListener listener;
    private boolean error;
    private final Runnable clear = new Runnable() {
        @Override
        public void run() {
            clearHitState();
        }
    };

    public PatternLockerView(Context context) {
        this(context, null);
    }

    public PatternLockerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternLockerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPatternChangedListener(OnPatternChangeListener listener) {
        this.listener = listener;
    }

    /** Colours the finished pattern as wrong (true) or right (false). */
    public void updateStatus(boolean isError) {
        error = isError;
        invalidate();
    }

    public void clearHitState() {
        handler.removeCallbacks(clear);
        hitList.clear();
        error = false;
        invalidate();
        if (listener != null) listener.onClear(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (size == 0) size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        cells.draw(canvas, getWidth(), getHeight(), hitList, error, 0.3f);
    }

    private int cellAt(float x, float y) {
        float r = Math.min(getWidth(), getHeight()) / 6f * 0.6f;
        for (int i = 0; i < 9; i++) {
            float dx = x - PatternCells.centerX(i, getWidth());
            float dy = y - PatternCells.centerY(i, getHeight());
            if (dx * dx + dy * dy <= r * r) return i;
        }
        return -1;
    }

    private boolean hit(int cell) {
        if (cell < 0 || hitList.contains(cell)) return false;
        if (!hitList.isEmpty()) {
            int last = hitList.get(hitList.size() - 1);
            int r1 = last / 3, c1 = last % 3, r2 = cell / 3, c2 = cell % 3;
            if ((r1 + r2) % 2 == 0 && (c1 + c2) % 2 == 0) {
                int middle = (r1 + r2) / 2 * 3 + (c1 + c2) / 2;
                if (!hitList.contains(middle)) hitList.add(middle);
            }
        }
        hitList.add(cell);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handler.removeCallbacks(clear);
                hitList.clear();
                error = false;
                if (listener != null) listener.onStart(this);
                if (hit(cellAt(event.getX(), event.getY())) && listener != null) listener.onChange(this, new ArrayList<>(hitList));
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (hit(cellAt(event.getX(), event.getY()))) {
                    if (listener != null) listener.onChange(this, new ArrayList<>(hitList));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!hitList.isEmpty()) {
                    if (listener != null) listener.onComplete(this, new ArrayList<>(hitList));
                    handler.postDelayed(clear, CLEAR_DELAY);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                clearHitState();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
