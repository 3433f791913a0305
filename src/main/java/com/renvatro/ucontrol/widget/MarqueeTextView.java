package com.renvatro.ucontrol.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text that scrolls sideways while startScroll() is in force.
 */
public class MarqueeTextView extends AppCompatTextView {

    private boolean scrolling;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    public void startScroll() {
        scrolling = true;
        setSelected(true);
    }

    public void stopScroll() {
        scrolling = false;
        setSelected(false);
    }

    /**
     * The marquee runs only in a focused view, so the view reports focus while scrolling.
     */
    @Override
    public boolean isFocused() {
        return scrolling || super.isFocused();
    }
}
