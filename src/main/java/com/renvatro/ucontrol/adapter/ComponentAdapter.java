/*
 * Shows a list of devices as either title rows or selectable name rows, and tracks which name rows
 * the user has picked in mSelectedComponents. Each bind rebuilds a row's selected look from that
 * list, so recycled rows never keep stale checks. Rows whose unique key is in the disable list are
 * drawn checked and covered by a disable view, and they can't be clicked, but they are never added
 * to the selection. Every toggle enables btn_save only while at least one row is selected, so
 * btn_save must be assigned before the first click.
 */
package com.renvatro.ucontrol.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.e.library.adapter.AdapterX;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.models.device.Device;
import com.renvatro.ucontrol.widget.HookView;

import java.util.ArrayList;
import java.util.List;

public class ComponentAdapter<T extends Device> extends AdapterX<T> {

    /**
     * Assigned from outside; a click on an enabled row dereferences it, so leaving it null fails
     * on the first toggle.
     */
    public Button btn_save;
    /**
     * Rows are matched here with contains and remove, so selection relies on how Device defines
     * equality.
     */
    public List<T> mSelectedComponents = new ArrayList<>();

    private static final int TYPE_NAME = 0;
    private static final int TYPE_TITLE = 1;
    private List<String> mDisableList;

    public ComponentAdapter(Context context, List<T> datas, List<String> disableList) {
        super(context, datas);
        mDisableList = disableList;
    }

    @Override
    public int getItemViewType(int position) {
        // Title rows use their own layout and only show a name.
        return mDatas.get(position).isTitle() ? TYPE_TITLE : TYPE_NAME;
    }

    @Override
    protected int layout(int viewType) {
        // Theme type 1 switches both row kinds to their alternate layouts; every other theme value
        // uses the default pair.
        if (UApp.getThemeType() == 1) {
            return (viewType == TYPE_NAME) ? R.layout.item_component_name_fulandot : R.layout.item_component_title_fulandot;
        }
        return (viewType == TYPE_NAME) ? R.layout.item_component_name : R.layout.item_component_title;
    }

    @Override
    protected void bind(View convertView, T data, int position, int viewType) {
        if (viewType == TYPE_NAME) {
            onBindName(convertView, data, position);
        } else {
            onBindTitle(convertView, data);
        }
    }

    protected void onBindName(View convertView, final T data, int position) {
        final TextView tv_name = find(convertView, R.id.tv_name);
        final HookView hv_check = find(convertView, R.id.hv_check);
        final View disableView = find(convertView, R.id.v_disable);
        tv_name.setText(data.getName());

        // Recomputed on every bind because rows are recycled and may still show a previous item's
        // state.
        if (mSelectedComponents.contains(data)) {
            tv_name.setSelected(true);
            hv_check.setVisibility(View.VISIBLE);
        } else {
            tv_name.setSelected(false);
            hv_check.setVisibility(View.GONE);
        }

        if (mDisableList.contains(data.unique())) {
            disableView.setVisibility(View.VISIBLE);
            // Clearing the listener matters because a recycled row that earlier held an enabled
            // item would otherwise still toggle this disabled one.
            tv_name.setOnClickListener(null);
            tv_name.setSelected(true);
            hv_check.setVisibility(View.VISIBLE);
        } else {
            disableView.setVisibility(View.GONE);
            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectedComponents.contains(data)) {
                        mSelectedComponents.remove(data);
                        tv_name.setSelected(false);
                        hv_check.setVisibility(View.GONE);
                    } else {
                        mSelectedComponents.add(data);
                        tv_name.setSelected(true);
                        hv_check.setVisibility(View.VISIBLE);
                    }

                    // Runs after each toggle, so removing the last selected row disables saving
                    // again.
                    if (mSelectedComponents.size() <= 0) btn_save.setEnabled(false);
                    else btn_save.setEnabled(true);
                }
            });
        }
    }

    protected void onBindTitle(View convertView, T data) {
        TextView tv_title = find(convertView, R.id.tv_title);
        tv_title.setText(data.getName());
    }
}
