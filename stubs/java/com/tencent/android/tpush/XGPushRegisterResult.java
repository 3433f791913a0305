// Stand-in for the Tencent push (TPNS) SDK (not served by any registry): the result of a registration.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushRegisterResult {
    private final Intent intent;

    XGPushRegisterResult(Intent intent) {
        this.intent = intent;
    }

    public long getAccessId() {
        return intent.getLongExtra(XGPushBaseReceiver.EXTRA_ACCESS_ID, 0);
    }

    public String getAccount() {
        return intent.getStringExtra(XGPushBaseReceiver.EXTRA_ACCOUNT);
    }

    public String getToken() {
        return intent.getStringExtra(XGPushBaseReceiver.EXTRA_TOKEN);
    }

    public String getOtherPushToken() {
        return intent.getStringExtra(XGPushBaseReceiver.EXTRA_OTHER_TOKEN);
    }

    public int getPushChannel() {
        return intent.getIntExtra(XGPushBaseReceiver.EXTRA_PUSH_CHANNEL, 0);
    }

    public String getTicket() {
        return intent.getStringExtra(XGPushBaseReceiver.EXTRA_TICKET);
    }

    public int getTicketType() {
        return intent.getIntExtra(XGPushBaseReceiver.EXTRA_TICKET_TYPE, 0);
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult{token=" + getToken() + ", account=" + getAccount() + "}";
    }
}
