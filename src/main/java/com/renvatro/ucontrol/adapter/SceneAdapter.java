/*
 * Scene grid built on EAdapter holders. For accounts that are not child accounts, an extra
 * trailing "add" cell opens the scene creation fragment. In normal mode, tapping a scene runs it
 * through SceneExecutor. A scene with settings shows a donut progress driven by ProgressRunnable
 * on a main-looper Handler; any other scene flashes the v_scene overlay for DELAY ms. Edit mode
 * turns taps into opening the edit fragment and shows delete for scenes with a manual id. The
 * fragment field must be assigned before any tap, because clicks reach its activity and alias.
 */
package com.renvatro.ucontrol.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.e.library.adapter.EAdapter;
import com.e.library.http.EResponse;
import com.e.library.listener.EListener;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.activities.login.Login;
import com.renvatro.ucontrol.control.SceneExecutor;
import com.renvatro.ucontrol.fragment.scene.SceneFragment;
import com.renvatro.ucontrol.fragment.scene.SceneOperationFragment;
import com.renvatro.ucontrol.models.device.Scene;
import com.renvatro.ucontrol.utils.ResourceUtils;

import java.io.File;
import java.util.List;

public class SceneAdapter extends EAdapter<Scene> {
    /**
     * Milliseconds the v_scene overlay stays visible after a scene without settings runs.
     */
    private static final long DELAY = 500;
    public SceneFragment fragment;
    /**
     * Bound to the main looper, so both runnables touch views on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean edit = false;
    /**
     * Only the latest progress runs here; cancel() stops it and clears the reference.
     */
    private ProgressRunnable mProgressRunnable = null;
    private EListener<Scene> mDeleteListener;
    private View.OnLongClickListener mOnLongClickListener;
    private SceneExecutor mExecutor = new SceneExecutor();
    private JsonObject kv = null;

    public SceneAdapter(Context context, List<Scene> datas) {
        super(context, datas);
        kv = ResourceUtils.scene(context);
    }

    @Override
    public EHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_scene, null);
        return new EHolder(view);
    }

    @Override
    public void onBindViewHolder(EHolder holder, int position) {
        // A position counts as the add cell when it equals the list size, or at any position when
        // the list is null or empty.
        if (!isAddItem(position)) {
            Scene data = mDatas.get(position);
            onBindData(holder.itemView, data, position);
            onBindSceneListener(holder.itemView, data, position);
        } else {
            View view = holder.itemView;
            // The add cell hides the scene views and shows vs_photo. Its tap opens creation only
            // outside edit mode.
            find(view, R.id.rl_scene).setVisibility(View.GONE);
            find(view, R.id.v_scene).setVisibility(View.GONE);
            find(view, R.id.vs_photo).setVisibility(View.VISIBLE);

            find(view, R.id.rl_all_photo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!edit) {
                        fragment.activity().popFragment(SceneOperationFragment.add(fragment.alias));
                    }
                }
            });
        }
    }

    private void onBindData(View view, final Scene data, int position) {
        // Holders are reused between the add cell and scene cells, so visibility is reset in both
        // directions.
        find(view, R.id.vs_photo).setVisibility(View.GONE);
        find(view, R.id.rl_scene).setVisibility(View.VISIBLE);

        View iv_edit = find(view, R.id.iv_edit);
        View v_scene = find(view, R.id.v_scene);
        TextView tv_name = find(view, R.id.tv_name);
        ImageView iv_scene = find(view, R.id.iv_scene);


        v_scene.setVisibility(View.GONE);
        iv_edit.setVisibility(edit ? View.VISIBLE : View.GONE);
        tv_name.setText(data.getName());

        // A "default" source maps icon_url through kv; every other source loads data.icon, falling
        // back to dining_2_scene_icon on error.
        if (TextUtils.equals("default", data.icon_source)) {
            int drawable = ResourceUtils.drawable(kv, data.icon_url);
            Glide.with(mContext).fromResource().load(drawable).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true).error(R.drawable.dining_2_scene_icon).into(iv_scene);
        } else if (TextUtils.equals("upload", data.icon_source) && !TextUtils.isEmpty(data.icon) && !TextUtils.equals("icon", data.icon)) {
            // A missing file is only logged; Glide still tries the path and shows the error
            // drawable.
            if (!new File(data.icon).exists()) {
                Log.e("onBindData", "图片不存在:" + data.icon);
            }
            Glide.with(mContext).fromString().load(data.icon).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true).error(R.drawable.dining_2_scene_icon).into(iv_scene);
        } else {
            Glide.with(mContext).fromString().load(data.icon).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true).error(R.drawable.dining_2_scene_icon).into(iv_scene);
        }
    }

    private void onBindSceneListener(final View view, final Scene data, final int position) {
        final View v_scene = find(view, R.id.v_scene);
        View iv_delete = find(view, R.id.iv_delete);
        final TextView tv_progress = find(view, R.id.tv_progress);
        final DonutProgress dp_progress = find(view, R.id.dp_progress);
        RelativeLayout layout = find(view, R.id.rl_scene);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edit) {
                    fragment.activity().popFragment(SceneOperationFragment.edit(fragment.alias, data, position));
                } else {
                    // A progress above zero means this row is already running, so the tap only
                    // cancels it.
                    if (dp_progress.getProgress() > 0) {
                        cancel();
                        return;
                    }

                    // A run started elsewhere is cancelled before this scene starts.
                    if (mExecutor.doing()) {
                        cancel();
                    }

                    // The returned value becomes the progress maximum in milliseconds. For
                    // example, 1000 advances 0.0s, 0.2s, up to 1.0s and then hides.
                    int control = mExecutor.control(data);

                    if (data.hasSettings()) {
                        dp_progress.setMax(control);
                        dp_progress.setProgress(0);
                        mProgressRunnable = new ProgressRunnable(dp_progress, tv_progress);
                        mHandler.post(mProgressRunnable);
                    } else {
                        // DismissRunnable shows v_scene in its constructor and hides it DELAY ms
                        // later.
                        mHandler.postDelayed(new DismissRunnable(v_scene), DELAY);
                    }
                }
            }
        });
        // The same long-click listener is shared by every scene row.
        layout.setOnLongClickListener(mOnLongClickListener);

        // Progress views are reset because this holder may come from a row that was showing
        // progress.
        tv_progress.setVisibility(View.GONE);
        dp_progress.setVisibility(View.GONE);
        dp_progress.setProgress(0);
        // Delete appears only in edit mode and only for scenes with a non-empty manual id.
        if (edit && !TextUtils.isEmpty(data.getManual_id())) {
            iv_delete.setVisibility(View.VISIBLE);
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDeleteListener != null) {
                        mDeleteListener.onInvoked(v, data, position);
                    }
                }
            });
        } else {
            // The listener is cleared so a recycled view does not keep another scene's delete
            // action.
            iv_delete.setOnClickListener(null);
            iv_delete.setVisibility(View.GONE);
        }
    }

    public void setDeleteListener(EListener<Scene> listener) {
        mDeleteListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        mOnLongClickListener = listener;
    }

    public boolean editable() {
        return edit;
    }

    public void edit() {
        setEdit(true);
    }

    public void normal() {
        setEdit(false);
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Child accounts get no add cell. Otherwise there is one extra cell, and a null list
        // yields just that one cell.
        if (Login.isChild(mContext)) {
            return mDatas != null ? mDatas.size() : 0;
        } else {
            return mDatas != null ? mDatas.size() + 1 : 1;
        }
    }

    private boolean isAddItem(int position) {
        return mDatas == null || mDatas.isEmpty() || position == mDatas.size();
    }

    /**
     * The progress display stops first, then the executor handles the failed response.
     */
    public void onControlFail(EResponse response) {
        cancel();
        mExecutor.onControlFail(response);
    }

    public void cancel() {
        if (mProgressRunnable != null) {
            mProgressRunnable.cancel();
            mProgressRunnable = null;
        }
        mExecutor.cancel();
    }

    /**
     * Static, so it holds only the view it hides and not the adapter.
     */
    private static class DismissRunnable implements Runnable {
        private View mView;

        public DismissRunnable(View view) {
            mView = view;
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public void run() {
            mView.setVisibility(View.GONE);
        }
    }

    private class ProgressRunnable implements Runnable {
        private DonutProgress dp_progress;
        private TextView tv_progress;
        private int progress;
        /**
         * Used both as the step added to progress and as the delay in ms, so progress tracks
         * elapsed milliseconds.
         */
        private int duration = 200;
        private int max;

        public ProgressRunnable(DonutProgress dp_progress, TextView tv_progress) {
            this.dp_progress = dp_progress;
            this.tv_progress = tv_progress;
            // The maximum is read once, so setMax must happen before construction, as it does in
            // the click handler.
            this.max = dp_progress.getMax();

            tv_progress.setVisibility(View.VISIBLE);
            dp_progress.setVisibility(View.VISIBLE);

            progress(0);
        }

        @Override
        public void run() {
            progress += duration;
            progress(progress);
            // The final step can pass max. For example, with max 1100, the text shows 1.2s and
            // then the views hide.
            if (progress >= max) {
                cancel();
            } else {
                mHandler.postDelayed(this, duration);
            }
        }

        public void cancel() {
            dp_progress.setProgress(0);
            tv_progress.setVisibility(View.GONE);
            dp_progress.setVisibility(View.GONE);
            // Removes any pending post of this runnable, so no further steps run.
            mHandler.removeCallbacks(this);
        }

        private void progress(float value) {
            // Milliseconds are shown as seconds; for example, 400 becomes "0.4s".
            tv_progress.setText(String.format("%ss", value / 1000));
            dp_progress.setProgress((int) value);
        }
    }

}
