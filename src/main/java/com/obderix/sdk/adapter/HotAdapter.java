/*
 * Fills the shared hi_item_media row for each HiHot with its title and loads the vertical poster
 * from the img_url_v address through Glide.
 */
package com.obderix.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.e.library.adapter.Adapter;
import com.obderix.sdk.R;
import com.obderix.sdk.entity.HiHot;

import java.util.List;

/**
 * Hot grid: the upright poster from its http address and the title.
 */
public class HotAdapter extends Adapter<HiHot> {

    public HotAdapter(Context context, List<HiHot> datas) {
        super(context, datas);
    }

    @Override
    protected int layout() {
        return R.layout.hi_item_media;
    }

    @Override
    protected void bind(View convertView, HiHot data, int position) {
        ImageView iv_icon = find(convertView, R.id.iv_icon);
        TextView tv_name = find(convertView, R.id.tv_name);
        tv_name.setText(data.title);
        // Glide loads asynchronously and ties the request to the row view's context. Calling into
        // on the same ImageView replaces any earlier request for that view, so a rebound row does
        // not end up with a previous item's poster.
        Glide.with(convertView.getContext()).load(data.img_url_v).into(iv_icon);
    }
}
