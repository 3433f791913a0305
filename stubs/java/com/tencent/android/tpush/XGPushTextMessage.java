// Stand-in for the Tencent push (TPNS) SDK (not served by any registry): a pass-through (text) message.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushTextMessage {
    private final Intent intent;

    XGPushTextMessage(Intent intent) {
        this.intent = intent;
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

    public int getPushChannel() {
        return intent.getIntExtra(XGPushBaseReceiver.EXTRA_PUSH_CHANNEL, 0);
    }

    @Override
    public String toString() {
        return "XGPushTextMessage{title=" + getTitle() + ", content=" + getContent() + ", customContent=" + getCustomContent() + "}";
    }
}
