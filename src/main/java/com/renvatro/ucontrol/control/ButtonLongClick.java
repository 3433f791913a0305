/*
 * Turns touches on a device button into repeated device commands, but only for a long press: the
 * press starts a 2000 ms timer, and when it fires the command is sent and then re-sent every 200
 * ms. The static helpers attach a listener bound to a fixed device type and command. Moving the
 * finger, lifting it or cancelling the gesture removes the pending messages, which stops the
 * repeats.
 */
package com.renvatro.ucontrol.control;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.renvatro.ucontrol.ws.UControl;

public class ButtonLongClick implements View.OnTouchListener {


    /**
     * Message codes for the handler: MSG_LONG_CLICK fires once when the hold time is reached, and
     * MSG_CONTROL drives the repeating send.
     */
    private int MSG_LONG_CLICK = 1;
    private int MSG_CONTROL = 2;
    private boolean isMoved;
    private int mLastMotionX, mLastMotionY;
    /**
     * Movement limit in pixels on either axis; a move of 21 px in x stops the press, while 20 px
     * does not.
     */
    private static final int TOUCH_SLOP = 20;

    private String deviceType;
    private JsonObject command;
    /**
     * Interval in ms between repeated sends once the long press has started.
     */
    private long delay = 200;


    public ButtonLongClick(String deviceType, JsonObject command) {
        this.deviceType = deviceType;
        this.command = command;
    }

    public static void display(View view, JsonObject command) {
        view.setOnTouchListener(of("display", command));
    }

    public static void tv(View view, JsonObject command) {
        view.setOnTouchListener(of("cable_TV", command));
    }

    public static void music(View view, JsonObject command) {
        view.setOnTouchListener(of("bg_music", command));
    }

    public static void amplifier(View view, JsonObject command) {
        view.setOnTouchListener(of("amplifier", command));
    }

    public static void bluRay(View view, JsonObject command) {
        view.setOnTouchListener(of("bluRay", command));
    }

    public static void of(View view, String deviceType, JsonObject command) {
        view.setOnTouchListener(of(deviceType, command));
    }

    public static ButtonLongClick of(String deviceType, JsonObject command) {
        return new ButtonLongClick(deviceType, command);
    }

    private void control() {
        Log.i("Listener", "发送控制设备");
        UControl.with().device(deviceType, command);
    }

    /**
     * Bound to the main looper, so messages run on the same thread that delivers onTouch, and
     * their order with the touch events is kept.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_CONTROL) {
                control();
                // Removing MSG_CONTROL before posting it again keeps a single pending repeat, so
                // the chain never doubles up.
                handler.removeMessages(MSG_CONTROL);
                handler.sendEmptyMessageDelayed(MSG_CONTROL, delay);
            } else if (msg.what == MSG_LONG_CLICK) {
                Log.i("Listener", "长按时间开始");
                control();
                handler.removeMessages(MSG_CONTROL);
                // Clears the long-click message so it cannot fire a second time during the same
                // hold.
                handler.removeMessages(MSG_LONG_CLICK);
                handler.sendEmptyMessageDelayed(MSG_CONTROL, delay);
            }
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) { // 按下
            mLastMotionX = x;
            mLastMotionY = y;
            isMoved = false;
            // Pressing sends nothing by itself, so a tap released before 2000 ms sends no command;
            // a hold of 2.5 s sends at 2000, 2200 and 2400 ms.
            handler.sendEmptyMessageDelayed(MSG_LONG_CLICK, 2000);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) { // 移动
            // Once the finger has moved too far, later moves are ignored until the next
            // ACTION_DOWN resets isMoved.
            if (isMoved) {
                return false;
            }
            if (Math.abs(mLastMotionX - x) > TOUCH_SLOP || Math.abs(mLastMotionY - y) > TOUCH_SLOP) { //判断是否足够移动的标准
                isMoved = true;
                handler.removeMessages(MSG_CONTROL);
                handler.removeMessages(MSG_LONG_CLICK);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Release or cancel removes both message types, which ends the repeat chain at its
            // next interval.
            handler.removeMessages(MSG_CONTROL);
            handler.removeMessages(MSG_LONG_CLICK);
        }
        // Always returning false leaves the event unconsumed, so the view's own touch handling
        // still runs.
        return false;
    }
}
