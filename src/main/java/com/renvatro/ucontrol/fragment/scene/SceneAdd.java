/*
 * Prepares a SceneOperation for creating a new scene. It hides the scene-id label and shows tool
 * tips on the photo and component views. It then starts a blank Scene with permission 1, the icon
 * value "icon" and a freshly generated manual id; that icon value is the one SceneEdit treats as
 * "no custom icon".
 */
package com.renvatro.ucontrol.fragment.scene;

import android.view.View;

import com.renvatro.ucontrol.models.device.Scene;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class SceneAdd extends SceneOperation {

    public SceneAdd(SceneOperationFragment mContext) {
        super(mContext);
    }

    @Override
    protected void onCreate() {
        mFragment.tv_scene_id.setVisibility(View.GONE);
        showToolTip(mFragment.iv_img, mFragment.add_scene_photo);
        showToolTip(mFragment.iv_component, mFragment.add_components);
        mScene = new Scene();
        mScene.setPermission(1);
        mScene.setIcon("icon");
        mScene.setManual_id(manual_id());
    }

    @Override
    public boolean containsName(String name) {
        // A new scene has no current name to exempt, so any name already in use counts as taken.
        return isContains(name);
    }

    /**
     * Builds the id as a 14-digit local timestamp (year down to second) followed by the text of
     * Math.abs of a random int. The random suffix keeps two scenes created within the same second
     * apart.
     */
    private String manual_id() {
        Random random = new Random();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String now = format.format(new Date());
        String number = String.valueOf(Math.abs(random.nextInt()));
        StringBuilder sb = new StringBuilder(now);
        return sb.append(number).toString();
    }

    @Override
    protected boolean isAdd() {
        // Marks this operation as a creation for the shared SceneOperation logic.
        return true;
    }

    @Override
    public boolean isMarsWindowScene() {
        return false;
    }
}
