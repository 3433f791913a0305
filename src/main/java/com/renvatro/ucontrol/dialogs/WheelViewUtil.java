/*
 * Wraps NumberPicker so that its value is an item index from 0 to count-1, with displayed strings
 * taken from a WheelAdapterUtil. NumberPicker's single value and scroll callbacks are fanned out
 * to lists of listeners. setCurrentItem also notifies the change listeners, so a move made in code
 * and a turn by the user look the same to them.
 */
package com.renvatro.ucontrol.dialogs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A turning wheel of the items of a WheelAdapterUtil; it tells its listeners of each change of
 * the current item and of the start and end of each scroll.
 */
public class WheelViewUtil extends NumberPicker {

    private WheelAdapterUtil adapter;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelViewUtil(Context context) {
        this(context, null);
    }

    public WheelViewUtil(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Blocks focus on the picker's inner children, so keyboard focus cannot go to them.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                for (OnWheelChangedListener listener : changingListeners) {
                    listener.onChanged(WheelViewUtil.this, oldVal, newVal);
                }
            }
        });
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                for (OnWheelScrollListener listener : scrollingListeners) {
                    // Only the idle and touch-scroll states are forwarded; a fling produces
                    // neither callback.
                    if (scrollState == SCROLL_STATE_IDLE) listener.onScrollingFinished(WheelViewUtil.this);
                    else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) listener.onScrollingStarted(WheelViewUtil.this);
                }
            }
        });
    }

    public WheelAdapterUtil getAdapter() {
        return adapter;
    }

    /** Shows the adapter's items; the current item is kept when it still exists. */
    public void setAdapter(WheelAdapterUtil adapter) {
        this.adapter = adapter;
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // For example, a current index of 30 with a new count of 30 gives min(30, 29) = 29; a
        // count of 0 gives 0.
        int current = Math.min(getValue(), Math.max(0, count - 1));
        // Cleared before the range changes so the old strings are never paired with the new range.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, count - 1));
        if (count > 0) {
            String[] items = new String[count];
            for (int i = 0; i < count; i++) items[i] = adapter.getItem(i);
            setDisplayedValues(items);
        }
        setValue(current);
    }

    public int getCurrentItem() {
        return getValue();
    }

    /** Moves to the item and tells the listeners, as a turn of the wheel would. */
    public void setCurrentItem(int index) {
        int old = getValue();
        setValue(index);
        // setValue may wrap or clamp the index, so the check reads getValue() after the call. An
        // unchanged value notifies no one.
        if (old != getValue()) {
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, getValue());
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }
}
