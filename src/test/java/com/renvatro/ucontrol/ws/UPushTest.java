package com.renvatro.ucontrol.ws;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvatro.ucontrol.models.PushBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class UPushTest {

    @Test
    public void pushIsStoredOnceUnread() {
        JsonObject json = new JsonParser().parse("{\"msgSeq\":\"pi1_7\",\"msgType\":1,\"title\":\"Alarm\","
                + "\"body\":\"Door open\",\"data\":{\"timer\":\"08:00\"}}").getAsJsonObject();
        UPush.onPush(json);
        UPush.onPush(json);

        List<PushBean> rows = LitePal.where("msgSeq=?", "pi1_7").find(PushBean.class);
        assertEquals(1, rows.size());
        assertEquals("08:00", rows.get(0).data().get("timer").getAsString());
        assertEquals(0, rows.get(0).numPush);
        assertFalse(rows.get(0).isRead());
    }
}
