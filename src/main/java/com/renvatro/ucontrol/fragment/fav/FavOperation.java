/*
 * Holds the add and edit logic shared by both favorite form variants: the chosen icon, the photo
 * picker, and saving the favorite into the cable TV device list. A pick chooses either a bundled
 * icon (source "default") or a local photo (source "upload"). upload() either saves at once or
 * first records the photo in the scene image map and uploads it, and the handler calls save() when
 * the upload succeeds. save() copies the form into mFavorite and appends it on add, then submit()
 * stores the device list locally or sends it to the cloud. Subclasses must set mFavorite in their
 * constructors.
 */
package com.renvatro.ucontrol.fragment.fav;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.UHandler;
import com.renvatro.ucontrol.activities.login.Login;
import com.renvatro.ucontrol.db.UDatabase;
import com.renvatro.ucontrol.db.UI;
import com.renvatro.ucontrol.image.ImageUpload;
import com.renvatro.ucontrol.models.FavIcon;
import com.renvatro.ucontrol.models.Favorite;
import com.renvatro.ucontrol.models.device.CableTV;
import com.renvatro.ucontrol.utils.PhotoHelper;
import com.renvatro.ucontrol.utils.ResourceUtils;
import com.renvatro.ucontrol.ws.UControl;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class FavOperation {
    protected FavoriteOperationFragment fragment;
    protected CableTV tv;
    /**
     * Local path of a picked photo that has not been uploaded yet; it is cleared on upload
     * success.
     */
    protected String mSelectedPhoto;
    protected String mIconUrl;          // icon url
    /**
     * "default" means mIconUrl is a key of mKv; "upload" means mIconUrl becomes the image name
     * built in upload().
     */
    protected String mIconSource;       // icon source
    /**
     * Maps favorite icon keys to drawable resource names.
     */
    protected JsonObject mKv;
    protected Favorite mFavorite;
    protected PhotoHelper mHelper;
    protected ImageUpload mImageUpload;

    public FavOperation(FavoriteOperationFragment fragment) {
        this.fragment = fragment;
        // The "tv" argument must be present, because upload() and save() dereference tv.
        tv = fragment.getArguments().getParcelable("tv");
        mKv = ResourceUtils.favorite(fragment.getContext());
        mHelper = PhotoHelper.with(fragment)
                .listener(new PhotoHelper.OnPhotoListener() {
                    @Override
                    public void onPicker(String photo) {
                        // The picker returns either a key of mKv, meaning a bundled icon, or a
                        // file path to a photo.
                        if (mKv.has(photo)) {
                            mIconUrl = photo;
                            mIconSource = "default";
                            int drawable = ResourceUtils.drawable(mKv.get(photo).getAsString());
                            Glide.with(UApp.app())
                                    .fromResource()
                                    .load(drawable)
                                    .error(R.drawable.ic_add_with_border)
                                    .into(fragment.iv_img);
                        } else {
                            mIconSource = "upload";
                            mSelectedPhoto = photo;
                            File file = new File(photo);
                            Glide.with(UApp.app())
                                    .fromFile()
                                    .load(file)
                                    .error(R.drawable.ic_add_with_border)
                                    .into(fragment.iv_img);
                        }
                    }
                });
        uHandler.disableGetPiStatus();
        uHandler.onCreate(fragment);
    }

    /**
     * Waits for the image upload to finish and then saves; timeouts are ignored.
     */
    protected UHandler uHandler = new UHandler() {
        @Override
        protected void onTimeout(Message msg) {

        }

        @Override
        public void handler(Message msg) {
            super.handler(msg);
            // the selected image has been uploaded
            if (msg.what == ImageUpload.MSG_UPLOAD_SUCCESSFUL) {
                // Clearing the path here keeps a later upload() call from uploading the same photo
                // again.
                mSelectedPhoto = null;
                save();
            }
        }
    };

    /**
     * Saves the favorite, uploading a newly picked photo first when one is pending. The image name
     * joins "favorite", uid, room id, device id, device name and favorite id with underscores. For
     * example, uid u1, room 3, device 7 named TV and favorite channelX give
     * favorite_u1_3_7_TV_channelX.
     */
    public void upload(String cable_id) {
        JsonObject images = UI.scene(cable_id);
        // Saves directly when no photo is pending or when a bundled icon was chosen after the
        // photo.
        if (TextUtils.isEmpty(mSelectedPhoto) || !TextUtils.equals("upload", mIconSource)) {
            save();
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("favorite").append("_").append(UConfig.with().uid());
            sb.append("_").append(UConfig.with().room_id());
            sb.append("_").append(tv.device_id);
            sb.append("_").append(tv.device_name);
            sb.append("_").append(mFavorite.favorite_id);
            mIconUrl = sb.toString();
            // Drops any stored version entry for this image name before the image behind it
            // changes.
            UDatabase.with().versionControlDao().delete(sb.toString());
            // Remove-then-add replaces whatever path the scene image map held under this favorite
            // id.
            images.remove(mFavorite.favorite_id);
            images.addProperty(mFavorite.favorite_id, mSelectedPhoto);
            String zoneId = UConfig.with().uid();
            String uid = UConfig.with().account();
            String cid = UConfig.with().childAccount();
            int room_id = UConfig.with().room_id;
            String data = images.toString();
            // Persists the updated image map for this account, cable id and room.
            UDatabase.with().configDao()
                    .updateExt(uid, cid, zoneId, cable_id, room_id, data);
            // With image sync off, the photo stays local and the favorite is saved now. With sync
            // on, save() runs later from uHandler on MSG_UPLOAD_SUCCESSFUL.
            if (UApp.isSynImage()) {
                // Created on first need and reused for later uploads.
                if (mImageUpload == null) mImageUpload = new ImageUpload(fragment.getContext(), uHandler);
                mImageUpload.upload(sb.toString(), mSelectedPhoto);
            } else {
                save();
            }
        }
    }

    /**
     * A blank or non-numeric channel number makes parseInt throw. The catch then shows the channel
     * id error, and nothing is added or submitted.
     */
    private void save() {
        try {
            mFavorite.icon_url = mIconUrl;
            mFavorite.icon_source = mIconSource;
            // Only bundled icons store their key in icon; uploaded ones keep their previous icon
            // value.
            if (TextUtils.equals("default", mIconSource)) mFavorite.icon = mIconUrl;
            String number = fragment.et_number.getText().toString().trim();
            int num = Integer.parseInt(number);
            mFavorite.number = num;
            mFavorite.name = fragment.et_name.getText().toString();
            // Only an add appends; an edit relies on mFavorite already belonging to tv.favorite.
            if (isAdd()) tv.favorite.add(mFavorite);
            submit(tv);
            // In local mode the form closes immediately; in cloud mode it stays open here.
            if (Login.isLocal(fragment)) fragment.activity().popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
            fragment.activity().error("频道ID错误");
        }
    }

    public void choose() {
        mHelper.fav();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mHelper.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void loading() {
        uHandler.loading();
    }

    public void dismiss() {
        uHandler.dismiss();
    }

    public void onDestroy() {
        mHelper.onDestroy();
    }

    /**
     * Replaces the favorite list of every stored cable TV whose cable_id and device_id match the
     * given device, then writes the whole list back. In local mode it stores the list and posts a
     * sticky "updateManualScene". Otherwise it sends the UI data to the cloud, and the reply
     * arrives as an EResponse with the same action name.
     */
    public static void submit(CableTV favorite) {
        List<CableTV> list = UI.device("cable_TV", CableTV.class);
        for (CableTV tv : list) {
            if (tv.cable_id == favorite.cable_id &&
                    tv.device_id == favorite.device_id) {
                tv.favorite = favorite.favorite;
            }
        }
        if (Login.isLocal(UApp.app())) {
            UI.updateDevices("cable_TV", list);
            EventBus.getDefault().postSticky("updateManualScene");
        } else {
            JsonObject ui = UI.updateUi("cable_TV", list);
            UControl.with().cloud().send("updateMasterAccountPiUIData", ui);
        }
    }

    protected abstract boolean isAdd();

    /**
     * Builds one FavIcon per entry of the favorite resource map, looking up each drawable name as
     * a field of R.drawable by reflection. If any name has no matching drawable, the method
     * returns null instead of a partial list.
     */
    public static List<FavIcon> icons(Context context) {
        try {
            JsonObject json = ResourceUtils.favorite(context);
            List<FavIcon> list = new ArrayList<>(json.size());
            Iterator<String> itr = json.keySet().iterator();
            while (itr.hasNext()) {
                Class<R.drawable> clas = R.drawable.class;
                String cname = itr.next();
                String name = json.get(cname).getAsString();
                Field field = clas.getField(name);
                // For a static field, getInt ignores its argument, so passing the field name has
                // no effect.
                int drawable = field.getInt(field.getName());
                FavIcon favIcon = new FavIcon();
                favIcon.icon = cname;
                favIcon.name = name;
                favIcon.drawable = drawable;
                list.add(favIcon);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Matches the action name that submit() sends to the cloud.
     */
    public static boolean isUpdateManualAccountPiUiData(String message) {
        return TextUtils.equals("updateMasterAccountPiUIData", message);
    }

    /**
     * Matches the sticky action that submit() posts in local mode.
     */
    public static boolean isUpdateManualScene(String message) {
        return TextUtils.equals("updateManualScene", message);
    }
}
