/*
 * Draws a press highlight for a directional pad: a 90-degree arc over the top, right, bottom or
 * left quarter of a ring, or a filled disk for the center. Calling listener(...) hides the view
 * and attaches one shared touch listener to five buttons found by id. ACTION_DOWN on a button goes
 * through onActionDown to the matching direction method, which sets mStartAngle and isCenter and
 * shows the view; ACTION_UP or ACTION_MOVE hides it again. Each onDraw recomputes the radius from
 * the current size and uses isCenter to choose between the arc and the disk.
 */
package com.renvatro.ucontrol.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renvatro.ucontrol.R;

import java.util.ArrayList;
import java.util.List;

public class AnnulusView extends View {

    private RectF mRect;
    private Paint mPaint;
    /**
     * Width of the ring band in pixels. The arc is stroked with this minus mSpan, and the center
     * disk stops this far inside the circle's edge.
     */
    private float mStokeWidth;

    private float mSpan = 5;
    /**
     * Degrees clockwise from the 3 o'clock position, as Canvas.drawArc measures them. With the
     * fixed 90-degree sweep, 225 covers the top quarter, 315 the right, 45 the bottom and 135 the
     * left.
     */
    private float mStartAngle = 45;
    private final float mSweepAngle = 90;

    private float mRadius;
    private float mCenter;
    private int mWidth;
    private int mHeight;
    private int mColor;

    private int mDirection;
    private long mDelay = 700;
    private boolean isCenter = false;

    public AnnulusView(Context context) {
        this(context, null);
    }

    public AnnulusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnnulusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mColor);
        mRect = new RectF();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // With no attribute set, every field keeps its initializer, so mStokeWidth and mColor stay
        // 0; stokeWidth, bluRay or TV can set the width later.
        if (attrs == null) {
            return;
        }
        float valueDimension = getContext().getApplicationContext().getResources().getDimension(R.dimen.blu_ray_stoke_width);
        TypedArray typedArray = context.getApplicationContext().obtainStyledAttributes(attrs, R.styleable.AnnulusView);
        mStokeWidth = typedArray.getDimension(5, valueDimension);
        mStartAngle = typedArray.getFloat(4, 45);
        mDelay = typedArray.getInteger(1, 700);
        mSpan = typedArray.getDimension(3, 5);
        mColor = typedArray.getColor(0, Color.parseColor("#50DB224C"));
        mDirection = typedArray.getInteger(2, 0);

        // Codes 0 to 3 give the same start angles as top, bottom, left and right and override the
        // start angle read above. Code 4 selects the center disk, and any other code keeps the
        // attribute's start angle in arc mode.
        switch (mDirection) {
            case 0:
                isCenter = false;
                mStartAngle = 225;
                break;
            case 1:
                isCenter = false;
                mStartAngle = 45;
                break;
            case 2:
                isCenter = false;
                mStartAngle = 135;
                break;
            case 3:
                isCenter = false;
                mStartAngle = 315;
                break;
            case 4:
                isCenter = true;
                break;
        }

        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        calculate();

        if (!isCenter) {
            drawAnnulus(canvas);
        } else {
            drawCenter(canvas);
        }
    }

    private void calculate() {
        mWidth = getWidth();
        mHeight = getHeight();
        // The smaller side bounds the circle and integer division halves it, so a 101 x 80 view
        // gives a radius of 40. A zero size leaves the previous radius and center unchanged.
        int radius = Math.min(mWidth, mHeight);
        if (radius > 0) {
            mRadius = radius / 2;
            mCenter = mRadius;
        }
    }

    private void drawAnnulus(Canvas canvas) {
        // The rectangle is inset by half the stroke to keep the stroke inside the view. With
        // radius 50, stroke 10 and span 5, the rectangle runs from 5 to 95, and the 5-wide stroke
        // centered on its edge covers 2.5 to 7.5 from the border, leaving half the span on each
        // side of the band.
        float startX = mStokeWidth / 2;
        float startY = mStokeWidth / 2;
        mRect.left = startX;
        mRect.top = startY;

        float right = startX + (mRadius - startX) * 2;
        float bottom = startY + (mRadius - startY) * 2;
        mRect.right = right;
        mRect.bottom = bottom;

        mPaint.setStrokeWidth(mStokeWidth - mSpan);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(mRect, mStartAngle, mSweepAngle, false, mPaint);
    }

    private void drawCenter(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(0);
        // The disk is shrunk by the full band width so it sits inside the ring; radius 50 and
        // stroke 10 give a disk of radius 40.
        canvas.drawCircle(mCenter, mCenter, mRadius - mStokeWidth, mPaint);
    }

    public void top() {
        isCenter = false;
        mStartAngle = 225;
        onPressed();
    }

    public void right() {
        isCenter = false;
        mStartAngle = 315;
        onPressed();
    }

    public void bottom() {
        isCenter = false;
        mStartAngle = 45;
        onPressed();
    }

    public void left() {
        isCenter = false;
        mStartAngle = 135;
        onPressed();
    }

    public void center() {
        isCenter = true;
        onPressed();
    }

    public AnnulusView delay(long delay) {
        this.mDelay = delay;
        return this;
    }

    /**
     * Only stores the width, and nothing here invalidates, so the new value appears at the next
     * draw. Returns this for chaining.
     */
    public AnnulusView stokeWidth(float stokeWidth) {
        this.mStokeWidth = stokeWidth;
        return this;
    }

    public AnnulusView bluRay() {
        return stokeWidth(getContext().getResources().getDimension(R.dimen.blu_ray_stoke_width));
    }

    public AnnulusView TV() {
        return stokeWidth(getContext().getResources().getDimension(R.dimen.tv_stoke_width));
    }

    private void onPressed() {
        invalidate();
        setVisibility(VISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = 100;
        int height = 100;
        setMeasuredDimension(measureDimension(width, widthMeasureSpec), measureDimension(height, heightMeasureSpec));
    }

    private int measureDimension(int defaultSize, int measureSpec) {
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // EXACTLY uses the parent's size, AT_MOST caps the 100-pixel default by it, and
        // UNSPECIFIED keeps the default.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    /**
     * The view starts hidden. Ids not found under the given root return null and are skipped, so a
     * layout may supply any subset of the five buttons.
     */
    public void listener(View view) {
        setVisibility(GONE);
        if (view == null) {
            return;
        }

        List<View> views = new ArrayList<>();
        views.add(view.findViewById(R.id.btn_top));
        views.add(view.findViewById(R.id.btn_bottom));
        views.add(view.findViewById(R.id.btn_left));
        views.add(view.findViewById(R.id.btn_right));
        views.add(view.findViewById(R.id.btn_center));

        for (View v : views) {
            if (v != null) {
                v.setOnTouchListener(listener);
            }
        }
    }

    public void listener(Activity activity) {
        setVisibility(GONE);
        List<View> views = new ArrayList<>();
        views.add(activity.findViewById(R.id.btn_top));
        views.add(activity.findViewById(R.id.btn_bottom));
        views.add(activity.findViewById(R.id.btn_left));
        views.add(activity.findViewById(R.id.btn_right));
        views.add(activity.findViewById(R.id.btn_center));
        for (View v : views) {
            if (v != null) {
                v.setOnTouchListener(listener);
            }
        }
    }

    /**
     * Shared by every wired button. Returning false lets the touch still reach the button's own
     * handling.
     */
    private OnTouchListener listener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                onActionDown(v);
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_MOVE) {
                // Any move event hides the highlight as well as release does.
                setVisibility(GONE);
            }
            return false;
        }
    };

    private void onActionDown(View v) {
        switch (v.getId()) {
            case R.id.btn_top:
                top();
                break;
            case R.id.btn_bottom:
                bottom();
                break;
            case R.id.btn_left:
                left();
                break;
            case R.id.btn_right:
                right();
                break;
            case R.id.btn_center:
                center();
                break;
        }
    }
}
