/*
 * Builds a short menu of icon-and-title rows. The static adapter factory picks the entries from
 * the demo and child-account checks. bind fills each recycled row from an Item, loading the icon
 * resource through Glide and showing the divider only on the first row.
 */
package com.renvatro.ucontrol.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.e.library.adapter.Adapter;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UDemo;
import com.renvatro.ucontrol.activities.login.Login;
import com.renvatro.ucontrol.models.Item;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends Adapter<Item> {

    private Resources resources;

    public ItemAdapter(Context context, List<Item> datas) {
        super(context, datas);

        resources = context.getApplicationContext().getResources();
    }

    @Override
    protected int layout() {
        return R.layout.item_menu_item;
    }

    @Override
    protected void bind(View convertView, Item data, int position) {
        final View divider = find(convertView, R.id.v_divider);
        final ImageView iconView = find(convertView, R.id.iv_icon);
        final TextView titleView = find(convertView, R.id.tv_title);

        // Only position 0 shows the divider. INVISIBLE rather than GONE keeps the space, so every
        // row keeps the same height.
        divider.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);

        Glide.with(mContext).fromResource().load(data.icon).into(iconView);
        titleView.setText(data.title);
    }

    public static ItemAdapter adapter(Context context) {
        List<Item> list = new ArrayList<>();

        // In demo mode or for a child account the list holds only the settings entry. Otherwise it
        // holds three entries, with settings last in both cases.
        if (UDemo.isDemo(context) || Login.isChild(context)) {
            list.add(Item.with(R.drawable.ic_setting, R.string.setting));

            return new ItemAdapter(context, list);
        }

        list.add(Item.with(R.drawable.ic_pi, R.string.pi_manage));
        list.add(Item.with(R.drawable.ic_switch_pi, R.string.pi_exchange));
        list.add(Item.with(R.drawable.ic_setting, R.string.setting));

        return new ItemAdapter(context, list);
    }

}
