/*
 * Sets a sunrise- or sunset-relative time for an entry with a seek bar whose middle position, 360,
 * means no offset. The sunrise and sunset factories put time base 1 or 2 into the arguments next
 * to the entry. onFragmentCreated picks the label from that time base and restores the bar
 * position. The seek listener keeps the offset and the label in step with the bar. onSaveClick
 * writes time base, offset and bar position to the entry, stores the position through ESPUtils and
 * pops two screens.
 */
package com.renvatro.ucontrol.fragment.schedule;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.utils.ESPUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.fragment.base.USwipeFragment;
import com.renvatro.ucontrol.models.schedule.Entry;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class EntrySunriseFragment extends USwipeFragment<MainActivity> {

    public static EntrySunriseFragment sunrise(Entry entry) {
        return with(entry, 1);
    }

    public static EntrySunriseFragment sunset(Entry entry) {
        return with(entry, 2);
    }

    private static EntrySunriseFragment with(Entry entry, int timebase) {
        EntrySunriseFragment fragment = new EntrySunriseFragment();
        // entry.put() returns a bundle, and the time base is added to it before it becomes the
        // arguments.
        Bundle bundle = entry.put();
        bundle.putInt("timebase", timebase);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.tv_sunrise)
    TextView tv_sunrise;
    @BindView(R.id.sb_progress)
    IndicatorSeekBar sb_progress;
    private Entry entry;
    private String label;
    /**
     * Defaults to 1, the sunrise case, which matches the fallback used when the arguments carry no
     * time base.
     */
    private int timebase = 1;
    private int time_offset;
    private int iShowProgress = 0;

    @Override
    protected void onFragmentCreated(View contentView, Bundle savedInstanceState) {
        //变背景
        int type = UApp.getThemeType();
        if(type == 1){
            contentView.setBackgroundResource(R.color.transparent);
        }

        entry = Entry.get(this);
        timebase = getArguments().getInt("timebase", 1);
        // Time base 1 shows the sunrise label; any other value, including 2, shows the sunset
        // label.
        if (timebase == 1) {
            label = getResources().getString(R.string.schedule_sunrise);
        } else {
            label = getResources().getString(R.string.schedule_sunset);
        }

        // An entry without a time base yet starts at the centre, 360, with zero offset and the
        // bare label. Otherwise the bar position is read back from the value saved under uid +
        // room id + entry name, while the offset comes from the entry itself. A renamed entry
        // therefore produces a different key.
        if (entry.timebase == 0) {
            time_offset = 0;
            iShowProgress = 360;
            sb_progress.setProgress(360);
            tv_sunrise.setText(label);
        } else {
            iShowProgress = ESPUtils.getInt(getContext(),UConfig.with().uid() + UConfig.with().room_id() + entry.name);
            time_offset = entry.time_offset;
            sb_progress.setProgress(iShowProgress);
            tv_sunrise.setText(entry.timebaseString(getContext()));
        }

        sb_progress.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                iShowProgress = seekParams.progress;
                // Progress becomes an offset by subtracting 360: progress 390 gives +30, 300 gives
                // -60 and 360 gives 0. The label is rebuilt from that offset on every move.
                time_offset = seekParams.progress - 360;
                tv_sunrise.setText(Entry.timebaseString(getContext(), label, time_offset));
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
            }
        });
    }

    @OnClick(R.id.btn_save)
    protected void onSaveClick() {
        entry.timebase = timebase;
        entry.time_offset = time_offset;
        entry.iShowProgress = iShowProgress;
        // The position is saved under the same uid + room id + name key that onFragmentCreated
        // reads, so reopening the entry restores the bar.
        ESPUtils.setInt(getContext(),UConfig.with().uid() + UConfig.with().room_id() + entry.name,iShowProgress);
        // Popping twice closes this screen and the one beneath it in the back stack.
        activity().popBackStack();
        activity().popBackStack();
    }

    @Override
    public void onResume() {
        super.onResume();
        activity().title(label);
    }

    @Override
    protected int layout() {
        return R.layout.fragment_entry_sunrise;
    }
}
