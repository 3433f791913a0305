/*
 * Speech recognition result, filled from JSON by Recognizer through EGsonUtils. It carries a
 * last-segment flag, start and end offsets, a confidence value, a result index and a list of Ws
 * slot entries, each holding candidate Cw words. recognizer() returns a fixed no-match message
 * when there are no slots. Otherwise it walks each slot by its tag and returns whatever its
 * StringBuilder holds.
 */
package com.renvatro.ucontrol.models.asr;

import java.util.List;

/**
 * <br/>States:{voice_status = 2; asr_status = 0; asr_result = yes here is the result}
 * <br/>------------------------------------------------------------
 * <br/>Varities {
 * <br/>	idstr=2136c19a;
 * <br/>	category=OFFLINE_ASR;
 * <br/>	log_id=57;
 * <br/>	grammar=voice_asr;
 * <br/>	error=notmatch;
 * <br/>	spt=test;
 * <br/>	result={"ls":true, "bg":0, "ed":0,
 * <br/>	 "ws":[{"bg":0,"slot":"<slot_3>","cw":[{"w":"字面的","lex":[102],"sc":0,"id":102,"gm":"voice_asr_protocol_demo_slot_3_ret_0"},{"id":103,"w":"高速","lex":[102],"sc":0,"gm":"voice_asr_protocol_demo_slot_3_ret_1"},{"id":104,"w":"自动","lex":[102],"sc":0,"gm":"voice_asr_protocol_demo_slot_3_ret_2"},{"id":105,"w":"自动","lex":[102],"sc":-1,"gm":"voice_asr_protocol_demo_slot_3_ret_3"}]},{"bg":0,"slot":"<slot_4>","cw":[{"w":"高度","lex":[200],"sc":0,"id":200,"gm":"voice_asr_protocol_demo_slot_4_ret_0"},{"id":201,"w":"级别","lex":[200],"sc":0,"gm":"voice_asr_protocol_demo_slot_4_ret_1"},{"id":202,"w":"等级","lex":[200],"sc":0,"gm":"voice_asr_protocol_demo_slot_4_ret_2"},{"id":203,"w":"中度","lex":[200],"sc":-1,"gm":"voice_asr_protocol_demo_slot_4_ret_3"},{"id":204,"w":"中等","lex":[200],"sc":-1,"gm":"voice_asr_protocol_demo_slot_4_ret_4"},{"id":205,"w":"中速","lex":[200],"sc":-1,"gm":"voice_asr_protocol_demo_slot_4_ret_5"},{"id":206,"w":"低度","lex":[200],"sc":-1,"gm":"voice_asr_protocol_demo_slot_4_ret_6"},{"id":207,"w":"低等","lex":[200],"sc":-1,"gm":"voice_asr_protocol_demo_slot_4_ret_7"},{"id":208,"w":"低速","lex":[200],"sc":-1,"gm":"voice_asr_protocol_demo_slot_4_ret_8"},{"id":209,"w":"低压","lex":[200],"sc":-1,"gm":"voice_asr_protocol_demo_slot_4_ret_9"},{"id":210,"w":"低等","lex":[200],"sc":-1,"gm":"voice_asr_protocol_demo_slot_4_ret_10"},{"id":211,"w":"地等","lex":[200],"sc":-1,"gm":"voice_asr_protocol_demo_slot_4_ret_11"},{"id":212,"w":"低频","lex":[200],"sc":-1,"gm":"voice_asr_protocol_demo_slot_4_ret_12"},{"id":213,"w":"按等","lex":[200],"sc":-1,"gm":"voice_asr_protocol_demo_slot_4_ret_13"},{"id":214,"w":"风等","lex":[200],"sc":-1,"gm":"voice_asr_protocol_demo_slot_4_ret_14"},{"id":215,"w":"风速","lex":[200],"sc":-1,"gm":"voice_asr_protocol_demo_slot_4_ret_15"},{"id":216,"w":"地速","lex":[200],"sc":-1,"gm":"voice_asr_protocol_demo_slot_4_ret_16"},{"id":217,"w":"风动","lex":[200],"sc":-1,"gm":"voice_asr_protocol_demo_slot_4_ret_17"},{"id":218,"w":"低档","lex":[200],"sc":-1,"gm":"voice_asr_protocol_demo_slot_4_ret_18"}]}]," +
 * <br/>			 "sc":0.00, "sn":6}}
 * <br/>}
 * <br/>------------------------------------------------------------
 * <br/>Events { }
 */
//子语义识别结果
public class Asr {
    /**
     * True when this is the final piece of a result that arrives in parts.
     */
    public boolean ls;                 //是否是最后一片结果
    public int bg;                     //保留字段，识别结果vad起点，单位ms
    public int ed;                     //保留字段，识别结果vad终点，单位ms
    /**
     * One entry per recognized slot, in recognition order. Each entry's slot tag selects the
     * branch in recognizer().
     */
    public List<Ws> ws;
    /**
     * Whole-result confidence, held as an int.
     */
    public int sc;                     //识别结果置信度
    /**
     * Sequence number of this result among those returned.
     */
    public int sn;                     //第几个结果

    public String recognizer() {
        // A null list and an empty list both get the same fixed message rather than an empty
        // string.
        if (ws == null || ws.isEmpty()) {
            return "没有匹配";
        }
        StringBuilder result = new StringBuilder();
        for (Ws w : ws) {
            String slot = w.slot;
            // A switch on a String compares with equals, so a tag must match a Ws constant
            // exactly, angle brackets included.
            switch (slot) {
                case Ws.SLOT_PREFIX://前缀
                    break;
                case Ws.SLOT_ACTION://动作 <action>开
                    break;
                case Ws.SLOT_ROOM://房间
                    break;
                case Ws.SLOT_DEVICE://设备
                    break;
                case Ws.SLOT_TEN:
                    break;
                case Ws.SLOT_NUM:
                    break;
                case Ws.SLOT_AIR_SPEED: //低高速
                    break;
                case Ws.SLOT_AIR_MODE:   //制冷制热自动制冷
                    break;
            }
        }
        // No branch above appends to result, so for a non-empty ws this returns an empty string.
        return result.toString();
    }
}
