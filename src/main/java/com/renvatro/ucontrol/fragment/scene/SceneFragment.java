/*
 * Shows the scenes stored under one alias as a grid, lets the user reorder them by dragging and
 * delete them after confirmation, and reloads the grid when a scene update is reported. The alias
 * comes from the fragment arguments and picks both the data set and the header text. Every change,
 * whether a reorder or a delete, is sent through SceneOperation.submit with the whole list. The
 * grid is rebuilt when an EResponse or sticky String action passes
 * SceneOperation.isUpdateManualScene, or when the UHandler times out. Long-press edit mode is
 * offered only when Login.isChild reports false, and tv_done leaves it.
 */
package com.renvatro.ucontrol.fragment.scene;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.http.EResponse;
import com.e.library.listener.EListener;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UHandler;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.activities.login.Login;
import com.renvatro.ucontrol.adapter.SceneAdapter;
import com.renvatro.ucontrol.db.UI;
import com.renvatro.ucontrol.fragment.base.UFragment;
import com.renvatro.ucontrol.image.ImageLoader;
import com.renvatro.ucontrol.models.device.Scene;
import com.renvatro.ucontrol.widget.UDrag;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SceneFragment extends UFragment<MainActivity> {

    /**
     * Column count for the grid, filled from the integer resource by SceneFragment_ViewBinding.
     */
    @BindInt(R.integer.scene_span_count)
    int scene_span_count;
    @BindView(R.id.rv_scene)
    RecyclerView rv_scenes;
    @BindView(R.id.tv_done)
    TextView tv_done;
    @BindView(R.id.tv_header)
    TextView tv_header;

    private SceneAdapter mAdapter;
    /**
     * List handed to the adapter at construction; a delete removes from this list and then submits
     * it.
     */
    private List<Scene> scenes = new ArrayList<>();
    private ImageLoader mImageLoader;
    private JsonObject mImages;
    /**
     * Selects which stored scene set is read and submitted; it starts as the room set and is
     * replaced from the arguments in onFragmentCreated.
     */
    public String alias = "scene_setting";
    private boolean isPublicScene = false;

    /**
     * On timeout the grid is rebuilt through refresh.
     */
    private UHandler uHandler = new UHandler() {
        @Override
        protected void onTimeout(Message msg) {
            refresh();
        }
    };

    public static SceneFragment roomScene() {
        return newInstance("scene_setting");
    }

    public static SceneFragment publishScene() {
        return newInstance("public_scene_setting");
    }

    /**
     * The alias is kept in the arguments bundle, which Android restores when the fragment is
     * recreated; roomScene and publishScene pass the two fixed values.
     */
    public static SceneFragment newInstance(String alias) {
        SceneFragment fragment = new SceneFragment();
        Bundle bundle = new Bundle();
        bundle.putString("alias", alias);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int layout() {
        return R.layout.fragment_scene;
    }

    @Override
    protected void onFragmentCreated(View contentView, Bundle bundle) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key falls back to scene_setting, and with no arguments at all the field
            // default of the same value stays. Example: publishScene gives public_scene_setting,
            // so isPublicScene is true and the header shows R.string.scene_public.
            alias = arguments.getString("alias", "scene_setting");
        }
        isPublicScene = TextUtils.equals("public_scene_setting", alias);

        rv_scenes.setLayoutManager(new GridLayoutManager(getContext(), scene_span_count));
        rv_scenes.setHasFixedSize(true);
        mAdapter = new SceneAdapter(getContext(), scenes);
        mAdapter.fragment = this;
        rv_scenes.setAdapter(mAdapter);

        // Dragging reorders scenes; the new order is submitted once an item moves
        new UDrag<>(rv_scenes, mAdapter).listener(new UDrag.Listener() {
            @Override
            public void notifyItemMoved() {
                // Edit mode ends and tv_done hides before submitting, leaving the screen in the
                // same state that onDoneClick produces.
                mAdapter.normal();
                tv_done.setVisibility(View.GONE);
                SceneOperation.submit(alias, scenes);
            }
        });

        uHandler.disableGetPiStatus();
        uHandler.onCreate(this);
        tv_done.setVisibility(View.GONE);
        tv_header.setText(isPublicScene ? R.string.scene_public : R.string.menu_scene);
        mImageLoader = new ImageLoader(this);

        listener();
        refresh();
    }

    /**
     * Rebuilds the adapter from scratch: it clears it, reads the image map and scene list for the
     * alias, overrides icons from the map, then hands the list to the image loader. Example: a
     * scene named Hall with icon_url set and a map entry Hall mapped to a string s gets icon s; a
     * scene whose icon_url and icon_source are both null keeps its icon even when the map has its
     * name.
     */
    protected void refresh() {
        super.refresh();
        mAdapter.clear();
        mImages = UI.scene(alias);
        // This local list, not the scenes field, is what the adapter receives here.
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
    }

    private void listener() {
        // The long-press edit mode is registered only when Login.isChild reports false; the delete
        // listener below is registered in every case.
        if (!Login.isChild(this)) {
            mAdapter.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mAdapter.edit();
                    tv_done.setVisibility(View.VISIBLE);
                    return true;
                }
            });
        }

        mAdapter.setDeleteListener(new EListener<Scene>() {
            @Override
            public void onInvoked(View view, final Scene data, int position) {
                alertDelete(data, position);
            }
        });
    }

    /**
     * Nothing changes unless the positive button is pressed; then the scene is removed from the
     * scenes field list and the remaining list is submitted. The loading state starts only when
     * Login.isLocal reports false and is dismissed in onResponseEvent.
     */
    private void alertDelete(final Scene data, int position) {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.dialog_tips)
                .setMessage(R.string.dialog_message_delete_scene)
                .setNegativeButton(R.string.txt_cancel, null)
                .setPositiveButton(R.string.txt_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!Login.isLocal(SceneFragment.this))
                            uHandler.loading();
                        scenes.remove(data);
                        SceneOperation.submit(alias, scenes);
                    }
                }).show();
    }

    /**
     * Control failures go to the adapter and the activity's error handler. Any other response
     * whose action passes isUpdateManualScene ends loading and reloads, and an unsuccessful one is
     * reported as well. Responses with other actions are ignored.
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
     * Being sticky, an action posted before this subscriber was registered is still delivered;
     * removing it at once stops it from being delivered again.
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

    @Override
    public void onResume() {
        super.onResume();
        activity().roomName();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Leaves edit mode without submitting; only a drag move or a confirmed delete submits.
     */
    @OnClick(R.id.tv_done)
    protected void onDoneClick() {
        mAdapter.normal();
        tv_done.setVisibility(View.GONE);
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
