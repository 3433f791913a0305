/*
 * Shows one schedule entry's name, time base, days and months, and opens a separate editor screen
 * for each of them. On save it checks that the entry is complete and posts new entries as a sticky
 * EventBus event. The entry is read from the fragment arguments when the view is created. Each
 * detail screen receives the same entry through its own with() factory. onResume rewrites the four
 * labels from the entry's fields whenever this screen becomes visible again, such as after a
 * detail screen is popped.
 */
package com.renvatro.ucontrol.fragment.schedule;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.activities.login.Login;
import com.renvatro.ucontrol.fragment.base.USwipeFragment;
import com.renvatro.ucontrol.models.schedule.Entry;

import org.greenrobot.eventbus.EventBus;

public class EntryFragment extends USwipeFragment<MainActivity> {

    /**
     * Builds the fragment with the entry stored in its arguments, so onFragmentCreated can read it
     * back through Entry.get.
     */
    public static EntryFragment with(Entry entry) {

        Log.i("101","with----"+0);
        EntryFragment fragment = new EntryFragment();
        fragment.setArguments(entry.put(fragment));

        return fragment;
    }

    private Entry entry;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_timebase)
    TextView tv_timebase;
    @BindView(R.id.tv_day)
    TextView tv_day;
    @BindView(R.id.tv_month)
    TextView tv_month;
    @BindView(R.id.btn_save)
    Button btn_save;
    @BindView(R.id.btn_delete)
    Button btn_delete;

    @Override
    protected int layout() {
        // Theme type 1 selects the alternate layout; any other value falls back to the default
        // layout.
        int type = UApp.getThemeType();
        if(type == 1){
            return R.layout.fragment_entry_fulandot;
        }
        return R.layout.fragment_entry;
    }

    @Override
    protected void onFragmentCreated(View contentView, Bundle savedInstanceState) {
        entry = Entry.get(this);
        Log.i("101",0+"");
        // Child accounts can see the entry but cannot save or delete it, because both buttons are
        // disabled as soon as the view exists.
        if(Login.isChild(UApp.app())){
            btn_delete.setEnabled(false);
            btn_save.setEnabled(false);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        activity().title(R.string.schedule_edit_title);
        // When no entry was found in the arguments, the labels keep whatever the layout gave them.
        if(entry != null) {
            tv_name.setText(entry.name);
            tv_day.setText(entry.day(getContext()));
            tv_month.setText(entry.month(getContext()));
            tv_timebase.setText(entry.timebase(getContext()));
        }

        int type = UApp.getThemeType();
        // Under theme type 1 the activity's add control is hidden while this screen shows.
        if(type == 1){
            activity().hideAdd();
        }

    }

    @OnClick(R.id.rl_name)
    protected void onNameClick() {
        // Each row opens its own editor for the same entry; the labels here are refreshed from the
        // entry when this screen resumes after that editor pops.
        activity().popFragment(EntryNameFragment.with(entry));
    }

    @OnClick(R.id.rl_timebase)
    protected void onTimebaseClick() {
        activity().popFragment(EntryTimebaseFragment.with(entry));
    }

    @OnClick(R.id.rl_day)
    protected void onDayClick() {
        activity().popFragment(EntryDayFragment.with(entry));
    }

    @OnClick(R.id.rl_month)
    protected void onMonthClick() {
        activity().popFragment(EntryMonthFragment.with(entry));
    }

    @OnClick(R.id.rl_logic)
    protected void onLogicClick() {
        activity().popFragment(EntryRoomFragment.with(entry));
    }

    @OnClick(R.id.btn_save)
    protected void onSaveClick() {
        // The checks run in this order and stop at the first gap with a toast: name, weekday
        // flags, month flags, then at least one event. For example, a named entry with empty
        // day_flags shows the weekday prompt, and month_flags is never examined.
        if (TextUtils.isEmpty(entry.name)) {
            activity().shortToast("请输入名称");
            return;
        }
        if (TextUtils.isEmpty(entry.day_flags)) {
            activity().shortToast("请选择星期");
            return;
        }
        if (TextUtils.isEmpty(entry.month_flags)) {
            activity().shortToast("请选择月份");
            return;
        }
        if (entry.logics.isEmpty()) {
            activity().shortToast("请选择事件");
            return;
        }
        // Only an entry marked add == 1 is posted, as a sticky event so that a subscriber
        // registered later still receives it; for any other value the screen just closes.
        if (entry.add == 1) EventBus.getDefault().postSticky(entry);
        activity().popBackStack();
    }

    @OnClick(R.id.btn_delete)
    protected void onDeleteClick() {
        // Delete posts a saved entry sticky (a removal), then closes. A new entry is just dropped.
        if (entry.add != 1) EventBus.getDefault().postSticky(entry);
        activity().popBackStack();
    }
}
