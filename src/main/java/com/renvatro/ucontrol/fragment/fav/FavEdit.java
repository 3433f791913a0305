/*
 * Prepares the shared favorite form for editing an existing entry. It reads the favorite from the
 * fragment arguments and copies its name, number, icon url and icon source into the form and the
 * operation state. It then shows the current icon: a bundled drawable when the source is
 * "default", otherwise the image at an "icon_url" argument if one is given. Failing both, it uses
 * the favorite's icon key when mKv knows it.
 */
package com.renvatro.ucontrol.fragment.fav;

import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.models.Favorite;
import com.renvatro.ucontrol.utils.ResourceUtils;

public class FavEdit extends FavOperation {

    public static FavEdit with(FavoriteOperationFragment fragment) {
        return new FavEdit(fragment);
    }

    public FavEdit(FavoriteOperationFragment fragment) {
        super(fragment);
        Bundle args = fragment.getArguments();
        // A missing "favorite" argument leaves mFavorite null, and the next line then throws.
        mFavorite = args.getParcelable("favorite");
        fragment.et_name.setText(mFavorite.name);
        fragment.et_number.setText(String.valueOf(mFavorite.number));
        mIconUrl = mFavorite.icon_url;
        mIconSource = mFavorite.icon_source;
        if (TextUtils.equals("default", mIconSource)) {
            int drawable = ResourceUtils.drawable(mKv, mIconUrl);
            Glide.with(fragment)
                    .fromResource()
                    .load(drawable)
                    .error(R.drawable.ic_add_with_border)
                    .placeholder(R.drawable.ic_add_with_border)
                    .into(fragment.iv_img);
        } else if (args.containsKey("icon_url")) {
            String icon_url = args.getString("icon_url");
            Glide.with(fragment)
                    .fromString()
                    .load(icon_url)
                    .error(R.drawable.ic_add_with_border)
                    .placeholder(R.drawable.ic_add_with_border)
                    .into(fragment.iv_img);
        } else if (!TextUtils.isEmpty(mFavorite.icon) && !TextUtils.equals("icon", mFavorite.icon) && mKv.has(mFavorite.icon)) {
            mIconSource = "default";
            mIconUrl = mFavorite.icon;
            int drawable = ResourceUtils.drawable(mKv, mFavorite.icon);
            Glide.with(fragment)
                    .fromResource()
                    .load(drawable)
                    .error(R.drawable.ic_add_with_border)
                    .placeholder(R.drawable.ic_add_with_border)
                    .into(fragment.iv_img);
        }
    }

    @Override
    protected boolean isAdd() {
        return false;
    }
}
