/*
 * A slider bar that holds one value from 0 to 1 and joins it with a base colour into a full colour
 * through three abstract hooks: resolveValue reads the value out of a colour, configurePaint sets
 * up the bar's paint, and assembleColor builds the output from baseColor and currentValue. bind
 * subscribes to another observable, so its colour changes arrive through setBaseColor, while drags
 * arrive through onTouchEvent and update. Each change redraws the bar and, when propagated, sends
 * the assembled colour to this slider's own subscribers.
 */
package com.renvatro.ucontrol.widget.ColorPicker;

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
 * A bar that picks one value (0..1) of a colour whose other parts come from the colour it is bound
 * to (baseColor); subclasses say how the value is read from a colour, painted and put back.
 * Horizontal, or vertical when isVer.
 */
public abstract class ColorSliderView extends View implements ColorObservable, Updatable {

    protected int baseColor = Color.WHITE;
    protected float currentValue = 1f;

    private final boolean isVer;
    private final Paint colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The handler is given this view, and DOWN and MOVE events reach update through it rather than
     * directly.
     */
    private final ThrottledTouchEventHandler handler = new ThrottledTouchEventHandler(this);
    private final List<ColorObserver> observers = new ArrayList<>();
    /**
     * One fixed instance, so the observer that bind subscribes is the same object each time.
     */
    private final ColorObserver bindObserver = new ColorObserver() {
        @Override
        public void onColor(int color, boolean fromUser, boolean shouldPropagate) {
            setBaseColor(color, fromUser, shouldPropagate);
        }
    };

    public ColorSliderView(Context context, Boolean isVer) {
        this(context, null, isVer);
    }

    public ColorSliderView(Context context, AttributeSet attrs, Boolean isVer) {
        this(context, attrs, 0, isVer);
    }

    public ColorSliderView(Context context, AttributeSet attrs, int defStyleAttr, Boolean isVer) {
        super(context, attrs, defStyleAttr);
        this.isVer = isVer != null && isVer;
        selectorPaint.setStyle(Paint.Style.STROKE);
        selectorPaint.setColor(Color.DKGRAY);
    }

    protected abstract float resolveValue(int color);

    protected abstract void configurePaint(Paint colorPaint);

    protected abstract int assembleColor();

    /** Follows the colour of another observable (the wheel). */
    public void bind(ColorObservable observable) {
        if (observable != null) {
            observable.subscribe(bindObserver);
            setBaseColor(observable.getColor(), false, true);
        }
    }

    /**
     * When the change came from the user, the slider keeps its own value and only takes the new
     * base. Otherwise the value is read back from the incoming colour, so a colour set from code
     * moves the thumb to match.
     */
    void setBaseColor(int color, boolean fromUser, boolean shouldPropagate) {
        baseColor = color;
        if (!fromUser) {
            currentValue = resolveValue(color);
        }
        invalidate();
        if (shouldPropagate) notifyObservers(fromUser);
    }

    /** Sets the value (0..1) from code; observers hear of it as not from the user. */
    public void setValue(float value) {
        currentValue = Math.max(0f, Math.min(1f, value));
        invalidate();
        notifyObservers(false);
    }

    /**
     * Observers get the assembled colour, not baseColor, and always with shouldPropagate true.
     */
    private void notifyObservers(boolean fromUser) {
        int color = assembleColor();
        for (ColorObserver observer : observers) {
            observer.onColor(color, fromUser, true);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        configurePaint(colorPaint);
        canvas.drawRect(0, 0, getWidth(), getHeight(), colorPaint);
        // r is half the bar's short side, and the thumb centre runs from r to length minus r so
        // the circle stays inside. Example: a 200x40 bar gives r 20, and value 0.5 gives x = 20 +
        // 0.5 * 160 = 100, with a stroke of 5 and a circle radius of 16.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        selectorPaint.setStrokeWidth(r / 4f);
        float x = isVer ? getWidth() / 2f : r + currentValue * (getWidth() - 2 * r);
        float y = isVer ? r + currentValue * (getHeight() - 2 * r) : getHeight() / 2f;
        canvas.drawCircle(x, y, r * 0.8f, selectorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                handler.onTouchEvent(event);
                return true;
            // The lifting position is applied straight away, not through the handler.
            case MotionEvent.ACTION_UP:
                update(event);
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void update(MotionEvent event) {
        float length = isVer ? getHeight() : getWidth();
        // Before layout the length is 0 and the division below would fail, so the touch is
        // dropped.
        if (length <= 0) return;
        float at = isVer ? event.getY() : event.getX();
        // The value is the position over the full length, clamped. Example: x 50 on a width of 200
        // gives 0.25, and a drag past either end gives 0 or 1.
        currentValue = Math.max(0f, Math.min(1f, at / length));
        invalidate();
        notifyObservers(true);
    }

    @Override
    public void subscribe(ColorObserver observer) {
        // Null and repeated observers are ignored, so each observer gets one call per change.
        if (observer != null && !observers.contains(observer)) observers.add(observer);
    }

    @Override
    public void unsubscribe(ColorObserver observer) {
        observers.remove(observer);
    }

    @Override
    public int getColor() {
        return assembleColor();
    }
}
