// Stand-in for the Tencent push (TPNS) SDK (not served by any registry): the app's receiver base, fed by the SDK's broadcasts.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The SDK talks to the app's receiver (declared in the manifest with an intent-filter for ACTION)
 * through ACTION broadcasts to the app's package; EXTRA_TYPE says which callback runs. A push
 * from the server is such a broadcast: TYPE_TEXT for a pass-through message, TYPE_NOTIFICATION for
 * a notification (the SDK shows it, then onNotificationShowedResult; a tap sends TYPE_CLICKED).
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.tencent.android.tpush.action.MESSAGE";

    public static final String EXTRA_TYPE = "type";
    public static final String TYPE_REGISTER = "register";
    public static final String TYPE_UNREGISTER = "unregister";
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_NOTIFICATION = "notification";
    public static final String TYPE_CLICKED = "clicked";
    public static final String TYPE_SET_TAG = "set_tag";
    public static final String TYPE_DELETE_TAG = "delete_tag";
    public static final String TYPE_SET_ACCOUNT = "set_account";
    public static final String TYPE_DELETE_ACCOUNT = "delete_account";
    public static final String TYPE_SET_ATTRIBUTE = "set_attribute";
    public static final String TYPE_DELETE_ATTRIBUTE = "delete_attribute";
    public static final String TYPE_QUERY_TAGS = "query_tags";

    public static final String EXTRA_ERROR_CODE = "error_code";
    /** The tag, account or attribute that an operation was about. */
    public static final String EXTRA_OPERATE_NAME = "operate_name";
    public static final String EXTRA_QUERY_TAGS = "query_tags";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_ACCESS_ID = "access_id";
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_OTHER_TOKEN = "other_push_token";
    public static final String EXTRA_TICKET = "ticket";
    public static final String EXTRA_TICKET_TYPE = "ticket_type";
    public static final String EXTRA_PUSH_CHANNEL = "push_channel";
    public static final String EXTRA_MSG_ID = "msg_id";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    public static final String EXTRA_ACTIVITY = "activity";
    public static final String EXTRA_NOTIFICATION_ID = "notification_id";
    public static final String EXTRA_ACTION_TYPE = "notification_action_type";
    /** XGPushClickedResult.NOTIFACTION_CLICKED_TYPE or NOTIFACTION_DELETED_TYPE. */
    public static final String EXTRA_CLICK_TYPE = "click_type";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION.equals(intent.getAction())) return;
        String type = intent.getStringExtra(EXTRA_TYPE);
        int code = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
        String name = intent.getStringExtra(EXTRA_OPERATE_NAME);
        if (type == null) return;
        switch (type) {
            case TYPE_REGISTER:
                onRegisterResult(context, code, new XGPushRegisterResult(intent));
                break;
            case TYPE_UNREGISTER:
                onUnregisterResult(context, code);
                break;
            case TYPE_TEXT:
                onTextMessage(context, new XGPushTextMessage(intent));
                break;
            case TYPE_NOTIFICATION:
                onNotificationShowedResult(context, new XGPushShowedResult(XGPushManager.show(context, intent)));
                break;
            case TYPE_CLICKED:
                onNotificationClickedResult(context, new XGPushClickedResult(intent));
                break;
            case TYPE_SET_TAG:
                onSetTagResult(context, code, name);
                break;
            case TYPE_DELETE_TAG:
                onDeleteTagResult(context, code, name);
                break;
            case TYPE_SET_ACCOUNT:
                onSetAccountResult(context, code, name);
                break;
            case TYPE_DELETE_ACCOUNT:
                onDeleteAccountResult(context, code, name);
                break;
            case TYPE_SET_ATTRIBUTE:
                onSetAttributeResult(context, code, name);
                break;
            case TYPE_DELETE_ATTRIBUTE:
                onDeleteAttributeResult(context, code, name);
                break;
            case TYPE_QUERY_TAGS:
                onQueryTagsResult(context, code, intent.getStringExtra(EXTRA_QUERY_TAGS), name);
                break;
            default:
                break;
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onSetAccountResult(Context context, int errorCode, String account);

    public abstract void onDeleteAccountResult(Context context, int errorCode, String account);

    public abstract void onSetAttributeResult(Context context, int errorCode, String attribute);

    public abstract void onQueryTagsResult(Context context, int errorCode, String tags, String operateName);

    public abstract void onDeleteAttributeResult(Context context, int errorCode, String attribute);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotificationClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotificationShowedResult(Context context, XGPushShowedResult result);
}
