/*
 * Pairs a security mode string with a string resource id for its label. list() builds a new
 * four-item list on each call, in the fixed order Home, Night, Leave, UnSafe.
 */
package com.renvatro.ucontrol.sip;

import com.renvatro.ucontrol.R;

import java.util.ArrayList;
import java.util.List;

public class SipSafe {

    /**
     * A string resource id, not the text itself, so it must be resolved through resources before
     * display.
     */
    public int txt;
    /**
     * Holds the raw mode value, which is separate from the displayed label.
     */
    public String mode;

    public static List<SipSafe> list() {
        List<SipSafe> data = new ArrayList<>(4);

        SipSafe sipSafe = new SipSafe();
        sipSafe.mode = "Home";
        sipSafe.txt = R.string.safe_atHome;
        data.add(sipSafe);

        sipSafe = new SipSafe();
        sipSafe.mode = "Night";
        sipSafe.txt = R.string.safe_rest;
        data.add(sipSafe);

        sipSafe = new SipSafe();
        sipSafe.mode = "Leave";
        sipSafe.txt = R.string.safe_leaveHome;
        data.add(sipSafe);

        sipSafe = new SipSafe();
        sipSafe.mode = "UnSafe";
        sipSafe.txt = R.string.safe_noProtected;
        data.add(sipSafe);

        return data;
    }
}
