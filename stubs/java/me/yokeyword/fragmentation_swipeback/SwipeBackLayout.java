// Stand-in for the Fragmentation swipe-back add-on (not served by any registry): the layout that drags a page off to the right.
package me.yokeyword.fragmentation_swipeback;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

/**
 * Wraps a page's content. A drag that starts at the left edge moves the content right; released
 * past a third of the width (or flung right) it slides out and the page pops, else it slides back.
 */
public class SwipeBackLayout extends FrameLayout {
    private final ViewDragHelper dragHelper;
    private SwipeBackFragment fragment;
    private View content;
    private boolean closing;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    void attach(SwipeBackFragment fragment, View content) {
        this.fragment = fragment;
        this.content = content;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private boolean enabled() {
        return fragment != null && !closing && fragment.canSwipeBack();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enabled()) return super.onInterceptTouchEvent(ev);
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled()) return super.onTouchEvent(event);
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        } else if (closing) {
            closing = false;
            fragment.pop();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        private boolean fromEdge;

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == content && fromEdge;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            fromEdge = true;
            dragHelper.captureChildView(content, pointerId);
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public void onViewReleased(View child, float xvel, float yvel) {
            fromEdge = false;
            boolean close = xvel > 0 || child.getLeft() > getWidth() / 3;
            closing = close;
            dragHelper.settleCapturedViewAt(close ? getWidth() : 0, 0);
            postInvalidateOnAnimation();
        }
    }
}
