/*
 * Fills the shared hi_item_media row for each HiHD with its title and poster. The poster arrives
 * as a ready bitmap on the entity, so no image is loaded or decoded during binding.
 */
package com.obderix.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.e.library.adapter.Adapter;
import com.obderix.sdk.R;
import com.obderix.sdk.entity.HiHD;

import java.util.List;

/**
 * Poster grid: the poster picture fetched from the box and the title.
 */
public class HDAdapter extends Adapter<HiHD> {

    public HDAdapter(Context context, List<HiHD> datas) {
        super(context, datas);
    }

    @Override
    protected int layout() {
        return R.layout.hi_item_media;
    }

    @Override
    protected void bind(View convertView, HiHD data, int position) {
        ImageView iv_icon = find(convertView, R.id.iv_icon);
        TextView tv_name = find(convertView, R.id.tv_name);
        // Both the title and the poster are set on every bind, so the row shows only this item's
        // values.
        tv_name.setText(data.title);
        // A null posterPic leaves the image view showing nothing.
        iv_icon.setImageBitmap(data.posterPic);
    }
}
