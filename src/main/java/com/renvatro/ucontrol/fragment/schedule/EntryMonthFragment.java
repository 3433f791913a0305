/*
 * Lets the user choose an entry's months from a vertical list and writes the choice back only when
 * save is pressed. EntryFlag.toMonthAdapter builds the list adapter from the entry's current
 * state. On save, the adapter's flag string replaces month_flags and the screen pops. Leaving
 * without saving keeps month_flags as it was.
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

public class EntryMonthFragment extends USwipeFragment<MainActivity> {

    public static EntryMonthFragment with(Entry entry) {
        EntryMonthFragment fragment = new EntryMonthFragment();
        entry.put(fragment);
        return fragment;
    }

    @BindView(R.id.rv_lists)
    RecyclerView rv_lists;
    private EntryFlagAdapter adapter;

    @Override
    protected int layout() {
        int type = UApp.getThemeType();
        if(type == 1){
            return R.layout.fragment_entry_flag_fulandot;
        }
        return R.layout.fragment_entry_flag;
    }

    @Override
    protected void onFragmentCreated(View contentView, Bundle savedInstanceState) {
        Entry entry = Entry.get(this);
        // A fixed size lets RecyclerView skip re-measuring itself when the items of the flag list
        // change.
        rv_lists.setHasFixedSize(true);
        EViewUtils.vertical(rv_lists);
        adapter = EntryFlag.toMonthAdapter(this, entry);
        rv_lists.setAdapter(adapter);
    }

    @OnClick(R.id.btn_save)
    protected void onSaveClick() {
        Entry entry = Entry.get(this);
        // month_flags is the field that EntryFragment's save checks for emptiness, so what the
        // adapter returns here decides whether that later save passes.
        entry.month_flags = adapter.toFlagString();
        activity().popBackStack();
    }

    @Override
    public void onResume() {
        super.onResume();
        activity().title(R.string.schedule_title_month_select);
    }
}
