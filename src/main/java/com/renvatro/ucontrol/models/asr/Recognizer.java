/*
 * Turns a recognition JSON string into text. It parses an Asr, then checks each Ws slot in order:
 * a device or action slot whose first candidate fails isMatch ends with the no-match message, and
 * a prefix slot appends all its candidate words. A parse or lookup failure also yields the
 * no-match message.
 */
package com.renvatro.ucontrol.models.asr;

import com.e.library.utils.EGsonUtils;

public class Recognizer {

    public String recognizer(String json) {
        try {
            // EGsonUtils maps the JSON onto Asr, Ws and Cw by field name.
            Asr asr = EGsonUtils.toObject(json, Asr.class);

            if (asr == null || asr.ws == null || asr.ws.isEmpty()) {
                return "没有匹配结果";
            }
            StringBuilder result = new StringBuilder();
            for (Ws ws : asr.ws) {
                String slot = ws.slot;
                switch (slot) {
                    // Only the first candidate is checked. One unmatched device or action slot
                    // aborts the whole result, even after a prefix was appended.
                    case Ws.SLOT_DEVICE:  //设备
                        if (cw(ws).isMatch()) {
                            break;
                        }
                        return "没有匹配结果";
                    case Ws.SLOT_ACTION://动作
                        if (cw(ws).isMatch()) {
                            break;
                        }
                        return "没有匹配结果";
                    case Ws.SLOT_PREFIX: //前缀
                        // Appends every prefix candidate with no separator. For example,
                        // candidates "please" and "now" give "pleasenow".
                        for (Cw cw : ws.cw) {
                            result.append(cw.w);
                        }
                        break;
                    case Ws.SLOT_ROOM://房间
                        break;
                    case Ws.SLOT_AIR_MODE://模式
                        break;
                    case Ws.SLOT_AIR_SPEED: //风速
                        break;
                    case Ws.SLOT_NUM: //数量
                        break;
                    case Ws.SLOT_TEN: //十位
                        break;
                }
            }
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "没有匹配结果";
    }

    /**
     * Returns the first candidate. It throws on an empty list, which the try block in recognizer()
     * catches.
     */
    private Cw cw(Ws ws) {
        return ws.cw.get(0);
    }
}
