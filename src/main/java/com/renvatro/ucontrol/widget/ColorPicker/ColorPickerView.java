/*
 * Builds a colour picker from two child views laid out side by side or stacked. A ColorWheel sets
 * hue and saturation, with brightness held at 1. An AlphaSliderView, bound to the wheel, sets
 * alpha. Observers and getColor go through the slider, not the wheel. Touches on the wheel update
 * its HSV array and redraw the selector. They also notify the wheel's own observers with fromUser
 * true, while setInitialColor notifies them with false.
 */
package com.renvatro.ucontrol.widget.ColorPicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A square colour wheel (hue round, saturation outward) with a brightness-alpha slider beside it
 * (sliderOrientation 1: upright, on the right) or below it. Observers get the wheel's colour with
 * the slider's alpha.
 */
public class ColorPickerView extends LinearLayout implements ColorObservable {

    private final ColorWheel wheel;
    private final AlphaSliderView alphaSlider;

    public ColorPickerView(Context context, int size, int sliderOrientation) {
        super(context);
        boolean isVer = sliderOrientation == 1;
        setOrientation(isVer ? HORIZONTAL : VERTICAL);
        // Splits size into wheel and slider thickness. For size 300 the thickness is 50 and the
        // wheel 250x250, and the slider is 50x250 upright or 250x50 below. For size 3 the
        // thickness is 1 and the wheel 2.
        int thickness = Math.max(1, size / 6);
        int wheelSize = Math.max(1, size - thickness);
        wheel = new ColorWheel(context);
        addView(wheel, new LayoutParams(wheelSize, wheelSize));
        alphaSlider = new AlphaSliderView(context, isVer);
        addView(alphaSlider, isVer ? new LayoutParams(thickness, wheelSize) : new LayoutParams(wheelSize, thickness));
        alphaSlider.bind(wheel);
    }

    /** Shows a colour without telling observers it came from the user. */
    public void setInitialColor(int color) {
        wheel.setColor(color);
    }

    /** The slider's alpha, 0..255. */
    public void setAlpha(int alpha) {
        // Clamps to 0..255, then scales to 0..1: 300 becomes 1.0, and 128 about 0.502.
        alphaSlider.setValue(Math.max(0, Math.min(255, alpha)) / 255f);
    }

    @Override
    public void subscribe(ColorObserver observer) {
        alphaSlider.subscribe(observer);
    }

    @Override
    public void unsubscribe(ColorObserver observer) {
        alphaSlider.unsubscribe(observer);
    }

    @Override
    public int getColor() {
        return alphaSlider.getColor();
    }

    private static class ColorWheel extends View implements ColorObservable, Updatable {
        private final Paint huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final ThrottledTouchEventHandler handler = new ThrottledTouchEventHandler(this);
        private final List<ColorObserver> observers = new ArrayList<>();
        /**
         * Hue, saturation and value; value stays 1 and saturation starts at 0, so the wheel begins
         * at white.
         */
        private final float[] hsv = {0f, 0f, 1f};

        ColorWheel(Context context) {
            super(context);
            selectorPaint.setStyle(Paint.Style.STROKE);
            selectorPaint.setColor(Color.DKGRAY);
        }

        void setColor(int color) {
            Color.colorToHSV(color, hsv);
            // Drops the brightness, so dark red 0xFF800000 becomes hue 0 and saturation 1, and
            // shows as pure red.
            hsv[2] = 1f;
            invalidate();
            notifyObservers(false);
        }

        private void notifyObservers(boolean fromUser) {
            int color = getColor();
            for (ColorObserver observer : observers) {
                observer.onColor(color, fromUser, true);
            }
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // The radius is at least 1 because RadialGradient rejects a radius of 0, which a
            // zero-sized view would give.
            float cx = w / 2f, cy = h / 2f, r = Math.max(1f, Math.min(cx, cy));
            // Thirteen stops, from 0 to 360 in steps of 30; the last equals the first, so the
            // sweep closes without a seam.
            int[] hues = new int[13];
            for (int i = 0; i < hues.length; i++) {
                hues[i] = Color.HSVToColor(new float[]{i * 30f, 1f, 1f});
            }
            Shader sweep = new SweepGradient(cx, cy, hues, null);
            // White at the centre fades to transparent at the rim, drawn over the sweep, so
            // saturation grows outward.
            Shader radial = new RadialGradient(cx, cy, r, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
            huePaint.setShader(new ComposeShader(sweep, radial, PorterDuff.Mode.SRC_OVER));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
            canvas.drawCircle(cx, cy, r, huePaint);
            double angle = Math.toRadians(hsv[0]);
            // Places the selector at angle hue and distance saturation times r. For hue 90,
            // saturation 0.5 and r 100 it sits 50 px below the centre, because screen y points
            // down.
            float x = cx + (float) (Math.cos(angle) * hsv[1] * r), y = cy + (float) (Math.sin(angle) * hsv[1] * r);
            selectorPaint.setStrokeWidth(r / 30f + 1);
            canvas.drawCircle(x, y, r / 12f + 2, selectorPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // Stops a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    handler.onTouchEvent(event);
                    return true;
                // UP calls update directly, so the last touch point is always applied rather than
                // left to the handler.
                case MotionEvent.ACTION_UP:
                    update(event);
                    return true;
            }
            return super.onTouchEvent(event);
        }

        @Override
        public void update(MotionEvent event) {
            float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
            // Before layout the size is 0; returning early avoids dividing by r.
            if (r <= 0) return;
            float dx = event.getX() - cx, dy = event.getY() - cy;
            // atan2 gives -180..180 degrees; adding 360 and taking the remainder maps it to
            // 0..360. A touch straight above the centre gives -90, which becomes 270.
            hsv[0] = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
            // Touches past the rim, such as the square's corners, are capped at full saturation.
            hsv[1] = Math.min(1f, (float) Math.hypot(dx, dy) / r);
            invalidate();
            notifyObservers(true);
        }

        @Override
        public void subscribe(ColorObserver observer) {
            // Null and already-subscribed observers are ignored, so no observer is called twice.
            if (observer != null && !observers.contains(observer)) observers.add(observer);
        }

        @Override
        public void unsubscribe(ColorObserver observer) {
            observers.remove(observer);
        }

        @Override
        public int getColor() {
            return Color.HSVToColor(hsv);
        }
    }
}
