// Stand-in for the Tencent push (TPNS) SDK (not served by any registry): a notification that the SDK has shown.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushShowedResult {
    private final Intent intent;

    XGPushShowedResult(Intent intent) {
        this.intent = intent;
    }

    public long getMsgId() {
        return intent.getLongExtra(XGPushBaseReceiver.EXTRA_MSG_ID, 0);
    }

    public String getTitle() {
        return intent.getStringExtra(XGPushBaseReceiver.EXTRA_TITLE);
    }

    public String getContent() {
        return intent.getStringExtra(XGPushBaseReceiver.EXTRA_CONTENT);
    }

    /** The JSON the sender attached; "" when none. */
    public String getCustomContent() {
        String s = intent.getStringExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT);
        return s == null ? "" : s;
    }

    /** The activity the notification opens. */
    public String getActivity() {
        return intent.getStringExtra(XGPushBaseReceiver.EXTRA_ACTIVITY);
    }

    public int getNotifactionId() {
        return intent.getIntExtra(XGPushBaseReceiver.EXTRA_NOTIFICATION_ID, 0);
    }

    public int getNotificationActionType() {
        return intent.getIntExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, 0);
    }

    public int getPushChannel() {
        return intent.getIntExtra(XGPushBaseReceiver.EXTRA_PUSH_CHANNEL, 0);
    }

    @Override
    public String toString() {
        return "XGPushShowedResult{id=" + getNotifactionId() + ", title=" + getTitle() + ", customContent=" + getCustomContent() + "}";
    }
}
