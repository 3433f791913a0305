/*
 * Shows favorite scenes and, for logins that are not child accounts, a trailing add tile;
 * getItemCount adds that slot and isAddItem recognises it, so the two must stay in step. A
 * favorite's icon is resolved first from a map of built-in icon names, then as a local file path,
 * and otherwise falls back to a default drawable. The edit flag, changed through edit(), normal()
 * or setEdit(), rebinds every row to show or hide the edit mark and the delete button. Delete taps
 * go to a separately registered listener.
 */
package com.renvatro.ucontrol.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.e.library.adapter.EAdapter;
import com.e.library.listener.EListener;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.activities.login.Login;
import com.renvatro.ucontrol.models.Favorite;
import com.renvatro.ucontrol.utils.ResourceUtils;

import java.io.File;
import java.util.List;

public class FavoriteAdapter extends EAdapter<Favorite> {

    private EListener<Favorite> mDeleteListener;
    private View.OnLongClickListener mOnLongClickListener;
    /**
     * Loaded once in the constructor; its keys are matched against Favorite.icon and its values
     * are passed to ResourceUtils.drawable as drawable names.
     */
    private JsonObject kv;

    public FavoriteAdapter(Context context, List<Favorite> datas) {
        super(context, datas);
        kv = ResourceUtils.favorite(context);
    }

    @Override
    public EHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        int layout_id = UApp.getThemeType() == 1 ?
                R.layout.item_favorite_fulandot :
                R.layout.item_favorite;
        // Inflating against the parent keeps the item root's layout params.
        return new EHolder(LayoutInflater.from(mContext).inflate(layout_id, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(EHolder holder, int position) {
        // The add tile reuses the favorite layout by hiding the favorite content and showing the
        // photo view; the item click listener receives null data for it.
        if (isAddItem(position)) {
            View view = holder.itemView;
            find(view, R.id.rl_favorite).setVisibility(View.GONE);
            find(view, R.id.vs_photo).setVisibility(View.VISIBLE);

            onBindItemClickListener(holder.itemView, null, position);
        } else {
            Favorite favorite = mDatas.get(position);

            onBindData(holder.itemView, favorite, position);
            onBindFavoriteListener(holder.itemView, favorite, position);
        }
    }

    protected void onBindData(View convertView, Favorite data, int position) {
        // Both visibilities are reset because a recycled view may last have held the add tile.
        find(convertView, R.id.vs_photo).setVisibility(View.GONE);
        find(convertView, R.id.rl_favorite).setVisibility(View.VISIBLE);

        View ivEdit = find(convertView, R.id.iv_edit);
        TextView tvName = find(convertView, R.id.tv_name);
        ImageView ivFavorite = find(convertView, R.id.iv_favorite);

        ivEdit.setVisibility(edit ? View.VISIBLE : View.GONE);
        tvName.setText(data.name);
        // Icon order: an empty icon gives the default drawable; a key present in kv gives a
        // bundled drawable fitted FIT_XY; an existing file gives the photo cropped CENTER_CROP;
        // anything else gives the default. Both Glide loads skip disk and memory caching, so each
        // bind reads the resource or file again.
        if (TextUtils.isEmpty(data.icon)) {
            ivFavorite.setImageResource(R.drawable.dining_2_scene_icon);
        } else {
            if (kv.has(data.icon)) {
                int resId = ResourceUtils.drawable(kv.get(data.icon).getAsString());
                ivFavorite.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(mContext).fromResource().load(resId).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true).error(R.drawable.dining_2_scene_icon).into(ivFavorite);
            } else {
                File file = new File(data.icon);
                if (file.exists()) {
                    ivFavorite.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(mContext).fromFile().load(file).diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true).error(R.drawable.dining_2_scene_icon).into(ivFavorite);
                } else {
                    ivFavorite.setScaleType(ImageView.ScaleType.FIT_XY);
                    ivFavorite.setImageResource(R.drawable.dining_2_scene_icon);
                }
            }
        }
    }

    private void onBindFavoriteListener(final View view, final Favorite data, final int position) {
        View ivDelete = find(view, R.id.iv_delete);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onInvoked(view, data, position);
                }
            }
        });

        // One long-click listener is shared by every favorite row; until it is set, null is
        // passed.
        view.setOnLongClickListener(mOnLongClickListener);

        // Outside edit mode the delete handler is cleared as well as hidden, so a recycled view
        // cannot fire a delete for an earlier row.
        if (edit) {
            ivDelete.setVisibility(View.VISIBLE);
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mDeleteListener != null) {
                        mDeleteListener.onInvoked(view, data, position);
                    }
                }
            });
        } else {
            ivDelete.setOnClickListener(null);
            ivDelete.setVisibility(View.GONE);
        }
    }

    public void setDeleteListener(EListener<Favorite> deleteListener) {
        mDeleteListener = deleteListener;
    }

    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        mOnLongClickListener = onLongClickListener;
    }

    public boolean editable() {
        return edit;
    }

    public void edit() {
        setEdit(true);
    }

    public void normal() {
        setEdit(false);
    }

    /**
     * Every favorite row depends on edit, so the whole list is rebound.
     */
    public void setEdit(boolean edit) {
        this.edit = edit;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With 3 favorites, a child login sees 3 items and other logins see 4, the fourth being
        // the add tile; with null data the counts are 0 and 1.
        return Login.isChild(mContext) ?
                mDatas != null ? mDatas.size() : 0 :
                mDatas != null ? mDatas.size() + 1 : 1;
    }

    /**
     * The add slot sits at position mDatas.size(). For a null or empty list, every position counts
     * as the add tile, which matches the count of 1 for logins that are not child accounts.
     */
    private boolean isAddItem(int position) {
        return mDatas == null ||
                mDatas.isEmpty() ||
                position == mDatas.size();
    }

    private boolean edit = false;
}
