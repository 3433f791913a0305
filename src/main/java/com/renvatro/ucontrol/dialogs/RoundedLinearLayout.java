/*
 * Clips a LinearLayout's children to a rounded rectangle. The radius comes from the roundConner
 * attribute or, when that is zero, from the round_radius dimension; onSizeChanged rebuilds the
 * clip path for each new size and dispatchDraw applies it around the children's drawing.
 */
package com.renvatro.ucontrol.dialogs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.renvatro.ucontrol.R;

public class RoundedLinearLayout extends LinearLayout {
    private Path mClip;
    private float mRoundConner;

    public RoundedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clipping to a path is not supported with hardware acceleration on older API levels, so
        // the view draws through a software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.roundConner);
        mRoundConner = array.getDimension(0, 0f);
        array.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClip = new Path();
        // Inset by one pixel on each side, so a 100 × 50 view clips to the box from (1,1) to
        // (99,49).
        RectF rect = new RectF(1, 1, w - 1, h - 1);
        // back to default
        if (mRoundConner == 0f) {
            mRoundConner = (float) getResources().getDimensionPixelSize(R.dimen.round_radius);
        }
        mClip.addRoundRect(rect, mRoundConner, mRoundConner, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // save and restore limit the clip to this view's children; mClip has to exist already,
        // which onSizeChanged provides before the first draw.
        canvas.save();
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
          | Paint.FILTER_BITMAP_FLAG));
        canvas.clipPath(mClip);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
