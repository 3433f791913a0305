/*
 * Turns an entry's day or month flag string into a list of toggleable items, one per character and
 * each paired with its display name from resources, and back again. A list is built with toDayList
 * or toMonthList, wrapped in an EntryFlagAdapter, and after the selections change, toFlagString
 * rebuilds the string to store on the entry.
 */
package com.renvatro.ucontrol.models.schedule;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.adapter.EntryFlagAdapter;

import java.util.ArrayList;
import java.util.List;

public class EntryFlag {
    public char flag;
    public String name;

    public EntryFlag(char flag, String name) {
        this.flag = flag;
        this.name = name;
    }

    /**
     * Only 'X' counts as selected; selected() and unSelected() write 'X' or '-'.
     */
    public boolean isSelected() {
        return flag == 'X';
    }

    public void unSelected() {
        flag = '-';
    }

    public void selected() {
        flag = 'X';
    }

    /**
     * Builds the day list for the entry, wraps it in an adapter and calls listener() on the
     * adapter before returning it.
     */
    public static EntryFlagAdapter toDayAdapter(Fragment fragment, Entry entry) {
        List<EntryFlag> flags = EntryFlag.toDayList(fragment.getContext(), entry);
        EntryFlagAdapter adapter = new EntryFlagAdapter(fragment.getContext(), flags);
        adapter.listener();
        return adapter;
    }

    public static EntryFlagAdapter toMonthAdapter(Fragment fragment, Entry entry) {
        List<EntryFlag> flags = EntryFlag.toMonthList(fragment.getContext(), entry);
        EntryFlagAdapter adapter = new EntryFlagAdapter(fragment.getContext(), flags);
        adapter.listener();
        return adapter;
    }

    public static List<EntryFlag> toDayList(Context context, Entry entry) {
        String[] names = context.getResources().getStringArray(R.array.day_array);
        return toFlagList(entry.day_flags, names);
    }

    public static List<EntryFlag> toMonthList(Context context, Entry entry) {
        String[] names = context.getResources().getStringArray(R.array.month_array);
        return toFlagList(entry.month_flags, names);
    }

    /**
     * Pairs each character of flags with the name at the same index. A null or empty string gives
     * an empty list, and names must cover every index or the lookup throws.
     */
    private static List<EntryFlag> toFlagList(String flags, String[] names) {
        if(TextUtils.isEmpty(flags)) {
            return new ArrayList<>(0);
        }
        int size = flags.length();
        List<EntryFlag> entryFlags = new ArrayList<>(size);
        for(int i = 0; i < size; i++) {
            char flag = flags.charAt(i);
            String name = names[i];
            EntryFlag entryFlag = new EntryFlag(flag, name);
            entryFlags.add(entryFlag);
        }
        return entryFlags;
    }

    /**
     * Reverses toFlagList by joining the flag characters in list order, so "XX-----" comes back
     * unchanged; an empty list gives "".
     */
    public static String toFlagString(List<EntryFlag> flags) {
        StringBuilder builder = new StringBuilder(flags.size());
        for(EntryFlag flag : flags) {
            builder.append(flag.flag);
        }
        return builder.toString();
    }
}
