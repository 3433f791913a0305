/*
 * Fills the shared hi_item_media row for each HiRecord with the video's name and a poster. A ready
 * posterPic bitmap takes priority, then an http address loaded through Glide, and otherwise the
 * image is left empty.
 */
package com.obderix.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.e.library.adapter.Adapter;
import com.obderix.sdk.R;
import com.obderix.sdk.entity.HiRecord;

import java.util.List;

/**
 * History grid: the poster (fetched from the box, or an http address) and the video's name.
 */
public class RecordAdapter extends Adapter<HiRecord> {

    public RecordAdapter(Context context, List<HiRecord> datas) {
        super(context, datas);
    }

    @Override
    protected int layout() {
        return R.layout.hi_item_media;
    }

    @Override
    protected void bind(View convertView, HiRecord data, int position) {
        ImageView iv_icon = find(convertView, R.id.iv_icon);
        TextView tv_name = find(convertView, R.id.tv_name);
        tv_name.setText(data.videoName);
        // Cancels any pending Glide load for this view first, so a late load started for an
        // earlier item cannot overwrite the bitmap or empty image set below.
        Glide.clear(iv_icon);
        if (data.posterPic != null) {
            iv_icon.setImageBitmap(data.posterPic);
        } else if (data.videoImgUrl != null && data.videoImgUrl.startsWith("http")) {
            Glide.with(convertView.getContext()).load(data.videoImgUrl).into(iv_icon);
        } else {
            // Clearing the drawable keeps a previous item's picture from staying visible in this
            // row.
            iv_icon.setImageDrawable(null);
        }
    }
}
