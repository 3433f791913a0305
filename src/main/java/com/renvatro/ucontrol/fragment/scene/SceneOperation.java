/*
 * Holds the shared logic for adding or editing one scene; newInstance picks the subclass, which
 * supplies isAdd, containsName, onCreate and isMarsWindowScene. The base keeps the selected
 * components, the picked photo and the icon fields. upload first moves the scene's entry in the
 * alias's stored JSON to the new name when it changed, then builds settings from the components.
 * If a photo was picked, upload records it and either sends it through ImageUpload, whose handler
 * calls save on success, or calls save at once. save writes the icon fields, appends the scene
 * when adding, and submits the list locally or to the cloud.
 */
package com.renvatro.ucontrol.fragment.scene;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.e.library.utils.EGsonUtils;
import com.e.library.utils.EUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvatro.favorite.entity.CommonPictures;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.UHandler;
import com.renvatro.ucontrol.activities.login.Login;
import com.renvatro.ucontrol.db.UDatabase;
import com.renvatro.ucontrol.db.UI;
import com.renvatro.ucontrol.image.ImageUpload;
import com.renvatro.ucontrol.models.device.DelayDevice;
import com.renvatro.ucontrol.models.device.Device;
import com.renvatro.ucontrol.models.device.LightingChannel;
import com.renvatro.ucontrol.models.device.Scene;
import com.renvatro.ucontrol.utils.PhotoHelper;
import com.renvatro.ucontrol.utils.Utils;
import com.renvatro.ucontrol.ws.UControl;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class SceneOperation {


    /**
     * An edit request gets a SceneEdit; every other request gets a SceneAdd.
     */
    public static SceneOperation newInstance(SceneOperationFragment fragment, boolean isEdit) {
        if (isEdit) return new SceneEdit(fragment);
        return new SceneAdd(fragment);
    }

    public static boolean isUpdateManualScene(String action){
        return TextUtils.equals("updateManualScene",action);
    }

    protected SceneOperationFragment mFragment;
    protected PhotoHelper mHelper;
    protected ImageUpload mImageUpload;
    /**
     * Upload results arrive here. MSG_UPLOAD_SUCCESSFUL clears the pending photo path and then
     * saves the scene. MSG_UPLOAD_FAILURE clears the icon url. Any other code only reaches the
     * base handler.
     */
    protected UHandler uHandler = new UHandler() {
        @Override
        protected void onTimeout(Message msg) {

        }

        @Override
        public void handler(Message msg) {
            super.handler(msg);
            // Clearing mSelectedPhoto before save means a later upload call skips the photo branch
            // until another photo is picked.
            if (msg.what == ImageUpload.MSG_UPLOAD_SUCCESSFUL){
                mSelectedPhoto = null;
                save();
                return;
            }else if (msg.what == ImageUpload.MSG_UPLOAD_FAILURE){
                // No save follows a failure, so the scene stays unsent until upload runs again.
                mIconUrl = null;
                return;
            }
        }
    };

    protected boolean mIsPublic;
    protected List<Device> mSelectedComponents;
    public List<Device> getSelectedComponents() {
        return mSelectedComponents;
    }

    public SceneOperation(SceneOperationFragment fragment) {
        mFragment = fragment;

        uHandler.disableGetPiStatus();//关闭此Handler的getPiStatus方法
        uHandler.onCreate(mFragment);

        this.mSelectedComponents = new ArrayList<>();

        this.mIsPublic = mFragment.isPublicScene;

        // These are the scenes already stored under the fragment's alias. A null result becomes an
        // empty list so that isContains and save can iterate and append without null checks.
        this.mSceneList = UI.device(mFragment.alias,Scene.class);
        if (mSceneList == null)
            mSceneList = new ArrayList<>();

        // Runs after mIsPublic and mSceneList are set but before mHelper is assigned, so a
        // subclass onCreate can read the scene list but must not use mHelper.
        onCreate();

        // A picked photo sets the source to "upload", which is what makes upload send it; the
        // image is also previewed in iv_img.
        mHelper = PhotoHelper.with(mFragment).listener(new PhotoHelper.OnPhotoListener() {
            @Override
            public void onPicker(String cameraPath) {
                mSelectedPhoto = cameraPath;
                mIconSource = "upload";
                Glide.with(UApp.app())
                        .fromFile()
                        .load(new File(mSelectedPhoto))
                        .into(mFragment.iv_img);
            }
        });
    }


    protected List<Scene> mSceneList;
    protected String mSelectedPhoto;
    protected String mIconUrl;
    protected String mIconSource;

    public void showToolTip(View view,String msg){
        showToolTip(view,msg, Tooltip.Gravity.BOTTOM);
    }

    public  void showToolTip(View view,String msg,Tooltip.Gravity gravity){
        Utils.tip(view, msg, gravity);
    }



    public void choose(SceneOperationFragment fragment) {
        mHelper.scene(fragment);

    }

    public abstract boolean containsName(String name);

    /**
     * Exact, case-sensitive match against every stored scene name; an empty or missing list never
     * matches.
     */
    protected boolean isContains(String name) {
        if (EUtils.isEmpty(mSceneList))
            return false;
        for (Scene s : mSceneList)
            if (TextUtils.equals(name, s.getName()))
                return true;
        return false;
    }


    protected Scene mScene;
    /**
     * Builds the upload key from uid, then room id for private scenes only, then manual_id for
     * custom scenes or scene_id otherwise. Example: uid u, room r, custom manual_id 7 gives
     * "scene_u_r_7" privately and "scene_u_7" publicly.
     */
    private String icon_url(Scene scene){
        StringBuilder builder = new StringBuilder();
        builder.append("scene_");
        String uid = UConfig.with().uid();
        builder.append(uid).append("_");
        if (mIsPublic){
            if (scene.isCustomScene()) {
                builder.append(scene.manual_id);
            } else {
                builder.append(scene.scene_id);
            }
            Log.i("ImageUpload","公共场景icon_url ："+ builder.toString());
        }else {
            builder.append(UConfig.with().room_id).append("_");
            if (scene.isCustomScene()) {
                builder.append(scene.manual_id);
            } else {
                builder.append(scene.scene_id);
            }
            Log.i("ImageUpload","场景icon_url ："+ builder.toString());
        }

        return builder.toString();
    }

    public void upload(String alias) {

//        获取私有场景还是公共场景
         boolean isPublic = TextUtils.equals(alias, "public_scene_setting");

        // 获取输入的 scene name
        String newName = mFragment.et_name.getText().toString().trim();

        JsonObject actor = UI.scene(alias);

        //如果数据库保存的名字跟输入界面输入的名字不相同，需要更新数据库数据
        if(!TextUtils.equals(mScene.name,newName) && mScene.name != null && actor.has(mScene.name)){
           actor.addProperty(newName,actor.get(mScene.name).getAsString());
           actor.remove(mScene.name);
            if (isPublic){
                UDatabase.with().configDao().updateExt(UConfig.with().account(),
                        UConfig.with().childAccount(),UConfig.with().uid(),alias,actor.toString());
            }else {
                UDatabase.with().configDao().updateExt(UConfig.with().account(),UConfig.with().childAccount(),UConfig.with().uid(),alias,UConfig.with().room_id,actor.toString());
            }

        }


        // 设置 scene name
        mScene.name = newName;
        // 设置 scene json
        mScene.setSettings(toSettings());

        // Only a photo from the picker qualifies. A common picture sets the source to "default",
        // so it skips this branch even if an old path remains.
        if (!TextUtils.isEmpty(mSelectedPhoto) && TextUtils.equals("upload",mIconSource)) {
            mIconUrl = icon_url(mScene);
            // Drops the version record for this icon key before the new image is stored.
            UDatabase.with().versionControlDao().delete(mIconUrl);

            // The local photo path replaces any previous value under the scene's current name.
            actor.remove(mScene.name);
            actor.addProperty(mScene.name, mSelectedPhoto);
            if (isPublic){
                UDatabase.with().configDao().updateExt(UConfig.with().account(),
                        UConfig.with().childAccount(),UConfig.with().uid(),alias,actor.toString());
            }else {
                UDatabase.with().configDao().updateExt(UConfig.with().account(),UConfig.with().childAccount(),UConfig.with().uid(),alias,UConfig.with().room_id,actor.toString());
            }

            //同步图片至云端
            if (UApp.isSynImage()){
                if (mImageUpload == null) {
                    mImageUpload = new ImageUpload(mFragment.getContext(),
                            uHandler);
                }
                mImageUpload.upload(mIconUrl, mSelectedPhoto);
            }else {
                save();
            }
        } else {
            save();
        }
    }

    /**
     * save 保存
     */
    private void save() {
        // mIconUrl is null after a failed upload, so the scene is saved without a url if save is
        // reached later.
        mScene.icon_url = mIconUrl;
        mScene.icon_source = mIconSource;
        // Only adding appends; edits are submitted with the list as it stands.
        if (isAdd()) mSceneList.add(mScene);
        submit(mFragment.alias, mSceneList);

        // Locally there is no reply to wait for, so the screen closes at once. Otherwise a loading
        // view shows until the fragment dismisses it on the update response.
        if (Login.isLocal(mFragment))
            mFragment.activity().popBackStack();
        else loading();
    }

    protected abstract boolean isAdd();


    protected abstract void onCreate();

    /**
     * A built-in picture is referenced by name with source "default", so upload will not try to
     * send it.
     */
    public void onCommonPicturesResult(CommonPictures pictures){
        mIconUrl = pictures.url_name;
        mIconSource = "default";

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mHelper.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * toSettings json
     *
     * @return JsonObject
     */
    protected JsonObject[] toSettings() {
        int size = mSelectedComponents.size();
        JsonObject[] json = new JsonObject[size];
        if (size == 0) return json;

        Device d;

        JsonParser parser = new JsonParser();
        for (int count = 0; count < size; count++) {
            d = mSelectedComponents.get(count);
            if (d instanceof Scene) {
                Scene s = (Scene) d;
                JsonObject jo = new JsonObject();
                jo.addProperty("scene_id", s.scene_id);
                json[count] = jo;
            } else if (d instanceof DelayDevice) {
                DelayDevice delay = (DelayDevice) d;
                JsonObject jo = new JsonObject();
                jo.addProperty("time", delay.getTime());
                json[count] = jo;
            } else {
                // value is set to colors[0] before serialization so the Gson output includes it.
                // Example: colors {80, 255, 0, 0} gives value "80".
                if (d instanceof LightingChannel) {
                    LightingChannel ld = (LightingChannel) d;
                    if (ld.colors != null) {
                        if (ld.colors.length == 2) {
                            ld.value = String.valueOf(ld.colors[0]);
                        }
                        if (ld.colors.length == 4) {
                            ld.value = String.valueOf(ld.colors[0]);
                        }
                    }
                }

                String s = EGsonUtils.toJson(d);
                JsonObject jo = parser.parse(s).getAsJsonObject();
                // Extra colour fields are added after serialization. Two colours add
                // Colortemperature from colors[1]; four add red, green and blue from colors[1..3],
                // e.g. 255, 0, 0.
                if (d instanceof LightingChannel) {
                    LightingChannel ld = (LightingChannel) d;
                    if (ld.colors != null) {
                        if (ld.colors.length == 2) {
                            jo.addProperty("Colortemperature", String.valueOf(ld.colors[1]));
                        }
                        if (ld.colors.length == 4) {
                            jo.addProperty("red", ld.colors[1]);
                            jo.addProperty("green", ld.colors[2]);
                            jo.addProperty("blue", ld.colors[3]);
                        }
                    }
                }
                json[count] = jo;
            }
        }

        Log.i("json", json.toString());

        return json;
    }

    public void loading() {
        uHandler.loading();
    }

    public void dismiss() {
        uHandler.dismiss();
    }

    /**
     * Releases tooltips, the photo helper and the handler; the fragment calls this from its own
     * onDestroy.
     */
    public void onDestroy() {
        Tooltip.removeAll(mFragment.getContext());
        mHelper.onDestroy();
        uHandler.onDestroy();
    }

    /**
     * Locally the devices table is updated and "updateManualScene" is posted sticky. Otherwise the
     * built UI JSON is sent to the cloud under that action, and the fragment's onResponseEvent
     * handles the matching EResponse.
     */
    public static void submit(String alias, List<Scene> actors){

        if (Login.isLocal(UApp.app())){
            UI.updateDevices(alias,actors);
            EventBus.getDefault().postSticky("updateManualScene");
        }else {
            JsonObject ui = UI.updateUi(alias,actors);
            UControl.with().
                    cloud()
                    .send("updateManualScene",ui);
        }
    }


    public abstract boolean isMarsWindowScene();
}
