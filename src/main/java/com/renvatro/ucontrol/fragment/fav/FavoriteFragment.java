/*
 * Shows the favorite channels of one cable TV device in a grid and lets the user play, add, edit
 * or delete them. The device comes from the "tv" argument. favorites() merges uploaded icon paths
 * from the scene image map into the device's list and hands the list to the adapter. Deletions go
 * through FavOperation.submit, and refresh() reloads the device from stored UI data on a local
 * sticky action, a cloud response or a handler timeout. A long press enters edit mode, where taps
 * open the edit form and the done button returns to normal mode.
 */
package com.renvatro.ucontrol.fragment.fav;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.http.EResponse;
import com.e.library.listener.EListener;
import com.e.library.utils.EUtils;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UHandler;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.activities.login.Login;
import com.renvatro.ucontrol.adapter.FavoriteAdapter;
import com.renvatro.ucontrol.control.UTv;
import com.renvatro.ucontrol.db.UI;
import com.renvatro.ucontrol.fragment.base.USwipeFragment;
import com.renvatro.ucontrol.image.ImageLoader;
import com.renvatro.ucontrol.models.Favorite;
import com.renvatro.ucontrol.models.device.CableTV;
import com.renvatro.ucontrol.utils.UConstant;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavoriteFragment extends USwipeFragment<MainActivity> {

    /**
     * Key used both for the scene image map and for image loading of this device type.
     */
    public String alias = "cable_TV";

    @BindInt(R.integer.fav_span_count)
    int fav_span_count;
    @BindView(R.id.tv_done)
    TextView tv_done;
    @BindView(R.id.tv_header)
    TextView tv_header;
    @BindView(R.id.rv_lists)
    RecyclerView rv_lists;

    private FavoriteAdapter mAdapter;
    private ImageLoader mImageLoader;
    private CableTV tv;
    private List<Favorite> favorites;
    private JsonObject mImages;

    /**
     * Stores the device under "tv", the key onFragmentCreated reads back.
     */
    public static FavoriteFragment with(CableTV tv) {
        Bundle args = new Bundle();
        args.putParcelable("tv", tv);
        FavoriteFragment fragment = new FavoriteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A timeout reloads the list, so the screen is refreshed even when no response event arrives.
     */
    private UHandler uHandler = new UHandler() {
        @Override
        protected void onTimeout(Message msg) {
            refresh();
        }
    };

    @Override
    protected int layout() {
        return R.layout.fragment_favorite;
    }

    @Override
    protected void onFragmentCreated(View rootView, Bundle savedInstanceState) {
        // The done button is shown only while in edit mode.
        tv_done.setVisibility(View.GONE);
        tv = getArguments().getParcelable("tv");
        rv_lists.setHasFixedSize(true);
        rv_lists.setLayoutManager(new GridLayoutManager(getContext(), fav_span_count));
        // The adapter starts empty; favorites() fills it.
        rv_lists.setAdapter(mAdapter = new FavoriteAdapter(getContext(), new ArrayList<>()));
        mImageLoader = new ImageLoader(this);
        favorites();
        listener();
        uHandler.disableGetPiStatus();
        uHandler.onCreate(this);
    }

    /**
     * Replaces tv with the stored device that matches both cable_id and device_id, then rebuilds
     * the list. If no cable TV devices remain, the fragment closes. If none of them match, the old
     * device and list stay shown.
     */
    @Override
    protected void refresh() {
        super.refresh();
        List<CableTV> list = UI.device("cable_TV", CableTV.class);
        if (EUtils.isEmpty(list)) {
            activity().popBackStack();
        } else {
            for (CableTV loop : list) {
                if (loop.cable_id == tv.cable_id && loop.device_id == tv.device_id) {
                    tv = loop;
                    favorites();
                    break;
                }
            }
        }
    }

    /**
     * Creates an empty list when the device has none, so the adapter and later deletes work on the
     * device's own list object. Each favorite that has an entry in the image map and a source
     * other than "default" takes the stored value as its icon, and its source becomes "upload".
     */
    private void favorites() {
        favorites = tv.favorite;
        if (favorites == null) {
            tv.favorite = new ArrayList<>();
            favorites = tv.favorite;
        }
        mImages = UI.scene(alias);
        if (favorites != null) {
            for (Favorite favorite : favorites) {
                if (mImages.has(favorite.favorite_id)) {
                    if (!TextUtils.equals(favorite.icon_source, "default")) {
                        favorite.icon = mImages.get(favorite.favorite_id).getAsString();
                        favorite.icon_source = "upload";
                    }
                }
            }
            mAdapter.refresh(favorites);
        }
        // Loads or syncs the favorite images once the adapter holds the list.
        mImageLoader.loadForSync(favorites, mAdapter, UApp.isSynImage(), alias);
    }

    /**
     * A position equal to favorites.size() is the slot after the last favorite. For example, with
     * 3 favorites, positions 0 to 2 are favorites and position 3 opens the add form, but only
     * outside edit mode.
     */
    private void listener() {
        mAdapter.setOnItemClickListener(new EListener<Favorite>() {
            @Override
            public void onInvoked(View view, Favorite data, int position) {
                if (position != favorites.size()) {
                    if (mAdapter.editable()) { // edit
                        activity().popFragment(FavoriteOperationFragment.edit(tv, data, position));
                    } else { // favorite
                        // Outside edit mode, a tap hands the favorite to UTv.favorite for this
                        // device.
                        UTv.favorite(tv, data);
                    }
                } else {
                    if (!mAdapter.editable()) {
                        activity().popFragment(FavoriteOperationFragment.add(tv));
                    }
                }
            }
        });
        // Child accounts get no long-press handler, so they cannot enter edit mode here.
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
        mAdapter.setDeleteListener(new EListener<Favorite>() {
            @Override
            public void onInvoked(View view, Favorite data, int position) {
                alertDelete(data, position);
            }
        });

    }

    /**
     * After confirmation, removes the item from the adapter, makes the adapter's list the device's
     * favorites and submits. In cloud mode, a loading indicator shows until the response or
     * timeout.
     */
    private void alertDelete(Favorite data, final int position) {
        // Theme type 1 uses a translucent dialog style with white title and message text.
        if (UApp.getThemeType() == 1) {
            AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.Translucent_NoTitle_1)
                    .setTitle(R.string.dialog_tips)
                    .setMessage(R.string.dialog_message_delete_favorite)
                    .setNegativeButton(R.string.txt_cancel, null)
                    .setPositiveButton(R.string.txt_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int id) {
                            if (!Login.isLocal(FavoriteFragment.this)) uHandler.loading();
                            mAdapter.remove(position);
                            tv.favorite = mAdapter.get();
                            FavOperation.submit(tv);
                        }
                    })
                    .create();
            // An alpha of 0.9 makes the whole dialog window slightly see-through.
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = 0.9f;
            window.setAttributes(lp);
            dialog.show();
            // Reaches the title and message views through AlertDialog's private fields after
            // show(). Missing fields are only logged, leaving the default colours.
            try {
                Field mAlertField = AlertDialog.class.getDeclaredField("mAlert");
                mAlertField.setAccessible(true);
                Object mAlertController = mAlertField.get(dialog);
                // 获取 AlertController 中的 mTitleView
                Field mTitleField = mAlertController.getClass().getDeclaredField("mTitleView");
                mTitleField.setAccessible(true);
                TextView mTitleView = (TextView) mTitleField.get(mAlertController);
                // 设置 title 文字颜色
                mTitleView.setTextColor(getResources().getColor(R.color.white));
                // 获取 AlertController 中的 mMessageView
                Field mMessageField = mAlertController.getClass().getDeclaredField("mMessageView");
                mMessageField.setAccessible(true);
                TextView mMessageView = (TextView) mMessageField.get(mAlertController);
                // 设置 message 文字颜色
                mMessageView.setTextColor(getResources().getColor(R.color.white));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        } else {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.dialog_tips)
                    .setMessage(R.string.dialog_message_delete_favorite)
                    .setNegativeButton(R.string.txt_cancel, null)
                    .setPositiveButton(R.string.txt_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!Login.isLocal(FavoriteFragment.this)) uHandler.loading();
                            mAdapter.remove(position);
                            tv.favorite = mAdapter.get();
                            FavOperation.submit(tv);
                        }
                    })
                    .show();
        }
    }

    @OnClick(R.id.tv_done)
    protected void onDoneClick() {
        // Returns the adapter to normal mode, where taps play favorites again.
        mAdapter.normal();
        tv_done.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        mImageLoader.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mImageLoader.onDestroy();
    }

    /**
     * Handles the cloud reply to submit(): it hides the loading indicator, reloads and, on
     * failure, shows the error mapped from the return code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse response) {
        if (FavOperation.isUpdateManualAccountPiUiData(response.getAction())) {
            uHandler.dismiss();
            refresh();
            if (!response.successful()) {
                String err = UConstant.errorMsg(getContext(), response.getRetCode());
                activity().error(err);
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onActionEvent(String action) {
        // Removing the sticky event on delivery keeps it from being delivered again; either action
        // name triggers a reload.
        EventBus.getDefault().removeStickyEvent(action);
        if (FavOperation.isUpdateManualAccountPiUiData(action)) refresh();
        if (FavOperation.isUpdateManualScene(action)) refresh();
    }
}
