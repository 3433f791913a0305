/*
 * Shows a popup window of rooms under a title TextView and lets the caller react to a tapped room.
 * onPopupCreated sizes the window, loads the rooms and their icon keys from UI.rooms(), and passes
 * them to an ImageLoader together with an empty RoomAdapter. popup() then places the window and
 * flips the title's arrow to up, and the dismiss listener stops the loader and flips the arrow
 * back down. RoomAdapter picks each row's image by theme and by the room's icon source, with a
 * bundled drawable as fallback.
 */
package com.renvatro.ucontrol.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.e.library.adapter.Adapter;
import com.e.library.dialog.EBasePopup;
import com.e.library.listener.EListener;
import com.e.library.utils.EDensityUtils;
import com.e.library.utils.EViewUtils;
import com.e.library.widget.decorator.ESpacesItemDecoration;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.db.UI;
import com.renvatro.ucontrol.image.ImageLoader;
import com.renvatro.ucontrol.models.device.Room;
import com.renvatro.ucontrol.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class RoomPopup extends EBasePopup {
    @BindView(R.id.rv_rooms) RecyclerView rv_rooms;
    private ImageLoader mImageLoader;
    private RoomAdapter mAdapter;
    private Drawable ic_popup_up;
    private Drawable ic_popup_down;
    /**
     * Icon key map read in the constructor; only RoomAdapter.bind uses it, because onPopupCreated
     * declares a local kv that hides this field.
     */
    private JsonObject kv = null;
    private int width;
    private TextView tv_title;

    public RoomPopup(Context context) {
        super(context);
        kv = ResourceUtils.room(context);
    }

    public static RoomPopup with(Context context) {
        return new RoomPopup(context);
    }

    @Override protected int getLayoutId() {
        int theme = UApp.getThemeType();
        if (theme == 1) {
            return R.layout.popup_room_fulandot;
        }
        return R.layout.popup_room;
    }


    @Override protected void onPopupCreated(Context context) {
        // The same integer serves as both width and height of the two arrow drawables.
        int popup_width_height = context.getResources().getInteger(R.integer.popup_width_height);
        ic_popup_up = ResourceUtils.getNewDrawable((Activity) context, R.drawable.ic_popup_up,
          popup_width_height, popup_width_height);
        ic_popup_down = ResourceUtils.getNewDrawable((Activity) context, R.drawable.ic_popup_down,
          popup_width_height, popup_width_height);
        mImageLoader = new ImageLoader(context);
        mImageLoader.setLoadingAble(false);
        // Kept in a field because popup() needs it to center the window; at density 2, 200 dp is
        // 400 px.
        width = EDensityUtils.dip2px(context, 200);
        setWidth(width);
        EViewUtils.vertical(context, rv_rooms);
        rv_rooms.addItemDecoration(new ESpacesItemDecoration(10));
        // setCompoundDrawables draws with each drawable's bounds, so the bounds are set here
        // before either arrow is placed on the title.
        ic_popup_up.setBounds(0, 0, ic_popup_up.getMinimumWidth(), ic_popup_up.getMinimumHeight());
        ic_popup_down.setBounds(0, 0, ic_popup_down.getMinimumWidth(), ic_popup_down.getMinimumHeight());

        Pair<List<Room>, JsonObject> pair = UI.rooms();
        List<Room> rooms = pair.first;
        JsonObject kv = pair.second;
        // A room whose id appears as a key gets its icon overwritten from the map; the key is the
        // id as a string, so room 3 looks up "3".
        for (Room room : rooms) {
            if (kv.has("" + room.room_id)) {
                String key = "" + room.room_id;
                room.icon = kv.get(key).getAsString();
            }
        }

        // The adapter starts empty; it goes to the ImageLoader together with the rooms, the sync
        // flag and the "room" tag.
        mAdapter = new RoomAdapter(context, new ArrayList<>());
        rv_rooms.setAdapter(mAdapter);
        mImageLoader.loadForSync(rooms, mAdapter, UApp.isSynImage(), "room");
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mImageLoader.onStop();
                mImageLoader.onDestroy();
                // force change drawable
                tv_title.setCompoundDrawables(null, null, ic_popup_down, null);
            }
        });
    }

    /**
     * Left empty; showing goes through popup(TextView) instead.
     */
    @Override
    public void showPopup(View parent) {
    }

    public RoomPopup popup(TextView parent) {
        tv_title = parent;
        parent.setCompoundDrawables(null, null, ic_popup_up,
          null);
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // Centers the window horizontally on the title and puts its top at the title's bottom
        // edge: a title at x 100 and 300 px wide, with a 400 px popup, gives x = 100 + 150 - 200 =
        // 50.
        showAtLocation(parent, Gravity.NO_GRAVITY,
          location[0] + parent.getWidth() / 2 - width / 2,
          location[1] + parent.getHeight());
        update();
        return this;
    }

    /**
     * mAdapter is created in onPopupCreated, so this only works after that has run.
     */
    public RoomPopup listener(EListener<Room> listener) {
        mAdapter.setOnItemClickListener(listener);
        return this;
    }

    private class RoomAdapter extends Adapter<Room> {
        public RoomAdapter(Context context, List<Room> datas) {
            super(context, datas);
        }

        @Override
        protected int layout() {
            int theme = UApp.getThemeType();
            if (theme == 1) {
                return R.layout.item_room_popup_fulandot;
            }
            return R.layout.item_room_popup;
        }

        @Override
        protected void bind(View convertView, Room data, int position) {
            ImageView iv_room = find(convertView, R.id.iv_room);
            TextView tv_name = find(convertView, R.id.tv_name);
            tv_name.setText(data.room_name);
            int theme = UApp.getThemeType();
            if (theme == 1) {
                if (TextUtils.equals("default", data.icon_source)){
                    // The resource id comes from kv and Glide shows room_image8 if it cannot be
                    // loaded; data.icon is also overwritten from the map when icon_url is a key.
                    int i = ResourceUtils.drawable(kv, data.icon_url);
                    if (kv.has(data.icon_url)) {
                        data.icon = kv.get(data.icon_url).getAsString();
                    }
                    Glide.with(mContext).fromResource().load(i).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).error(R.drawable.room_image8).into(iv_room);
                }else if (TextUtils.equals("upload", data.icon_source) && !TextUtils.isEmpty(data.icon) && !TextUtils.equals("icon", data.icon)){
                    // Memory and disk caching are both skipped, so every bind loads the image
                    // again.
                    Glide.with(mContext).load(data.icon).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).error(R.drawable.room_image8).into(iv_room);
                }else if (data.icon_source == null && data.icon_url == null && !TextUtils.isEmpty(data.icon)) {
                    Glide.with(mContext).load(data.icon).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).error(R.drawable.room_image8).into(iv_room);
                } else {
                    Glide.with(mContext).fromResource().load(R.drawable.room_image8).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_room);
                }
            } else {
                if (!TextUtils.isEmpty(data.icon) && !TextUtils.equals("icon", data.icon)) {
                    if (TextUtils.equals("default", data.icon_source)) {
                        Glide.with(mContext).fromResource().load(R.drawable.bed_room).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_room);
                    }else{
                        Glide.with(mContext).load(data.icon).error(R.drawable.bed_room).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(iv_room);
                    }
                } else {
                    Glide.with(mContext).fromResource().load(R.drawable.bed_room).into(iv_room);
                }
            }
        }
    }
}
