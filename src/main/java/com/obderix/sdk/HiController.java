/*
 * Sends remote-control keys to a HiDevice over HTTP. Each named button method maps to a fixed key
 * string and passes it to control(String). That method builds a request to the device's ip on port
 * 8899, path send, with the key as a query parameter, and fires it through EVolley with no
 * response callback. audio() and subtitle() instead use EVolley's device-route overload with the
 * routes switchAudio and switchSub. Views can drive it too: tags() numbers a list of views, and
 * control(View) sends a view's tag as the key.
 */
package com.obderix.sdk;

import android.view.View;

import com.obderix.sdk.entity.HiDevice;
import com.obderix.sdk.http.EVolley;

import java.util.List;

public class HiController {

    /**
     * Target whose ip is read on every key press; it is set once, at construction.
     */
    private HiDevice device;

    public static HiController controller(HiDevice device) {
        return new HiController(device);
    }

    public HiController(HiDevice device) {
        this.device = device;
    }

    /**
     * Home
     */
    public void home() {
        control("3");
    }

    /**
     * Back
     */
    public void back() {
        control("4");
    }

    /**
     * Up
     */
    public void up() {
        control("19");
    }

    /**
     * Down
     */
    public void down() {
        control("20");
    }

    /**
     * Left
     */
    public void left() {
        control("21");
    }

    /**
     * Right
     */
    public void right() {
        control("22");
    }

    /**
     * Center
     */
    public void center() {
        control("23");
    }

    /**
     * OK
     */
    public void ok() {

        // Sends the same key, "23", as center(); confirm() is a second alias for it.
        center();
    }

    /**
     * Confirm
     */
    public void confirm() {

        center();
    }

    /**
     * Volume up
     */
    public void volumeUp() {
        control("24");
    }

    /**
     * Volume down
     */
    public void volumeDown() {
        control("25");
    }

    /**
     * Power
     */
    public void power() {
        control("26");
    }

    /**
     * Delete
     */
    public void delete() {
        control("67");
    }

    /**
     * Menu
     */
    public void menu() {
        control("82");
    }

    /**
     * Play and pause
     */
    public void playPause() {
        control("85");
    }

    /**
     * Play
     */
    public void play() {
        control("126");
    }

    /**
     * Pause
     */
    public void pause() {
        control("127");
    }

    /**
     * Next
     */
    public void next() {
        control("93");
    }

    /**
     * Previous
     */
    public void pre() {
        control("92");
    }

    /**
     * 输出
     */
    public void output() {
        control("1001");
    }

    /**
     * 3D
     */
    public void threeD() {
        control("1005");
    }

    /**
     * 音轨
     */
    public void audio() {
        // Calls a named route on the device rather than sending a key; the null listener means any
        // reply is ignored.
        EVolley.with().get(device, "switchAudio", null);
    }

    /**
     * 字幕
     */
    public void subtitle() {
        EVolley.with().get(device, "switchSub", null);
    }

    /**
     * 0
     */
    public void number0() {
        control("7");
    }

    /**
     * 1
     */
    public void number1() {
        control("8");
    }

    /**
     * 2
     */
    public void number2() {
        control("9");
    }

    /**
     * 3
     */
    public void number3() {
        control("10");
    }

    /**
     * 4
     */
    public void number4() {
        control("11");
    }

    /**
     * 5
     */
    public void number5() {
        control("12");
    }

    /**
     * 6
     */
    public void number6() {
        control("13");
    }

    /**
     * 7
     */
    public void number7() {
        control("14");
    }

    /**
     * 8
     */
    public void number8() {
        control("15");
    }

    /**
     * 9
     */
    public void number9() {
        control("16");
    }

    /**
     * Tags views with consecutive integers starting at 7, which match the keys sent by number0()
     * to number9(). For ten digit views in order 0 to 9, view 0 gets 7 and view 9 gets 16, so
     * control(View) on each sends the same key as the matching numberN(). A null or empty list is
     * ignored.
     */
    public void tags(List<View> tags) {
        if (tags == null || tags.isEmpty()) {
            return;
        }
        int size=tags.size();
        for (int i=0;i<size;i++){
            tags.get(i).setTag(7 + i);
        }
    }

    /**
     * Sends the text of the view's tag as the key; a null view or an untagged view sends nothing.
     */
    public void control(View view) {
        if (view == null) {
            return;
        }
        if (view.getTag() == null) {
            return;
        }
        control(view.getTag().toString());
    }

    public void control(String key) {
        String ip = device.ip;
        // The key is placed in the URL unencoded, so it has to be URL-safe already; every literal
        // key here is digits only, as are the integer tags.
        String url = "http://" + ip + ":8899/send?key=" + key;
        // With a null listener, neither success nor failure reaches the caller.
        EVolley.with().get(url, null);
    }
}
