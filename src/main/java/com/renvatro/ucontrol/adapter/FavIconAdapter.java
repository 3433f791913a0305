/*
 * Shows each FavIcon's drawable in a single image view, one item per icon, using the
 * item_favorite_icon layout.
 */
package com.renvatro.ucontrol.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.e.library.adapter.EAdapter;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.models.FavIcon;

import java.util.List;

public class FavIconAdapter extends UAdapter<FavIcon> {

    public FavIconAdapter(Context context, List<FavIcon> datas) {
        super(context, datas);
    }

    @Override
    protected void bind(EAdapter.EHolder holder, FavIcon data, int position) {
        ImageView ivIcon = holder.find(R.id.iv_icon);
        // The drawable field is used directly as a drawable resource id.
        ivIcon.setImageResource(data.drawable);
    }

    @Override
    protected int layout() {
        return R.layout.item_favorite_icon;
    }
}
