/*
 * Turns speech grammar recognition JSON into a display string, and separately maps JSON text onto
 * an Asr model through EGsonUtils. parseGrammarResult walks the "ws" array of word slots:
 * "<device>" slots list every candidate inside brackets separated by '|', other slots take only
 * their first candidate, and the score from "sc" is appended at the end. A candidate containing
 * "nomatch", or any parsing exception, produces the no-match message.
 */
package com.renvatro.ucontrol.utils;

import com.e.library.utils.EGsonUtils;
import com.renvatro.ucontrol.models.asr.Asr;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GrammarParser {
    /**
     * 解析语法识别结果即语音识别结果
     *
     * @param json
     * @return
     */
    public static String parseGrammarResult(String json) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);
            JSONArray words = joResult.getJSONArray("ws");


            for (int i = 0; i < words.length(); i++) {
                // 转写结果词，默认使用第一个结果
                JSONObject items = words.getJSONObject(i);
                JSONArray words1 = items.getJSONArray("cw");

                // Device candidates "a" and "b" build "【a|b|", and the last '|' is then replaced
                // to give "【a|b】".
                if("<device>".equals(items.getString("slot"))){
                    ret.append("【");
                    for (int j = 0; j < words1.length(); j++) {
                        JSONObject obj = words1.getJSONObject(j);
                        // A nomatch candidate returns at once, keeping whatever text was already
                        // built in front of the message.
                        if (obj.getString("w").contains("nomatch")) {
                            ret.append("没有匹配结果.");
                            return ret.toString();
                        }
                        ret.append(obj.getString("w"));
                        ret.append("|");
                    }

                    ret.setCharAt(ret.length() - 1, '】');
                }else{

                    // getJSONObject(0) throws on an empty candidate array, and that exception is
                    // handled by the catch below.
                    JSONObject obj = words1.getJSONObject(0);
                    if (obj.getString("w").contains("nomatch")) {
                        ret.append("没有匹配结果.");
                        return ret.toString();
                    }
                    ret.append(obj.getString("w"));
                }



            }


            ret.append("【置信度】" + joResult.getInt("sc"));

            ret.append("\n");
        } catch (Exception e) {
            e.printStackTrace();
            ret.append("没有匹配结果.");
        }
        return ret.toString();
    }

    /**
     * Returns null when the conversion throws.
     */
    public static Asr parse(String text) {
        Asr result = null;
        try {
            result = EGsonUtils.toObject(text, Asr.class);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return result;
    }
}
