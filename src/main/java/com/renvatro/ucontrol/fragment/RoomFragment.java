/*
 * Shows the user's rooms as a grid, opens a room's menu on tap, and on long press lets a user who
 * is neither a child nor in demo mode pick a new photo for that room. A picked photo is recorded
 * in the local room image map, then the room's icon is saved either at once or after an image
 * upload succeeds. mRoom and mIconUrl carry the pending room and icon key from onPicker or
 * upload() to save(), and refresh() rebuilds the list and image map from UI.rooms().
 */
package com.renvatro.ucontrol.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindInt;
import butterknife.BindString;
import butterknife.BindView;

import com.e.library.listener.EListener;
import com.e.library.utils.EUtils;
import com.e.library.widget.decorator.ESpacesItemDecoration;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.UDemo;
import com.renvatro.ucontrol.UHandler;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.activities.login.Login;
import com.renvatro.ucontrol.adapter.RoomAdapter;
import com.renvatro.ucontrol.db.UDatabase;
import com.renvatro.ucontrol.db.UI;
import com.renvatro.ucontrol.fragment.base.UFragment;
import com.renvatro.ucontrol.image.ImageLoader;
import com.renvatro.ucontrol.image.ImageUpload;
import com.renvatro.ucontrol.models.device.Room;
import com.renvatro.ucontrol.utils.PhotoHelper;
import com.renvatro.ucontrol.utils.Utils;
import com.renvatro.ucontrol.ws.UControl;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.util.ArrayList;
import java.util.List;

public class RoomFragment extends UFragment<MainActivity> {

    @BindView(R.id.rv_rooms)
    RecyclerView rv_rooms;
    /**
     * Grid column count comes from an integer resource, so it can differ per screen configuration.
     */
    @BindInt(R.integer.room_span_count)
    int room_span_count;
    @BindView(R.id.v_tips)
    View v_tips;
    /**
     * Tooltip text that refresh() shows under v_tips.
     */
    @BindString(R.string.tips_room_photo)
    String tips;

    @Override
    protected int layout() {
        return R.layout.fragment_room;
    }

    /**
     * Timeouts are ignored. The only message acted on is MSG_UPLOAD_SUCCESSFUL, which triggers save().
     */
    protected UHandler uHandler = new UHandler() {
        @Override
        protected void onTimeout(Message msg) {

        }

        @Override
        public void handler(Message msg) {
            super.handler(msg);
            // message posted through the handler given to ImageUpload
            if (msg.what == ImageUpload.MSG_UPLOAD_SUCCESSFUL) save();
        }
    };

    /**
     * Reads mRoom and mIconUrl set by onPicker or upload(); mIconUrl is cleared right after use
     * while mRoom keeps the last room, and icon_source becomes "upload" on both paths.
     */
    protected void save() {
        mRoom.icon_url = mIconUrl;
        mRoom.icon_source = "upload";
        mIconUrl = null;
        if (Login.isLocal(UApp.app()))
            UDatabase.with().roomDao().update(mRoom.icon_url, mRoom.icon_source, mRoom.id);
        else {
            // Non-local accounts send updateManualScene to the cloud keyed by room_id, while the
            // local branch updates the row by id.
            JsonObject object = UI.ui_1(UConfig.with().uid(), mRoom.icon_url, mRoom.icon_source, mRoom.room_id);
            UControl.with().cloud().send("updateManualScene", object);
        }
    }

    @Override
    protected void onFragmentCreated(View contentView, Bundle savedInstanceState) {
        uHandler.disableGetPiStatus();
        uHandler.onCreate(this);
        rv_rooms.addItemDecoration(new ESpacesItemDecoration(10));
        rv_rooms.setLayoutManager(new GridLayoutManager(getContext(), room_span_count));
        // Starts empty; the refresh() call at the end of this method fills it.
        mAdapter = new RoomAdapter(getContext(), new ArrayList<Room>());
        rv_rooms.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new EListener<Room>() {
            @Override
            public void onInvoked(View view, Room room, int position) {
                // The tapped room is made current in UConfig before the menu fragment opens.
                UConfig.with().switchRoom(room);
                activity().toMenuFragment();
            }
        });
        mAdapter.setOnLongClickListener(new EListener<Room>() {
            @Override
            public void onInvoked(View view, Room room, int position) {
                // Child and demo accounts cannot change room photos; for others choose() on the
                // helper starts the photo picker.
                if (!Login.isChild(UApp.app()) && !UDemo.isDemo(UApp.app()))
                    mHelper.choose();
            }
        });
        mHelper = PhotoHelper.with(this).listener(new PhotoHelper.OnPhotoListener() {
            @Override
            public void onPicker(String uri) {
                // notifyIconChanged returns the affected room or null; on null nothing is stored
                // or saved.
                Room room = mAdapter.notifyIconChanged(uri);
                if (room != null) {
                    // Example: uid 7 and room_id 3 give "room_7_3"; upload() builds the same
                    // string, and save() later stores it as icon_url.
                    final String key = "room_" + UConfig.with().uid() + "_" + room.room_id;
                    UDatabase.with().versionControlDao().delete(key);
                    // mImages maps room_id as a string to the image uri; it is created here if
                    // refresh() has not set it, and the whole map is written back to the config
                    // row for this uid, account and child account.
                    if (mImages == null) mImages = new JsonObject();
                    mImages.addProperty(String.valueOf(room.room_id), uri);
                    UDatabase.with().configDao().updateRoomImages(UConfig.with().uid(), UConfig.with().account(), UConfig.with().childAccount(), mImages.toString());
                    // With image sync, save() runs only after the upload posts MSG_UPLOAD_SUCCESSFUL.
                    // Without it, save() runs now with the key as icon_url.
                    if (UApp.isSynImage()) upload(room, uri);
                    else {
                        mRoom = room;
                        mIconUrl = key;
                        save();
                    }
                }
            }
        });
        mImageLoader = new ImageLoader(this);
        refresh();
    }

    private RoomAdapter mAdapter;
    private ImageLoader mImageLoader;
    protected ImageUpload mImageUpload;

    @Override
    protected void refresh() {
        super.refresh();
        // Cleared first so rooms from an earlier refresh are not kept.
        mAdapter.clear();
        // UI.rooms() returns the room list together with the stored image map, which replaces
        // mImages.
        final Pair<List<Room>, JsonObject> pair = UI.rooms();
        final List<Room> rooms = pair.first;
        mImages = pair.second;
        for (Room room : rooms) {
            // A stored image overrides the icon only when the room already has an icon_url or
            // icon_source; the key is room_id as a string, matching String.valueOf in onPicker.
            if (mImages.has("" + room.room_id) && (room.icon_url != null || room.icon_source != null))
                room.icon = mImages.get("" + room.room_id).getAsString();
        }
        mAdapter.refresh(rooms);
        mImageLoader.loadForSync(rooms, mAdapter, UApp.isSynImage(), "room");
        // The photo tooltip is shown only to users who may change photos, and only when at least
        // one room exists.
        if (!(Login.isChild(UApp.app()) || UDemo.isDemo(UApp.app())) && !EUtils.isEmpty(rooms))
            Utils.tip(v_tips, tips, Tooltip.Gravity.BOTTOM);
    }

    @Override
    public void onResume() {
        super.onResume();
        activity().title(R.string.title_rooms);
    }

    @Override
    public void onStop() {
        super.onStop();
        mImageLoader.onStop();
    }

    @Override
    public void onDestroy() {
        mImageLoader.onDestroy();
        mHelper.onDestroy();
        super.onDestroy();
    }

    private PhotoHelper mHelper;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the PhotoHelper built in onFragmentCreated can handle the result of the
        // picker it started.
        mHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the same helper.
        mHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Room id to image uri map, shared by refresh() and onPicker.
     */
    private JsonObject mImages;
    /**
     * Room and icon key waiting for save(); set by onPicker or upload().
     */
    private Room mRoom;
    private String mIconUrl;

    private void upload(Room room, String path) {
        // Same key format as in onPicker; it names the uploaded image and becomes icon_url when
        // save() runs.
        final String url = "room_" + UConfig.with().uid() + "_" + room.room_id;
        mRoom = room;
        mIconUrl = url;
        // Created once with uHandler, so the MSG_UPLOAD_SUCCESSFUL posted for any later upload
        // reaches handler() and triggers save().
        if (mImageUpload == null) mImageUpload = new ImageUpload(getContext(), uHandler);
        mImageUpload.upload(url, path);
    }

}
