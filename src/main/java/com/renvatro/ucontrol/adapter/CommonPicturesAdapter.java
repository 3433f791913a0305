/*
 * Shows common pictures as named icons: each entry's stored resource names are turned into a
 * display string and a drawable ID through ResourceUtils, and Glide loads that drawable into the
 * row. The dining-scene icon is shown while the image loads and also when loading fails.
 */
package com.renvatro.ucontrol.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.e.library.adapter.EAdapter;
import com.renvatro.favorite.entity.CommonPictures;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.utils.ResourceUtils;

import java.util.List;

public class CommonPicturesAdapter extends UAdapter<CommonPictures> {

    public CommonPicturesAdapter(Context context, List<CommonPictures> datas) {
        super(context, datas);
    }

    @Override
    protected void bind(EAdapter.EHolder holder, CommonPictures data, int position) {
        TextView tv_name = holder.find(R.id.tv_name);
        ImageView iv_icon = holder.find(R.id.iv_icon);
        tv_name.setText(ResourceUtils.string(mContext, data.string_name));

        int id = ResourceUtils.drawable(data.image_name);
        // The same fallback drawable serves as placeholder and error image, so a row never stays
        // blank.
        Glide.with(mContext).fromResource().load(id).error(R.drawable.dining_2_scene_icon).placeholder(R.drawable.dining_2_scene_icon).into(iv_icon);
    }

    @Override
    protected int layout() {
        return R.layout.item_common_pictures;
    }


}
