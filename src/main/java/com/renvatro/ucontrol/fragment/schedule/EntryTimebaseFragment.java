/*
 * Lets the user choose what a schedule entry's time is based on: a fixed time of day (timebase 0),
 * sunrise (1) or sunset (2). with() attaches the Entry to the fragment, and onFragmentCreated
 * reads it back to mark the current choice. Picking an hour and minute writes time_offset and
 * timebase into that same Entry and pops back. The sunrise and sunset rows open
 * EntrySunriseFragment with the same Entry object.
 */
package com.renvatro.ucontrol.fragment.schedule;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindViews;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.fragment.base.USwipeFragment;
import com.renvatro.ucontrol.models.schedule.Entry;
import com.renvatro.ucontrol.widget.HookView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class EntryTimebaseFragment extends USwipeFragment<MainActivity> {

    /**
     * entry.put stores the entry on the fragment so Entry.get(this) can recover it in
     * onFragmentCreated.
     */
    public static EntryTimebaseFragment with(Entry entry) {
        EntryTimebaseFragment fragment = new EntryTimebaseFragment();
        entry.put(fragment);
        return fragment;
    }

    @BindString(R.string.schedule_timebase_format)
    String timebase_format;

    @BindViews({R.id.hv_hook_24, R.id.hv_hook_sunrise, R.id.hv_hook_sunset})
    List<HookView> hvs;

    @BindViews({R.id.tv_24hour, R.id.tv_sunrise, R.id.tv_sunset})
    List<TextView> tvs;

    private Entry entry;

    private OptionsPickerView<String> opv_time;

    @Override
    protected int layout() {
        // Theme type 1 picks another layout, which must still hold every id the view binding
        // requires.
        if (UApp.getThemeType() == 1) {
            return R.layout.fragment_entry_timebase_fulandot;
        }
        return R.layout.fragment_entry_timebase;
    }

    @Override
    protected void onFragmentCreated(View view, Bundle savedInstanceState) {
        this.entry = Entry.get(this);
        // For a fixed-time entry, time_offset is minutes past midnight split into hours and
        // minutes, e.g. 450 gives h=7, m=30. Zero or negative offsets display as 0 and 0. A
        // timebase other than 0, 1 or 2 leaves the rows as the layout defines them.
        if (entry.timebase == 0) {
            if (entry.time_offset > 0) {
                int h = entry.time_offset / 60;
                int m = entry.time_offset % 60;
                onTimebaseChanged(0, String.format(timebase_format, h, m));
            } else {
                onTimebaseChanged(0, String.format(timebase_format, 0, 0));
            }
        } else if (entry.timebase == 1) {
            onTimebaseChanged(1, entry.timebaseString(getContext()));
        } else if (entry.timebase == 2) {
            onTimebaseChanged(2, entry.timebaseString(getContext()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        activity().title(R.string.schedule_title_time);
    }

    /**
     * Marks row i (0 = 24-hour, 1 = sunrise, 2 = sunset, the order of the bound lists) with its
     * hook and detail text.
     */
    private void onTimebaseChanged(int i, String detail) {
        if (i < 0 || i > 3) {
            i = 0;
        }

        // Every row is hidden and emptied first, so only the chosen row stays visible.
        for (int j = 0; j < 3; j++) {
            hvs.get(j).setVisibility(View.INVISIBLE);
            TextView tvDetail = tvs.get(j);
            tvDetail.setVisibility(View.INVISIBLE);
            tvDetail.setText("");
        }

        hvs.get(i).setVisibility(View.VISIBLE);
        TextView tvDetail = tvs.get(i);
        tvDetail.setVisibility(View.VISIBLE);
        tvDetail.setText(detail);
    }

    @OnClick(R.id.rl_24hour)
    protected void On24hourClick() {
        // Built once on first click and reused afterwards; the listener captures both value lists.
        if (opv_time == null) {
            final List<String> hours = new ArrayList<>(24);
            for (int i = 0; i < 24; i++) {
                hours.add(String.format(Locale.CHINESE, "%02d", i));
            }
            // Second picker column, values 00 to 59, combined below as minutes.
            final List<String> seconds = new ArrayList<>(60);
            for (int i = 0; i < 60; i++) {
                seconds.add(String.format(Locale.CHINESE, "%02d", i));
            }
            opv_time = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    String hour = hours.get(options1);
                    String second = seconds.get(options2);
                    // Both strings are zero-padded numbers, e.g. "07" and "30" give 7*60+30 = 450
                    // minutes.
                    int offset = Integer.parseInt(hour) * 60 + Integer.parseInt(second);
                    entry.time_offset = offset;
                    // The choice is returned through the shared Entry, not a callback; timebase 0
                    // switches the entry to fixed time.
                    entry.timebase = 0;
                    activity().popBackStack();
                }
            }).build();
            opv_time.setNPicker(hours, seconds, null);
        }
        // A fixed-time entry presets the picker to the current clock time, not to the stored
        // time_offset.
        if (entry.timebase == 0) {
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            opv_time.setSelectOptions(hour, minute);
        }
        opv_time.show();
    }

    @OnClick(R.id.rl_sunrise)
    protected void onSunriseClick() {
        // Passes this fragment's Entry object on to the sunrise screen.
        activity().popFragment(EntrySunriseFragment.sunrise(entry));
    }

    @OnClick(R.id.rl_sunset)
    protected void onSunsetClick() {
        activity().popFragment(EntrySunriseFragment.sunset(entry));
    }
}
