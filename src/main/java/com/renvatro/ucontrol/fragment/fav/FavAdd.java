/*
 * Prepares the shared favorite form for adding a new entry: it fills in a default name and number
 * and creates an empty Favorite with a generated id.
 */
package com.renvatro.ucontrol.fragment.fav;

import com.renvatro.ucontrol.models.Favorite;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FavAdd extends FavOperation {

    public static FavAdd with(FavoriteOperationFragment fragment) {
        return new FavAdd(fragment);
    }

    public FavAdd(FavoriteOperationFragment fragment) {
        super(fragment);
        fragment.et_name.setText("favorite1");
        fragment.et_number.setText("1");
        String d1 = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        mFavorite = new Favorite();
        // The id is "channel" plus a timestamp with one-second resolution, so two adds in the same
        // second produce the same id.
        mFavorite.favorite_id = "channel" + d1;
    }

    @Override
    protected boolean isAdd() {
        return true;
    }
}
