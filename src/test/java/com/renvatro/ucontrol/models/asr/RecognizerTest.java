/*
 * Feeds Recognizer a result with three slots, each holding one candidate word with its grammar
 * name in gm, and expects recognizer to return the first slot's word.
 */
package com.renvatro.ucontrol.models.asr;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecognizerTest {

    @Test
    public void aResultWhoseWordsNameTheirGrammarInTextIsRead() {
        String json = "{\"ls\":true,\"ws\":[{\"slot\":\"<prefix>\",\"cw\":[{\"w\":\"请\",\"sc\":0,\"id\":1,\"gm\":\"demo_slot_1_ret_0\"}]},"
                + "{\"slot\":\"<action>\",\"cw\":[{\"w\":\"打开\",\"sc\":0,\"id\":901,\"gm\":\"demo_slot_2_ret_0\"}]},"
                + "{\"slot\":\"<device>\",\"cw\":[{\"w\":\"灯\",\"sc\":0,\"id\":999,\"gm\":\"demo_slot_3_ret_0\"}]}]}";
        assertEquals("请", new Recognizer().recognizer(json));
    }
}
