/*
 * Shows a touch-gesture hint overlay: the constructor adds seven image children in a fixed order,
 * and each child's index doubles as a gesture code (0 up, 1 down, 2 left, 3 right, 4 centre tap
 * hint, 5 double tap, 6 single tap). Once listener() attaches a GestureListener, flings and taps
 * call onGestureChanged with that code, which shows the matching child. It then asks
 * GestureHandler to set the same child GONE one second later. The child order, VISIBLE_ARRAY and
 * the handler are the state these parts share, so adding or reordering children changes which
 * image each gesture reveals.
 */
package com.obderix.sdk.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obderix.sdk.R;

import java.lang.ref.WeakReference;

/**
 * @description: 手势点按动画
 */
public class GestureView extends RelativeLayout {

    private GestureDetector detector;

    private static final String TAG ="Gesture";

    private GestureHandler handler;

    public SparseIntArray VISIBLE_ARRAY = new SparseIntArray();

    public GestureView(Context context) {
        this(context,null);
    }

    public GestureView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GestureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The handler is created with no Looper argument, so it uses the looper of the thread
        // running this constructor, normally the UI thread.
        handler = new GestureHandler(context);
        // The order of these add calls fixes the child indices that onGestureChanged and onFling
        // rely on; the bottom, left and right arrows reuse one drawable and are only rotated.
        arrow(new int[]{CENTER_HORIZONTAL});
        arrow(new int[]{CENTER_HORIZONTAL,ALIGN_PARENT_BOTTOM}).setRotation(180);
        //左
        arrow(new int[]{CENTER_VERTICAL}).setRotation(-90);
        //右
        arrow(new int[]{CENTER_VERTICAL,ALIGN_PARENT_RIGHT}).setRotation(90);
        //添加点按
        iv(R.drawable.ic_hi_gesture,new int[]{CENTER_IN_PARENT}).setVisibility(VISIBLE);
        // Marks index 4, the centre tap hint, which is the only child made VISIBLE at
        // construction; every add call leaves its view INVISIBLE.
        VISIBLE_ARRAY.put(4,4);
        //双击
        iv(R.drawable.ic_hi_gesture_back,new int[]{CENTER_HORIZONTAL});
        //单击
        iv(R.drawable.ic_hi_gesture_confirm,new int[]{CENTER_HORIZONTAL});
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }

        @Override
        public void onShowPress(MotionEvent e) {
            super.onShowPress(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            //onSingleTapConfirmed：单击（不是双击）会触发
            log("单击");
            onGestureChanged(6);
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            log("双击");
            onGestureChanged(5);
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            //双击生效后，然后调用onDoubleTapEvent
            return super.onDoubleTapEvent(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            log("长按");
            super.onLongPress(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            //获取起始点坐标
            float startX = e1.getX();
            float endX = e2.getX();

            float startY = e1.getY();
            float endY = e2.getY();
            // Vertical movement is tested before horizontal, so a diagonal fling from (100,500) to
            // (300,300) counts as up, since startY - endY = 200 > 120, even though X also moved
            // 200 px.
            if ((startY - endY) > 120 && Math.abs(velocityY) > 0) {
                up();
                log("上滑");
                onGestureChanged(0);
            } else if ((endY - startY) > 120 && Math.abs(velocityY) > 0) {
                down();
                log("下滑");
                onGestureChanged(1);
            } else if ((startX - endX) > 120 && Math.abs(velocityX) > 0) {
                left();
                log("左滑");
                onGestureChanged(2);
            } else if ((endX - startX) > 120 && Math.abs(velocityX) > 0) {
                right();
                log("右滑");
                onGestureChanged(3);
            }
            // Returning false reports the fling as unhandled, so the detector's own result for the
            // up event does not come from this method.
            return false;
        }

        public void up() {}

        public void down() {}

        public void left() {}

        public void right() {}
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void listener(final GestureView.GestureListener listener) {

        detector = new GestureDetector(listener);
        // SimpleOnGestureListener.onDown returns false, so the detector reports the down event as
        // unhandled; being long-clickable lets the view's own onTouchEvent consume it, so later
        // move and up events still arrive for fling and tap detection.
        setLongClickable(true);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // detector stays null until listener() runs, and touches reach it only through
                // this listener.
                return detector.onTouchEvent(event);
            }
        });
    }

    /**
     * 箭头
     * @param rule 默认参数
     * */
    private ImageView arrow(int[] rule) {
        return iv(R.drawable.ic_hi_gesture_arrow,rule);
    }

    /**
     * 添加图片
     * @param resId 图片资源
     * @param rule 默认参数
     * */
    public ImageView iv(int resId,int[] rule) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(resId);
        return add(view,rule);
    }

    /**
     * 添加
     * */
    public <V extends View> V add(V view,int[] rule)
    {
        return add(view,-1,rule);
    }

    public <V extends View> V add(V view,int index,int[] rule)
    {
        LayoutParams lp;
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        for(int i : rule){
            lp.addRule(i);
        }
        view.setLayoutParams(lp);
        // An index of -1 appends the view after the existing children; any other value inserts it
        // at that position and shifts the later indices.
        if(index!=-1){
           addView(view,index);
        }else{
            addView(view);
        }
        view.setVisibility(INVISIBLE);
        return view;
    }

    /**
     * 切换
     * */
    public void onGestureChanged(int event){
        int child = getChildCount();
        if(child<=0){
            return;
        }
        for(int i = 0; i < child; i++) {
            View view = getChildAt(i);
            // SparseIntArray.get returns 0 for a key that was never put, so only indices
            // explicitly mapped to -1 are hidden here.
            if(VISIBLE_ARRAY.get(i)==-1){
                view.setVisibility(GONE);
            }
        }
        // Codes outside 0..childCount-1 do nothing, and for a valid code the view is shown at once
        // and hidden again after the delay.
        if(event>=0 && event<child){
            View view = getChildAt(event);
            view.setVisibility(VISIBLE);
            handler.onGestureChanged(event);
        }

    }

    /**
     * 手势处理
     * */
    private class GestureHandler extends Handler {

        public static final int MSG_GONE = 1;

        private WeakReference<Context> reference;
        private GestureHandler(Context context){
            reference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once onDestroy has cleared the reference, any message still pending is dropped
            // without touching the views.
            if(reference==null || reference.get()==null) return;
            int what = msg.what;
            if(MSG_GONE == what){
                int position = msg.arg1;
                if(position<0){
                    return;
                }
                int child = getChildCount();
                // The index is checked against the current child count, because children may have
                // been removed during the one-second delay.
                if(position<child){
                    View view = getChildAt(msg.arg1);
                    view.setVisibility(GONE);
                }
            }
        }

        public void onGestureChanged(int position){
            Message message = obtainMessage();
            message.what = GestureHandler.MSG_GONE;
            message.arg1 = position;
            // Each call queues its own message, so two gestures within one second schedule two
            // separate hides.
            sendMessageDelayed(message,1000);
        }



        public void onDestroy(){
            reference.clear();
            reference = null;
        }

    }

    private void log(String log){
        Log.i(TAG, log);
    }

}
