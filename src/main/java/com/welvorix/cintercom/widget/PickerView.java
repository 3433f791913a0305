/*
 * Draws up to five rows of data around selected, with the middle row larger and in black. Touch
 * moves change selected by whole row heights, wrapping when isLoop is set and clamping otherwise,
 * and ACTION_UP reports the selected text. setData copies the list and keeps selected in range.
 * Touches are ignored when setCanScroll(false) is set or the list is empty.
 */
package com.welvorix.cintercom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of texts: the selected one is drawn large in the middle, its neighbours above and
 * below. Dragging moves the selection by one row per row height; on release the selected text is
 * reported.
 */
public class PickerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> data = new ArrayList<>();
    private int selected;
    private boolean canScroll = true;
    private boolean isLoop = true;
    private float lastY;
    private onSelectListener listener;

    public interface onSelectListener {
        void onSelect(String text);
    }

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    public void setData(List<String> data) {
        this.data = new ArrayList<>(data);
        // Pulls selected back into range: index 7 with a new 3-item list becomes 2. An empty list
        // gives 0, which onDraw skips and onTouchEvent ignores.
        selected = Math.min(selected, Math.max(0, this.data.size() - 1));
        invalidate();
    }

    public void setSelected(int index) {
        if (index >= 0 && index < data.size()) {
            selected = index;
            invalidate();
        }
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    private float rowHeight() {
        // Five rows fill the height. The minimum of 1 keeps the row-count division in onTouchEvent
        // from dividing by zero on a zero-height view.
        return Math.max(1, getHeight() / 5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        for (int offset = -2; offset <= 2; offset++) {
            int i = selected + offset;
            if (isLoop && !data.isEmpty()) {
                // The double modulo wraps negative indexes too. With 5 items, selected 0 and
                // offset -2 give (-2%5+5)%5 = 3.
                i = (i % data.size() + data.size()) % data.size();
            }
            if (i < 0 || i >= data.size()) {
                continue;
            }
            paint.setTextSize(offset == 0 ? row * 0.6f : row * 0.4f);
            paint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
            // The baseline is moved down by a third of the text size so the text sits roughly
            // centred on its row.
            canvas.drawText(data.get(i), getWidth() / 2f, getHeight() / 2f + offset * row + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScroll || data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The cast truncates toward zero, so a drag shorter than a row changes nothing and
                // lastY keeps its old value. In a 300px view (60px rows), dragging up 130px moves
                // two rows forward.
                int rows = (int) ((lastY - event.getY()) / rowHeight());
                if (rows != 0) {
                    int next = selected + rows;
                    selected = isLoop ? (next % data.size() + data.size()) % data.size() : Math.max(0, Math.min(data.size() - 1, next));
                    lastY = event.getY();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    // The text is reported on every release, including a tap with no movement.
                    listener.onSelect(data.get(selected));
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
