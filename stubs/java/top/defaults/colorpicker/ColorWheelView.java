// Stand-in for the colorpicker library (not served by any registry): a hue/saturation colour wheel.
package top.defaults.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The angle gives the hue, the distance from the centre the saturation (white in the middle), at
 * full brightness. Touching picks the colour under the finger; observers get every change.
 */
public class ColorWheelView extends View {
    private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<ColorObserver> observers = new ArrayList<>();
    private final float[] hsv = {0f, 0f, 1f};
    private int color = Color.WHITE;
    private float radius;
    private float cx;
    private float cy;

    public ColorWheelView(Context context) {
        this(context, null);
    }

    public ColorWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        selectorPaint.setStyle(Paint.Style.STROKE);
        selectorPaint.setColor(Color.BLACK);
    }

    public void subscribe(ColorObserver observer) {
        if (observer != null) observers.add(observer);
    }

    public void unsubscribe(ColorObserver observer) {
        observers.remove(observer);
    }

    public int getColor() {
        return color;
    }

    /** Moves the selector to the colour's hue and saturation. */
    public void setColor(int color) {
        Color.colorToHSV(color, hsv);
        hsv[2] = 1f;
        update(false);
    }

    private void update(boolean fromUser) {
        color = Color.HSVToColor(hsv);
        invalidate();
        for (ColorObserver observer : new ArrayList<>(observers)) observer.onColor(color, fromUser);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cx = w / 2f;
        cy = h / 2f;
        radius = Math.max(1f, Math.min(w, h) / 2f - 8f);
        int[] hues = new int[13];
        for (int i = 0; i < hues.length; i++) hues[i] = Color.HSVToColor(new float[]{i * 30f % 360f, 1f, 1f});
        Shader sweep = new SweepGradient(cx, cy, hues, null);
        Shader white = new RadialGradient(cx, cy, radius, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
        wheelPaint.setShader(new ComposeShader(sweep, white, PorterDuff.Mode.SRC_OVER));
        selectorPaint.setStrokeWidth(Math.max(2f, radius / 60f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(cx, cy, radius, wheelPaint);
        double angle = Math.toRadians(hsv[0]);
        float x = cx + (float) (Math.cos(angle) * hsv[1] * radius);
        float y = cy + (float) (Math.sin(angle) * hsv[1] * radius);
        canvas.drawCircle(x, y, Math.max(6f, radius / 15f), selectorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP);
                float dx = event.getX() - cx;
                float dy = event.getY() - cy;
                float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
                hsv[0] = hue < 0 ? hue + 360f : hue;
                hsv[1] = Math.min(1f, (float) Math.hypot(dx, dy) / radius);
                hsv[2] = 1f;
                update(true);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
