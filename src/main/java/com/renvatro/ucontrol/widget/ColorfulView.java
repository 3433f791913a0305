/*
 * Paints a round color preview: a 2-pixel black outline ring around a filled disk. The disk uses
 * mColor once a setter has stored a color, and otherwise shows a sweep-gradient hue wheel; reset
 * returns it to the wheel. Each setter stores one color and invalidates. The int[] setters read
 * index 0 as a white level or alpha, followed by R, G and B, and the String setter accepts only
 * "#RRGGBB".
 */
package com.renvatro.ucontrol.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class ColorfulView extends View {
    // 色环画笔
    private Paint mRing;

    // 背景画笔
    private Paint mPaint;

    // 自定义色环颜色
    private final int[] mCircleColors = {0xFFFF0000, 0xFFFF00FF, 0xFF0000FF,
            0xFF00FFFF, 0xFF00FF00, 0xFFFFFF00, 0xFFFF0000};

    // 背景填充颜色
    private int mColor = -1;

    // 定义色环的宽度
    private int mRingWidth = 2;

    public ColorfulView(Context context) {
        this(context, null);
    }

    public ColorfulView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorfulView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 初始化画笔
        mRing = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRing.setAntiAlias(true);
        mRing.setStyle(Paint.Style.STROKE);
        mRing.setStrokeWidth(mRingWidth);
        mRing.setColor(Color.parseColor("#000000"));

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setStrokeWidth(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 定义圆的中心坐标和半径
        int r = (Math.min(getMeasuredWidth(), getMeasuredHeight())) / 2;

        // 首先绘制色环
        canvas.drawCircle(r, r, r - 1, mRing);

        // 设置渐变色环填充并绘制
        if (mColor != -1) {
            // The shader must be cleared for a solid fill, because the gradient set in the other
            // branch would otherwise override the paint color.
            mPaint.setColor(mColor);
            mPaint.setShader(null);
            // The fill is inset by the ring width. The outline is drawn at radius r - 1 with a
            // 2-pixel stroke, so it stays inside the square.
            canvas.drawCircle(r, r, r - mRingWidth, mPaint);
        } else {
            // The first and last stops are both red, so the wheel closes without a seam; null
            // positions spread the seven colors evenly.
            SweepGradient sweepGradient = new SweepGradient(r, r, mCircleColors, null);
            mPaint.setShader(sweepGradient);
            canvas.drawCircle(r, r, r - mRingWidth, mPaint);
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = 100; //default
        int height = 100; //default

        setMeasuredDimension(measureDimension(width, widthMeasureSpec), measureDimension(height, heightMeasureSpec));
    }

    private int measureDimension(int defaultSize, int measureSpec) {
        int result = defaultSize;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // EXACTLY takes the parent's size, AT_MOST caps 100 by it, and UNSPECIFIED keeps 100.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    public void reset() {
        mColor = -1;
        invalidate();
    }

    /**
     * A nonzero index 0 scales R, G and B by 255 / value[0]; with integer math, [128, 64, 32, 0]
     * gives 127, 63, 0. A zero index 0 uses them as given, and arrays shorter than four are
     * ignored.
     */
    public void setColor(int[] value){
        if(value==null)return;
        if(value.length>=4) {
            if(value[0]!=0){
                mColor = Color.rgb(value[1] * 255 / value[0], value[2] * 255 / value[0], value[3] * 255 / value[0]);
                Log.e("彩色调光", "mcolor:" + Integer.toString(mColor) + ",R:" + Integer.toString(value[1]) + ",G:" + Integer.toString(value[2]) + ",B:" + Integer.toString(value[3]) + ",W:" + Integer.toString(value[0]));
                invalidate();
            }else {
                mColor = Color.rgb(value[1], value[2], value[3]);
                Log.e("彩色调光", "mcolor:" + Integer.toString(mColor) + ",R:" + Integer.toString(value[1]) + ",G:" + Integer.toString(value[2]) + ",B:" + Integer.toString(value[3]) + ",W:" + Integer.toString(value[0]));
                invalidate();
            }
        }
    }
    /**
     * Ignores index 0 and uses the next three entries as R, G and B, like rgb(int[]).
     */
    public void setColorForScene(int[] value){
        if(value==null)return;
        if(value.length>=4) {
            mColor = Color.rgb(value[1], value[2], value[3]);
            invalidate();
        }
    }

    /**
     * Index 0 becomes alpha here, unlike in the rgb and setColor variants.
     */
    public void argb(int[] value){
        if(value==null)return;
        if(value.length>=4) {
            mColor = Color.argb(value[0], value[1], value[2], value[3]);
            invalidate();
        }
    }

    public void rgb(int[] value){
        if(value==null)return;
        if(value.length>=4) {
            mColor = Color.rgb(value[1], value[2], value[3]);
            invalidate();
        }
    }

    public void rgb(int r, int g, int b){
        argb(255, r, g, b);
    }

    public void argb(int a, int r, int g, int b){
        mColor = Color.argb(a, r, g, b);
        invalidate();
    }

    /**
     * Only "#RRGGBB" is accepted. Other lengths or a missing leading '#' are ignored, and non-hex
     * digits make parseInt throw.
     */
    public void setColor(String color){
        if(color.indexOf("#")!=0) return;
        if(color.length()!=7) return;

        int parsedColor=Color.argb(255,Integer.parseInt(color.substring(1,3),16),Integer.parseInt(color.substring(3,5),16),Integer.parseInt(color.substring(5,7),16));
        int r=Color.red(parsedColor);
        int g=Color.green(parsedColor);
        int b=Color.blue(parsedColor);

        // A channel of 254 is raised to 255, so "#FE10FE" becomes 255, 16, 255.
        r=r==254?255:r;
        g=g==254?255:g;
        b=b==254?255:b;

        mColor=Color.argb(255,r,g,b);

        invalidate();
    }

    /**
     * Returns -1 while the gradient wheel is shown.
     */
    public int getColor(){
        return mColor;
    }
}
