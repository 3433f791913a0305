/*
 * Edits the weekday selection of a schedule entry. with() stores the entry in the fragment's
 * arguments, and onFragmentCreated builds an EntryFlag day adapter for it. The save click writes
 * the adapter's flag string back to the entry's day_flags and then leaves the screen.
 */
package com.renvatro.ucontrol.fragment.schedule;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.utils.EViewUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.adapter.EntryFlagAdapter;
import com.renvatro.ucontrol.fragment.base.USwipeFragment;
import com.renvatro.ucontrol.models.schedule.Entry;
import com.renvatro.ucontrol.models.schedule.EntryFlag;

public class EntryDayFragment extends USwipeFragment<MainActivity> {
    
    @BindView(R.id.rv_lists) RecyclerView rv_lists;
    private EntryFlagAdapter adapter;

    public static EntryDayFragment with(Entry entry) {
        EntryDayFragment fragment = new EntryDayFragment();
        entry.put(fragment);
        return fragment;
    }

    @Override
    protected int layout() {
        // Theme type 1 selects the fulandot layout and any other value the default one; both must
        // contain rv_lists and btn_save, since those are bound and clicked by id.
        if (UApp.getThemeType() == 1) {
            return R.layout.fragment_entry_flag_fulandot;
        } else {
            return R.layout.fragment_entry_flag;
        }
    }

    @Override
    protected void onFragmentCreated(View view, Bundle savedInstanceState) {
        Entry entry = Entry.get(this);
        rv_lists.setHasFixedSize(true);
        EViewUtils.vertical(rv_lists);
        adapter = EntryFlag.toDayAdapter(this, entry);
        rv_lists.setAdapter(adapter);
    }
    
    @OnClick(R.id.btn_save)
    protected void onSaveClick() {
        // Reads the entry from the arguments again and stores the flags before popBackStack, so
        // the new days are set before the screen is left.
        Entry.get(this).day_flags = adapter.toFlagString();
        activity().popBackStack();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the week-select title on every resume.
        activity().title(R.string.schedule_title_week_select);
    }
}
