/*
 * Exercises the door-station message codec both ways under Robolectric: commands from
 * CIMessageAdapter.getMessageContent are turned back into JSON with MyUtil.getDecodeString, and
 * door replies are encoded with MyUtil.getEncodeString and fed to parserMessage. Reply tests first
 * send a request through a MessageHelper set up with a CIMessageFactory. They then expect the
 * parsed result to carry that request's flag, a result code and a data string whose layout depends
 * on the command. Unsolicited pushes, plain unencoded JSON and replies that should be dropped are
 * tested separately.
 */
package com.welvorix.dpsiplib.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.welvorix.dpsiplib.SipClient;
import com.welvorix.dpsiplib.utils.MyUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * The door-station message codec: encoded commands out, replies in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CIMessageAdapterTest {
    /**
     * Sender passed to parserMessage for every reply; requests here go to account D0001, which the
     * bind and unbind results are expected to echo.
     */
    private static final String DOOR = "<sip:welvorixD0001@127.0.0.1:5060>";
    /**
     * JUnit 4 builds a new test instance for each test method, so each test gets its own adapter;
     * it needs no further setup.
     */
    private final CIMessageAdapter adapter = new CIMessageAdapter();
    private MessageHelper helper;

    @Before
    public void setUp() {
        // Rebuilt before every test so nothing sent through one test's helper carries into the
        // next; its factory is set here, ahead of any sendMessage call.
        helper = new MessageHelper(SipClient.getInstance().observer());
        helper.setMessageFactory(new CIMessageFactory());
    }

    /**
     * Sends a request with the given name and flag to D0001 with no parameters, then parses the
     * encoded json as DOOR's answer; the returned Result is checked against that request.
     */
    private MessageHelper.Result reply(String name, int flag, String json) throws Exception {
        helper.sendMessage("D0001", new MessageHelper.SipMessage(flag, name, 5000), new HashMap<String, String>());
        return adapter.parserMessage(helper, MyUtil.getEncodeString(json), DOOR);
    }

    @Test
    public void commandIsEncryptedAndDecryptsBackToItsJson() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("room", "0405");
        params.put("appacc", "CI0011223344556677");
        // The bind command is expected to decode to JSON holding cmd bind plus each parameter as
        // its own field, here room 0405 and appacc.
        String sent = adapter.getMessageContent(new MessageHelper.SipMessage(3002, CIMessageAdapter.MESSAGE_BIND), params);
        JSONObject js = new JSONObject(MyUtil.getDecodeString(sent));
        assertEquals("bind", js.getString("cmd"));
        assertEquals("0405", js.getString("room"));
        assertEquals("CI0011223344556677", js.getString("appacc"));
    }

    @Test
    public void unlockAndCaptureCarryACommand() throws Exception {
        // Null parameters are accepted; each command still decodes to a JSON object with its cmd
        // (openlock, callphoto).
        String unlock = adapter.getMessageContent(new MessageHelper.SipMessage(3002, MessageAdapter.MESSAGE_UNLOCK), null);
        assertEquals("openlock", new JSONObject(MyUtil.getDecodeString(unlock)).getString("cmd"));
        String capture = adapter.getMessageContent(new MessageHelper.SipMessage(3001, MessageAdapter.MESSAGE_CAPTURE), null);
        assertEquals("callphoto", new JSONObject(MyUtil.getDecodeString(capture)).getString("cmd"));
    }

    @Test
    public void bindAckGivesTheWholeDoorAccountRoomProjectAndIp() throws Exception {
        MessageHelper.Result r = reply(CIMessageAdapter.MESSAGE_BIND, 3002,
                "{\"cmd\":\"bindack\",\"result\":\"ok\",\"room\":\"0405\",\"projectName\":\"Garden\",\"ip\":\"10.0.0.9\"}");
        assertEquals(MessageHelper.Result.OK, r.resultCode);
        assertEquals(3002, r.message.flag);
        // Bind data joins account, room, project and ip as account&room;project;ip, so this reply
        // gives D0001&0405;Garden;10.0.0.9.
        assertEquals("D0001&0405;Garden;10.0.0.9", r.data);
    }

    @Test
    public void bindFailCarriesTheReasonAndRebindCountsAsBound() throws Exception {
        // A failed bind gives FAIL with the reason as data, except reason rebind, which the second
        // reply shows counting as OK.
        MessageHelper.Result r = reply(CIMessageAdapter.MESSAGE_BIND, 3002, "{\"cmd\":\"bindack\",\"result\":\"fail\",\"reason\":\"noroom\"}");
        assertEquals(MessageHelper.Result.FAIL, r.resultCode);
        assertEquals("noroom", r.data);
        r = reply(CIMessageAdapter.MESSAGE_BIND, 3002, "{\"cmd\":\"bindack\",\"result\":\"fail\",\"reason\":\"rebind\"}");
        assertEquals(MessageHelper.Result.OK, r.resultCode);
    }

    @Test
    public void unbindAckGivesTheDoorAccount() throws Exception {
        MessageHelper.Result r = reply(CIMessageAdapter.MESSAGE_UNBIND, 3003, "{\"cmd\":\"unbindack\",\"result\":\"ok\"}");
        assertEquals(MessageHelper.Result.OK, r.resultCode);
        assertEquals("D0001", r.data);
    }

    @Test
    public void safeModeRepliesGiveModeAndRoom() throws Exception {
        // Safe-mode data is mode and room joined by one space; this get reply has no result field,
        // and only its data is checked.
        MessageHelper.Result r = reply(CIMessageAdapter.MESSAGE_GET_SAFEMODE, 3009, "{\"cmd\":\"gsma\",\"mode\":\"Home\",\"room\":\"0405\"}");
        assertEquals("Home 0405", r.data);
        r = reply(CIMessageAdapter.MESSAGE_SET_SAFEMODE, 3010, "{\"cmd\":\"ssma\",\"result\":\"ok\",\"mode\":\"Night\",\"room\":\"0405\"}");
        assertEquals(MessageHelper.Result.OK, r.resultCode);
        assertEquals(3010, r.message.flag);
        assertEquals("Night 0405", r.data);
        r = reply(CIMessageAdapter.MESSAGE_SET_SAFEMODE, 3010, "{\"cmd\":\"ssma\",\"result\":\"fail\",\"reason\":\"mode\"}");
        assertEquals(MessageHelper.Result.FAIL, r.resultCode);
    }

    @Test
    public void plainJsonIsReadWithoutDecodingAndPushesGetTheirOwnFlags() throws Exception {
        // Plain JSON followed by extra SIP text is expected to be read as is; although no request
        // was sent in this test, synsm still yields a result flagged FLAG_RESULT_GET_NEW_SAFEMODE.
        MessageHelper.Result r = adapter.parserMessage(helper, "{\"cmd\":\"synsm\",\"mode\":\"Leave\",\"room\":\"0405\"}MESSAGE sip:x", DOOR);
        assertEquals(CIMessageAdapter.FLAG_RESULT_GET_NEW_SAFEMODE, r.message.flag);
        assertEquals("Leave 0405", r.data);
        // An encoded hangup with no pending request is expected to carry FLAG_RESULT_GET_VOICE.
        r = adapter.parserMessage(helper, MyUtil.getEncodeString("{\"cmd\":\"hangup\"}"), DOOR);
        assertEquals(CIMessageAdapter.FLAG_RESULT_GET_VOICE, r.message.flag);
    }

    @Test
    public void undecodableOrUnaddressedRepliesAreDropped() throws Exception {
        // Text that is neither JSON nor decodable gives null, as does decoded JSON without a cmd.
        assertNull(adapter.parserMessage(helper, "not a message", DOOR));
        assertNull(adapter.parserMessage(helper, MyUtil.getEncodeString("{\"mode\":\"Home\"}"), DOOR));
        // With a bind pending, a bindack from a sender other than DOOR gives null, while an olsa
        // from DOOR still gives a result.
        helper.sendMessage("D0001", new MessageHelper.SipMessage(3002, CIMessageAdapter.MESSAGE_BIND, 5000), new HashMap<String, String>());
        assertNull(adapter.parserMessage(helper, MyUtil.getEncodeString("{\"cmd\":\"bindack\",\"result\":\"ok\"}"), "sip:door"));
        assertNotNull(adapter.parserMessage(helper, MyUtil.getEncodeString("{\"cmd\":\"olsa\"}"), DOOR));
    }
}
