/*
 * One candidate word within a recognized slot, with its text, grammar tag, confidence and numeric
 * id. The constants group ids by meaning, such as fan speed, air-conditioner mode and on, off,
 * stop and set actions. isMatch tells whether the word text is a real match.
 */
package com.renvatro.ucontrol.models.asr;

import android.text.TextUtils;

//分词词信息
public class Cw {
    public String w;            //词性匹配识别结果
    public String gm;
    public int sc;              //词置信度
    public int id;

    public static final int ID_0 = 0;
    public static final int ID_1 = 1;
    public static final int ID_2 = 2;
    public static final int ID_3 = 3;
    public static final int ID_4 = 4;
    public static final int ID_5 = 5;
    public static final int ID_6 = 6;
    public static final int ID_7 = 7;
    public static final int ID_8 = 8;
    public static final int ID_9 = 9;
    public static final int ID_10 = 10;

    //风速
    public static final int ID_100 = 100;
    /**
     * Speed ids run from 101 to 104 and mode ids from 111 to 114, so the two groups use separate
     * ranges.
     */
    public static final int ID_SPEED_LOW = 101;  //低
    public static final int ID_SPEED_MID = 102;  //中
    public static final int ID_SPEED_HEIGHT = 103;  //高
    public static final int ID_SPEED_AUTO = 104;  //自动

    //空调模式
    public static final int ID_MODE_COOL = 111;  //制冷
    public static final int ID_MODE_WARN = 112;  //制热
    public static final int ID_MODE_FAN = 113;  //通风
    public static final int ID_MODE_DEHUMID = 114;  //除湿

    /**
     * Action ids sit in the 900s, apart from the speed and mode ranges.
     */
    public static final int ID_OPEN = 901; //开
    public static final int ID_CLOSE = 902; //关
    public static final int ID_STOP = 903; //止
    public static final int ID_SET = 904; //设置

    //设备
    public static final int ID_DEVICE = 999;

    /**
     * Returns false for a null or empty w, and false when w contains "nomatch" anywhere. For
     * example, "low" gives true.
     */
    public boolean isMatch() {
        if (TextUtils.isEmpty(w)) {
            return false;
        }
        return !w.contains("nomatch");
    }


}
