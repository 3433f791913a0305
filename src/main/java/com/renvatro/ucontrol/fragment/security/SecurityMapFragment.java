/*
 * Shows a floor plan image for one security floor with tappable device markers laid over it, and
 * lets the user move, add and delete markers and replace the image. On creation it downloads the
 * per-user coordinate JSON and splits its "security" entries: those for the current floor become
 * markers, and the rest are held in otherFloors. It then loads the floor image from the image
 * loader's cache, a saved preference path, or a sync download. Saving rebuilds the whole list,
 * writes it to a local file and uploads it, then uploads any newly picked photo. MapStatus shares
 * the dvs marker list and refreshes marker states through uHandler messages.
 */
package com.renvatro.ucontrol.fragment.security;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.e.library.http.EResponse;
import com.e.library.utils.ESPUtils;
import com.e.library.utils.EUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.UHandler;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.activities.ez.EZRealPlayActivity;
import com.renvatro.ucontrol.activities.login.Login;
import com.renvatro.ucontrol.adapter.MenuAdapter;
import com.renvatro.ucontrol.db.UI;
import com.renvatro.ucontrol.dialogs.MasterDialog;
import com.renvatro.ucontrol.ez.EZUtils;
import com.renvatro.ucontrol.fragment.AccessControlFragment;
import com.renvatro.ucontrol.fragment.CurtainFragment;
import com.renvatro.ucontrol.fragment.LightingFragment;
import com.renvatro.ucontrol.fragment.MusicFragment;
import com.renvatro.ucontrol.fragment.MusicFragmentFulandot;
import com.renvatro.ucontrol.fragment.amplifier.AmplifierPageFragment;
import com.renvatro.ucontrol.fragment.base.UFragment;
import com.renvatro.ucontrol.fragment.bluRay.BluRayPageFragment;
import com.renvatro.ucontrol.fragment.conditioner.ConditionerPageFragment;
import com.renvatro.ucontrol.fragment.dehumidify.DehumidifyPageFragment;
import com.renvatro.ucontrol.fragment.display.DisplayPageFragment;
import com.renvatro.ucontrol.fragment.heating.HeatingPageFragment;
import com.renvatro.ucontrol.fragment.scene.SceneFragment;
import com.renvatro.ucontrol.fragment.scene.SceneFragmentFulandot;
import com.renvatro.ucontrol.fragment.tv.TvPageFragment;
import com.renvatro.ucontrol.fragment.ventilation.VentilationPageFragment;
import com.renvatro.ucontrol.image.ImageLoader;
import com.renvatro.ucontrol.image.ImageUpload;
import com.renvatro.ucontrol.models.Push;
import com.renvatro.ucontrol.models.Security;
import com.renvatro.ucontrol.models.Status;
import com.renvatro.ucontrol.models.VersionControl;
import com.renvatro.ucontrol.models.device.Floor;
import com.renvatro.ucontrol.models.device.FloorRoom;
import com.renvatro.ucontrol.models.device.Master;
import com.renvatro.ucontrol.utils.FileUtils;
import com.renvatro.ucontrol.utils.PhotoHelper;
import com.renvatro.ucontrol.widget.DragView;
import com.renvatro.ucontrol.widget.MarqueeTextView;
import com.renvatro.ucontrol.ws.UControl;
import com.renvatro.ucontrol.ws.io.Download;
import com.renvatro.ucontrol.ws.io.Uio;
import com.renvatro.ucontrol.ws.io.UploadFile;
import com.renvatro.ucontrol.ws.io.Uploader;
import com.renvatro.ucontrol.ws.protocol.ExtendProtocol;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SecurityMapFragment extends UFragment<MainActivity> {
    /**
     * Factory that passes the Push through the argument bundle under the key "push".
     */
    public static SecurityMapFragment with(Push push) {
        Bundle args = new Bundle();
        args.putParcelable("push", push);
        SecurityMapFragment fragment = new SecurityMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.rl_room)
    RelativeLayout rl_room;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.pv_img)
    ImageView pv_img;
    @BindView(R.id.iv_add_photo)
    ImageView iv_add_photo;

    /**
     * These controls are shown together in edit mode and hidden in normal mode. tv_edit is in this
     * list, so normal mode hides the edit button too, and edit mode is then entered by a long
     * press on the map (mEditListener).
     */
    @BindViews({R.id.ll_top, R.id.tv_edit, R.id.tv_add, R.id.tv_save, R.id.iv_add_photo})
    List<View> views;

    @Override
    protected int layout() {
        return R.layout.fragment_security_map;
    }

    /**
     * The global room at creation time. toTarget overwrites UConfig's room when a marker is
     * tapped, and onStop writes these values back.
     */
    private int current_room_id;
    private String current_room_name;
    /**
     * Starts as the first security floor and is replaced by onFloorEvent. It stays null when there
     * is no security floor, and key(), parse() and load() all dereference it.
     */
    private Floor floor;
    private PhotoHelper mHelper;
    /**
     * Path of a photo picked during the current edit and not yet uploaded. Null or empty means
     * there is no pending image change.
     */
    private String mChoosePhoto;

    /**
     * Markers currently placed on rl_room for this floor. MapStatus holds the same list, so adding
     * and removing here also changes what it updates.
     */
    private List<DragView> dvs = new ArrayList<>();

    /**
     * Size of rl_room after its first layout. Saved coordinates carry the size they were measured
     * against, so dragView can rescale them; until layout both values are 0.
     */
    private double mWidgetWidth, mWidgetHeight;
    private ImageUpload mImageUpload = null;
    /**
     * The image last confirmed as the floor picture. revoke falls back to it when an edit is
     * cancelled.
     */
    private File mSourcePhoto;
    private ImageLoader mImageLoader;
    private MapStatus mMapStatus;
    /**
     * Entries from the coordinate file that belong to other floors, kept so that saving this floor
     * writes them back unchanged.
     */
    JsonArray otherFloors = new JsonArray();
    private UHandler uHandler = new UHandler() {
        @Override
        public void handler(Message msg) {
            super.handler(msg);
            // MSG_UPLOAD_SUCCESSFUL leaves edit mode. The picked photo becomes the current source, so a
            // later cancel falls back to it.
            if (msg.what == ImageUpload.MSG_UPLOAD_SUCCESSFUL) {
                normal();
                mSourcePhoto = null;
                mSourcePhoto = new File(mChoosePhoto);
                mChoosePhoto = null;
            } else if (msg.what == MapStatus.MSG_UPDATE_MAP) {
                mMapStatus.onHandler(SecurityMapFragment.this);
            }
        }

        @Override
        protected void onTimeout(Message msg) {

        }
    };

    @Override
    protected void onFragmentCreated(View view, Bundle savedInstanceState) {
        if (UApp.getThemeType() == 1) {
            view.setBackgroundResource(R.color.transparent);
        }
        current_room_id = UConfig.with().room_id;
        current_room_name = UConfig.with().room_name;
        // Starts in normal mode, with the edit controls hidden.
        setVisibility(View.INVISIBLE);
        List<Floor> floors = UI.device("security", Floor.class);
        // With no security floor the method returns before mHelper, mMapStatus and mImageLoader
        // are created. The lifecycle methods check these for null.
        if (EUtils.isEmpty(floors)) {
            return;
        }
        this.floor = floors.get(0);
        // A picked photo is shown at once and the loader's entry under key() is deleted.
        // mImageLoader is assigned further down this method, before any pick can call back.
        mHelper = PhotoHelper.with(this).listener(new PhotoHelper.OnPhotoListener() {
            @Override
            public void onPicker(String path) {
                mChoosePhoto = path;
                pv_img.setVisibility(View.VISIBLE);
                Glide.with(UApp.app())
                        .fromFile()
                        .load(new File(path))
                        .into(pv_img);
                mImageLoader.delete(key());
            }
        });
        mMapStatus = new MapStatus(uHandler, dvs);
        this.uHandler.disableGetPiStatus();
        this.uHandler.onCreate(this);
        // Delay set to 60 * 1000 ms, i.e. 60 seconds.
        this.uHandler.DELAY = 60 * 1000;
        // Width and height are only known after layout, and the listener removes itself so they
        // are read once.
        rl_room.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rl_room.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mWidgetWidth = rl_room.getWidth();
                mWidgetHeight = rl_room.getHeight();
            }
        });

        this.mImageLoader = new ImageLoader(this);
        this.mImageUpload = new ImageUpload(getContext());
        // Loads the markers first; the image load follows inside coordinate's callbacks.
        coordinate();
        pv_img.setOnLongClickListener(mEditListener);
        rl_room.setOnLongClickListener(mEditListener);
    }

    /**
     * Picks the image source in order: the loader's preloaded path, then a path saved in
     * preferences under uid + KEY_SECURITYMAPIMAGE + floor_id. Glide caching is disabled, so a
     * file replaced at the same path is read again. When image sync is on, a loader request then
     * tries to replace that picture with the server copy.
     */
    private void load() {
        final String id = key();
        String path = mImageLoader.preload(id);
        if (TextUtils.isEmpty(path)) {
            path = ESPUtils.getString(getContext(), UConfig.with().uid() + KEY_SECURITYMAPIMAGE + floor.floor_id);
        }
        if (!TextUtils.isEmpty(path)) {
            Glide.with(UApp.app())
                    .fromString()
                    .load(path)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(pv_img);
        } else {
            pv_img.setImageDrawable(null);
        }
        if (UApp.isSynImage()) {
            mImageLoader.setListener(new ImageLoader.Listener() {
                @Override
                public void loaded(VersionControl vcs) {
                    // Callbacks can arrive after the fragment is detached; they are ignored then.
                    if (isDetached()) {
                        return;
                    }
                    UControl.with().getPiStatus();
                    // A result whose id differs from the key captured when this load started
                    // clears the image instead of showing it.
                    if (!TextUtils.equals(vcs.id, id)) {
                        pv_img.setImageDrawable(null);
                        return;
                    }
                    File img = vcs.img();
                    if (img != null) {
                        mSourcePhoto = img;
                        pv_img.setVisibility(View.VISIBLE);
                        Glide.with(UApp.app())
                                .fromFile()
                                .load(img)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .into(pv_img);
                    } else {
                        mImageLoader.delete(vcs);
                    }
                    // Once a server copy has loaded, the locally saved path is cleared so load()
                    // no longer falls back to it.
                    ESPUtils.setString(getContext(), UConfig.with().uid() + KEY_SECURITYMAPIMAGE + floor.floor_id, "");
                }

                @Override
                public void failure(int code, String terminal) {
                    if (isDetached()) {
                        return;
                    }
                    // Only codes 3 and 43 also drop the source photo, the saved preference path
                    // and the loader's entry. Any failure clears the displayed image.
                    if (code == 3 || code == 43) {
                        if (mSourcePhoto != null) {
                            mSourcePhoto.deleteOnExit();
                            mSourcePhoto = null;
                        }
                        ESPUtils.setString(getContext(), UConfig.with().uid() + KEY_SECURITYMAPIMAGE + floor.floor_id, "");
                        mImageLoader.delete(id);
                    }
                    pv_img.setImageDrawable(null);
                    UControl.with().getPiStatus();
                }
            });
            mImageLoader.onStart();
            mImageLoader.load(id);
        }
    }

    /**
     * Downloads "<uid>_coordinate.json" with a 60 000 ms timeout. load() runs on success and on
     * failure, so the floor image appears even when coordinates are missing or unparseable; parse
     * errors are only printed.
     */
    private void coordinate() {
        final String uid = UConfig.with().uid();
        Download.downloader().priorityDownload(uid + "_coordinate.json", 60 * 1000, new Uio.IOListener() {
            @Override
            public void successful(File resource) {
                try {
                    String s = FileUtils.string(resource);
                    JsonObject root = new JsonParser().parse(s).getAsJsonObject();
                    parse(root);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                load();
            }

            @Override
            public void failure(int code, int terminal) {
                load();
            }
        });
    }

    /**
     * Re-reads the same coordinate file from the local directory without downloading it. This is
     * the path uploadCoordinate writes, so markers saved in this session are seen.
     */
    private void refreshFloor() {
        StringBuilder path = FileUtils.dir().append("/").append(UConfig.with().uid()).append("_coordinate.json");
        File file = new File(path.toString());
        try {
            String s = FileUtils.string(file);
            JsonObject root = new JsonParser().parse(s).getAsJsonObject();
            parse(root);
        } catch (Exception e) {
            e.printStackTrace();
        }
        load();
    }

    @Override
    public void onResume() {
        super.onResume();
        activity().tv_title.setVisibility(View.GONE);
        activity().tv_floor.setVisibility(View.VISIBLE);
        // Shows the floor name in the header, or the menu_em string when there is no floor.
        if (floor != null) {
            activity().tv_floor.setText(floor.floor_name);
        } else {
            activity().tv_floor.setText(R.string.menu_em);
        }
        UControl.with().subscriber().subscribeAll();
        if (UApp.getThemeType() == 1) {
            activity().unregisterOnTouchListener();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mImageLoader != null) {
            mImageLoader.onStop();
        }
        UControl.with().subscriber().unsubscribeAll();
        // Example: the fragment was created with room 5 and a marker for room 8 was tapped.
        // UConfig then holds room 8, and here it goes back to room 5.
        if (current_room_id != UConfig.with().room_id) {
            UConfig.with().room_id = current_room_id;
            UConfig.with().room_name = current_room_name;
        }
    }

    @Override
    public void onDestroy() {
        if (mMapStatus != null) {
            mMapStatus.onDestroy();
        }
        if (mHelper != null) {
            mHelper.onDestroy();
        }
        if (mImageLoader != null) {
            mImageLoader.onDestroy();
        }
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

    /**
     * Toggles edit mode. The cancel branch restores only the photo through revoke; marker
     * positions and deletions are left as they are.
     */
    @OnClick(R.id.tv_edit)
    protected void onEditClick() {
        if (tv_edit.isSelected()) {
            normal();
            revoke();
        } else {
            edit();
        }
    }

    /**
     * Leaves edit mode in the UI: the button text goes back to edit, the controls are hidden and
     * markers are locked.
     */
    private void normal() {
        tv_edit.setText(R.string.em_edit);
        tv_edit.setSelected(false);
        setVisibility(View.INVISIBLE);
        hide();
    }

    /**
     * Acts only when a photo is pending. It reloads mSourcePhoto with caching off, so the previous
     * image comes back.
     */
    private void revoke() {
        if (!TextUtils.isEmpty(mChoosePhoto)) {
            mChoosePhoto = null;
            if (mSourcePhoto != null && mSourcePhoto.exists()) {
                Glide.with(UApp.app())
                        .fromFile()
                        .load(mSourcePhoto)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(pv_img);
            }
        }
    }

    private void edit() {
        tv_edit.setText(R.string.em_cancel);
        tv_edit.setSelected(true);
        setVisibility(View.VISIBLE);
        display();
    }

    private void setVisibility(int visibility) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Lets the user pick a master and a room from the current floor in a dialog; the choice
     * becomes a new marker.
     */
    @OnClick(R.id.tv_add)
    protected void onAddClick() {
        if (floor == null) {
            return;
        }
        MasterDialog.with(getFragmentManager(), floor).listener(new MasterDialog.Listener() {
            @Override
            public void onClick(Master master, FloorRoom room) {
                add(master, room);
            }
        });
    }

    /**
     * New entries start at (100, 100), measured against the current widget size, so dragView
     * scales them by 1. Example: on an 800x600 area the marker's left and top are both 100.
     */
    private void add(Master master, FloorRoom room) {
        JsonObject data = new JsonObject();
        data.addProperty("floor_id", floor.floor_id);
        data.addProperty("floor_name", floor.floor_name);
        data.addProperty("master_id", master.master_id);
        data.addProperty("master_name", master.master_name);
        data.addProperty("room_id", room.room_id);
        data.addProperty("room_name", room.room_name);
        data.addProperty("type", room.type);
        data.addProperty("device_id", room.device_id);
        data.addProperty("device_name", room.device_name);
        data.addProperty("x", 100d);
        data.addProperty("y", 100d);
        data.addProperty("imageWidth", mWidgetWidth);
        data.addProperty("imageHeight", mWidgetHeight);
        dragView(data);
    }

    /**
     * Entries must contain room_name, device_name and type, because these are read without has()
     * checks. The stored x and y are scaled by the current size divided by the stored imageWidth
     * and imageHeight. Example: x=100 saved at width 800 and shown at width 1200 gives wi=1.5 and
     * left 150. Missing x or y default to 100, and a missing image size defaults to the current
     * size, giving a scale of 1.
     */
    private void dragView(final JsonObject data) {
        View dragView = LayoutInflater.from(getContext()).inflate(R.layout.widget_monitor_2, null);
        MarqueeTextView mtv_monitor = dragView.findViewById(R.id.tv_monitor);
        final ImageView iv_delete = dragView.findViewById(R.id.iv_delete);
        ImageView iv_icon = dragView.findViewById(R.id.iv_icon);
        iv_delete.setVisibility(tv_edit.isSelected() ? View.VISIBLE : View.INVISIBLE);
        String name = data.get("room_name").getAsString();
        name += " " + data.get("device_name").getAsString();
        mtv_monitor.setText(name);
        mtv_monitor.startScroll();
        double offsetX = mWidgetWidth, offsetY = mWidgetHeight;
        double x = 100d;
        if (data.has("x")) {
            x = data.get("x").getAsDouble();
        }
        double y = 100d;
        if (data.has("y")) {
            y = data.get("y").getAsDouble();
        }
        if (data.has("imageWidth")) {
            offsetX = data.get("imageWidth").getAsDouble();
        }
        if (data.has("imageHeight")) {
            offsetY = data.get("imageHeight").getAsDouble();
        }
        double wi = mWidgetWidth / offsetX;
        double hi = mWidgetHeight / offsetY;
        iv_icon.setImageResource(icon(data.get("type").getAsInt()));
        // The edit state is read at click time: while editing a tap opens settings, otherwise it
        // opens the device page.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_edit.isSelected()) {
                    toSetting(data);
                } else {
                    toTarget(data);
                }
            }
        };
        int floating_size = activity().getResources().getInteger(R.integer.floating_size);
        // A marker is draggable only if it is created while edit mode is on. display and hide
        // change this afterwards.
        final DragView dv = new DragView.Builder()
                .setRoot(rl_room)
                .setDragView(dragView)
                .setLocation((int) (x * wi), (int) (y * hi))
                .setSize(floating_size)
                .dragable(tv_edit.isSelected())
                .listener(listener)
                .build();
        // The views and the entry are stored on the DragView so display, hide, MapStatus and
        // onSaveClick can reach them.
        dv.iv_icon = iv_icon;
        dv.iv_delete = iv_delete;
        dv.mtv_monitor = mtv_monitor;
        dv.data = data;
        // Deleting removes the marker from dvs, so the next save leaves it out, and also removes
        // it from the layout.
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dvs.remove(dv);
                rl_room.removeView(dragView);
            }
        });
        dvs.add(dv);
        mMapStatus.onDragView(dv);
    }

    /**
     * Only camera markers (type 0) have settings. mTempData keeps the same JsonObject as dv.data,
     * so onSecurityEvent's changes are written on the next save.
     */
    private void toSetting(JsonObject data) {
        int type = data.get("type").getAsInt();
        switch (type) {
            case 0:
                mTempData = data;
                activity().popFragment(SecuritySettingFragment.with(data));
                break;
            default:
                break;
        }
    }

    /**
     * Switches the global room to the marker's room, then opens the page for its type. The type
     * numbers match those in icon(). The title bar shows the room title, except on theme 1, and is
     * switched back when a type 0 marker has no monitor_id.
     */
    private void toTarget(JsonObject data) {
        int type = data.get("type").getAsInt();
        int room_id = data.get("room_id").getAsInt();
        String room_name = data.get("room_name").getAsString();
        if (room_id != UConfig.with().room_id) {
            UConfig.with().room_id = room_id;
            UConfig.with().room_name = room_name;
        }
        if (UApp.getThemeType() != 1) {
            activity().tv_title.setVisibility(View.VISIBLE);
            activity().tv_floor.setVisibility(View.GONE);
        }
        switch (type) {
            case 0:
                if (data.has("monitor_id")) {
                    toEz(data);
                } else {
                    if (UApp.getThemeType() != 1) {
                        activity().tv_title.setVisibility(View.GONE);
                        activity().tv_floor.setVisibility(View.VISIBLE);
                    }
                    Toast.makeText(getContext(), R.string.em_unbind_ez, Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                if (UApp.getThemeType() == 1) {
                    activity().popFragment(SceneFragmentFulandot.roomScene());
                } else {
                    activity().popFragment(SceneFragment.roomScene());
                }
                break;
            case 2:
                activity().popFragment(LightingFragment.newInstance());
                break;
            case 3:
                activity().popFragment(CurtainFragment.newInstance());
                break;
            case 4:
                activity().popFragment(ConditionerPageFragment.newInstance());
                break;
            case 5:
                activity().popFragment(HeatingPageFragment.newInstance());
                break;
            case 6:
                activity().popFragment(AccessControlFragment.newInstance());
                break;
            case 7:
                activity().popFragment(TvPageFragment.newInstance());
                break;
            case 8:
                if (UApp.getThemeType() == 1) {
                    activity().popFragment(MusicFragmentFulandot.newInstance());
                } else {
                    activity().popFragment(MusicFragment.newInstance());
                }
                break;
            case 9:
                activity().popFragment(BluRayPageFragment.newInstance());
                break;
            case 10:
                activity().popFragment(VentilationPageFragment.newInstance());
                break;
            case 11:
                activity().popFragment(DehumidifyPageFragment.newInstance());
                break;
            case 12:
                activity().popFragment(DisplayPageFragment.newInstance());
                break;
            case 13:
                activity().popFragment(AmplifierPageFragment.newInstance());
                break;
            case 14:
                MenuAdapter.toObdeRix(this);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.tv_save)
    protected void onSaveClick() {
        // An empty marker list is rejected, so a floor cannot be saved with no markers.
        if (dvs.isEmpty()) {
            Toast.makeText(getContext(), R.string.em_pls_add_widget, Toast.LENGTH_SHORT).show();
            return;
        }
        uHandler.loading();
        // Other floors' entries come first, then this floor's markers.
        final JsonArray array = new JsonArray(dvs.size() + otherFloors.size());
        array.addAll(otherFloors);
        double x, y;
        JsonObject data;
        // Each marker's current left and top are stored with the current widget size. Example: a
        // marker dragged to (240, 60) on an 800x600 area stores x=240, y=60, imageWidth=800,
        // imageHeight=600, so it reloads at scale 1 on the same screen. The entries are changed in
        // place.
        for (DragView dv : dvs) {
            x = dv.getLeft();
            y = dv.getTop();
            data = dv.data;
            data.addProperty("x", x);
            data.addProperty("y", y);
            data.addProperty("imageWidth", mWidgetWidth);
            data.addProperty("imageHeight", mWidgetHeight);
            array.add(data);
        }

        // 写文件
        JsonObject object = new JsonObject();
        object.add("security", array);
        uploadCoordinate(object.toString());
    }

    /**
     * Overwrites the local coordinate file, then uploads it. If writing fails, the loading state
     * is dismissed and nothing is uploaded.
     */
    private void uploadCoordinate(String coordinate) {
        StringBuilder path = FileUtils.dir();
        path.append("/").append(UConfig.with().uid()).append("_coordinate.json");
        FileOutputStream os = null;
        try {
            File file = new File(path.toString());
            if (!file.exists()) {
                file.createNewFile();
            }
            os = new FileOutputStream(file);
            os.write(coordinate.getBytes());
            os.flush();
        } catch (Exception e) {
            e.printStackTrace();
            uHandler.dismiss();
            return;
        } finally {
            FileUtils.close(os);
        }
        // 上传文件
        Uploader.uploader().priorityUpload(new UploadFile(path.toString()), new Uio.IOListener() {
            @Override
            public void successful(File resource) {
                // With image sync on, a pending photo is uploaded next. Otherwise edit mode ends
                // and the picked path is stored in preferences, and load() falls back to that
                // path.
                if (UApp.isSynImage()) {
                    upload();
                } else {
                    uHandler.dismiss();
                    normal();
                    if (!TextUtils.isEmpty(mChoosePhoto)) {
                        ESPUtils.setString(getContext(), UConfig.with().uid() + KEY_SECURITYMAPIMAGE + floor.floor_id, mChoosePhoto);
                    }
                }
            }

            @Override
            public void failure(int code, int terminal) {
                uHandler.dismiss();
                // terminal is an int, so Toast treats it as a string resource id.
                Toast.makeText(getContext(), terminal, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * With no pending photo the save is finished here. Otherwise ImageUpload reports through
     * uHandler, and MSG_UPLOAD_SUCCESSFUL ends edit mode there.
     */
    private void upload() {
        if (TextUtils.isEmpty(mChoosePhoto)) {
            normal();
            uHandler.dismiss();
            return;
        }
        mImageUpload.handler = this.uHandler;
        mImageUpload.upload(key(), mChoosePhoto);
    }

    /**
     * Handles only extend-protocol responses. While editing, a success finishes the coordinate
     * save by leaving edit mode, hiding the add-photo button and uploading the photo. When not
     * editing, a successful response replaces all markers with the entries it carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse event) {
        if (!ExtendProtocol.isExtendProtocol(event)) {
            return;
        }
        if (tv_edit.isSelected()) {
            // 上传
            if (event.successful()) {
                tv_edit.setText(R.string.em_edit);
                tv_edit.setSelected(false);
                setVisibility(View.INVISIBLE);
                iv_add_photo.setVisibility(View.INVISIBLE);
                hide();
                upload();
            } else {
                uHandler.dismiss();
                Toast.makeText(getContext(), R.string.em_save_failure, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (event.successful()) {
                for (DragView view : dvs) {
                    rl_room.removeView(view.getDragView());
                }
                dvs.clear();
                parse(ExtendProtocol.data(event));
            }
        }
    }

    /**
     * otherFloors is emptied first, so repeated calls do not pile up stale entries. Null data or
     * data without "security" leaves no other-floor entries and adds no markers. Each entry must
     * have floor_id and is split by comparing it with the current floor.
     */
    private void parse(JsonObject data) {
        Iterator<JsonElement> iterator = otherFloors.iterator();
        JsonObject object;
        while (iterator.hasNext()) {
            object = (JsonObject) iterator.next();
            iterator.remove();
        }
        if (data == null || !data.has("security")) {
            return;
        }
        JsonArray array = data.get("security").getAsJsonArray();
        int size = array.size();
        for (int i = 0; i < size; i++) {
            object = array.get(i).getAsJsonObject();
            if (object.get("floor_id").getAsInt() == floor.floor_id) {
                dragView(object);
            } else {
                otherFloors.add(object);
            }
        }
    }

    /**
     * Status lists are passed to MapStatus, which updates the markers it shares through dvs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusEvent(List<Status> statuses) {
        mMapStatus.onStatusEvent(statuses);
    }

    /**
     * An expired login opens the SDK login page instead of searching; the user has to tap again
     * afterwards.
     */
    private void toEz(JsonObject data) {
        if (EZUtils.isExpire(getContext())) {
            EZOpenSDK.getInstance().openLoginPage();
        } else {
            String monitor_id = data.get("monitor_id").getAsString();
            find(monitor_id);
        }
    }

    /**
     * The device list is fetched on a new thread, and results are delivered on the main thread. A
     * match emits onNext without onComplete; the found flag also keeps onComplete from reporting
     * no camera after a match.
     */
    private void find(final String deviceId) {
        Observable.create(new ObservableOnSubscribe<EZDeviceInfo>() {
            @Override
            public void subscribe(ObservableEmitter<EZDeviceInfo> e) throws Exception {
                // Only the first 20 devices of page 0 are searched. A serial outside that page is
                // reported as no camera. Errors are reported as no camera too.
                List<EZDeviceInfo> ezs = EZOpenSDK.getInstance().getDeviceList(0, 20);
                if (EUtils.isEmpty(ezs)) {
                    e.onComplete();
                    return;
                }
                for (EZDeviceInfo ez : ezs) {
                    if (TextUtils.equals(deviceId, ez.getDeviceSerial())) {
                        e.onNext(ez);
                        return;
                    }
                }
                e.onComplete();
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<EZDeviceInfo>() {
                    private boolean found;

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(EZDeviceInfo value) {
                        found = true;
                        play(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        play(null);
                    }

                    @Override
                    public void onComplete() {
                        if (!found) {
                            play(null);
                        }
                    }
                });
    }

    /**
     * A null device shows the no-camera toast. A device with no cameras is only logged. Only a
     * device with exactly one camera opens EZRealPlayActivity, with request code 100; devices with
     * more cameras fall through without any action.
     */
    private void play(EZDeviceInfo ez) {
        if (ez == null) {
            Toast.makeText(getContext(), R.string.em_empty_camera, Toast.LENGTH_SHORT).show();
            return;
        }
        if (ez.getCameraNum() <= 0 || ez.getCameraInfoList() == null || ez.getCameraInfoList().size() <= 0) {
            LogUtil.d("EZ_SDK", "cameralist is null or cameralist size is 0");
            return;
        }
        if (ez.getCameraNum() == 1 && ez.getCameraInfoList() != null
                && ez.getCameraInfoList().size() == 1) {
            LogUtil.d("EZ_SDK", "cameralist have one camera");
            EZCameraInfo ezCameraInfo = EZUtils.getCameraInfoFromDevice(ez, 0);
            if (ezCameraInfo == null) {
                return;
            }
            Intent intent = new Intent(getContext(), EZRealPlayActivity.class);
            intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", ezCameraInfo);
            intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", ez);
            startActivityForResult(intent, 100);
            return;
        }
    }

    /**
     * The camera entry last opened in settings, set by toSetting.
     */
    private JsonObject mTempData = null;
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSecurityEvent(Security security) {
        // The sticky event is removed on receipt so it is not delivered again. When both monitor
        // fields are empty, the binding is removed from the entry; otherwise both fields are
        // written. The change reaches the file only on the next save.
        EventBus.getDefault().removeStickyEvent(security);
        if (mTempData == null) {
            return;
        }
        if (TextUtils.isEmpty(security.monitor_id) && TextUtils.isEmpty(security.monitor_name)) {
            mTempData.remove("monitor_id");
            mTempData.remove("monitor_name");
        } else {
            mTempData.addProperty("monitor_id", security.monitor_id);
            mTempData.addProperty("monitor_name", security.monitor_name);
        }
    }

    /**
     * Makes every marker draggable and shows its delete icon; an empty list does nothing.
     */
    private void display() {
        if (dvs == null || dvs.isEmpty()) {
            return;
        }
        for (DragView dv : dvs) {
            dv.dragable(true);
            dv.iv_delete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reverse of display: markers are locked and their delete icons hidden.
     */
    private void hide() {
        if (dvs == null || dvs.isEmpty()) {
            return;
        }
        for (DragView dv : dvs) {
            dv.dragable(false);
            dv.iv_delete.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.iv_add_photo)
    protected void onPhotoClick() {
        mHelper.choose();
    }

    /**
     * Example: uid "u1" and floor_id 3 give "security_u1_floor_3". The same key is used for
     * preloading, loading, deleting and uploading the image.
     */
    private String key() {
        return "security_" + UConfig.with().uid() + "_floor_" + floor.floor_id;
    }

    /**
     * Being sticky, a floor chosen before this fragment registers still applies. All markers are
     * removed, then refreshFloor rebuilds them from the local file and reloads the image for the
     * new floor's key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onFloorEvent(Floor event) {
        this.floor = event;
        for (DragView view : dvs) {
            rl_room.removeView(view.getDragView());
        }
        dvs.clear();
        refreshFloor();
    }

    /**
     * Child logins cannot enter edit mode. The long press is consumed either way.
     */
    private View.OnLongClickListener mEditListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (!Login.isChild(UApp.app())) {
                edit();
            }
            return true;
        }
    };

    /**
     * Type 0 and any unknown type get the monitor icon.
     */
    private int icon(int type) {
        int icon = R.drawable.selector_security_monitor;
        switch (type) {
            case 1:
                icon = R.drawable.selector_security_scene;
                break;
            case 2:
                icon = R.drawable.selector_security_lighting_2;
                break;
            case 3:
                icon = R.drawable.selector_security_curtain;
                break;
            case 4:
                icon = R.drawable.selector_security_condition;
                break;
            case 5:
                icon = R.drawable.selector_security_heating;
                break;
            case 6:
                icon = R.drawable.selector_security_access_control;
                break;
            case 7:
                icon = R.drawable.selector_security_tv;
                break;
            case 8:
                icon = R.drawable.selector_security_music;
                break;
            case 9:
                icon = R.drawable.selector_security_blu_ray;
                break;
            case 10:
                icon = R.drawable.selector_security_new_wind;
                break;
            case 11:
                icon = R.drawable.selector_security_deh;
                break;
            case 12:
                icon = R.drawable.selector_security_display;
                break;
            case 13:
                icon = R.drawable.selector_security_hifi;
                break;
            case 14:
                icon = R.drawable.selector_security_obderix;
                break;
            default:
                break;
        }
        return icon;
    }

    /**
     * Prefix of the preference key for a locally saved floor image path. The full key is uid +
     * this value + floor_id.
     */
    public static final String KEY_SECURITYMAPIMAGE = "securitymap_image";
}
