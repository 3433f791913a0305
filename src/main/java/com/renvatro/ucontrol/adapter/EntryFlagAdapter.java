/*
 * Shows schedule flags as a name plus a hook mark drawn when the flag is selected. Calling
 * listener() installs a click handler that flips the tapped flag's selection and rebinds only that
 * row. toFlagString then serializes the current selections of the whole list through EntryFlag.
 */
package com.renvatro.ucontrol.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.e.library.adapter.EAdapter;
import com.e.library.listener.EListener;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.models.schedule.EntryFlag;
import com.renvatro.ucontrol.widget.HookView;

import java.util.List;

public class EntryFlagAdapter extends UAdapter<EntryFlag> {

    public EntryFlagAdapter(Context context, List<EntryFlag> datas) {
        super(context, datas);
    }

    @Override
    protected int layout() {
        return UApp.getThemeType() == 1 ?
                R.layout.item_scheduler_entry_flag_fulandot :
                R.layout.item_scheduler_entry_flag;
    }

    @Override
    protected void bind(EAdapter.EHolder holder, final EntryFlag data, final int position) {

        TextView tvName = holder.find(R.id.tv_name);
        HookView hvHook = holder.find(R.id.hv_hook);

        tvName.setText(data.name);
        // Visibility is set in both cases, so a recycled row never keeps the previous flag's mark.
        hvHook.setVisibility(data.isSelected() ? View.VISIBLE : View.GONE);
    }

    /**
     * The owner must call this to make rows toggleable; it replaces any item click listener set
     * before.
     */
    public void listener() {
        onItemClickListener = new EListener<EntryFlag>() {
            @Override
            public void onInvoked(View view, EntryFlag data, int position) {
                if (data.isSelected()) {
                    data.unSelected();
                } else {
                    data.selected();
                }
                notifyItemChanged(position);
            }
        };
    }

    /**
     * Reads the adapter's own list, so toggles made by the click handler are included.
     */
    public String toFlagString() {
        return EntryFlag.toFlagString(mDatas);
    }
}
