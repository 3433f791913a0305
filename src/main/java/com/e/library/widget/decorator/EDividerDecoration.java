/*
 * Draws a divider under every visible item of a vertical RecyclerView. getItemOffsets reserves a
 * gap below each item as tall as the divider, and onDraw paints the drawable into that gap. The
 * drawable starts as the theme's listDivider and setDivider can swap it; a null drawable means no
 * gap and nothing drawn.
 */
package com.e.library.widget.decorator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖向列表的分割线，默认使用系统 listDivider，可用setDivider换成drawable资源
 */
public class EDividerDecoration extends RecyclerView.ItemDecoration {

    private Context mContext;
    private Drawable mDivider;

    public EDividerDecoration(Context context) {
        mContext = context;
        // Reads the theme attribute and recycles the TypedArray right away. If the theme defines
        // no listDivider, mDivider stays null.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    public EDividerDecoration setDivider(int drawable) {
        // Returns this so the call can be chained after the constructor.
        mDivider = ContextCompat.getDrawable(mContext, drawable);
        return this;
    }

    private int height() {
        if (mDivider == null) {
            return 0;
        }
        // A drawable without an intrinsic height, such as a ColorDrawable that reports -1, still
        // gets a 1 px line.
        return Math.max(mDivider.getIntrinsicHeight(), 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the gap, including the last one.
        outRect.set(0, 0, 0, height());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        // The divider spans the list's width inside its left and right padding.
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts at the child's bottom plus its bottom margin, which is where the
            // reserved offset begins.
            int top = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(left, top, right, top + height());
            mDivider.draw(c);
        }
    }
}
