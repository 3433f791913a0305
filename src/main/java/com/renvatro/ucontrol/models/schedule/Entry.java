/*
 * Holds one schedule entry: when it fires (a time base plus a minute offset), which weekdays and
 * months it runs on, whether it is suspended, and its list of logic strings. Day and month
 * selections are strings with one character per slot, where 'X' means selected. The entry is
 * parcelable, and its Bundle helpers pass it between fragments under the key "entry". Logic edits
 * are staged in tempLogics through DeLogic and only replace logics when EnLogic is called. The
 * methods that take a Context turn the stored fields into display text from string resources.
 */
package com.renvatro.ucontrol.models.schedule;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.renvatro.ucontrol.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class Entry implements Parcelable {
    /**
     * Possible values of timebase: with TIMEBASE_24, time_offset is minutes since midnight; with
     * sunrise or sunset, it is a signed offset in minutes from that event.
     */
    public static final int TIMEBASE_24 = 0;
    public static final int TIMEBASE_SUNRISE = 1;
    public static final int TIMEBASE_SUNSET = 2;

    public static final int who_T = 0;

    /**
     * FLAGS_R is the value that the constructor and both factories assign to flags.
     */
    public static final String FLAGS_H = "H";
    public static final String FLAGS_R = "R";

    /**
     * 联动组
     */
    public int group;
    /**
     * 描述
     */
    public String name;
    /**
     * 发生时刻的基点
     *          0 : 24h
     *          1 : 日出
     *          2 : 日落
     */
    public int timebase;
    /**
     * 发生时刻的偏移
     *        24h : 00:00 ~ 23:59
     * 日出日落模式 : 偏移分钟数
     *
     *      24:00 = 24 * 60 + 00 = 1440
     *      10:20 = 10 * 60 + 20 = 620
     */
    public int time_offset;
    /**
     * 一周内的哪些天执行
     */
    public String day_flags;
    /**
     * 一年内的哪些月份执行
     */
    public String month_flags;
    /**
     * 调度条目是否在暂停中
     */
    public int suspend_flag;
    /**
     * 调度条目本身的标志位
     */
    public String flags;
    /**
     * 逻辑
     */
    public List<String> logics;
    /**
     * 临时逻辑
     */
    public List<String> tempLogics;
    /**
     * 1-add, 0-edit
     */
    public int add;

    /**
     * Carried through the parcel but left out of equals and hashCode.
     */
    public int iShowProgress;


    /**
     * A bare instance counts as an edit (add = 0) and has an empty logic list; the factories below
     * switch add to 1.
     */
    public Entry() {
        flags = FLAGS_R;
        logics = new ArrayList<>();
        add = 0b0;
    }

    /**
     * Stages a logic string without touching logics, creating the staging list on first use; call
     * EnLogic to apply or clearTempLogic to discard.
     */
    public void DeLogic(String template) {
        if (tempLogics == null) {
            tempLogics = new ArrayList<>();
        }
        tempLogics.add(template);
    }

    /**
     * Replaces logics with the staged list; if nothing was staged, logics ends up empty. A null or
     * empty staging list does not update logics.
     */
    public void EnLogic() {
        logics.clear();
        if (tempLogics != null && !tempLogics.isEmpty()) {
            logics.addAll(tempLogics);
            tempLogics = null;
        }
    }

    /**
     * Drops staged logic strings so that a later EnLogic leaves logics empty.
     */
    public void clearTempLogic() {
        if (tempLogics != null) {
            tempLogics.clear();
            tempLogics = null;
        }
    }

    /**
     * Builds a new entry (add = 1) at the current local time, running every day of every month and
     * not suspended; for example, 14:05 gives time_offset 14 * 60 + 5 = 845.
     */
    public static Entry of() {
        Entry entry = new Entry();
        entry.group = 0;
        entry.name = "Schedule";
        entry.timebase = Entry.TIMEBASE_24;
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        entry.time_offset = hour * 60 + minute;
        entry.day_flags = "XXXXXXX"; // 一周每天都有
        entry.month_flags = "XXXXXXXXXXXX"; // 一年每个月都有
        entry.suspend_flag = 0; // 未暂停
        entry.flags = FLAGS_R;
        entry.add = 1;
        return entry;
    }

    /**
     * Produces the same defaults as of(), with the time also taken from the clock at the moment of
     * the call.
     */
    public static Entry off() {
        Entry entry = new Entry();
        entry.group = 0;
        entry.name = "Schedule";
        entry.timebase = Entry.TIMEBASE_24;
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        entry.time_offset = hour * 60 + minute;
        entry.day_flags = "XXXXXXX"; // 一周每天都有
        entry.month_flags = "XXXXXXXXXXXX"; // 一年每个月都有
        entry.suspend_flag = 0; // 未暂停
        entry.flags = FLAGS_R;
        entry.add = 1;
        return entry;
    }

    /**
     * Any suspend_flag other than 0 counts as suspended.
     */
    public boolean isAvailable() {
        /* 调度条目没有暂停 */
        if (suspend_flag == 0) return true;
        return false;
    }

    /**
     * 格式化时间
     */
    public String timebase(Context context) {
        if (timebase == Entry.TIMEBASE_24) {
            int hour = 0;
            int minute = 0;
            // An offset of zero or a negative offset both format as hour 0, minute 0; 620 gives
            // hour 10 and minute 20, which are passed to the format as strings.
            if (time_offset > 0) {
                hour = time_offset / 60;
                minute = time_offset % 60;
            }
            return context.getResources().getString(R.string.schedule_timebase_format, String.valueOf(hour), String.valueOf(minute));
        } else {
            return timebaseString(context);
        }
    }

    public String timebaseString(Context context) {
        String sunrise = context.getResources().getString(R.string.schedule_sunrise);
        String sunset = context.getResources().getString(R.string.schedule_sunset);
        // Any timebase other than sunset is labelled as sunrise here.
        return timebaseString(context, timebase == Entry.TIMEBASE_SUNSET ? sunset : sunrise,  time_offset);
    }

    public static String timebaseString(Context context, String base, int offset) {
        // A zero offset shows the event name alone, with no before/after text.
        if (offset == 0) return base;
        Resources resources = context.getResources();
        String before = resources.getString(R.string.schedule_timebase_before);
        String after = resources.getString(R.string.schedule_timebase_after);
        StringBuilder builder = new StringBuilder();
        builder.append(base);
        // The sign picks the after or before word, and the magnitude is then split into hours and
        // minutes. For example, -90 gives base + before + "1" + hour unit + "30" + minute unit,
        // and 60 gives base + after + "1" + hour unit with no minute part.
        builder.append(offset > 0 ? after : before);
        offset = Math.abs(offset);
        int hour = offset / 60;
        int minute = offset % 60;
        if (hour > 0) {
            String unit = resources.getString(R.string.schedule_timebase_hour);
            builder.append(hour).append(unit);
        }
        if (minute > 0) {
            String unit = resources.getString(R.string.schedule_timebase_minute);
            builder.append(minute).append(unit);
        }
        return builder.toString();
    }

    public String day(Context context) {
        Resources resources = context.getResources();
        // "XXXXX--" maps to schedule_entry_week.
        if(TextUtils.isEmpty(day_flags) || TextUtils.equals("-------", day_flags)) {
            return resources.getString(R.string.schedule_timebase_once);
        } else if (TextUtils.equals("XXXXXXX", day_flags)) {
            return resources.getString(R.string.schedule_day_everyday);
        } else if (TextUtils.equals("XXXXX--", day_flags)) {
            return resources.getString(R.string.schedule_entry_week);
        } else {
            // Otherwise the names of the selected days are joined with spaces. Index i reads
            // day_array, so the array must have at least as many items as day_flags has
            // characters; "X-X----" gives the first and third names.
            String[] strings = resources.getStringArray(R.array.day_array);
            StringBuilder builder = new StringBuilder();
            for(int i = 0; i < day_flags.length(); i++) {
                char flag = day_flags.charAt(i);
                if ('X' == flag) {
                    if (builder.length() > 0)
                        builder.append(" ");
                    builder.append(strings[i]);
                }
            }
            return builder.toString();
        }
    }

    public String month(Context context) {
        Resources resources = context.getResources();
        // Follows the same rules as day(), with twelve slots and month_array for the names.
        if(TextUtils.isEmpty(month_flags) || TextUtils.equals("------------", month_flags)) {
            return resources.getString(R.string.schedule_timebase_once);
        } else if (TextUtils.equals("XXXXXXXXXXXX", month_flags)) {
            return resources.getString(R.string.schedule_month_annual);
        } else {
            String[] strings = resources.getStringArray(R.array.month_array);
            StringBuilder builder = new StringBuilder();
            for(int i = 0; i < month_flags.length(); i++) {
                char flag = month_flags.charAt(i);
                if ('X' == flag) {
                    if (builder.length() > 0)
                        builder.append(" ");
                    builder.append(strings[i]);
                }
            }
            return builder.toString();
        }
    }

    /**
     * Sets the bundle as the fragment's arguments; get(Fragment) reads the entry back from them.
     */
    public Bundle put(Fragment fragment) {
        Bundle bundle = put();
        fragment.setArguments(bundle);
        return bundle;
    }

    public Bundle put() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("entry", this);
        return bundle;
    }

    public static Entry get(Fragment fragment) {
        Bundle bundle = fragment.getArguments();
        return get(bundle);
    }

    public static Entry get(Bundle bundle) {
        // Returns null if the key is absent; a null bundle, such as a fragment without arguments,
        // throws.
        return bundle.getParcelable("entry");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Entry> CREATOR = new Creator<Entry>() {
        @Override
        public Entry createFromParcel(Parcel in) {
            return new Entry(in);
        }

        @Override
        public Entry[] newArray(int size) {
            return new Entry[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        // Only schedule contents are compared. group, logics, tempLogics, add and iShowProgress
        // are ignored, so entries with different logic lists can still be equal.
        if (this == o) return true;
        if (!(o instanceof Entry)) return false;
        Entry entry = (Entry) o;
        if (timebase != entry.timebase) return false;
        if (time_offset != entry.time_offset) return false;
        if (suspend_flag != entry.suspend_flag) return false;
        if (!Objects.equals(name, entry.name)) return false;
        if (!Objects.equals(day_flags, entry.day_flags)) return false;
        if (!Objects.equals(month_flags, entry.month_flags)) return false;
        return Objects.equals(flags, entry.flags);
    }

    @Override
    public int hashCode() {
        // Hashes the same field subset as equals, so equal entries get equal hashes.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + timebase;
        result = 31 * result + time_offset;
        result = 31 * result + (day_flags != null ? day_flags.hashCode() : 0);
        result = 31 * result + (month_flags != null ? month_flags.hashCode() : 0);
        result = 31 * result + suspend_flag;
        result = 31 * result + (flags != null ? flags.hashCode() : 0);
        return result;
    }

    /**
     * The read order must match writeToParcel exactly; adding a field to only one of them shifts
     * every value read after it.
     */
    protected Entry(Parcel in) {
        group = in.readInt();
        name = in.readString();
        timebase = in.readInt();
        time_offset = in.readInt();
        iShowProgress = in.readInt();
        day_flags = in.readString();
        month_flags = in.readString();
        suspend_flag = in.readInt();
        flags = in.readString();
        logics = in.createStringArrayList();
        tempLogics = in.createStringArrayList();
        add = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(group);
        dest.writeString(name);
        dest.writeInt(timebase);
        dest.writeInt(time_offset);
        dest.writeInt(iShowProgress);
        dest.writeString(day_flags);
        dest.writeString(month_flags);
        dest.writeInt(suspend_flag);
        // Qualified with this because the parameter named flags shadows the field.
        dest.writeString(this.flags);
        dest.writeStringList(this.logics);
        dest.writeStringList(this.tempLogics);
        dest.writeInt(add);
    }
}
