// Stand-in for the Tencent push (TPNS) SDK (not served by any registry): a tap on (or removal of) a shown notification.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushClickedResult {
    /** getActionType(): the notification was tapped. */
    public static final int NOTIFACTION_CLICKED_TYPE = 0;
    /** getActionType(): the notification was swiped away. */
    public static final int NOTIFACTION_DELETED_TYPE = 2;

    private final Intent intent;

    XGPushClickedResult(Intent intent) {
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

    public String getActivityName() {
        return intent.getStringExtra(XGPushBaseReceiver.EXTRA_ACTIVITY);
    }

    public long getActionType() {
        return intent.getIntExtra(XGPushBaseReceiver.EXTRA_CLICK_TYPE, NOTIFACTION_CLICKED_TYPE);
    }

    public int getNotificationActionType() {
        return intent.getIntExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, 0);
    }

    public int getPushChannel() {
        return intent.getIntExtra(XGPushBaseReceiver.EXTRA_PUSH_CHANNEL, 0);
    }

    @Override
    public String toString() {
        return "XGPushClickedResult{title=" + getTitle() + ", customContent=" + getCustomContent() + "}";
    }
}
