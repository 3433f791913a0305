// Stand-in for the DragSortAdapter library (not served by any registry): a drag shadow of a row drawn without its foreground.
package com.makeramen.dragsortadapter;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;

/** The shadow is the row itself (its foreground, e.g. a pressed ripple, left out), held at the touch point. */
public class NoForegroundShadowBuilder extends View.DragShadowBuilder {
    private final Point touchPoint;

    public NoForegroundShadowBuilder(View view, Point touchPoint) {
        super(view);
        this.touchPoint = touchPoint;
    }

    @Override
    public void onProvideShadowMetrics(Point size, Point touch) {
        View view = getView();
        size.set(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()));
        touch.set(Math.min(size.x, Math.max(0, touchPoint.x)), Math.min(size.y, Math.max(0, touchPoint.y)));
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        View view = getView();
        Drawable foreground = view.getForeground();
        view.setForeground(null);
        view.draw(canvas);
        view.setForeground(foreground);
    }
}
