/*
 * Shows the scenes stored under one alias as a vertical list in a SlideRecyclerView, deletes a
 * scene after confirmation, and reloads the list when a scene update is reported. Besides
 * rebuilding the list, refresh records the alias and menu page in UApp and asks the activity to
 * update its room name. Each deletion submits the whole remaining list through
 * SceneOperation.submit. The list is rebuilt when an EResponse or sticky String action passes
 * SceneOperation.isUpdateManualScene, or when the UHandler times out. On resume, the activity's
 * add button opens SceneOperationFragment.add for the same alias, but only when Login.isChild
 * reports false.
 */
package com.renvatro.ucontrol.fragment.scene;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.e.library.http.EResponse;
import com.e.library.listener.EListener;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UHandler;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.activities.login.Login;
import com.renvatro.ucontrol.adapter.SceneAdapterFulandot;
import com.renvatro.ucontrol.db.UI;
import com.renvatro.ucontrol.fragment.base.UFragment;
import com.renvatro.ucontrol.image.ImageLoader;
import com.renvatro.ucontrol.models.device.Scene;
import com.renvatro.ucontrol.widget.SlideRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SceneFragmentFulandot extends UFragment<MainActivity> {
    @BindView(R.id.rv_scene)
    SlideRecyclerView rv_scenes;

    private SceneAdapterFulandot mAdapter;
    private List<Scene> scenes = new ArrayList<>();
    private ImageLoader mImageLoader;
    private JsonObject mImages;
    /**
     * Selects which stored scene set is read, submitted and recorded in UApp; it is replaced from
     * the arguments in onFragmentCreated.
     */
    public String alias = "scene_setting";
    private boolean isPublicScene = false;
    int scene_span_count=1;
    /**
     * On timeout the list is rebuilt through refresh.
     */
    private UHandler uHandler = new UHandler() {
        @Override
        protected void onTimeout(Message msg) {
            refresh();
        }
    };

    public static SceneFragmentFulandot roomScene() {
        return newInstance("scene_setting");
    }

    public static SceneFragmentFulandot publishScene() {
        return newInstance("public_scene_setting");
    }

    /**
     * The alias travels in the arguments bundle, which Android restores when the fragment is
     * recreated.
     */
    public static SceneFragmentFulandot newInstance(String alias) {
        SceneFragmentFulandot fragment = new SceneFragmentFulandot();
        Bundle bundle = new Bundle();
        bundle.putString("alias", alias);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int layout() {
        return R.layout.fragment_scene_fulandot;
    }

    @Override
    protected void onFragmentCreated(View contentView, Bundle bundle) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key falls back to scene_setting; isPublicScene becomes true only for
            // exactly public_scene_setting.
            alias = arguments.getString("alias", "scene_setting");
        }
        isPublicScene = TextUtils.equals("public_scene_setting", alias);

        // A single vertical column takes the place of the grid used by SceneFragment.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_scenes.setLayoutManager(layoutManager);
        rv_scenes.setHasFixedSize(true);
        mAdapter = new SceneAdapterFulandot(getContext(), scenes);
        mAdapter.fragment = this;
        rv_scenes.setAdapter(mAdapter);

        uHandler.disableGetPiStatus();
        uHandler.onCreate(this);
        mImageLoader = new ImageLoader(this);

        listener();
        refresh();
    }

    /**
     * The rebuild clears the adapter, reads the image map and scenes for the alias, and gives a
     * scene the map's icon string when the map has its name and icon_url or icon_source is set. It
     * then starts the image loader. Example: with alias public_scene_setting, 0 goes to
     * UApp.setIsMenuPage and public_scene_setting to UApp.setAlias.
     */
    protected void refresh() {
        super.refresh();
        mAdapter.clear();
        mImages = UI.scene(alias);
        List<Scene> scenes = UI.device(alias, Scene.class);
        if (scenes != null) {
            for (Scene data : scenes) {
                if (mImages.has(data.name)) {
                    if ((data.icon_url != null) || (data.icon_source != null)) {
                        data.icon = mImages.get(data.name).getAsString();
                    }
                }
            }
            mAdapter.refresh(scenes);
        }
        mImageLoader.loadForSync(scenes, mAdapter, UApp.isSynImage(), alias);
        UApp.setIsMenuPage(0);
        UApp.setAlias(alias);
        activity().roomName();
    }

    private void listener() {

        // AlertDialog.show returns at once, so the slide menu of the tapped row closes while the
        // confirmation dialog is still open.
        mAdapter.setDeleteListener(new EListener<Scene>() {
            @Override
            public void onInvoked(View view, final Scene data, int position) {
                alertDelete(data, position);
                closeMenu();
            }

        });
    }
    public void closeMenu() {
        rv_scenes.closeMenu();
    }

    /**
     * Nothing changes unless the positive button is pressed; then the scene leaves the scenes
     * field list and the rest is submitted. The loading state starts only when Login.isLocal
     * reports false and ends in onResponseEvent.
     */
    private void alertDelete(final Scene data, int position) {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.dialog_tips)
                .setMessage(R.string.dialog_message_delete_scene)
                .setNegativeButton(R.string.txt_cancel, null)
                .setPositiveButton(R.string.txt_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!Login.isLocal(SceneFragmentFulandot.this))
                            uHandler.loading();
                        scenes.remove(data);
                        SceneOperation.submit(alias, scenes);
                    }
                }).show();
    }

    /**
     * Control failures go to the adapter and the activity's error handler. Other responses passing
     * isUpdateManualScene end loading and reload, and unsuccessful ones are also reported.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse response) {
        if (response.equalsAction("controlSceneFail") || response.equalsAction("controlDeviceFail")) {
            if (mAdapter != null)
                mAdapter.onControlFail(response);
            activity().onError(response);
        } else {
            if (SceneOperation.isUpdateManualScene(response.getAction())) {
                uHandler.dismiss();
                refresh();
                if (!response.successful()) {
                    activity().onError(response);
                }
            }
        }
    }

    /**
     * Sticky delivery lets an action posted before registration still arrive; removing it at once
     * stops it from arriving again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onActionEvent(String action) {
        EventBus.getDefault().removeStickyEvent(action);
        if (SceneOperation.isUpdateManualScene(action)) {
            refresh();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mImageLoader.onStop();
    }

    /**
     * Each resume sets up the activity's chrome: it updates the room name and hides status and
     * unread. When Login.isChild is false, it also shows the add button with a listener that
     * pushes the add screen for this alias.
     */
    @Override
    public void onResume() {
        super.onResume();
        activity().roomName();
        activity().hideStatus();
        activity().hideUnread();
        if(!Login.isChild(this)){
            activity().showAdd();
            activity().setAddListener(new EListener<Scene>() {
                @Override
                public void onInvoked(View view, Scene data, int position) {
                    activity().popFragment(SceneOperationFragment.add(alias));
                }
            });
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * The adapter and image loader are null-checked because they are assigned only in
     * onFragmentCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null)
            mAdapter.cancel();
        uHandler.onDestroy();
        if (mImageLoader != null)
            mImageLoader.onDestroy();
    }
}
