/*
 * A pjsua2 account that keeps the buddies it creates in buddyList so they can be deleted with it.
 * Registration changes and incoming calls go to the static MyApp.observer and are dropped when it
 * is null. Instant messages always go to the SipClient singleton. delacc deletes every buddy
 * before the account itself.
 */
package com.welvorix.dpsiplib.service;

import com.welvorix.dpsiplib.SipClient;

import org.pjsip.pjsua2.Account;
import org.pjsip.pjsua2.BuddyConfig;
import org.pjsip.pjsua2.OnIncomingCallParam;
import org.pjsip.pjsua2.OnInstantMessageParam;
import org.pjsip.pjsua2.OnRegStateParam;

import java.util.ArrayList;

/**
 * The app's SIP account. Registration and calls go to MyApp.observer; received MESSAGEs go to
 * SipClient, which hands them to the message parser.
 */
public class MyAccount extends Account {
    public ArrayList<MyBuddy> buddyList = new ArrayList<MyBuddy>();
    /**
     * Returns null, and leaves the list unchanged, when the native create fails.
     */
    public MyBuddy addBuddy(BuddyConfig bud_cfg) {
        MyBuddy bud = new MyBuddy();
        try {
            bud.create(this, bud_cfg);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        buddyList.add(bud);
        return bud;
    }

    public void delBuddy(MyBuddy buddy) {
        buddyList.remove(buddy);
        buddy.delete();
    }

    /**
     * Deletes the buddy at index, if any.
     */
    public void delBuddy(int index) {
        // Out-of-range indexes, including any index on an empty list, are ignored.
        if (index >= 0 && index < buddyList.size()) {
            delBuddy(buddyList.get(index));
        }
    }

    public void removeBuddy(MyBuddy buddy) {
        delBuddy(buddy);
    }

    public void delacc() {
        // Iterates over a copy because delBuddy removes from buddyList, which would break an
        // iterator over the list itself.
        for (MyBuddy b : new ArrayList<>(buddyList)) {
            delBuddy(b);
        }
        // Runs after the buddy loop, so the buddies are deleted before the account they were
        // created on.
        delete();
    }

    @Override
    public void onRegState(OnRegStateParam prm) {
        if (MyApp.observer != null) {
            MyApp.observer.notifyRegState(prm.getCode(), prm.getReason(), prm.getExpiration());
        }
    }

    @Override
    public void onIncomingCall(OnIncomingCallParam prm) {
        // The call is wrapped even when no observer is set. In that case nothing receives it.
        MyCall call = new MyCall(this, prm.getCallId());
        if (MyApp.observer != null) {
            MyApp.observer.notifyIncomingCall(call);
        }
    }

    @Override
    public void onInstantMessage(OnInstantMessageParam prm) {
        // Not gated on MyApp.observer; SipClient.getInstance() must be available whenever a
        // message can arrive.
        SipClient.getInstance().onInstantMessage(prm.getFromUri(), prm.getMsgBody());
    }
}
