/*
 * Wraps one server message as an action string plus a JSON body, reading the numeric retCode from
 * the body whenever the body is set. toResponse turns raw text of the form [action, body] into an
 * instance. Callers then test it with the equalsAction family and successful(). A separate static
 * helper maps a failure Throwable to a user-facing message.
 */
package com.e.library.http;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public class EResponse {
    /**
     * Starts at -1, so a response whose body is absent or lacks retCode never counts as
     * successful.
     */
    private int retCode = -1;
    private String mUrl;
    private JsonObject mObject;
    private String mJson;

    public EResponse() {
    }

    public EResponse(String action, JsonObject object) {
        mUrl = action;
        mObject = object;
        parse();
    }


    @Override
    public String toString() {
        return "EResponse{" +
                "retCode=" + retCode +
                ", mUrl='" + mUrl + '\'' +
                ", mObject=" + mObject +
                ", mJson='" + mJson + '\'' +
                '}';
    }

    public String getmUrl() {
        return mUrl;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public static EResponse with() {
        return new EResponse();
    }

    public static EResponse with(String action, JsonObject object) {
        return new EResponse(action, object);
    }

    public int getRetCode() {
        return retCode;
    }

    public EResponse action(String action) {
        mUrl = action;
        return this;
    }

    public String getAction() {
        return mUrl;
    }

    /**
     * Re-parses on every call; if the new body has no retCode key, the previous retCode is kept
     * rather than reset.
     */
    public EResponse object(JsonObject object) {
        mObject = object;
        parse();
        return this;
    }

    public JsonObject getObject() {
        return mObject;
    }

    public EResponse json(String json) {
        mJson = json;
        return this;
    }

    public String getJson() {
        return mJson;
    }

    public boolean isLoginMessage() {
        if (equalsAction("accountLogin")) {
            return true;
        }
        return false;
    }

    /**
     * Unlike isLoginMessage, a re-login message only counts when its retCode is 0.
     */
    public boolean isReLogin() {
        if (!successful()) {
            return false;
        }
        if (equalsAction("accountReLogin")) {
            return true;
        }
        return false;
    }

    public boolean isSendCommend() {
        if (equalsAction("sendCommand")) {
            return true;
        }
        return false;
    }

    /**
     * sendCommand 消息中的 action 是否匹配，ac_action 优先于 action
     */
    public boolean sca(String action) {
        // Example: body {"action":"a","ac_action":"b"} matches "b" but not "a"; with neither key
        // present the result is false.
        if (!isSendCommend()) {
            return false;
        }
        if (mObject == null) {
            return false;
        }
        if (!mObject.has("action") && !mObject.has("ac_action")) {
            return false;
        }
        if (mObject.has("ac_action")) {
            String result = mObject.get("ac_action").getAsString();
            return TextUtils.equals(result, action);
        }
        String result = mObject.get("action").getAsString();
        return TextUtils.equals(result, action);
    }

    public boolean isMasWindow() {
        if (equalsAction("updateMasterAccountUiData")) {
            return true;
        }
        return false;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so equalsAction(null) is true while no action
     * has been set.
     */
    public boolean equalsAction(String action) {
        return TextUtils.equals(action, mUrl);
    }


    public boolean successful() {
        return retCode == 0;
    }

    public boolean equalsActionAndSuccess(String action) {
        return equalsAction(action) && successful();
    }

    private void parse() {
        if (isNull()) {
            return;
        }
        String retCodeKey = "retCode";
        if (mObject.has(retCodeKey)) {
            // A value that can't be read as an int throws here, which propagates out of object()
            // and, inside toResponse, ends in a null result.
            retCode = mObject.get(retCodeKey).getAsInt();
        }
    }

    public String checkCode() {
        if (isNull()) {
            return null;
        }
        String checkCodeKey = "checkCode";
        if (!mObject.has(checkCodeKey)) {
            return null;
        }
        final String checkCode = mObject.get(checkCodeKey).getAsString();
        return checkCode;
    }

    public boolean isNull() {
        return mObject == null;
    }

    /**
     * 解析形如 [action, body] 的消息
     */
    public static EResponse toResponse(String json) {
        try {
            // Any prefix before the first '[' is discarded; text with no '[' yields null without
            // parsing.
            int position = json.indexOf("[");
            if (position < 0) {
                return null;
            }
            JsonParser parser = new JsonParser();
            String content = json.substring(position);
            JsonElement element = parser.parse(content);
            JsonArray array = element.getAsJsonArray();
            // Element 0 is the action and element 1 the body; an array shorter than two elements
            // throws and ends in the catch, giving null.
            String action = array.get(0).getAsString();
            JsonElement bodyElement = array.get(1);
            if (bodyElement.isJsonObject()) {
                // Example: x["accountLogin",{"retCode":0}] gives action accountLogin, retCode 0,
                // and json holding the text from the bracket on.
                return EResponse.with().json(content).action(action).object(bodyElement.getAsJsonObject());
            } else {
                // Only sendCommand may carry its body as a string holding a JSON object, which is
                // parsed a second time; any other non-object body is rejected.
                if (TextUtils.equals("sendCommand", action)) {
                    return EResponse.with().json(content).action(action).object(parser.parse(bodyElement.getAsString()).getAsJsonObject());
                }
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null error skips the stack trace and, matching no instanceof test, yields the generic
     * system-error message.
     */
    public static String handleServerError(Throwable error) {
        if (error != null) {
            error.printStackTrace();
        }
        String messages = "";
        if (error instanceof TimeoutException) {
            messages = "请求超时了，请稍后再试";
        } else if (error instanceof SocketTimeoutException) {
            messages = "请求超时了，请稍后再试";
        } else if (error instanceof UnknownHostException) {
            messages = "无法访问，服务器出错了";
        } else if (error instanceof NullPointerException) {
            messages = "请重新登录再试！";
        } else if (error instanceof IOException) {
            messages = "网络异常，请稍后再试";
        } else if (error instanceof JsonParseException) {
            messages = "数据解析出错了";
        } else if (error instanceof ClassCastException) {
            messages = "数据解析出错了";
        } else {
            messages = "系统发生错误";
        }
        return messages;
    }

}
