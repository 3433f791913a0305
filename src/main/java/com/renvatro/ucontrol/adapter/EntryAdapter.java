/*
 * Lists schedule entries, each with a name, an enable switch that writes back to the entry's
 * suspend flag, and a delete button hidden for child logins. Row taps go to the shared item click
 * listener. The onBinding field keeps setChecked calls made during binding from being taken as
 * user changes.
 */
package com.renvatro.ucontrol.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.e.library.adapter.Adapter;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.activities.login.Login;
import com.renvatro.ucontrol.models.schedule.Entry;

import java.util.List;

public class EntryAdapter extends Adapter<Entry> {

    public EntryAdapter(Context context, List<Entry> datas) {
        super(context, datas);
    }

    @Override
    protected int layout() {
        // Theme type 1 selects the alternate row layout; any other value uses the default one.
        return UApp.getThemeType() == 1 ?
                R.layout.item_scheduler_entry_fulandot :
                R.layout.item_scheduler_entry;
    }

    @Override
    protected void bind(View convertView, final Entry entry, final int position) {

        TextView tvName = find(convertView, R.id.tv_name);
        Switch sToggle = find(convertView, R.id.s_toggle);
        Button btnDelete = find(convertView, R.id.btn_delete);

        // Child accounts can see and toggle entries but get no delete button.
        if (Login.isChild(UApp.app())) {
            btnDelete.setVisibility(View.GONE);
        } else {
            btnDelete.setVisibility(View.VISIBLE);
        }

        tvName.setText(entry.name);

        find(convertView, R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onInvoked(v, entry, position);
                }
            }
        });

        // A recycled switch still carries the listener from its previous entry, and setChecked
        // runs before that listener is replaced. Raising onBinding around the call stops the old
        // listener from writing this row's state into the previous entry.
        onBinding = true;
        sToggle.setChecked(entry.isAvailable());
        onBinding = false;
        sToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!onBinding) {
                    // The flag is the inverse of the switch: checked gives suspend_flag 0,
                    // unchecked gives 1.
                    entry.suspend_flag = isChecked ? 0 : 1;
                }
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the index captured at bind time.
                remove(position);
            }
        });
    }

    /**
     * True only during the setChecked call in bind; the switch listeners read it to ignore changes
     * made by binding.
     */
    private boolean onBinding;
}
