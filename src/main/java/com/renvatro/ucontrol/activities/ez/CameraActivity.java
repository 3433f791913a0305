/*
 * Lists the cloud account's cameras page by page in an XRecyclerView. Tapping one either plays it
 * or, when EZUtils.SELECT_CAMERA is set, hands the device back through a sticky EventBus event and
 * closes the activity. Pull-to-refresh and load-more go through onRefresh and onLoadMore, which
 * set page_index and start a CameraTask. The task fetches one page off the main thread and appends
 * it to mCameras, the list the adapter shares; onRefreshComplete and onError then settle the
 * empty, fail and no-more states. A broadcast receiver, registered in onActivityCreated and
 * removed in onDestroy, reloads the list after sign-in and refreshes the SDK's network state.
 */
package com.renvatro.ucontrol.activities.ez;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.activity.EBaseActivity;
import com.e.library.listener.EListener;
import com.e.library.utils.EUtils;
import com.e.library.utils.EViewUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.adapter.EZCameraAdapter;
import com.renvatro.ucontrol.ez.EZUtils;
import com.renvatro.ucontrol.widget.UTitleBar;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：设备列表
 */
public class CameraActivity extends EBaseActivity implements XRecyclerView.LoadingListener {

    public static final int REQUEST_CODE = 100;
    public static final int RESULT_CODE = 101;

    @BindView(R.id.title_bar)
    UTitleBar title_bar;
    @BindView(R.id.rv_lists)
    XRecyclerView rv_lists;
    @BindView(R.id.tv_fail)
    TextView tv_fail;
    @BindView(R.id.ll_fail)
    LinearLayout ll_fail;
    @BindView(R.id.iv_empty)
    ImageView iv_empty;
    @BindView(R.id.sv_player)
    SurfaceView sv_player;

    private int page_index = 0;
    /**
     * Page length sent to getDeviceList; a page that comes back with exactly this many items is
     * taken to mean more may follow.
     */
    private int page_size = 20;
    /**
     * Set only in onPostExecute; onLoadMore skips the fetch while it is false.
     */
    private boolean hasMore;
    private EZCapture capture;
    /**
     * Backing list handed to the adapter at construction, so each task appends here and then
     * notifies the adapter.
     */
    private List<EZDeviceInfo> mCameras = new ArrayList<>();
    private EZCameraAdapter mAdapter = null;

    @Override
    protected int layout() {
        return R.layout.activity_camera;
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        rv_lists.setHasFixedSize(true);
        EViewUtils.vertical(rv_lists);
        mAdapter = new EZCameraAdapter(this, mCameras);
        // The capture helper and the adapter reference each other, so both links are set before
        // the adapter is attached to rv_lists.
        capture = new EZCapture(sv_player);
        capture.adapter(mAdapter);
        mAdapter.capture(capture);
        mAdapter.setActivity(this);
        mAdapter.setOnItemClickListener(new EListener<EZDeviceInfo>() {
            @Override
            public void onInvoked(View view, EZDeviceInfo camera, int position) {
                // In selection mode the device is posted sticky, so a subscriber that registers
                // after this activity finishes still receives it.
                if (EZUtils.SELECT_CAMERA) {
                    EventBus.getDefault().postSticky(camera);
                    finish();
                } else {
                    mAdapter.onPlayClick(camera);
                }
            }
        });
        rv_lists.setAdapter(mAdapter);
        rv_lists.setLoadingMoreEnabled(true);
        rv_lists.setPullRefreshEnabled(true);
        rv_lists.setLoadingListener(this);
        rv_lists.setRefreshProgressStyle(22);
        rv_lists.setLoadingMoreProgressStyle(22);
        rv_lists.refresh();
        registerEZReceiver();
    }

    /**
     * Used by the refresh button and the sign-in broadcast: drops the current items and paging
     * before asking rv_lists to refresh.
     */
    private void refresh() {
        clear();
        rv_lists.refresh();
    }

    private void clear() {
        page_index = 0;
        mAdapter.clear();
    }

    @Override
    public void onRefresh() {
        // Each pull-to-refresh restarts at page 0 with an empty adapter, so the fetched page
        // replaces the list rather than extending it.
        clear();
        getCameras();
    }

    @Override
    public void onLoadMore() {
        if (hasMore) {
            // Rounds the item count up to whole pages to get the next page index: 40 items give
            // 40/20 + 0 = 2, while 45 items give 2 + 1 = 3.
            page_index = mAdapter.getItemCount() / page_size + (mAdapter.getItemCount() % page_size > 0 ? 1 : 0);
            getCameras();
        } else {
            // Still ends the load-more spinner when there is nothing left to fetch.
            onRefreshComplete();
        }
    }

    private void onRefreshComplete() {
        // rv_lists is null once the binding's unbind has cleared it, so a late call does nothing.
        if (null == rv_lists) return;
        // Runs after 200 ms. By then onError, which CameraTask calls right after scheduling this,
        // has shown ll_fail, so failed is true and the empty image stays hidden.
        rv_lists.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean failed = ll_fail.getVisibility() == View.VISIBLE;
                if (mAdapter.isEmpty() && !failed) {
                    iv_empty.setVisibility(View.VISIBLE);
                }
                // Load-more is turned off while the list is empty, so an empty account cannot
                // page.
                rv_lists.setLoadingMoreEnabled(!mAdapter.isEmpty());
                if (!failed) ll_fail.setVisibility(View.GONE);
                rv_lists.setVisibility(View.VISIBLE);
                rv_lists.refreshComplete();
                rv_lists.loadMoreComplete();
                // Marks the end of the list only when items exist and the last page came back
                // short.
                if (!mAdapter.isEmpty()) rv_lists.setNoMore(!hasMore);
            }
        }, 200);
    }

    @OnClick(R.id.btn_refresh)
    protected void onRefreshClick() {
        refresh();
    }

    private void getCameras() {
        // Returns when finishing, so no task starts for a closing activity.
        if (isFinishing()) return;
        new CameraTask().execute();
    }

    @OnClick(R.id.iv_add)
    protected void onAddClick() {
        toActivity(CaptureActivity.class);
    }

    @OnClick(R.id.btn_logout)
    protected void onLogoutClick() {
        EZUtils.logout(this);
        EZOpenSDK.getInstance().setAccessToken(null);
        defaultFinish();
    }

    @Override
    protected void onDestroy() {
        // The receiver registered in onActivityCreated is removed here, and the capture helper is
        // released before the superclass tears the activity down.
        EZUtils.reset();
        capture.onDestroy();
        unregisterReceiver(mEZReceiver);
        super.onDestroy();
    }

    private class CameraTask extends AsyncTask<Void, Void, List<EZDeviceInfo>> {
        /**
         * Stays 0 unless the network check or the SDK call fails; onPostExecute reports a nonzero
         * code only after updating the list.
         */
        private int mErrorCode = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ll_fail.setVisibility(View.GONE);
            iv_empty.setVisibility(View.GONE);
        }

        @Override
        protected List<EZDeviceInfo> doInBackground(Void... paramArrayOfVoid) {
            // page_index and page_size are read when this runs, which is why onLoadMore sets
            // page_index before getCameras.
            if (isFinishing()) return null;
            if (!ConnectionDetector.isNetworkAvailable(CameraActivity.this)) {
                mErrorCode = 120006;
                return null;
            }
            try {
                return EZOpenSDK.getInstance().getDeviceList(page_index, page_size);
            } catch (BaseException e) {
                // The SDK error code replaces the default 0, and control falls through to return
                // null.
                ErrorInfo errorInfo = e.getObject();
                mErrorCode = errorInfo.errorCode;
                LogUtil.debugLog("EZ_SDK", errorInfo.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<EZDeviceInfo> cameraList) {
            super.onPostExecute(cameraList);
            if (isFinishing()) return;
            // Null and empty results take the same path: hasMore becomes false and the spinners
            // stop.
            if (!EUtils.isEmpty(cameraList)) {
                // A full page, e.g. 20 of 20, leaves more to load; 13 of 20 ends paging.
                hasMore = cameraList.size() == page_size;
                capture.refresh(cameraList);
                mCameras.addAll(cameraList);
                mAdapter.notifyDataSetChanged();
                onRefreshComplete();
            } else {
                hasMore = false;
                onRefreshComplete();
            }
            // Checked after onRefreshComplete is scheduled, so the fail panel is already visible
            // when that delayed runnable reads it.
            if(mErrorCode != 0) {
                onError(mErrorCode);
            }
        }

        /**
         * Codes 110002 and 110003 end the session and go to EZUtils.toEZ. Other codes replace an empty list with the
         * fail panel, or only toast when items are already shown.
         */
        protected void onError(int errorCode) {
            switch (errorCode) {
                case 110002:
                case 110003:
                    // The cloud refused the session, so it counts as expired and toEZ signs in again.
                    EZUtils.logout(CameraActivity.this);
                    EZUtils.toEZ();
                    break;
                default:
                    if (mAdapter.isEmpty()) {
                        iv_empty.setVisibility(View.GONE);
                        ll_fail.setVisibility(View.VISIBLE);
                        tv_fail.setText(Utils.getErrorTip(CameraActivity.this, R.string.ez_fail, errorCode));
                    } else {
                        toast(R.string.ez_fail);
                    }
                    break;
            }
        }
    }

    private void registerEZReceiver() {
        // Listens for sign-in success, device-added and connectivity broadcasts; the matching
        // unregister is in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.videogo.action.OAUTH_SUCCESS_ACTION");
        filter.addAction("com.videogo.action.ADD_DEVICE_SUCCESS_ACTION");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mEZReceiver, filter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
    }

    private BroadcastReceiver mEZReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A connectivity change only refreshes the SDK's network state and leaves the list as
            // it is.
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                EzvizAPI.getInstance().refreshNetwork();
            } else if (action.equals("com.videogo.action.ADD_DEVICE_SUCCESS_ACTION")) {
                intent.getStringExtra("com.videogo.EXTRA_DEVICE_ID");
                toast("设备已添加");
            } else if (action.equals("com.videogo.action.OAUTH_SUCCESS_ACTION")) {
                Log.i("EZ_SDK", "onReceive: OAUTH_SUCCESS_ACTION");
                // A successful sign-in reloads the list from page 0.
                refresh();
            }
        }
    };

}
