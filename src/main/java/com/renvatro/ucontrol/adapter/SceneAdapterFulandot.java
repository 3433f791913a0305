/*
 * Shows scene cards, each with a blurred icon, a name and a menu of edit and delete actions, and
 * runs a scene when its card is tapped. onBindViewHolder fills the card through onBindData, then
 * wires clicks through onBindSceneListener. A tap hands the scene to one shared SceneExecutor.
 * Scenes with settings get a countdown ring driven by a ProgressRunnable posted on a main-thread
 * Handler; other scenes get a brief flash overlay. At most one ProgressRunnable is kept, and
 * cancel() stops it together with the executor, so a new tap, a failed control or a rebind of the
 * same ring ends the previous run.
 */
package com.renvatro.ucontrol.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.e.library.adapter.EAdapter;
import com.e.library.http.EResponse;
import com.e.library.listener.EListener;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.activities.login.Login;
import com.renvatro.ucontrol.control.SceneExecutor;
import com.renvatro.ucontrol.fragment.scene.SceneFragmentFulandot;
import com.renvatro.ucontrol.fragment.scene.SceneOperationFragment;
import com.renvatro.ucontrol.models.device.Scene;
import com.renvatro.ucontrol.utils.FastBlur;
import com.renvatro.ucontrol.utils.ResourceUtils;

import java.io.File;
import java.util.List;

public class SceneAdapterFulandot extends EAdapter<Scene> {

    /**
     * Bound to the main looper so the progress ticks and the flash runnables change views on the
     * UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds the flash overlay stays visible for a scene that has no settings.
     */
    private static final long DELAY = 500L;
    /**
     * Must be set before any edit tap, because the edit click calls into it without a null check.
     */
    public SceneFragmentFulandot fragment;
    private EListener<Scene> mDeleteListener;
    private boolean edit = false;//是否在编辑模式
    /**
     * The only countdown tracked; a new tap replaces it and cancel() clears it back to null.
     */
    private ProgressRunnable mProgressRunnable = null;
    /**
     * Shared by all cards, so starting one scene cancels whatever another card was running.
     */
    private SceneExecutor mExecutor = new SceneExecutor();

    public SceneAdapterFulandot(Context context, List<Scene> datas) {
        super(context, datas);

        // Icon mapping that ResourceUtils.drawable reads when a scene's icon source is default.
        kv = ResourceUtils.scene(context);
    }

    @Override
    public EHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EHolder(LayoutInflater.from(mContext).inflate(R.layout.item_scene_fulandot, null));
    }

    @Override
    public void onBindViewHolder(EHolder holder, int position) {
        Scene scene = mDatas.get(position);

        onBindData(holder.itemView, scene, position);
        onBindSceneListener(holder.itemView, scene, position);
    }

    private JsonObject kv = null;

    /**
     * Sets the name and loads the icon into ivScene, always through the blur transform with memory
     * and disk caching off, so each bind decodes and blurs again; on a load error the
     * blur_scene_image drawable is shown. The flash overlay is hidden here so a recycled card does
     * not show it.
     */
    private void onBindData(View convertView, final Scene data, int position) {
        View vStoke = find(convertView, R.id.rl_scene);
        vStoke.setVisibility(View.VISIBLE);
        View vScene = find(convertView, R.id.v_scene);
        TextView tvName = find(convertView, R.id.tv_name);
        ImageView ivScene = find(convertView, R.id.iv_scene);

        vScene.setVisibility(View.GONE);
        tvName.setText(data.getName());

        //img
        if (TextUtils.equals("default", data.icon_source)) {
            // Built-in icon: icon_url is a key into kv that ResourceUtils turns into a drawable
            // id.
            int drawable = ResourceUtils.drawable(kv, data.icon_url);
            Glide.with(mContext).fromResource().load(drawable)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .error(R.drawable.blur_scene_image)
                    .transform(new FastBlurTransform(mContext))
                    .into(ivScene);
        } else if (TextUtils.equals("upload", data.icon_source) && !TextUtils.isEmpty(data.icon)
                && !TextUtils.equals("icon", data.icon)) {
            // A missing file is only logged; the load still runs and Glide falls back to the error
            // drawable.
            if (!new File(data.icon).exists()) {
                Log.e("onBindData", "图片不存在:" + (data.icon));
            }

            Glide.with(mContext).fromString().load(data.icon)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .error(R.drawable.blur_scene_image)
                    .transform(new FastBlurTransform(mContext))
                    .into(ivScene);
        } else {
            // Any other source, including an upload whose icon is empty or the literal "icon", is
            // loaded from the icon string as it is.
            Glide.with(mContext).fromString().load(data.icon)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .error(R.drawable.blur_scene_image)
                    .transform(new FastBlurTransform(mContext))
                    .into(ivScene);
        }
    }

    /**
     * Wires the edit, delete and card clicks for one row, then resets its progress widgets, since
     * the holder may be reused from another scene.
     */
    private void onBindSceneListener(final View view, final Scene data, final int position) {
        final View v_scene = find(view, R.id.v_scene);
        final TextView tv_progress = find(view, R.id.tv_progress);
        final DonutProgress dp_progress = find(view, R.id.dp_progress);
        final RelativeLayout rlScene = find(view, R.id.rl_scene);
        TextView tvEdit = find(view, R.id.tv_edit);
        TextView tvDelete = find(view, R.id.tv_delete);
        LinearLayout llMenu = find(view, R.id.ll_menu);
        // Kept so the menu width can be switched below between one button and two.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llMenu.getLayoutParams();

        // Child logins get no edit or delete menu at all.
        if(Login.isChild(view.getContext())){
            llMenu.setVisibility(View.GONE);
        }
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.activity().popFragment(
                        SceneOperationFragment.edit(fragment.alias, data, position)
                );

                fragment.closeMenu();
            }
        });

        // Without a manual_id the delete button is removed and the menu narrowed to 150 pixels;
        // with one it gets 300 pixels for both buttons. Both branches set the listener and the
        // visibility because the view may be recycled from the other case.
        if (TextUtils.isEmpty(data.getManual_id()) ) {//非常用场景隐藏删除
            layoutParams.width = 150;
            llMenu.setLayoutParams(layoutParams);
            tvDelete.setOnClickListener(null);
            tvDelete.setVisibility(View.GONE);
        } else {
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDeleteListener != null) {
                        mDeleteListener.onInvoked(v, data, position);
                    }
                }
            });
            layoutParams.width = 300;
            llMenu.setLayoutParams(layoutParams);
            tvDelete.setVisibility(View.VISIBLE);
        }

        //场景按压有进度
        rlScene.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-zero ring means this card is counting down, so a second tap only stops it
                // and starts nothing.
                if(dp_progress.getProgress() > 0)//执行中
                {
                    cancel();
                    return;
                }

                // A run may still be going from a different card; it is stopped before this scene
                // starts.
                if(mExecutor.doing())//取消之前的动作
                {
                    cancel();
                }

                // The executor returns the run length in milliseconds, which becomes the ring's
                // maximum. ProgressRunnable reads that maximum in its constructor, so setMax must
                // come first.
                int duration = mExecutor.control(data);
                if (data.hasSettings()) {
                    dp_progress.setMax(duration);
                    dp_progress.setProgress(0);

                    mProgressRunnable = new ProgressRunnable(dp_progress, tv_progress);
                    mHandler.post(mProgressRunnable);
                } else {//通过场景闪屏提示执行
                    // DismissRunnable shows the overlay as soon as it is built and hides it DELAY,
                    // 500 ms, later.
                    mHandler.postDelayed(new DismissRunnable(v_scene), DELAY);
                }
            }
        });
        // If the tracked countdown is drawing on this row's ring, the row now shows another scene,
        // so the countdown is stopped rather than left to animate the wrong card.
        if (mProgressRunnable != null && mProgressRunnable.dp_progress == dp_progress) {
            mProgressRunnable.cancel();
            mProgressRunnable = null;
        }
        // Rows start idle; a tap makes these visible again.
        tv_progress.setVisibility(View.GONE);
        dp_progress.setVisibility(View.GONE);
        dp_progress.setProgress(0);
    }

    public void setDeleteListener(EListener<Scene> mDeleteListener) {
        this.mDeleteListener = mDeleteListener;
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

    /**
     * Rebinds every row after the flag changes.
     */
    public void setEdit(boolean edit) {
        this.edit = edit;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * Stops the local countdown before passing the failure to the executor.
     */
    public void onControlFail(EResponse response) {
        cancel();
        mExecutor.onControlFail(response);
    }

    //闪屏任务
    private static class DismissRunnable implements Runnable {
        private View mView;

        public DismissRunnable(View view) {
            this.mView = view;
            // The flash starts the moment the runnable is created, not when it runs.
            this.mView.setVisibility(View.VISIBLE);
        }

        @Override
        public void run() {
            this.mView.setVisibility(View.GONE);
        }
    }

    //进度条任务
    private class ProgressRunnable implements Runnable {
        private DonutProgress dp_progress;
        private TextView tv_progress;
        private int progress;//当前进度
        /**
         * Step size used both as the delay between ticks and as the milliseconds added to progress
         * on each tick.
         */
        private int duration = 200;//间隔时间
        private int max;

        public ProgressRunnable(DonutProgress dp_progress, TextView tv_progress) {
            this.dp_progress = dp_progress;
            this.tv_progress = tv_progress;
            // Read once, so the ring's max must already hold the run length when this is built.
            this.max = dp_progress.getMax();
            this.tv_progress.setVisibility(View.VISIBLE);
            this.dp_progress.setVisibility(View.VISIBLE);

            progress(0f);
        }

        /**
         * The first run comes from post() with no delay, so the ring jumps to 200 at once. With a
         * max of 1000 the ticks show 0.2s, 0.4s and so on to 1.0s, and at 1000 the run cancels
         * itself instead of posting again.
         */
        @Override
        public void run() {
            progress += duration;

            progress(progress);

            //执行完成
            if (progress >= max) {
                cancel();
            } else {
                mHandler.postDelayed(this, duration);
            }
        }

        /**
         * Resets the ring to zero, which the card's tap handler reads as not running, and removes
         * any pending tick.
         */
        public void cancel() {
            dp_progress.setProgress(0);
            tv_progress.setVisibility(View.GONE);
            dp_progress.setVisibility(View.GONE);
            mHandler.removeCallbacks(this);
        }

        private void progress(float progress) {
            // Shown as seconds: 600 becomes 0.6s.
            tv_progress.setText(String.format("%ss", progress / 1000));
            dp_progress.setProgress((int) progress);
        }
    }

    //取消
    public void cancel() {
        // Clearing the field means a later bind no longer matches a stale runnable.
        if (mProgressRunnable != null) {
            mProgressRunnable.cancel();
            mProgressRunnable = null;
        }

        mExecutor.cancel();
    }

    /**
     * Glide transform that copies the decoded bitmap and blurs the copy; outWidth and outHeight
     * are not used, so the result keeps the source size.
     */
    public class FastBlurTransform extends BitmapTransformation {
        private Context mContext;

        public FastBlurTransform(Context context) {
            super(context);

            this.mContext = context;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            Bitmap blurredBitmap = fastBlur(pool, toTransform);

            return blurredBitmap;
        }

        /**
         * Method which blurs the given Bitmap image
         *
         * @param pool        bitmap pool
         * @param sentBitmap  Bitmap to be blurred
         * @return Blurred bitmap image
         */
        private Bitmap fastBlur(BitmapPool pool, Bitmap sentBitmap) {
            // No bitmap gives no result.
            if (sentBitmap == null) {
                return null;
            }
            // A pooled ARGB_8888 bitmap of the same size is reused when one is available,
            // otherwise a new one is made; drawing the source into it means FastBlur receives this
            // copy and not sentBitmap.
            Bitmap bitmap = pool.get(sentBitmap.getWidth(), sentBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);

            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(sentBitmap.getWidth(), sentBitmap.getHeight(),
                        Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(sentBitmap, 0, 0, paint);

            return FastBlur.fastblur(mContext, bitmap, 8);
        }

        @Override
        public String getId() {
            // The class name is the cache key, so every instance of this transform counts as the
            // same one.
            return getClass().getName();
        }
    }
}
