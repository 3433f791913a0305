/*
 * Converts between named outgoing messages and the JSON commands exchanged with a remote peer
 * identified by a SIP URI, in both directions. getMessageContent maps a message name and string
 * parameters to a JSON command built by one of the private cmd builders. Most of these commands
 * pass through encodeCmd so MyUtil encodes them; push-token registration strings instead go out as
 * plain text starting with "token:". Incoming bodies enter through the public parserMessage, which
 * finds the command type either in plain JSON or after MyUtil decoding, and the protected overload
 * turns that type into a Result carrying a code, a SipMessage and a data string. Photo and
 * single-message transfers share state through static RecordImgUtils fields: the request side
 * stores id, cache path and remote user there, and the ack side reads mCachePath to save the
 * image.
 */
package com.welvorix.dpsiplib.message;

import android.util.Log;

import com.welvorix.cintercom.Sip;
import com.welvorix.dpsiplib.SipClient;
import com.welvorix.dpsiplib.message.MessageHelper.Result;
import com.welvorix.dpsiplib.message.MessageHelper.SipMessage;
import com.welvorix.dpsiplib.utils.DPLog;
import com.welvorix.dpsiplib.utils.MyUtil;
import com.welvorix.dpsiplib.utils.RecordImgUtils;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides the four MessageAdapter hooks; every Result built here ties a parsed reply to one of
 * the message names and flags declared below.
 */
public class CIMessageAdapter extends MessageAdapter {
    private final String TAG = CIMessageAdapter.class.getSimpleName();

    /**
     * Flags count up by one from 3001, apart from the gap described at FLAG_RESULT_GET_VOICE; for
     * example FLAG_RESULT_BIND is 3002, FLAG_RESULT_GET_CALLPHOTO is 3008 and
     * FLAG_RESULT_GET_SAFEMODE is 3009.
     */
    public final static int FLAG_RECEIVE_CAPTURE = 3001;
    public final static int FLAG_RESULT_BIND = FLAG_RECEIVE_CAPTURE + 1;
    public final static int FLAG_RESULT_UNBIND = FLAG_RESULT_BIND + 1;
    public final static int FLAG_RESULT_OPENLOCK = FLAG_RESULT_UNBIND + 1;
    public final static int FLAG_RESULT_GET_RECORD = FLAG_RESULT_OPENLOCK + 1;
    /**
     * Steps by 2, so 3006 is skipped (GET_RECORD is 3005, GET_VOICE is 3007). The incoming
     * "callin" push uses that free 3006 as SipClient.FLAG_PUSH_CALLIN, so any new flag must not
     * land on it.
     */
    public final static int FLAG_RESULT_GET_VOICE = FLAG_RESULT_GET_RECORD + 2;
    public final static int FLAG_RESULT_GET_CALLPHOTO = FLAG_RESULT_GET_VOICE + 1; //人脸数据获取
    public final static int FLAG_RESULT_GET_SAFEMODE = FLAG_RESULT_GET_CALLPHOTO + 1;
    public final static int FLAG_RESULT_SET_SAFEMODE = FLAG_RESULT_GET_SAFEMODE + 1;
    public final static int FLAG_RESULT_GET_ALARM = FLAG_RESULT_SET_SAFEMODE + 1;
    public final static int FLAG_RESULT_GET_NEW_ALARM = FLAG_RESULT_GET_ALARM + 1;
    public final static int FLAG_RESULT_GET_SMARTMODE = FLAG_RESULT_GET_NEW_ALARM + 1;
    public final static int FLAG_RESULT_SET_SMARTMODE = FLAG_RESULT_GET_SMARTMODE + 1;
    public final static int FLAG_RESULT_GET_MSGLIST = FLAG_RESULT_SET_SMARTMODE + 1; //获取留言消息列表
    public final static int FLAG_RESULT_GET_MSG = FLAG_RESULT_GET_MSGLIST + 1;   //获取留言消息
    public final static int FLAG_RESULT_GET_NEW_SAFEMODE = FLAG_RESULT_GET_MSG + 1;//新安全模式
    public final static int FLAG_RESULT_GET_NEW_SMARTMODE = FLAG_RESULT_GET_NEW_SAFEMODE + 1;//新智能模式
    public final static int FLAG_RESULT_CHECK_ONLINE = FLAG_RESULT_GET_NEW_SMARTMODE + 1;//检查呼叫机在线
    /**
     * Value 3020; parserMessage attaches it to an incoming "unbind" command from the peer, not to
     * anything sent from here.
     */
    public final static int FLAG_REQUEST_BIND = FLAG_RESULT_CHECK_ONLINE + 1;//解绑请求
    public final static int FLAG_REQUEST_ACCEPT_CALL = FLAG_REQUEST_BIND + 1;
    public final static int FLAG_REQUEST_ACCEPT_SYNC_ACCOUNT = FLAG_REQUEST_ACCEPT_CALL + 1;
    /**
     * Jumps by 84 rather than 1, so with FLAG_REQUEST_ACCEPT_SYNC_ACCOUNT at 3022 this is 3106. A
     * flag added after 3022 by the usual +1 chain must stay below 3106 to keep all values
     * distinct.
     */
    public final static int FLAG_RESULT_GET_PHOTO = FLAG_REQUEST_ACCEPT_SYNC_ACCOUNT + 84;

    /**
     * Values of the "cmd" field in JSON sent to the peer by the cmd builders. GET_NEW_ALARM,
     * GET_NEW_SAFEMODE and GET_NEW_SMARTMODE are never sent; parserMessage only matches them on
     * incoming messages.
     */
    public final static String BIND = "bind";
    public final static String UNBIND = "unbind";
    public final static String OPENLOCK = "openlock";
    public final static String GET_RECORD = "record";
    public final static String GET_VOICE = "voice";
    public final static String GET_CALLPHOTO = "callphoto";
    public final static String GET_SAFEMODE = "gsm";
    public final static String SET_SAFEMODE = "ssm";
    public final static String GET_ALARM = "gsl";
    public final static String GET_NEW_ALARM = "alarm";
    public final static String GET_SMARTMODE = "gmm";
    public final static String SET_SMARTMODE = "smm";
    public final static String GET_NEW_SAFEMODE = "synsm";//获取新安全模式
    public final static String GET_NEW_SMARTMODE = "synmm";//获取新智能模式

    /**
     * Reply command names; parserMessage compares the incoming type with these to choose which
     * Result to build.
     */
    public final static String BIND_ACK = "bindack";
    public final static String UNBIND_ACK = "unbindack";
    public final static String OPENLOCK_ACK = "openlockack";
    public final static String GET_RECORD_ACK = "recordack";
    public final static String GET_VOICE_ACK = "voiceack";
    public final static String GET_CALLPHOTO_ACK = "callphotoack";
    public final static String GET_SAFEMODE_ACK = "gsma";
    public final static String SET_SAFEMODE_ACK = "ssma";
    public final static String GET_ALARM_ACK = "gsla";
    public final static String GET_SMARTMODE_ACK = "gmma";
    public final static String SET_SMARTMODE_ACK = "smma";

    /**
     * Commands that arrive unasked; parserMessage answers them with newly built SipMessages
     * instead of ones fetched from the helper.
     */
    public final static String CALLIN_PUSH = "callin";
    public final static String HANGUP_PUSH = "hangup";

    /**
     * Message names, matched against SipMessage.messageName in getMessageContent and passed to
     * helper.getSipMessage when a reply is parsed.
     */
    public final static String MESSAGE_PUSH_CALLIN = "msg_push_callin";
    public final static String MESSAGE_PUSH_HANGUP = "msg_push_hangup";
    public final static String MESSAGE_BIND = "msg_bind";
    public final static String MESSAGE_UNBIND = "msg_unbind";
    public final static String MESSAGE_REQUEST_BIND = "msg_request_bind";
    public final static String MESSAGE_OPENLOCK = "msg_openlock";
    public final static String MESSAGE_GET_VOICE = "msg_get_voice";
    public final static String MESSAGE_GET_RECORD = "msg_get_record";
    public final static String MESSAGE_GET_CALLPHOTO = "msg_get_callphoto";
    public final static String MESSAGE_GET_PHOTO = "msg_get_photo";
    public final static String MESSAGE_GET_SAFEMODE = "msg_get_safemode";
    public final static String MESSAGE_SET_SAFEMODE = "msg_set_safemode";
    public final static String MESSAGE_GET_ALARM = "msg_get_alarm";
    public final static String MESSAGE_GET_NEW_ALARM = "msg_get_new_alarm";
    public final static String MESSAGE_GET_SMARTMODE = "msg_get_smartmode";
    public final static String MESSAGE_SET_SMARTMODE = "msg_set_smartmode";
    public final static String MESSAGE_GET_MSGLIST = "msg_get_msglist";    //留言
    public final static String MESSAGE_GET_MSG = "msg_get_msg";    //留言
    public final static String MESSAGE_GET_NEW_SAFEMODE = "msg_get_new_safemode";//新安全模式
    public final static String MESSAGE_GET_NEW_SMARTMODE = "msg_get_new_smartmode";//新智能模式
    public final static String MESSAGE_CHECK_ONLINE = "msg_check_online";//检查呼叫机在线
    public final static String MESSAGE_PHONE_ACCEPT_CALLIN = "msg_phone_accept_callin";//手机接听来电

    public final static String MESSAGE_PHONE_ACCEPT_GET_SIP = "msg_phone_get_sip";//手机接口获取到sip，发送出去，并得到返回登录sip

    /**
     * Sent by cmdPhoneAcceptCallIn; the "ack" reply is accepted on its command name alone, without
     * any result field.
     */
    public final static String PHONE_ACCEPT_CALLIN = "phoneacceptcallin";//手机接听来电
    public final static String PHONE_ACCEPT_CALLIN_CAK = "phoneacceptcallinack";//手机接听来电

    /**
     * The "olsa" reply, like the call-in ack, is judged only by its command name.
     */
    public final static String CHECK_ONLINE = "ols";   //检查在线
    public final static String CHECK_ONLINE_ACK = "olsa";  //检查在线返回
    /**
     * Static and mutable, so shared by every instance; it is read when a "msg_token_reg" message
     * is formatted, so a change only affects registrations built afterwards.
     */
    public static String certType = "2";

    /**
     * Sent with the local SIP user name by cmdGetSip; the reply is not turned into a Result but
     * handed as JSON text to Sip.with().handerGetSipMessage.
     */
    public final static String PHONE_ACCEPT_SYNC_ACCOUNT = "syncaccount";//手机接口获取到sip，发送出去，并得到返回登录sip
    public final static String PHONE_ACCEPT_SYNC_ACCOUNT_CAK = "syncaccountack";//手机接口获取到sip，发送出去，并得到返回登录sip

    /**
     * List requests carry an optional numeric id and their acks return the "list" field; the
     * single-message ack carries image content saved through RecordImgUtils.
     */
    public final static String GET_MSGLIST = "gmsgl";  //获取留言
    public final static String GET_MSGLIST_ACK = "gmsgla"; //获取留言返回
    public final static String GET_MSG = "gmsg";   //获取单条留言
    public final static String GET_MSG_ACK = "gmsga";  //获取单条留言返回
    /**
     * Photo request and ack; the ack content is written to RecordImgUtils.mCachePath.
     */
    public final static String GET_PHOTO = "photo";
    public final static String GET_PHOTO_ACK = "photoack";

    public final static String GET_NEW_MSG = "newmsg";

    /**
     * Head of the push-token commands. These go out unencoded, and parserMessage skips its decode
     * attempt for a non-JSON body that starts with this head.
     */
    public static final String CMD_PUSH_HEAD = "token:";

    /**
     * Three %s slots filled in order with certType, token and manufacturer; for example "2", "abc"
     * and "m" give
     * token:{"cert":"2","cmd":"reg","token":"abc","type":"android","manufacturer":"m"}.
     */
    public final static String CMD_REG_PUSH = "token:{\"cert\":\"%s\",\"cmd\":\"reg\",\"token\":\"%s\",\"type\":\"android\",\"manufacturer\":\"%s\"}";
    /**
     * One %s slot for the token; like the registration string, it is sent without encodeCmd.
     */
    public final static String CMD_UNREG_PUSH = "token:{\"cmd\":\"unreg\",\"token\":\"%s\",\"type\":\"android\"}";

    @Override
    public void onMessageStart(SipMessage msg) {
    }

    @Override
    public void onMessageFinish(Result result) {
        // Logs at error level for a finished "msg_capture" message whatever its result code; other
        // message names finish without a log line.
        if (result != null && result.message != null && "msg_capture".equals(result.message.messageName)) {
            Log.e(TAG, "message onFinish " + result.resultCode);
        }

        if (result != null && result.message != null
                && (result.resultCode == Result.OK || result.resultCode == Result.KILLED)) {

            if ("msg_capture".equals(result.message.messageName)) {
            }

        }
    }

    /**
     * Builds the content to send for the given message.
     *
     * @return the content, or null if the message is unknown or building failed
     */
    @Override
    public String getMessageContent(SipMessage msg, Map<String, String> params) {
        try {
            String content = null;
            // Branches are tried in order and at most one builds content. Only the safe-mode get
            // branch tests params for null; the other branches that read params throw when it is
            // null, and that ends in the catch below.
            if (MESSAGE_BIND.equals(msg.messageName)) {
                // cmdBind takes room first while cmdUnbind takes appacc first; each call passes
                // its arguments in its own order. For room "0101" and appacc "a1" the object holds
                // cmd "bind", room "0101" and appacc "a1" before encoding.
                content = encodeCmd(cmdBind(params.get("room"), params.get("appacc")));
            } else if (MESSAGE_UNBIND.equals(msg.messageName)) {
                content = encodeCmd(cmdUnbind(params.get("appacc"), params.get("room")));
            } else if (MESSAGE_OPENLOCK.equals(msg.messageName)) {
                // A missing or non-numeric "door" makes parseInt throw NumberFormatException,
                // which the catch turns into null; "2" puts the number 2 into the command.
                content = encodeCmd(cmdOpenlock(Integer.parseInt(params.get("door"))));
            } else if (MESSAGE_GET_SAFEMODE.equals(msg.messageName)) {
                // With no params the room-less builder is used; with params but no "room", null
                // goes to JSONObject.put, which on Android leaves the key out, so both cases send
                // only cmd "gsm".
                content = encodeCmd(params == null ? cmdGetSafeMode() : cmdGetSafeMode(params.get("room")));
            } else if (MESSAGE_SET_SAFEMODE.equals(msg.messageName)) {
                String mode = params.get("mode");
                String room = params.get("room");
                // A null or empty room picks the mode-only builder, so room "" sends just cmd
                // "ssm" and the mode.
                content = encodeCmd(room != null && room.length() >= 1 ? cmdSetSafeMode(mode, room) : cmdSetSafeMode(mode));
            } else if (MESSAGE_GET_SMARTMODE.equals(msg.messageName)) {
                content = encodeCmd(cmdGetSmartMode());
            } else if (MESSAGE_SET_SMARTMODE.equals(msg.messageName)) {
                String mode = params.get("mode");
                content = encodeCmd(cmdSetSmartMode(mode));
            } else if (MESSAGE_GET_ALARM.equals(msg.messageName)) {
                // The "id" text is parsed inside cmdGetAlarm, where "0" leaves the id out of the
                // command; the record, message-list, photo and message branches follow the same
                // rule.
                String sid = params.get("id");
                content = encodeCmd(cmdGetAlarm(sid));

            } else if (MESSAGE_GET_RECORD.equals(msg.messageName)) {
                String sid = params.get("id");
                content = encodeCmd(cmdGetRecord(sid));

            } else if (MESSAGE_GET_MSGLIST.equals(msg.messageName)) {   //获取留言
                String sid = params.get("id");
                content = encodeCmd(cmdGetMsgList(sid));

            } else if (MESSAGE_GET_PHOTO.equals(msg.messageName)) {//获取图片
                String sid = params.get("id");
                String cachePath = params.get("cachePath");
                String remoteUser = params.get("remoteUser");
                // Stored before the command is built so that the GET_PHOTO_ACK branch of
                // parserMessage can write the image to mCachePath. These static fields hold one
                // pending transfer, so a later photo, message or call-photo request overwrites
                // them. parseInt runs first, so a bad id throws before any field changes.
                RecordImgUtils.mId = Integer.parseInt(sid);
                RecordImgUtils.mCachePath = cachePath;
                RecordImgUtils.mRemoteUser = remoteUser;
                content = encodeCmd(cmdGetPhoto(sid));

            } else if (MESSAGE_GET_MSG.equals(msg.messageName)) {//获取单条留言
                String sid = params.get("id");
                String cachePath = params.get("cachePath");
                String remoteUser = params.get("remoteUser");
                // Same bookkeeping as the photo branch; the GET_MSG_ACK branch reads these fields.
                RecordImgUtils.mId = Integer.parseInt(sid);
                RecordImgUtils.mCachePath = cachePath;
                RecordImgUtils.mRemoteUser = remoteUser;
                content = encodeCmd(cmdGetMsg(sid));

            } else if ("msg_token_reg".equals(msg.messageName)) {
                String token = params.get("token");
                String manufacturer = params.get("manufacturer");

                // Only %s slots appear, so the locale does not change the text; a null token or
                // manufacturer is printed as null.
                content = String.format(Locale.getDefault(), CMD_REG_PUSH, certType, token, manufacturer);
            } else if ("msg_token_unreg".equals(msg.messageName)) {
                String token = params.get("token");
                content = String.format(Locale.getDefault(), CMD_UNREG_PUSH, token);
            } else if (MESSAGE_UNLOCK.equals(msg.messageName)) {
                // The unlock message always opens door 1, whatever params holds.
                content = encodeCmd(cmdOpenlock(1));
            } else if (MESSAGE_CAPTURE.equals(msg.messageName)) {
                // Sends the same callphoto command as MESSAGE_GET_CALLPHOTO but stores no cache
                // path, so the ack saves to whatever an earlier request left in RecordImgUtils.
                content = encodeCmd(cmdGetCallPhoto());
            } else if (MESSAGE_CHECK_ONLINE.equals(msg.messageName)) {
                content = encodeCmd(cmdCheckOnline());
            } else if (MESSAGE_PHONE_ACCEPT_CALLIN.equals(msg.messageName)) {
                content = encodeCmd(cmdPhoneAcceptCallIn());
            } else if (MESSAGE_PHONE_ACCEPT_GET_SIP.equals(msg.messageName)) {
                content = encodeCmd(cmdGetSip());
            } else if (MESSAGE_GET_CALLPHOTO.equals(msg.messageName)) {
                String cachePath = params.get("cachePath");
                String remoteUser = params.get("remoteUser");
                // The command is built before the fields are set; mId gets a fixed id instead of
                // one from params, while the cache path and remote user come from params and may
                // be null.
                content = encodeCmd(cmdGetCallPhoto());
                String sid = "167";
                RecordImgUtils.mId = Integer.parseInt(sid);
                RecordImgUtils.mCachePath = cachePath;
                RecordImgUtils.mRemoteUser = remoteUser;
            }

            // Stays null when no branch matched the message name.
            return content;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gives {"cmd":"callphoto"}; both the capture and the call-photo branches use it.
     */
    private String cmdGetCallPhoto() {
        try {
            JSONObject js = new JSONObject();
            js.put("cmd", GET_CALLPHOTO);
            return js.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private class CIMessageSender extends MessageSender {
    }

    private static class ByteArrayHolder {
        byte[] arr = null;
    }

    @Override
    public Result parserMessage(MessageHelper helper, String msg, String sipuri) throws Exception {
        DPLog.println("parserMessage() called with: helper = [" + helper + "], msg = [" + msg + "], from = [" + sipuri + "]");

        Result result = null;
        // Everything from the first "MESSAGE" on is dropped, so '{"cmd":"olsa"}MESSAGE rest'
        // becomes '{"cmd":"olsa"}' before the JSON parse.
        if (msg.contains("MESSAGE")) {
            msg = msg.split("MESSAGE")[0];
        }
        JSONObject js = getJson(msg);
        if (js != null) {
            String type = null;
            // "c" is read before "cmd", so when both keys are present "c" decides the type.
            // Without either key null is returned, not an empty Result.
            if (js.has("c")) {
                type = js.getString("c");
            } else if (js.has("cmd")) {
                type = js.getString("cmd");
            }
            if (type == null) {
                Log.e(TAG, "cannot dispatch msg " + msg);
                return null;
            }
            try {
                // Exceptions from the inner parse, such as a missing required key or a sipuri
                // without the expected marks, are printed and leave result null.
                result = parserMessage(helper, type, js, sipuri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msg != null && !msg.startsWith(CMD_PUSH_HEAD)) {
            // plain JSON failed, try the encoded form
            try {
                // If decoding throws, msg keeps its raw text, getJson fails again and the type
                // check below returns null.
                msg = MyUtil.getDecodeString(msg);
                DPLog.print(Log.VERBOSE, "parserMessage getDecodeString msg: " + msg);
            } catch (Exception e) {
                e.printStackTrace();
                DPLog.print(Log.INFO, "parserMessage getDecodeString e: " + e);
            }
            js = getJson(msg);
            String type = null;
            // The decoded form is only recognised through "cmd"; a "c" key is not read here.
            if (js != null && js.has("cmd")) {
                type = js.getString("cmd");
            }
            if (type == null) {
                Log.e(TAG, "cannot dispatch msg " + msg);
                return null;
            }
            try {
                result = parserMessage(helper, type, js, sipuri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Gives null for text that is not a JSON object, so callers test for null instead of catching.
     */
    private JSONObject getJson(String msg)  {
        JSONObject js = null;
        try {
            js = new JSONObject(msg);
        } catch (JSONException e) {
            // not JSON, null is returned
        }
        return js;
    }

    /**
     * Returns a Result unless an exception escapes; a type matching no branch leaves it with its
     * default fields. Because the type may have come from the "c" key, js can lack "cmd"; the ack
     * helpers then fail on getString("cmd"), and a branch with a FAIL path reports FAIL.
     */
    protected Result parserMessage(MessageHelper helper, String msgStr, JSONObject js, String sipuri)
            throws JSONException, UnsupportedEncodingException {
        DPLog.println("测试解绑 parserMessage() called with: helper = [" + helper + "], type = [" + msgStr + "], json = [" + js + "], from = [" + sipuri + "]");
        Result result = new Result();

        String rValue = null;
        try {
            if (js.has("r")) {
                rValue = js.getString("r");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (BIND_ACK.equals(msgStr)) {
            // cmdBindAck parses the JSON text again; a "fail" result whose reason is "rebind"
            // counts as success along with "ok".
            if (cmdBindAck(js.toString())) {
                result.resultCode = Result.OK;
                result.message = helper.getSipMessage(MESSAGE_BIND);
                // sipuri must hold "welvorix" before "@"; the account between them starts data, e.g.
                // "sip:welvorix1234@host" gives "1234". If either mark is missing, substring throws,
                // the outer parserMessage catches it, and the caller gets null.
                result.data = sipuri.substring(sipuri.indexOf("welvorix") + "welvorix".length(), sipuri.indexOf("@"));
                // Parts are appended in the fixed order room, projectName, ip, each only when
                // present; account 1234, room 0101 and projectName P give "1234&0101;P", and with
                // no room the same input gives "1234;P".
                if (js.has("room")) {
                    result.data = result.data + "&" + js.getString("room");
                }
                if (js.has("projectName")) {
                    String projectName = js.getString("projectName");
                    result.data = result.data + ";" + projectName;
                }
                // 添加对ip的获取
                if (js.has("ip")) {
                    String ip = js.getString("ip");
                    result.data = result.data + ";" + ip;
                }
            } else {
                result.resultCode = Result.FAIL;
                result.message = helper.getSipMessage(MESSAGE_BIND);
                // "reason" is required here; without it getString throws and the public
                // parserMessage returns null.
                result.data = js.getString("reason");
            }
        } else if (UNBIND_ACK.equals(msgStr)) {
            if (cmdUnbindAck(js.toString())) {
                result.resultCode = Result.OK;
                result.message = helper.getSipMessage(MESSAGE_UNBIND);
                // Account taken from sipuri just as for bind; only the room is appended, e.g.
                // "1234&0101".
                result.data = sipuri.substring(sipuri.indexOf("welvorix") + "welvorix".length(), sipuri.indexOf("@"));
                if (js.has("room")) {
                    result.data = result.data + "&" + js.getString("room");
                }
            } else {
                result.resultCode = Result.FAIL;
                result.message = helper.getSipMessage(MESSAGE_UNBIND);
            }
        } else if (OPENLOCK_ACK.equals(msgStr)) {
            if (cmdOpenlockAck(js.toString())) {
                result.resultCode = Result.OK;
                result.message = helper.getSipMessage(MESSAGE_OPENLOCK);
            } else {
                result.resultCode = Result.FAIL;
                result.message = helper.getSipMessage(MESSAGE_OPENLOCK);
            }
        } else if (GET_SAFEMODE_ACK.equals(msgStr)) {
            // Data is the mode, with the room after a space when given, e.g. mode "1" and room
            // "0101" give "1 0101".
            String mode = cmdGetSafeModeAck(js.toString());
            if (mode != null) {
                result.resultCode = Result.OK;
                result.message = helper.getSipMessage(MESSAGE_GET_SAFEMODE);
                result.data = mode;
            } else {
                result.resultCode = Result.FAIL;
                result.message = helper.getSipMessage(MESSAGE_GET_SAFEMODE);
            }
        } else if (SET_SAFEMODE_ACK.equals(msgStr)) {
            // Data is set in both outcomes, so on FAIL it is null.
            String mode = cmdSetSafeModeAck(js.toString());
            result.resultCode = mode != null ? Result.OK : Result.FAIL;
            result.message = helper.getSipMessage(MESSAGE_SET_SAFEMODE);
            result.data = mode;
        } else if (GET_NEW_SAFEMODE.equals(msgStr)) {//新安全模式
            // "synsm" arrives as a command, not an ack, so the SipMessage is built here with flag
            // 3017 and 0L rather than fetched from the helper.
            String mode = cmdGetNewSafeMode(js.toString());
            if (mode != null) {
                result.resultCode = Result.OK;
                result.message = new SipMessage(FLAG_RESULT_GET_NEW_SAFEMODE, MESSAGE_GET_NEW_SAFEMODE, 0L);
                result.data = mode;
            } else {
                result.resultCode = Result.FAIL;
                result.message = new SipMessage(FLAG_RESULT_GET_NEW_SAFEMODE, MESSAGE_GET_NEW_SAFEMODE, 0L);
            }
        } else if (GET_SMARTMODE_ACK.equals(msgStr)) {
            String mode = cmdGetSmartModeAck(js.toString());
            if (mode != null) {
                result.resultCode = Result.OK;
                result.message = helper.getSipMessage(MESSAGE_GET_SMARTMODE);
                result.data = mode;
            } else {
                result.resultCode = Result.FAIL;
                result.message = helper.getSipMessage(MESSAGE_GET_SMARTMODE);
            }
        } else if (GET_NEW_SMARTMODE.equals(msgStr)) {//新智能模式
            // Unlike the safe-mode variant, only the mode is returned and any room is ignored; the
            // flag is 3018.
            String mode = cmdGetNewSmartMode(js.toString());
            if (mode != null) {
                result.resultCode = Result.OK;
                result.message = new SipMessage(FLAG_RESULT_GET_NEW_SMARTMODE, MESSAGE_GET_NEW_SMARTMODE, 0L);
                result.data = mode;
            } else {
                result.resultCode = Result.FAIL;
                result.message = new SipMessage(FLAG_RESULT_GET_NEW_SMARTMODE, MESSAGE_GET_NEW_SMARTMODE, 0L);
            }
        } else if (GET_ALARM_ACK.equals(msgStr)) {
            // Data is the "list" field as a string.
            String alarmObj = cmdGetAlarmAck(js.toString());
            if (alarmObj != null) {
                result.resultCode = Result.OK;
                result.message = helper.getSipMessage(MESSAGE_GET_ALARM);
                result.data = alarmObj;
            } else {
                result.resultCode = Result.FAIL;
                result.message = helper.getSipMessage(MESSAGE_GET_ALARM);
            }
        } else if (GET_NEW_ALARM.equals(msgStr)) {  //新报警
            // The "alarm" command carries its data in "place"; the message uses flag 3012.
            String alarmObj = cmdGetNewAlarmAck(js.toString());
            if (alarmObj != null) {
                result.resultCode = Result.OK;
                result.message = new SipMessage(FLAG_RESULT_GET_NEW_ALARM, MESSAGE_GET_NEW_ALARM, 0L);
                result.data = alarmObj;
            } else {
                result.resultCode = Result.FAIL;
                result.message = new SipMessage(FLAG_RESULT_GET_NEW_ALARM, MESSAGE_GET_NEW_ALARM, 0L);
            }
        } else if (GET_RECORD_ACK.equals(msgStr)) {
            String recordObj = cmdGetRecordAck(js.toString());
            if (recordObj != null) {
                result.resultCode = Result.OK;
                result.message = helper.getSipMessage(MESSAGE_GET_RECORD);
                result.data = recordObj;
            } else {
                result.resultCode = Result.FAIL;
                result.message = helper.getSipMessage(MESSAGE_GET_RECORD);
            }
        } else if (GET_MSGLIST_ACK.equals(msgStr)) {
            String recordObj = cmdGetMsgListAck(js.toString());
            if (recordObj != null) {
                result.resultCode = Result.OK;
                result.message = helper.getSipMessage(MESSAGE_GET_MSGLIST);
                result.data = recordObj;
            } else {
                result.resultCode = Result.FAIL;
                result.message = helper.getSipMessage(MESSAGE_GET_MSGLIST);
            }
        } else if (GET_PHOTO_ACK.equals(msgStr)) {
            // Success needs "result" equal to "ok" and getImage returning 1 for the "cont"
            // payload; any other return leaves result with its default code and no message, and no
            // ack is sent through RecordImgUtils.
            DPLog.print(Log.INFO, "parserMessage(CIMessageAdapter.java:309)-->>" + js.toString());
            //接收图片保存
            String result1 = null;
            try {
                result1 = js.getString("result");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result1 != null && result1.equals("ok")) {
                // In the ok case "cont" is required; without it getString throws out of this
                // method.
                if (1 == RecordImgUtils.getImage(RecordImgUtils.mCachePath, js.getString("cont"))) {
                    DPLog.print(Log.INFO, "parserMessage(CIMessageAdapter.java:324)-->>" + "图片完成");
                    RecordImgUtils.sendack();


                    result.resultCode = Result.OK;
                    result.message = helper.getSipMessage(MESSAGE_GET_PHOTO);
                }
            } else {
                // On failure "cont" holds the peer's failure text; if it is absent the data
                // becomes "fail".
                String failStr = null;
                try {
                    failStr = js.getString("cont");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (failStr != null) {
                    result.resultCode = Result.FAIL;
                    result.message = helper.getSipMessage(MESSAGE_GET_PHOTO);
                    result.data = failStr;
                } else {
                    result.resultCode = Result.FAIL;
                    result.message = helper.getSipMessage(MESSAGE_GET_PHOTO);
                    result.data = "fail";//失败包内容为空，传递一个错误标志
                }
            }

        } else if (GET_MSG_ACK.equals(msgStr)) {
            // Same handling as GET_PHOTO_ACK, reported under MESSAGE_GET_MSG, and it saves to the
            // same static cache path.
            DPLog.print(Log.INFO, "parserMessage(CIMessageAdapter.java:309)-->>" + js.toString());
            //接收图片保存
            String result1 = null;
            try {
                result1 = js.getString("result");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result1 != null && result1.equals("ok")) {
                if (1 == RecordImgUtils.getImage(RecordImgUtils.mCachePath, js.getString("cont"))) {
                    DPLog.print(Log.INFO, "parserMessage(CIMessageAdapter.java:324)-->>" + "图片完成");
                    RecordImgUtils.sendack();


                    result.resultCode = Result.OK;
                    result.message = helper.getSipMessage(MESSAGE_GET_MSG);
                }
            } else {
                String failStr = null;
                try {
                    failStr = js.getString("cont");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (failStr != null) {
                    result.resultCode = Result.FAIL;
                    result.message = helper.getSipMessage(MESSAGE_GET_MSG);
                    result.data = failStr;
                } else {
                    result.resultCode = Result.FAIL;
                    result.message = helper.getSipMessage(MESSAGE_GET_MSG);
                    result.data = "fail";//失败包内容为空，传递一个错误标志
                }
            }

        } else if (CALLIN_PUSH.equals(msgStr)) {
            result.resultCode = Result.OK;
            // Built with the two-argument constructor and SipClient's call-in flag; no helper
            // lookup.
            result.message = new SipMessage(SipClient.FLAG_PUSH_CALLIN, MESSAGE_PUSH_CALLIN);
        } else if (HANGUP_PUSH.equals(msgStr)) {
            result.resultCode = Result.OK;
            // The hangup push is reported with FLAG_RESULT_GET_VOICE (3007) under the
            // MESSAGE_PUSH_HANGUP name.
            result.message = new SipMessage(FLAG_RESULT_GET_VOICE, MESSAGE_PUSH_HANGUP);
        } else if (CHECK_ONLINE_ACK.equals(msgStr)) {
            // cmdCheckOnlineAck checks only the command name, so any "olsa" reply with a "cmd" key
            // is OK.
            if (cmdCheckOnlineAck(js.toString())) {
                result.resultCode = Result.OK;
                result.message = helper.getSipMessage(MESSAGE_CHECK_ONLINE);
            } else {
                result.resultCode = Result.FAIL;
                result.message = helper.getSipMessage(MESSAGE_CHECK_ONLINE);
            }
        } else if (PHONE_ACCEPT_CALLIN_CAK.equals(msgStr)) {
            if (cmdPhoneAcceptCallInAck(js.toString())) {
                Log.d(TAG, "测试解绑 PHONE_ACCEPT_CALLIN_CAK parserMessage() called with: " + " = OK"
                        + ", type = [" + msgStr + "], json = [" + js + "], from = [" + sipuri + "]");
                result.resultCode = Result.OK;
                result.message = helper.getSipMessage(MESSAGE_PHONE_ACCEPT_CALLIN);
            } else {
                Log.d(TAG, "测试解绑 PHONE_ACCEPT_CALLIN_CAK parserMessage() called with: " + " = FAIL"
                        + ", type = [" + msgStr + "], json = [" + js + "], from = [" + sipuri + "]");
                result.resultCode = Result.FAIL;
                result.message = helper.getSipMessage(MESSAGE_PHONE_ACCEPT_CALLIN);
            }
        } else if (PHONE_ACCEPT_SYNC_ACCOUNT_CAK.equals(msgStr)) {
            // Result keeps its default fields; the reply is only passed on as JSON text and
            // logged.
            Sip.with().handerGetSipMessage(js.toString());
            Log.d(TAG, "getSip " + js.toString());
        } else if (UNBIND.equals(msgStr)) {
            // An incoming "unbind" from the peer becomes a request-bind Result whose data is
            // "appacc&room", e.g. "a1&0101". If either key is missing, the catch leaves the OK
            // code and message set but data null.
            if (cmdRequestBind(js.toString())) {
                try {
                    result.resultCode = Result.OK;
                    result.message = new SipMessage(FLAG_REQUEST_BIND, MESSAGE_REQUEST_BIND, 0L);
                    result.data = js.getString("appacc") + "&" + js.getString("room");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (GET_CALLPHOTO_ACK.equals(msgStr)) {
            Log.d("TAG_photo", js.toString());
            java.lang.String picPath = "";
            DPLog.print(Log.INFO, " GET_CALLPHOTO_ACK parserMessage(CIMessageAdapter.java:309)-->>" + js.toString());

            String result1 = null;
            try {
                result1 = js.getString("result");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result1 != null && result1.equals("ok")) {
                // Success data is RecordImgUtils.mCachePath as stored by the most recent request
                // branch that set it.
                int getImageResult = RecordImgUtils.getImage(RecordImgUtils.mCachePath, js.getString("cont"));
                if (1 == getImageResult) {
                    DPLog.print(Log.INFO, "GET_CALLPHOTO_ACK parserMessage(CIMessageAdapter.java)-->>" + "接收图片完成");
                    RecordImgUtils.sendack();

                    picPath = RecordImgUtils.mCachePath;
                    result.resultCode = Result.OK;
                    result.data = picPath;
                    result.message = helper.getSipMessage(MESSAGE_GET_CALLPHOTO);
                } else {
                    // An incomplete image leaves result with its default code and no message, as
                    // in the photo branch.
                    DPLog.print(Log.INFO, "GET_CALLPHOTO_ACK parserMessage(CIMessageAdapter.java)-->>" + "接收图片未完成 " + getImageResult);
                    Log.d("TAG_photo", "接收图片未完成");
                }
            } else {
                String failStr = null;
                try {
                    failStr = js.getString("cont");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (failStr != null) {
                    result.resultCode = Result.FAIL;
                    result.message = helper.getSipMessage(MESSAGE_GET_CALLPHOTO);
                    result.data = failStr;
                } else {
                    result.resultCode = Result.FAIL;
                    result.message = helper.getSipMessage(MESSAGE_GET_CALLPHOTO);
                    result.data = "fail";//失败包内容为空，传递一个错误标志
                }
            }
        }

        return result;
    }

    /**
     * On Android a null room or appacc leaves that key out of the object; a JSONException returns
     * null, which encodeCmd then receives.
     */
    private String cmdBind(String room, String appacc) {
        try {
            JSONObject js = new JSONObject();
            js.put("cmd", BIND);
            js.put("room", room);
            js.put("appacc", appacc);
            return js.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns true for result "ok", or for result "fail" with reason "rebind"; a missing "result"
     * or "reason" key throws inside and gives false.
     */
    private boolean cmdBindAck(String msg) {
        try {
            JSONObject js = new JSONObject(msg);
            String type = js.getString("cmd");
            if (type != null && BIND_ACK.equals(type)) {
                String result = js.getString("result");
                if ("fail".equals(result)) {
                    String resaon = js.getString("reason");
                    if ("rebind".equals(resaon)) {
                        return true;
                    }
                }
                if ("ok".equals(result)) {
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    private String cmdUnbind(String appacc) {
        try {
            JSONObject js = new JSONObject();
            js.put("cmd", UNBIND);
            js.put("appacc", appacc);
            return js.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parameters are appacc then room, the reverse of cmdBind.
     */
    private String cmdUnbind(String appacc, String room) {
        try {
            JSONObject js = new JSONObject();
            js.put("cmd", UNBIND);
            js.put("appacc", appacc);
            js.put("room", room);
            return js.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True only when the cmd is "unbindack" and result is "ok".
     */
    private boolean cmdUnbindAck(String msg) {
        try {
            JSONObject js = new JSONObject(msg);
            String type = js.getString("cmd");
            if (type != null && UNBIND_ACK.equals(type)) {
                String result = js.getString("result");
                if ("ok".equals(result)) {
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The door is stored as a JSON number, e.g. 1 becomes "door":1.
     */
    private String cmdOpenlock(int door) {
        try {
            JSONObject js = new JSONObject();
            js.put("cmd", OPENLOCK);
            js.put("door", door);
            return js.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True only when the cmd is "openlockack" and result is "ok".
     */
    private boolean cmdOpenlockAck(String msg) {
        try {
            JSONObject js = new JSONObject(msg);
            String type = js.getString("cmd");
            if (type != null && OPENLOCK_ACK.equals(type)) {
                String result = js.getString("result");
                if ("ok".equals(result)) {
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Room-less request, {"cmd":"gsm"}.
     */
    private String cmdGetSafeMode() {
        try {
            JSONObject js = new JSONObject();
            js.put("cmd", GET_SAFEMODE);
            return js.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adds the room; on Android a null room leaves the key out, giving the same text as the
     * room-less form.
     */
    private String cmdGetSafeMode(String room) {
        try {
            JSONObject js = new JSONObject();
            js.put("cmd", GET_SAFEMODE);
            js.put("room", room);
            return js.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * "mode" is required and its absence returns null; "room" is optional, and its absence is
     * printed and ignored.
     */
    private String cmdGetSafeModeAck(String msg) {
        try {
            JSONObject js = new JSONObject(msg);
            String type = js.getString("cmd");
            if (type != null && GET_SAFEMODE_ACK.equals(type)) {
                String mode = js.getString("mode");
                String room = null;
                // room is optional
                try {
                    room = js.getString("room");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (room != null && room.length() >= 1) {
                    // e.g. mode "0" and room "0101" become "0 0101"; an empty room adds nothing.
                    mode += " " + room;
                }
                return mode;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The mode now set, with the room after a space when given; null unless "result" is "ok".
     */
    private String cmdSetSafeModeAck(String msg) {
        try {
            JSONObject js = new JSONObject(msg);
            if (SET_SAFEMODE_ACK.equals(js.getString("cmd")) && "ok".equals(js.optString("result"))) {
                String room = js.optString("room");
                return js.getString("mode") + (room.length() >= 1 ? " " + room : "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same mode-and-room rule as cmdGetSafeModeAck, applied to the "synsm" command.
     */
    private String cmdGetNewSafeMode(String msg) {
        try {
            JSONObject js = new JSONObject(msg);
            String type = js.getString("cmd");
            if (type != null && GET_NEW_SAFEMODE.equals(type)) {
                String mode = js.getString("mode");
                String room = null;
                // room is optional
                try {
                    room = js.getString("room");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (room != null && room.length() >= 1) {
                    mode += " " + room;
                }
                return mode;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Mode only; used when the request has no usable room.
     */
    private String cmdSetSafeMode(String mode) {
        try {
            JSONObject js = new JSONObject();
            js.put("cmd", SET_SAFEMODE);
            js.put("mode", mode);
            return js.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Mode and room; used when the room is at least one character long.
     */
    private String cmdSetSafeMode(String mode, String room) {
        try {
            JSONObject js = new JSONObject();
            js.put("cmd", SET_SAFEMODE);
            js.put("mode", mode);
            js.put("room", room);
            return js.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Gives {"cmd":"gmm"} with no parameters.
     */
    private String cmdGetSmartMode() {
        try {
            JSONObject js = new JSONObject();
            js.put("cmd", GET_SMARTMODE);
            return js.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns only "mode"; a room in the command is not read.
     */
    private String cmdGetNewSmartMode(String msg) {
        try {
            JSONObject js = new JSONObject(msg);
            String type = js.getString("cmd");
            if (type != null && GET_NEW_SMARTMODE.equals(type)) {
                String mode = js.getString("mode");
                return mode;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the "mode" of a "gmma" reply, or null when either key is absent.
     */
    private String cmdGetSmartModeAck(String msg) {
        try {
            JSONObject js = new JSONObject(msg);
            String type = js.getString("cmd");
            if (type != null && GET_SMARTMODE_ACK.equals(type)) {
                String mode = js.getString("mode");
                return mode;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Mode only; a null mode leaves the key out on Android.
     */
    private String cmdSetSmartMode(String mode) {
        try {
            JSONObject js = new JSONObject();
            js.put("cmd", SET_SMARTMODE);
            js.put("mode", mode);
            return js.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * NumberFormatException from parseInt is not a JSONException, so it passes through this catch
     * to getMessageContent. "0" gives {"cmd":"gsl"}; "12" adds "id":12.
     */
    private String cmdGetAlarm(String sid) {
        try {
            JSONObject js = new JSONObject();
            js.put("cmd", GET_ALARM);
            int id = Integer.parseInt(sid);
            if (id != 0)
                js.put("id", id);
            return js.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the "list" field of a "gsla" reply as a string, or null.
     */
    private String cmdGetAlarmAck(String msg) {
        try {
            JSONObject js = new JSONObject(msg);
            String type = js.getString("cmd");
            if (type != null && GET_ALARM_ACK.equals(type)) {
                String alarm = js.getString("list");
                return alarm;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The new-alarm command is read from its "place" field, not "list".
     */
    private String cmdGetNewAlarmAck(String msg) {  //新报警
        try {
            JSONObject js = new JSONObject(msg);
            String type = js.getString("cmd");
            if (type != null && GET_NEW_ALARM.equals(type)) {
                String alarm = js.getString("place");
                return alarm;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same id rule as cmdGetAlarm, with cmd "record".
     */
    private String cmdGetRecord(String sid) {
        try {
            JSONObject js = new JSONObject();
            js.put("cmd", GET_RECORD);
            int id = Integer.parseInt(sid);
            if (id != 0) js.put("id", id);
            return js.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the "list" of a "recordack" reply.
     */
    private String cmdGetRecordAck(String msg) {
        try {
            JSONObject js = new JSONObject(msg);
            String type = js.getString("cmd");
            if (type != null && GET_RECORD_ACK.equals(type)) {
                String record = js.getString("list");
                return record;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same id rule, with cmd "gmsgl".
     */
    private String cmdGetMsgList(String sid) {  //获取留言
        try {
            JSONObject js = new JSONObject();
            js.put("cmd", GET_MSGLIST);
            int id = Integer.parseInt(sid);
            if (id != 0) js.put("id", id);
            return js.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the "list" of a "gmsgla" reply.
     */
    private String cmdGetMsgListAck(String msg) {
        try {
            JSONObject js = new JSONObject(msg);
            String type = js.getString("cmd");
            if (type != null && GET_MSGLIST_ACK.equals(type)) {
                String record = js.getString("list");
                return record;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same id rule, with cmd "photo"; sid was already parsed once by the caller before being
     * stored in RecordImgUtils.mId.
     */
    private String cmdGetPhoto(String sid) {    //获取图片
        try {
            JSONObject js = new JSONObject();
            js.put("cmd", GET_PHOTO);
            int id = Integer.parseInt(sid);
            if (id != 0) js.put("id", id);
            return js.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Same id rule, with cmd "gmsg".
     */
    private String cmdGetMsg(String sid) {    //获取单条留言
        try {
            JSONObject js = new JSONObject();
            js.put("cmd", GET_MSG);
            int id = Integer.parseInt(sid);
            if (id != 0) js.put("id", id);
            return js.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Gives {"cmd":"ols"}.
     */
    private String cmdCheckOnline() {
        try {
            JSONObject js = new JSONObject();
            js.put("cmd", CHECK_ONLINE);
            return js.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Gives {"cmd":"phoneacceptcallin"}.
     */
    private String cmdPhoneAcceptCallIn() {
        try {
            JSONObject js = new JSONObject();
            js.put("cmd", PHONE_ACCEPT_CALLIN);
            return js.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Carries the user name currently held by Sip.with(); if that name is null, Android leaves the
     * "sip" key out.
     */
    private String cmdGetSip() {
        try {
            JSONObject js = new JSONObject();
            js.put("cmd", PHONE_ACCEPT_SYNC_ACCOUNT);
            js.put("sip", Sip.with().getmUserName());
            return js.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True whenever the cmd is "olsa"; no result field is consulted.
     */
    private boolean cmdCheckOnlineAck(String msg) {
        try {
            JSONObject js = new JSONObject(msg);
            String type = js.getString("cmd");
            if (type != null && CHECK_ONLINE_ACK.equals(type)) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True whenever the cmd is the call-in ack name.
     */
    private boolean cmdPhoneAcceptCallInAck(String msg) {
        try {
            JSONObject js = new JSONObject(msg);
            String type = js.getString("cmd");
            if (type != null && PHONE_ACCEPT_CALLIN_CAK.equals(type)) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Matches the "unbind" command sent by the peer, which parserMessage reports as a request-bind
     * Result.
     */
    private boolean cmdRequestBind(String msg) {
        try {
            JSONObject js = new JSONObject(msg);
            String type = js.getString("cmd");
            if (type != null && UNBIND.equals(type)) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    private String encodeCmd(String cmd) {
        // The plain command is logged at info level before encoding.
        Log.i("welvorix", cmd);
        String info = null;
        try {
            // When encoding throws, null is returned and getMessageContent passes that null on as
            // the content.
            info = MyUtil.getEncodeString(cmd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
}
