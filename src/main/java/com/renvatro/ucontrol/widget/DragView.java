/*
 * Places a view inside a RelativeLayout at a left/top margin and, when dragging is on, moves it
 * under the finger while keeping it inside the parent's bounds. The Builder collects the root, the
 * view, the size, the start position and the listeners. build checks that the root and view are
 * set, and the constructor then adds the view to the root. During a gesture the view is moved with
 * View.layout; on release its final position is written back into its margins so later layout
 * passes keep it. A release within 5 pixels of the press counts as a click, and a longer move
 * reports the new top-left to MoveListener.
 */
package com.renvatro.ucontrol.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.JsonObject;

/**
 * 可拖动目标实体
 */
public class DragView implements View.OnTouchListener {

    private View.OnClickListener mListener;
    private MoveListener mMoveListener;

    public ImageView iv_icon;
    public ImageView iv_delete;
    public MarqueeTextView mtv_monitor;
    public JsonObject data;

    private int mStartX;
    private int mStartY;
    private int mLastX;
    private int mLastY;

    private int mLocationLeft;
    private int mLocationTop;

    private int mTargetWidth;
    private int mTargetHeight;
    private boolean mTouchResult = false;
    public boolean mDragable = false;
    private Builder mBuilder;

    public View getDragView() {
        return mBuilder.dragView;
    }

    private DragView(Builder builder) {
        this.mBuilder = builder;
        initDragView();
    }

    /**
     * 初始化一个可拖动的view
     */
    private void initDragView() {
        // Parent bounds are read once here and used for all later clamping; they are not read
        // again if the root is resized.
        mTargetWidth = mBuilder.root.getWidth();
        mTargetHeight = mBuilder.root.getHeight();
        mDragable = mBuilder.dragable;
        mListener = mBuilder.listener;
        mMoveListener = mBuilder.moveListener;
        int defaultTop = mBuilder.defaultTop;
        int defaultLeft = mBuilder.defaultLeft;
        RelativeLayout.LayoutParams params = layout(mBuilder.dragView, defaultLeft, defaultTop);
        mBuilder.root.addView(getDragView(), params);
        // Only one listener is active at a time: in drag mode clicks are detected inside onTouch,
        // otherwise the plain click listener handles taps.
        if (mDragable) {
            getDragView().setOnTouchListener(this);
            getDragView().setOnClickListener(null);
        } else {
            getDragView().setOnTouchListener(null);
            getDragView().setOnClickListener(mListener);
        }
    }

    /**
     * Throws NullPointerException for a missing builder, root or view before anything is added to
     * the layout.
     */
    private static DragView with(Builder builder) {
        if (builder == null) {
            throw new NullPointerException("the param builder is null when execute method with");
        }
        if (builder.root == null) {
            throw new NullPointerException("the root View is null");
        }
        if (builder.dragView == null) {
            throw new NullPointerException("the dragView is null");
        }
        return new DragView(builder);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reset at each press so the returned value reflects only the current gesture.
                mTouchResult = false;
                // Raw screen coordinates are used because the view itself moves during the
                // gesture, which would shift view-relative coordinates.
                mStartX = mLastX = (int) event.getRawX();
                mStartY = mLastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta is taken from the previous event, not the press, because v.getLeft()
                // already includes earlier moves; e.g. left 100, last raw x 300, new raw x 310
                // gives left 110.
                int dx = (int) event.getRawX() - mLastX;
                int dy = (int) event.getRawY() - mLastY;
                int left = v.getLeft() + dx;
                //view的边缘不能超过parent的边缘
                if (left < 0) {
                    left = 0;
                }
                // Example: parent width 500, view width 80, proposed left 450 gives right 530, so
                // left becomes 420 and right 500.
                int right = v.getWidth() + left;
                if (right > mTargetWidth) {
                    left = mTargetWidth - v.getWidth();
                    right = mTargetWidth;
                }
                int top = v.getTop() + dy;
                top = top < 0 ? 0 : top;
                int bottom = v.getHeight() + top;
                if (bottom > mTargetHeight) {
                    top = mTargetHeight - v.getHeight();
                    bottom = mTargetHeight;
                }
                // Moves the view for display only; its layout params keep the old margins until
                // ACTION_UP stores the new position.
                v.layout(left, top, right, bottom);
                mLastX = (int) event.getRawX();
                mLastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                //修正view，这样不会看到view超出parent范围，而出现跳进parent
                v.setLayoutParams(layout(v, v.getLeft(), v.getTop()));
                float x = event.getRawX();
                float y = event.getRawY();
                // Either axis moving more than 5 pixels from the press counts as a drag; a press
                // at (100,100) released at (103,104) is a click.
                if (Math.abs(x - mStartX) > 5 || Math.abs(y - mStartY) > 5) {
                    mTouchResult = true;
                    if (mMoveListener != null) {
                        mMoveListener.onActionUp(v.getLeft(), v.getTop());
                    }
                } else {
                    if (mDragable && mListener != null) {
                        mListener.onClick(v);
                    }
                }
                break;
        }
        // A false result lets the event go on to the view's own touch handling; true is returned
        // only on a release after a drag.
        return mTouchResult;
    }


    /**
     * 把目标拖动到左上角位置
     */
    private RelativeLayout.LayoutParams layout(View v, int left, int top) {
        // These stored values are what getLeft, getTop and getLocation return.
        mLocationLeft = left;
        mLocationTop = top;
        RelativeLayout.LayoutParams params;
        // Existing params are cast to RelativeLayout.LayoutParams, so the view must have none or
        // RelativeLayout ones; new params use size for both width and height.
        if (v.getLayoutParams() == null) {
            params = new RelativeLayout.LayoutParams(mBuilder.size, mBuilder.size);
        } else {
            params = (RelativeLayout.LayoutParams) v.getLayoutParams();
        }
        // Position is set by the left and top margins alone.
        params.setMargins(left, top, 0, 0);
        return params;
    }

    public int getLeft(){
        return mLocationLeft;
    }

    public int getTop(){
        return mLocationTop;
    }

    public int[] getLocation(){
        return new int[]{mLocationLeft, mLocationTop};
    }

    /**
     * Repeats the listener wiring from initDragView so drag mode can be switched after build.
     */
    public void dragable(boolean dragable) {
        mDragable = dragable;
        if (dragable) {
            getDragView().setOnTouchListener(this);
            getDragView().setOnClickListener(null);
        } else {
            getDragView().setOnTouchListener(null);
            getDragView().setOnClickListener(mListener);
        }
    }

    public interface MoveListener {

        /**
         * Receives the view's left and top in the parent's coordinates after a drag.
         */
        void onActionUp(int x, int y);
    }

    public static class Builder {
        private RelativeLayout root;
        private View dragView;
        private int size = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int defaultTop = 0;
        private int defaultLeft = 0;
        private boolean dragable = false;
        private View.OnClickListener listener;
        private MoveListener moveListener;


        public Builder setRoot(RelativeLayout root) {
            this.root = root;
            return this;
        }

        public Builder setDragView(View dragView) {
            this.dragView = dragView;
            return this;
        }

        /**
         * 可选，如果没有设置，默认为{@link ViewGroup.LayoutParams#WRAP_CONTENT}
         *
         * @param size 宽高
         */
        public Builder setSize(int size) {
            this.size = size;
            return this;
        }

        /**
         * 可选，如果没有设置，默认为左上角
         */
        public Builder setLocation(int x, int y) {
            this.defaultLeft = x;
            this.defaultTop = y;
            return this;
        }

        /**
         * 可选，是否可以拖动，默认为false.
         */
        public Builder dragable(boolean bool) {
            this.dragable = bool;
            return this;
        }

        /**
         * 可选，默认为null.
         */
        public Builder listener(View.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 可选，默认为null.
         */
        public Builder moveListener(MoveListener l) {
            this.moveListener = l;
            return this;
        }

        /**
         * Besides creating the DragView, this adds the drag view to the root.
         */
        public DragView build() {
            return DragView.with(this);
        }
    }
}
