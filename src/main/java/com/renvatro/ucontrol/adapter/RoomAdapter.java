/*
 * Binds rooms to rows showing an icon and a name. A long press records the room in mCurrentRoom
 * and calls the long-click listener. A later notifyIconChanged call then applies a new icon to
 * that room and redraws. notifyIconChanged therefore has an effect only after a long press made
 * while a listener was set; otherwise it returns null.
 */
package com.renvatro.ucontrol.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.e.library.adapter.Adapter;
import com.e.library.listener.EListener;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.models.device.Room;

import java.util.List;

public class RoomAdapter extends Adapter<Room> {
    private EListener<Room> mOnLongClickListener;
    /**
     * Set only by a long press while a listener is registered, and never cleared.
     */
    private Room mCurrentRoom = null;

    public RoomAdapter(Context context, List<Room> datas) {
        super(context, datas);
    }

    public void setOnLongClickListener(EListener<Room> listener) {
        mOnLongClickListener = listener;
    }

    @Override
    protected int layout() {
        return R.layout.item_room;
    }

    @Override
    protected void bind(final View convertView, final Room data, final int position) {
        ImageView ivImg = find(convertView, R.id.iv_img);
        TextView tvName = find(convertView, R.id.tv_name);

        // An empty icon or the literal "icon", or icon_source "default", shows the bundled
        // bed_room drawable. Any other icon is loaded by Glide, with bed_room on error.
        if (TextUtils.isEmpty(data.icon) || TextUtils.equals("icon", data.icon)) {
            Glide.with(mContext).fromResource().load(R.drawable.bed_room).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(ivImg);
        } else {
            if (TextUtils.equals("default", data.icon_source)) {
                Glide.with(mContext).fromResource().load(R.drawable.bed_room).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(ivImg);
            } else {
                // With both caches off, an image at an unchanged path is loaded again rather than
                // served from cache.
                Glide.with(mContext).load(data.icon).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true).error(R.drawable.bed_room).into(ivImg);
            }
        }

        tvName.setText(data.room_name);
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnLongClickListener != null) {
                    mCurrentRoom = data;
                    mOnLongClickListener.onInvoked(convertView, data, position);
                }
                // Returning true consumes the long press even when no listener is set.
                return true;
            }
        });
    }

    /**
     * Marks the source "upload", so the next bind takes the loading branch. Returns the changed
     * room, or null when no long press has recorded one.
     */
    public Room notifyIconChanged(String icon) {
        if (mCurrentRoom != null) {
            mCurrentRoom.icon = icon;
            mCurrentRoom.icon_source = "upload";
            notifyDataSetChanged();
            return mCurrentRoom;
        }
        return null;
    }
}
