package com.renvatro.ucontrol.security;

import android.text.TextUtils;

import com.e.library.utils.ESPUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;

import java.util.List;

/**
 * The gesture (pattern) lock. The pattern is stored in shared preferences under "gesture" as the
 * hit indexes joined by commas. One instance follows one setting or validating session: setting
 * asks for the pattern twice, validating allows MAX_TIMES attempts.
 */
public class PatternSecurity {

    private static final String KEY = "gesture";
    /** A pattern joins at least this many points. */
    public static final int MIN_SIZE = 4;
    /** Wrong attempts before validating ends. */
    public static final int MAX_TIMES = 5;

    private String message;
    private boolean ok;
    private boolean finish;
    private String first;
    private int times;

    /**
     * Whether a pattern is stored, i.e. the gesture lock is on.
     */
    public static boolean gesture() {
        return !TextUtils.isEmpty(ESPUtils.getString(UApp.app(), KEY, ""));
    }

    public static void clear() {
        ESPUtils.setString(UApp.app(), KEY, "");
    }

    /**
     * First call records the pattern, the second confirms it: equal patterns are stored and
     * finish the session, a different one starts over.
     */
    public void setting(List<Integer> hitList) {
        finish = false;
        if (hitList == null || hitList.size() < MIN_SIZE) {
            ok = false;
            message = UApp.app().getString(R.string.pattern_too_short, MIN_SIZE);
            return;
        }
        String pattern = TextUtils.join(",", hitList);
        if (first == null) {
            first = pattern;
            ok = true;
            message = UApp.app().getString(R.string.pattern_again);
        } else if (first.equals(pattern)) {
            ESPUtils.setString(UApp.app(), KEY, pattern);
            ok = true;
            finish = true;
            message = UApp.app().getString(R.string.pattern_set);
        } else {
            first = null;
            ok = false;
            message = UApp.app().getString(R.string.pattern_mismatch);
        }
    }

    /**
     * Compares with the stored pattern; the session finishes on a match or after MAX_TIMES wrong
     * attempts.
     */
    public void validate(List<Integer> hitList) {
        String stored = ESPUtils.getString(UApp.app(), KEY, "");
        ok = hitList != null && !TextUtils.isEmpty(stored) && stored.equals(TextUtils.join(",", hitList));
        if (ok) {
            times = 0;
            message = UApp.app().getString(R.string.pattern_valid);
        } else {
            times++;
            message = UApp.app().getString(R.string.pattern_wrong, MAX_TIMES - times);
        }
        finish = ok || times >= MAX_TIMES;
    }

    public boolean isOk() {
        return ok;
    }

    public boolean isFinish() {
        return finish;
    }

    public String getMessage() {
        return message;
    }
}
