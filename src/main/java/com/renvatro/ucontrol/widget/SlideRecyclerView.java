/*
 * Lets a row slide left by scrolling the row view itself, which reveals its last child as a menu.
 * onInterceptTouchEvent records the touched row on down and takes over the gesture once a move
 * goes past touch slop and is mostly horizontal. onTouchEvent then scrolls that row within zero
 * and the menu width, and on release snaps it fully open or shut. mOpenRow holds the single row
 * left open, and it is closed when another spot is touched or closeMenu() is called.
 */
package com.renvatro.ucontrol.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list whose rows slide left to show the menu that is the last child of the row's root; one
 * row is open at a time, and closeMenu() slides it back.
 */
public class SlideRecyclerView extends RecyclerView {

    private final int mTouchSlop;
    /**
     * This is the row under the finger at ACTION_DOWN. It is null when the touch lands outside any
     * row, and then no slide starts.
     */
    private View mTouchRow;
    private View mOpenRow;
    private float mDownX, mLastX, mDownY;
    private boolean mSliding;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void closeMenu() {
        if (mOpenRow != null) {
            mOpenRow.scrollTo(0, 0);
            mOpenRow = null;
        }
    }

    /**
     * Zero means the row cannot slide. Sliding needs a ViewGroup with at least two children, and
     * the last child is taken as the menu.
     */
    private static int menuWidth(View row) {
        if (!(row instanceof ViewGroup) || ((ViewGroup) row).getChildCount() < 2) return 0;
        ViewGroup group = (ViewGroup) row;
        return group.getChildAt(group.getChildCount() - 1).getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = e.getX();
                mDownY = e.getY();
                mSliding = false;
                mTouchRow = findChildViewUnder(e.getX(), e.getY());
                // Touching any other row or empty space closes the open one before the gesture
                // goes on.
                if (mOpenRow != null && mOpenRow != mTouchRow) {
                    closeMenu();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(e.getX() - mDownX), dy = Math.abs(e.getY() - mDownY);
                if (mTouchRow != null && dx > mTouchSlop && dx > dy && menuWidth(mTouchRow) > 0) {
                    mSliding = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!mSliding || mTouchRow == null) return super.onTouchEvent(e);
        int max = menuWidth(mTouchRow);
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises scrollX. The value is clamped so the row never
                // scrolls right of its start or past the menu's width.
                int x = (int) (mTouchRow.getScrollX() + mLastX - e.getX());
                mTouchRow.scrollTo(Math.max(0, Math.min(max, x)), 0);
                mLastX = e.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The row snaps to the nearer end. With a 200px menu, scrollX 101 opens it fully
                // and 100 closes it.
                boolean open = mTouchRow.getScrollX() > max / 2;
                mTouchRow.scrollTo(open ? max : 0, 0);
                mOpenRow = open ? mTouchRow : null;
                mSliding = false;
                return true;
        }
        return true;
    }
}
