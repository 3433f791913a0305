// Stand-in for the PatternLocker library (not served by any registry): a small 3x3 grid that shows the pattern just drawn.
package com.github.ihsg.patternlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PatternIndicatorView extends View {
    private final PatternCells cells = new PatternCells();
    private final List<Integer> hitList = new ArrayList<>();
    private boolean error;

    public PatternIndicatorView(Context context) {
        this(context, null);
    }

    public PatternIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the cells of hitList, in the error colour when isError. */
    public void updateState(List<Integer> hitList, boolean isError) {
        this.hitList.clear();
        if (hitList != null) this.hitList.addAll(hitList);
        error = isError;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        cells.draw(canvas, getWidth(), getHeight(), hitList, error, 0.5f);
    }
}
