/*
 * Edits an entry's name in a text field with a live length counter and stores the name on the
 * entry when save is pressed. onFragmentCreated fills the field from the entry and shows or hides
 * the soft keyboard as the field gains or loses focus. The bound text watcher calls onTextChanged
 * after every edit. onSaveClick writes the text back and pops the screen.
 */
package com.renvatro.ucontrol.fragment.schedule;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.fragment.base.USwipeFragment;
import com.renvatro.ucontrol.models.schedule.Entry;

public class EntryNameFragment extends USwipeFragment<MainActivity> {

    public static EntryNameFragment with(Entry entry) {
        EntryNameFragment fragment = new EntryNameFragment();
        entry.put(fragment);
        return fragment;
    }

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    private Entry entry;

    @Override
    protected int layout() {
        int type = UApp.getThemeType();
        if(type == 1){
            return R.layout.fragment_entry_name_fulandot;
        }
        return R.layout.fragment_entry_name;
    }

    @Override
    protected void onFragmentCreated(View contentView, Bundle savedInstanceState) {
        entry = Entry.get(this);
        et_name.setText(entry.name);
        // The cursor goes after the existing text: a name of "Morning" places it at 7, while an
        // empty or null name places it at 0 without calling length() on null.
        et_name.setSelection(TextUtils.isEmpty(entry.name) ? 0 : entry.name.length());
        et_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showSoftInput(et_name);
                } else {
                    hideSoftInput();
                }
            }
        });
    }

    @OnClick(R.id.btn_save)
    protected void onSaveClick() {
        String name = et_name.getText().toString();
        // An empty field is ignored and the screen stays open, so the previous name is kept and
        // the name is never set to blank here.
        if (TextUtils.isEmpty(name)) return;
        entry.name = name;
        activity().popBackStack();
    }

    @OnTextChanged(callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED, value = R.id.et_name)
    protected void onTextChanged(Editable editable) {
        if (editable == null) return;
        // The counter shows the current length over 30, so three characters give "3/30"; the limit
        // is only displayed here, not enforced.
        String string = String.format("%s/30", editable.length());
        tv_hint.setText(string);
    }

    @Override
    public void onResume() {
        super.onResume();
        activity().title(R.string.schedule_title_name);
    }
}
