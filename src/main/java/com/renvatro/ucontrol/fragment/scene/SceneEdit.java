/*
 * Prepares a SceneOperation for editing an existing scene chosen by index from the shared scene
 * list. It preloads the scene's components, name and icon into the fragment's views. It shows the
 * numeric scene id only when the scene has no manual id. The icon is loaded in one of three ways:
 * as a bundled drawable, as a just-picked image URL from the arguments, or as the scene's stored
 * icon. Theme type 1 uses scene_image as the placeholder and error image; every other theme uses
 * ic_add_with_border.
 */
package com.renvatro.ucontrol.fragment.scene;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.e.library.utils.EUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.models.device.Device;
import com.renvatro.ucontrol.utils.ResourceUtils;

import java.util.List;

public class SceneEdit extends SceneOperation {

    public SceneEdit(SceneOperationFragment mContext) {
        super(mContext);
    }

    @Override
    protected void onCreate() {
        Bundle bundle = mFragment.getArguments();
        // A missing scene_index falls back to the first scene in mSceneList.
        int index = bundle.getInt("scene_index", 0);
        mScene = mSceneList.get(index);
        List<Device> entities = mScene.toEntities();
        if (!EUtils.isEmpty(entities)) {
            // Existing components seed the selection; the add-components tool tip is shown only
            // when the scene has none.
            mSelectedComponents.addAll(entities);
        } else {
            showToolTip(mFragment.iv_component, mFragment.add_components);
        }
        if (isMarsWindowScene()) {
            mFragment.tv_scene_id.setVisibility(View.VISIBLE);
            String scene_id = mFragment.getString(R.string.scene_id, String.valueOf(mScene.scene_id));
            mFragment.tv_scene_id.setText(scene_id);
        } else {
            mFragment.tv_scene_id.setVisibility(View.GONE);
        }
        mFragment.et_name.setText(mScene.name);
        mIconUrl = mScene.icon_url;
        mIconSource = mScene.icon_source;
        // A "default" source means mIconUrl names a drawable in the app's scene resources;
        // ResourceUtils resolves that name to a resource id.
        if (TextUtils.equals("default", mIconSource)) {
            int resId = ResourceUtils.drawable(ResourceUtils.scene(mFragment.getContext()), mIconUrl);
            if (UApp.getThemeType() == 1) {
                Glide.with(UApp.app())
                        .fromResource()
                        .load(resId)
                        .error(R.drawable.scene_image)
                        .placeholder(R.drawable.scene_image)
                        .into(mFragment.iv_img);
            } else {
                Glide.with(UApp.app())
                        .fromResource()
                        .load(resId)
                        .error(R.drawable.ic_add_with_border)
                        .placeholder(R.drawable.ic_add_with_border)
                        .into(mFragment.iv_img);
            }
        } else {
            // A picked image in the arguments overrides the stored icon. Both disk and memory
            // caches are bypassed, so the image at that location is read fresh every time.
            if (bundle.containsKey("icon_url") && bundle.containsKey("icon_source")) {
                String url = bundle.getString("icon_url");
                if (UApp.getThemeType() == 1) {
                    Glide.with(UApp.app())
                            .fromString()
                            .load(url)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .error(R.drawable.scene_image)
                            .placeholder(R.drawable.scene_image)
                            .into(mFragment.iv_img);
                } else {
                    Glide.with(UApp.app())
                            .fromString()
                            .load(url)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .error(R.drawable.ic_add_with_border)
                            .placeholder(R.drawable.ic_add_with_border)
                            .into(mFragment.iv_img);
                }
            } else {
                // Skips the empty icon and the "icon" value that SceneAdd gives new scenes,
                // leaving the view unchanged in those cases.
                if (!TextUtils.isEmpty(mScene.icon) && !TextUtils.equals("icon", mScene.icon)) {
                    if (UApp.getThemeType() == 1) {
                        Glide.with(UApp.app())
                                .load(mScene.icon)
                                .placeholder(R.drawable.scene_image)
                                .error(R.drawable.scene_image)
                                .into(mFragment.iv_img);
                    } else {
                        Glide.with(UApp.app())
                                .load(mScene.icon)
                                .placeholder(R.drawable.ic_add_with_border)
                                .error(R.drawable.ic_add_with_border)
                                .into(mFragment.iv_img);
                    }
                }
            }
        }
    }

    @Override
    public boolean containsName(String name) {
        // Keeping the scene's own current name is allowed; any other name is checked against the
        // existing scenes.
        return TextUtils.equals(mScene.getName(), name) ? false : isContains(name);
    }

    @Override
    public boolean isMarsWindowScene() {
        // An empty or null manual_id marks this scene type, which is also why onCreate shows its
        // scene_id.
        return TextUtils.isEmpty(mScene.manual_id) ? true : false;
    }

    @Override
    protected boolean isAdd() {
        // Marks this operation as an edit for the shared SceneOperation logic.
        return false;
    }
}
