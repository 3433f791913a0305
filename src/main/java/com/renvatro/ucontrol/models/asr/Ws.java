/*
 * One recognized slot: a start offset, a tag naming the slot kind and its candidate words. The
 * SLOT_ constants are the exact tag strings that Asr and Recognizer switch on, and action() and
 * device() test the tag against two of them.
 */
package com.renvatro.ucontrol.models.asr;

import android.text.TextUtils;

import java.util.List;

public class Ws {
    /**
     * Tags include the angle brackets, so a bare "prefix" will not match.
     */
    public static final String SLOT_PREFIX = "<prefix>";        //前缀
    public static final String SLOT_ACTION = "<action>";        //动作
    public static final String SLOT_ROOM = "<room>";            //房间
    public static final String SLOT_DEVICE = "<device>";        //设备
    public static final String SLOT_TEN = "<ten>";              //十位
    public static final String SLOT_NUM = "<num>";              //数量
    public static final String SLOT_AIR_SPEED = "<airSpeed>";   //风速
    public static final String SLOT_AIR_MODE = "<airMode>";     //模式

    public int bg;
    public String slot;                //识别到词的类型
    public List<Cw> cw;

    /**
     * TextUtils.equals handles null, so a null slot gives false here instead of throwing.
     */
    public boolean action() {
        return TextUtils.equals(SLOT_ACTION, slot);
    }

    public boolean device() {
        return TextUtils.equals(SLOT_DEVICE, slot);
    }
}
