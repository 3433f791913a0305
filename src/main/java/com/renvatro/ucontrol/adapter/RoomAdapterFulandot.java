/*
 * Room list for the alternate theme. Each row shows an image, the room name, and a horizontal
 * inner list of the room's main menus built by RoomMenuAdapter. The kv map from
 * ResourceUtils.room, loaded once in the constructor, turns a room's icon_url into a bundled
 * drawable. Menu taps go to menuClickListener along with a flag from UConfig.switchRoom, so that
 * listener must be set before any menu is tapped. Long press and notifyIconChanged follow the same
 * record-then-update pattern as the plain room adapter.
 */
package com.renvatro.ucontrol.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.e.library.adapter.Adapter;
import com.e.library.listener.EListener;
import com.e.library.utils.EViewUtils;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.models.Menu;
import com.renvatro.ucontrol.models.device.Room;
import com.renvatro.ucontrol.utils.ResourceUtils;

import java.io.File;
import java.util.List;

public class RoomAdapterFulandot extends Adapter<Room> {
    private EListener<Room> mOnLongClickListener;
    private Room mCurrentRoom = null;

    public RoomAdapterFulandot(Context context, List<Room> datas) {
        super(context, datas);
        // The field initializer below runs before this constructor body, so this value is kept.
        kv = ResourceUtils.room(context);
    }

    public void setOnLongClickListener(EListener<Room> listener) {
        mOnLongClickListener = listener;
    }

    @Override
    protected int layout() {
        return R.layout.item_room_fulandot;
    }
    private JsonObject kv = null;
    @Override
    protected void bind(final View convertView, final Room data, final int position) {
        ImageView ivImg = find(convertView, R.id.iv_img);
        TextView tvName = find(convertView, R.id.tv_name);
        // Each bind builds a fresh inner adapter over data.main_menus, so a recycled row shows the
        // current room's menus.
        RecyclerView mRoomListView = find(convertView, R.id.rv_menus);
        mRoomListView.setHasFixedSize(true);
        EViewUtils.horizontal(mRoomListView);
        RoomMenuAdapter mRoomListAdapter = new RoomMenuAdapter(convertView.getContext(), data.main_menus);
        mRoomListView.setAdapter( mRoomListAdapter);
        mRoomListAdapter.setOnItemClickListener(new EListener<Menu>() {
            @Override
            public void onInvoked(View view, Menu menu, int position) {
                // The flag is computed at tap time, so it reflects the configuration when the menu
                // is tapped.
                boolean roomChildControlPermission = UConfig.with().switchRoom(data);
                menuClickListener.menuClick(menu, position,roomChildControlPermission);
            }
        });

        // A "default" source resolves icon_url through kv. When kv has that key, data.icon is also
        // overwritten with the kv value during binding.
        if(TextUtils.equals("default", data.icon_source)){
            int drawable = ResourceUtils.drawable(kv, data.icon_url);
            if(kv.has(data.icon_url)) {
                data.icon = kv.get(data.icon_url).getAsString();
            }
            Glide.with(mContext).fromResource().load(drawable).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true).error(R.drawable.room_image8).into(ivImg);
        }else  if (TextUtils.equals("upload", data.icon_source) && !TextUtils.isEmpty(data.icon) && !TextUtils.equals("icon", data.icon)) {
            Glide.with(mContext).load(data.icon).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true).error(R.drawable.room_image8).into(ivImg);
        } else if (data.icon_source == null && data.icon_url == null  && !TextUtils.isEmpty(data.icon)) {
            Glide.with(mContext).load(data.icon).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true).error(R.drawable.room_image8).into(ivImg);
        }else{
            Glide.with(mContext).fromResource().load(R.drawable.room_image8).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(ivImg);
        }

        tvName.setText(data.room_name);
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnLongClickListener != null) {
                    mCurrentRoom = data;
                    mOnLongClickListener.onInvoked(convertView, data, position);
                }
                return true;
            }
        });
    }

    /**
     * All three fields are replaced as given, and url_source picks the bind branch next time; for
     * example, "default" with a kv key shows a bundled drawable.
     */
    public Room notifyIconChanged(String icon, String url_icon, String url_source) {
        if (mCurrentRoom != null) {
            mCurrentRoom.icon = icon;
            mCurrentRoom.icon_url = url_icon;
            mCurrentRoom.icon_source = url_source;
            notifyDataSetChanged();
            return mCurrentRoom;
        }
        return null;
    }




    /**
     * Receives the tapped menu, its position, and the permission flag from UConfig.switchRoom for
     * the row's room.
     */
    public static interface MenuClickListener {
        void menuClick(Menu this_room, int position,boolean allowSwitchRoom);
    }

    MenuClickListener menuClickListener;

    public  void setMenuClickListener(MenuClickListener menuClickListener){
        this.menuClickListener = menuClickListener;
    }



    /**
     * Binds one menu's name and icon. A null iconFilepath means data.icon is loaded as a resource;
     * otherwise the icon is read from that file.
     */
    public class RoomMenuAdapter extends Adapter<Menu> {


        public RoomMenuAdapter(Context context, List<Menu> datas) {
            super(context, datas);
        }

        @Override
        protected int layout() {
            return R.layout.item_room_menu_fulandot;
        }

        @Override
        protected void bind(final View view, final Menu data, int position) {
            ImageView mHomeMenuImageView = find(view,R.id.iv_icon);
            TextView mHomeMenuTextView = find(view,R.id.tv_title);
            mHomeMenuTextView.setText(data.name(mContext));
            if (data.iconFilepath == null) {
                Glide.with(mContext).fromResource().load(data.icon).into(mHomeMenuImageView);
            } else {
                Glide.with(mContext).fromFile().load(new File(data.iconFilepath)).into(mHomeMenuImageView);
            }
        }

    }

}
