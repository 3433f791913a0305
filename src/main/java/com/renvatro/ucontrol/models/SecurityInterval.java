/*
 * Wraps a delay in minutes and turns it into a localized label. The sixty-minute value uses an
 * hour string, and other values fill a minute string with the number. The two intervals() helpers
 * build the same five choices, one as objects and one as labels.
 */
package com.renvatro.ucontrol.models;

import android.content.Context;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;

import java.util.ArrayList;
import java.util.List;

public class SecurityInterval {
    public int interval;

    public SecurityInterval(int interval) {
        this.interval = interval;
    }

    /**
     * @param interval 时间间隔，单位分钟
     * @return 时间间隔实体
     */
    public static SecurityInterval of(int interval) {
        return new SecurityInterval(interval);
    }

    /**
     * Delegates to toString(), so the text comes from the application-wide context rather than a
     * caller's context.
     */
    public String string() {
        return toString();
    }

    /**
     * For example, of(15) formats the minute string with "15", while of(60) takes the separate
     * hour string with no argument.
     */
    public String string(Context cxt) {
        if (interval == 60) {
            return cxt.getString(R.string.security_interval_hour_later);
        }
        return cxt.getString(R.string.security_interval_minute_later, String.valueOf(interval));
    }

    @Override
    public String toString() {
        // Reads the context from UApp each call, so toString() only works once that app object is
        // available.
        Context cxt = UApp.app().getApplicationContext();
        if (interval == 60) {
            return cxt.getString(R.string.security_interval_hour_later);
        }
        return cxt.getString(R.string.security_interval_minute_later, String.valueOf(interval));
    }

    //--------------------数据工具--------------------

    public static List<SecurityInterval> intervals() {
        // A new list on each call, in ascending order 1, 5, 15, 30, 60. Callers may change it
        // without affecting later calls.
        List<SecurityInterval> intervals = new ArrayList<>(5);
        intervals.add(SecurityInterval.of(1));
        intervals.add(SecurityInterval.of(5));
        intervals.add(SecurityInterval.of(15));
        intervals.add(SecurityInterval.of(30));
        intervals.add(SecurityInterval.of(60));
        return intervals;
    }

    /**
     * Labels come in the same order as intervals(), so index i here names the interval at index i
     * there. For example, index 4 is the hour label.
     */
    public static List<String> intervals(Context context) {
        List<String> intervals = new ArrayList<>(5);
        intervals.add(SecurityInterval.of(1).string(context));
        intervals.add(SecurityInterval.of(5).string(context));
        intervals.add(SecurityInterval.of(15).string(context));
        intervals.add(SecurityInterval.of(30).string(context));
        intervals.add(SecurityInterval.of(60).string(context));
        return intervals;
    }
}
