/*
 * Shows the user's rooms in a list, makes a tapped room the current room, and opens a menu page or
 * a special screen for each menu alias. A long press lets allowed users pick a new room picture.
 * refresh() loads the rooms and the stored image map, attaches each room's menus and picture, and
 * hands the list to the adapter and the image loader. A chosen picture goes through savePhoto(),
 * which updates the adapter, the image map and the database, then either uploads the image or
 * calls save() directly. Upload success reaches uHandler, which also calls save(); mRoom carries
 * the room being changed between these steps.
 */
package com.renvatro.ucontrol.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindInt;
import butterknife.BindString;
import butterknife.BindView;

import com.e.library.listener.EListener;
import com.e.library.utils.EUtils;
import com.google.gson.JsonObject;
import com.renvatro.favorite.entity.CommonPictures;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.UDemo;
import com.renvatro.ucontrol.UHandler;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.activities.login.Login;
import com.renvatro.ucontrol.adapter.RoomAdapterFulandot;
import com.renvatro.ucontrol.db.UDatabase;
import com.renvatro.ucontrol.db.UI;
import com.renvatro.ucontrol.ez.EZUtils;
import com.renvatro.ucontrol.fragment.base.MainFragmentFulandot;
import com.renvatro.ucontrol.fragment.base.UFragment;
import com.renvatro.ucontrol.image.ImageLoader;
import com.renvatro.ucontrol.image.ImageUpload;
import com.renvatro.ucontrol.models.Menu;
import com.renvatro.ucontrol.models.device.Room;
import com.renvatro.ucontrol.utils.PhotoHelper;
import com.renvatro.ucontrol.utils.Utils;
import com.renvatro.ucontrol.ws.UControl;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomFragmentFulandot extends UFragment<MainActivity> {

    // 房间列表
    @BindView(R.id.rv_rooms)
    RecyclerView rv_rooms;
    // 房间列表的适配器
    private RoomAdapterFulandot mAdapter;

    /**
     * Tooltip text that refresh() shows on v_tips, only for users who may change room pictures.
     */
    @BindString(R.string.tips_room_photo)
    String tips;

    // 通过上传成功更新设备显示的图片
    protected UHandler uHandler = new UHandler() {

        @Override
        public void handler(Message msg) {
            // The base handler sees every message first; this fragment reacts only to upload
            // success.
            super.handler(msg);
            // Only MSG_UPLOAD_SUCCESSFUL triggers save(); every other message is left to the base
            // handler.
            if (msg.what == ImageUpload.MSG_UPLOAD_SUCCESSFUL) {
                save();
            }
        }

        // Left empty, so a timeout causes no action in this fragment.
        @Override
        protected void onTimeout(Message msg) {
        }
    };

    // update database and inform the cloud server
    protected void save() {
        // local mode
        if (Login.isLocal(UApp.app())) {
            UDatabase.with().roomDao().update(mRoom.icon_url, mRoom.icon_source, mRoom.id);
            return;
        }
        // The cloud payload combines the user id, icon url, icon source and room_id, and is sent
        // under the "updateManualScene" command.
        JsonObject object = UI.ui_1(UConfig.with().uid(), mRoom.icon_url, mRoom.icon_source, mRoom.room_id);
        UControl.with().cloud().send("updateManualScene", object);
    }

    /**
     * Runs the photo pick flow and reports the chosen URL to onPicker, so activity and permission
     * results are forwarded to it below.
     */
    private PhotoHelper mHelper;

    /**
     * Created lazily by upload() and reused for later uploads.
     */
    protected ImageUpload mImageUpload;
    /**
     * Maps each room_id, as a string, to its picture URL. It is loaded in refresh(), extended in
     * savePhoto() and saved as a JSON string.
     */
    private JsonObject mImages;

    @Override
    protected void onFragmentCreated(View v, Bundle savedInstanceState) {
        v.setBackgroundResource(R.color.transparent);
        uHandler.disableGetPiStatus();
        uHandler.onCreate(this);

        // set the layout manager
        rv_rooms.setLayoutManager(new LinearLayoutManager(getContext()));
        // 初始化RecyclerView的Adapter,并新建一个空的list
        mAdapter = new RoomAdapterFulandot(getContext(), new ArrayList<Room>());
        // The adapter starts empty; the refresh() call at the end of this method fills it.
        rv_rooms.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new EListener<Room>() {

            @Override
            public void onInvoked(View view, Room data, int position) {
                // The tapped room becomes the current room in UConfig before the menu page opens.
                UConfig.with().switchRoom(data);
                activity().toMenuFragment();
            }

        });

        // 让子账户和体验用户无法更换房间图片
        mAdapter.setOnLongClickListener(new EListener<Room>() {

            @Override
            public void onInvoked(View view, Room room, int position) {
                if (Login.isChild(UApp.app()) || UDemo.isDemo(UApp.app())) {
                    return;
                }
                // The pressed room is not passed on; the adapter's notifyIconChanged() later
                // decides which room gets the picture.
                mHelper.room(activity());
            }

        });

        mAdapter.setMenuClickListener(new RoomAdapterFulandot.MenuClickListener() {

            @Override
            public void menuClick(Menu menu, int position, boolean notify) {
                // When notify is true, the activity's background is reset before navigating.
                if (notify) {
                    activity().setBackground();
                }
                toMenu(menu,position);
            }

        });

        mHelper = PhotoHelper.with(this).listener(new PhotoHelper.OnPhotoListener() {

            @Override
            public void onPicker(String url) {
                // An empty photo URL and source "upload" make savePhoto() store the picture and
                // then upload it or save it.
                savePhoto(url, "", "upload");
            }

        });

        // The loader must exist before refresh(), which uses it.
        mImageLoader = new ImageLoader(this);
        refresh();
    }

    /**
     * Returns early when the adapter finds no room to change. Otherwise it builds a per-room key;
     * for uid 7 and room_id 3 the key is "room_7_3". That key is removed from version control and,
     * for uploads, becomes the room's icon_url.
     */
    protected void savePhoto(String url, String url_photo, String source) {
        mRoom = mAdapter.notifyIconChanged(url, url_photo, source);
        if (mRoom == null) {
            return;
        }
        // 版本管理
        StringBuilder builder = new StringBuilder();
        builder.append("room_");
        builder.append(UConfig.with().uid());
        builder.append("_");
        builder.append(mRoom.room_id);
        UDatabase.with().versionControlDao().delete(builder.toString());

        // Creates the map if refresh() left it unset. For room_id 3 and url "a.jpg" the map gets
        // {"3":"a.jpg"}, replacing any earlier entry for that room.
        if (mImages == null) {
            mImages = new JsonObject();
        }
        mImages.addProperty(String.valueOf(mRoom.room_id), url);
        // 存储房间图片
        UDatabase.with().configDao().updateRoomImages(UConfig.with().uid(),
                UConfig.with().account(), UConfig.with().childAccount(), mImages.toString());
        // 上传图片的原始数据
        if (TextUtils.equals(source, "upload")) {
            mRoom.icon_url = builder.toString();
            // With image sync on, save() waits for the upload success message in uHandler;
            // otherwise it runs at once.
            if (UApp.isSynImage()) {
                upload(mRoom.icon_url, url);
            } else {
                save();
            }
        }
    }

    @Override
    protected void refresh() {
        super.refresh();
        UApp.setIsMenuPage(-1);
        // Clearing first keeps rooms from being listed twice after repeated refreshes.
        mAdapter.clear();
        // 房间信息
        Pair<List<Room>, JsonObject> rooms = UI.rooms();
        List<Room> roomList = rooms.first;
        mImages = rooms.second;
        // Menus are attached before the adapter gets the list, so each room carries its menus when
        // shown.
        getRoomMenus(roomList);
        // 设置图片
        for (Room room : roomList) {
            // 存在图片
            if (mImages.has(room.room_id + "") && (room.icon_url != null || room.icon_source != null)) {
                room.icon = mImages.get(room.room_id + "").getAsString();
            }
        }
        mAdapter.refresh(roomList);
        mImageLoader.loadForSync(roomList, mAdapter, UApp.isSynImage(), "room");
        // The tooltip appears only for accounts that are neither child nor demo, and only when
        // there is at least one room.
        if (!Login.isChild(UApp.app()) && !UDemo.isDemo(UApp.app()) && !EUtils.isEmpty(roomList)) {
            Utils.tip(v_tips, tips, Tooltip.Gravity.BOTTOM);
        }
    }

    @BindView(R.id.v_tips)
    View v_tips;

    private ImageLoader mImageLoader;
    private Room mRoom;

    /**
     * Replaces each room's main_menus with the menus stored for its room_id; an empty list changes
     * nothing.
     */
    protected void getRoomMenus(List<Room> roomList) {

        int size = roomList.size();
        for (int i = 0; i < size; i++) {
            Room room = roomList.get(i);
            room.main_menus = UI.menus(room.room_id);
        }

    }

    @Override
    public void onResume() {
        // Runs on every return to the front, so the shared activity title bar is set up again for
        // this page.
        super.onResume();
        activity().title(R.string.title_rooms);
        activity().showTitle();
        activity().hideUnread();
        activity().showStatus();
        activity().hideAdd();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops image loading while the fragment is not visible.
        mImageLoader.onStop();
    }

    @Override
    public void onDestroy() {
        // Releases the loader and photo helper before the base class tears down.
        mImageLoader.onDestroy();
        mHelper.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void upload(String icon_url, String icon) {
        // A single ImageUpload reports to uHandler, whose success message triggers save().
        if (mImageUpload == null) {
            mImageUpload = new ImageUpload(getContext(), uHandler);
        }
        mImageUpload.upload(icon_url, icon);
    }

    /**
     * Sticky delivery lets a picture chosen before registration still arrive. Removing the event
     * at once stops it from being handled again on a later registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onCommonPicturesEvent(CommonPictures pictures) {
        EventBus.getDefault().removeStickyEvent(pictures);
        // Source "default" keeps savePhoto() from calling save(), so it is called here instead.
        savePhoto(pictures.image_name, pictures.url_name, "default");
        // mRoom is null when the adapter found no room to change, so nothing is saved.
        if (mRoom != null) {
            save();
        }
    }

    /**
     * Special aliases are checked first and each returns early; any other alias opens
     * MainFragmentFulandot at the given position. For example, "schedule" without location
     * permission requests it with code 1 and stays on this page.
     */
    private void toMenu(Menu menu,int position) {
        // 点开定时，跳转到定时界面
        if (TextUtils.equals("schedule", menu.alias)) {
            if (checkPermission("android.permission.ACCESS_FINE_LOCATION", 1)) {
                activity().navigation().toSchedule();
            }
            return;
        }

        if (TextUtils.equals("add", menu.alias)) {
            activity().navigation().toAdd();
            return;
        }

        if (TextUtils.equals("hiChannelTV", menu.alias)) {
            UI.toObdeRix(this);
            return;
        }
        if (TextUtils.equals("dp_safe_monitor", menu.alias)) {
            if (checkPermission("android.permission.RECORD_AUDIO", 2)) {
                UI.sip(getContext());
            }
            return;
        }
        if (TextUtils.equals("monitor", menu.alias)) {
            EZUtils.toEZ();
            return;
        }
        MainFragmentFulandot fragment = new MainFragmentFulandot();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        start(fragment);
        activity().navBack();
    }

    /**
     * Returns true only when the permission is already granted. It returns false when the fragment
     * is detached, or when it has just requested the permission with the given code, so the caller
     * skips its action.
     */
    private boolean checkPermission(String permission, int code) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }
        if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, code);
            return false;
        }
        return true;
    }

    @BindInt(R.integer.room_span_count)
    int room_span_count;

    @Override
    protected int layout() {
        return R.layout.fragment_room;
    }

}
