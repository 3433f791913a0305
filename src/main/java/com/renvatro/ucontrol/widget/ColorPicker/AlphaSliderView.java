/*
 * Alpha-channel slider for the color picker: its hooks paint a transparent-to-opaque gradient of
 * the base color, turn a color's alpha into a 0..1 value and rebuild a color from that value,
 * leaving sizing and drawing to ColorSliderView.
 */
package com.renvatro.ucontrol.widget.ColorPicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

public class AlphaSliderView extends ColorSliderView {

    public AlphaSliderView(Context context, Boolean isVer) {
        super(context, isVer);
    }

    public AlphaSliderView(Context context, AttributeSet attrs, Boolean isVer) {
        super(context, attrs, isVer);
    }

    public AlphaSliderView(Context context, AttributeSet attrs, int defStyleAttr, Boolean isVer) {
        super(context, attrs, defStyleAttr, isVer);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected float resolveValue(int color) {
        // Alpha 0x80 gives 128/255, about 0.50.
        return (float)Color.alpha(color) / 0xFF;
    }

    @Override
    protected void configurePaint(Paint colorPaint) {
        float[] hsv = new float[3];
        Color.colorToHSV(baseColor, hsv);
        int startColor = Color.HSVToColor(0x00, hsv);
        int endColor = Color.HSVToColor(0xFF, hsv);
        // The gradient runs corner to corner, from top-left to bottom-right, so it follows the
        // current size.
        colorPaint.setShader(new LinearGradient(0, 0, getWidth(), getHeight(), startColor, endColor, Shader.TileMode.CLAMP));
    }

    @Override
    protected int assembleColor() {
        float[] hsv = new float[3];
        Color.colorToHSV(baseColor, hsv);
        // The cast truncates, so 0.5 gives alpha 127; baseColor's own alpha is dropped by
        // colorToHSV.
        return Color.HSVToColor((int)(currentValue * 0xFF), hsv);
    }
}
