/*
 * Fills the shared hi_item_media row for each HiApk with its name and its icon. The icon arrives
 * as a ready bitmap on the entity, so no image is loaded or decoded during binding.
 */
package com.obderix.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.e.library.adapter.Adapter;
import com.obderix.sdk.R;
import com.obderix.sdk.entity.HiApk;

import java.util.List;

/**
 * Apps grid: the app's icon fetched from the box and its name.
 */
public class ApkAdapter extends Adapter<HiApk> {

    public ApkAdapter(Context context, List<HiApk> datas) {
        super(context, datas);
    }

    @Override
    protected int layout() {
        return R.layout.hi_item_media;
    }

    @Override
    protected void bind(View convertView, HiApk data, int position) {
        ImageView iv_icon = find(convertView, R.id.iv_icon);
        TextView tv_name = find(convertView, R.id.tv_name);
        // Both the name and the icon are set on every bind, so the row shows only this item's
        // values.
        tv_name.setText(data.name);
        // A null icon bitmap leaves the image view showing nothing.
        iv_icon.setImageBitmap(data.icon);
    }
}
