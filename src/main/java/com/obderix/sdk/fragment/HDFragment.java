/*
 * Shows posters from the remote device's "com.obderix.wallposter" app in a three-column grid. The
 * flow starts with query. If the app is installed, poster is called. If it is uninstalled, the
 * chain runs install, then startApk, then poster. poster fills the adapter, and updatePic then
 * fetches images one item at a time. ll_error, tv_error and btn_install are the shared status
 * area, which loading, failure, empty and successful switch between states. Tapping a poster sends
 * it to the device to play and then moves the activity to its controller screen.
 */
package com.obderix.sdk.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.fragment.EBaseFragment;
import com.e.library.listener.EListener;
import com.e.library.utils.EGsonUtils;
import com.e.library.utils.EUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obderix.sdk.ObdeRix;
import com.obderix.sdk.R;
import com.obderix.sdk.R2;
import com.obderix.sdk.activity.ObdeRixActivity;
import com.obderix.sdk.adapter.HDAdapter;
import com.obderix.sdk.entity.HiApk;
import com.obderix.sdk.entity.HiDevice;
import com.obderix.sdk.entity.HiHD;
import com.obderix.sdk.http.EVolley;
import com.obderix.sdk.http.HiUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class HDFragment extends EBaseFragment<ObdeRixActivity> {
    /**
     * The device is stored in the fragment arguments so onFragmentCreated can read it back.
     */
    public static HDFragment with(HiDevice device) {
        HDFragment fragment = new HDFragment();
        device.put(fragment);
        return fragment;
    }

    @BindView(R2.id.rv_list)
    RecyclerView rv_list;
    @BindView(R2.id.ll_error)
    LinearLayout ll_error;
    @BindView(R2.id.tv_error)
    TextView tv_error;
    @BindView(R2.id.btn_install)
    Button btn_install;

    @Override
    protected int layout() {
        return R.layout.hi_fragment_recommend;
    }

    private HiDevice device;
    private HDAdapter adapter;

    @Override
    protected void onFragmentCreated(View view, Bundle bundle) {
        device = HiDevice.get(this);
        rv_list.setHasFixedSize(true);
        rv_list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new HDAdapter(getContext(), new ArrayList<HiHD>());
        rv_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new EListener<HiHD>() {
            @Override
            public void onInvoked(View view, HiHD data, int position) {
                play(data);
            }
        });

        query();
    }

    /**
     * Starts install directly, skipping the status check that query performs.
     */
    @OnClick(R2.id.btn_install)
    protected void onInstallClick() {
       install();
    }

    /**
     * tv_error is only made clickable by failure and empty, so this retry runs from those states.
     */
    @OnClick(R2.id.tv_error)
    protected void onRetryClick() {
        query();
    }

    /**
     * Posts a one-element JSON array naming the package and reads the reply as a list of HiApk.
     * Only the first entry's status is checked. A status other than "installed" or "uninstalled"
     * triggers nothing more and leaves the loading text on screen. An empty list or a request
     * error shows the failure state.
     */
    private void query() {
        loading();
        JSONArray array = new JSONArray();
        array.put("com.obderix.wallposter");
        EVolley.with().post(device, "apkquery", array, new EVolley.OnResponse() {
            @Override
            public void successful(String response) {
                List<HiApk> list = EGsonUtils.toList(response, HiApk.class);
                if (EUtils.isEmpty(list)) {
                    HDFragment.this.failure();
                    return;
                }
                HiApk apk = list.get(0);
                if (TextUtils.equals("installed", apk.status)) {
                    poster();
                } else if (TextUtils.equals("uninstalled", apk.status)) {
                    install();
                }
            }

            @Override
            public void failure(String error) {

                HDFragment.this.failure();
            }
        });
    }

    /**
     * Builds a GET URL through HiUrl with the package and a "u" parameter. When the install
     * request succeeds, it launches the app, which then leads to poster.
     */
    private void install() {
        tv_error.setText(R.string.hi_hd_install);
        Map<String, String> map = new HashMap<>(2);
        map.put("package", "com.obderix.wallposter");
        map.put("u", "http://172.20.5.26/HiChannelTV/laiwang.apk");
        String url = HiUrl.url(device, "install", map);
        EVolley.with().get(url, new EVolley.OnResponse() {
            @Override
            public void successful(String response) {
                startApk();
            }

            @Override
            public void failure(String error) {
                HDFragment.this.failure();
            }
        });
    }

    /**
     * ObdeRix.poster pulls the poster array from the reply. A null or empty array shows the empty
     * state. Otherwise the status views are hidden before the list is filled, and missing images
     * are requested afterwards.
     */
    private void poster() {
        EVolley.with().get(device, "getPosterList", new EVolley.OnResponse() {
            @Override
            public void successful(String response) {
                JsonArray jsonArray = ObdeRix.poster(response);
                if (jsonArray == null || jsonArray.size() == 0) {
                    empty();
                    return;
                }
                HDFragment.this.successful();
                List<HiHD> list = EGsonUtils.toList(jsonArray.toString(), HiHD.class);
                adapter.refresh(list);
                updatePic();
            }

            @Override
            public void failure(String error) {
                HDFragment.this.failure();
            }
        });
    }

    /**
     * Launches the app on the device, and poster runs only after that succeeds.
     */
    private void startApk() {
        JsonObject object = new JsonObject();
        object.addProperty("package", "com.obderix.wallposter");
        object.addProperty("cmd", "startActivity");
        EVolley.with().post(device, "startApk", object, new EVolley.OnResponse() {
            @Override
            public void successful(String response) {
                poster();
            }

            @Override
            public void failure(String error) {
                HDFragment.this.failure();
            }
        });
    }

    /**
     * Serializes the whole item with Gson, which leaves out the transient posterPic. A failure
     * leaves the screen unchanged.
     */
    private void play(HiHD hd) {
        String json = EGsonUtils.toJson(hd);
        EVolley.with().post(device, "playPoster", json, new EVolley.OnResponse() {
            @Override
            public void successful(String response) {
                activity().toController();
            }

            @Override
            public void failure(String error) {

            }
        });

    }

    /**
     * Asks the device to play the given url and switches to the controller screen on success.
     */
    private void url(String url) {
        JsonObject object = new JsonObject();
        object.addProperty("url", url);
        EVolley.with().post(device, "playURL", object, new EVolley.OnResponse() {
            @Override
            public void successful(String response) {
                activity().toController();
            }

            @Override
            public void failure(String error) {

            }
        });
    }

    /**
     * Requests images again each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        updatePic();
    }

    /**
     * The null check covers a call made before onFragmentCreated has built the adapter. Items with
     * an empty extra1 and a non-empty posterPicString are requested. pic sets only posterPic, so
     * every call fetches those items again.
     */
    private void updatePic() {
        if (adapter == null || adapter.isEmpty()) return;
        for (HiHD hiHD : adapter.get()) {
            if (TextUtils.isEmpty(hiHD.extra1) && !TextUtils.isEmpty(hiHD.posterPicString)) {
                pic(hiHD);
            }
        }
    }

    /**
     * Sends the item's posterPicString to "getPic" and decodes the reply into a bitmap. The bitmap
     * goes on the shared HiHD object, and the whole grid is redrawn.
     */
    private void pic(final HiHD hd) {
        JsonObject object = new JsonObject();
        object.addProperty("posterPicString", hd.posterPicString);
        EVolley.with().post(device, "getPic", object, new EVolley.OnResponse() {
            @Override
            public void successful(String response) {
                Bitmap bitmap = ObdeRix.icon(response);
                hd.posterPic = bitmap;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failure(String error) {

            }
        });
    }


    /**
     * Shows the status area with loading text and hides the install button.
     */
    private void loading() {
        ll_error.setVisibility(View.VISIBLE);
        btn_install.setVisibility(View.GONE);
        tv_error.setText(R.string.hi_hd_loading);
    }

    /**
     * Makes tv_error tappable so a tap reaches onRetryClick. It does not change ll_error's
     * visibility.
     */
    private void failure() {
        tv_error.setClickable(true);
        tv_error.setText(R.string.hi_hd_error);
        tv_error.setVisibility(View.VISIBLE);
    }

    private void empty() {
        tv_error.setClickable(true);
        tv_error.setVisibility(View.VISIBLE);
        ll_error.setVisibility(View.VISIBLE);
        btn_install.setVisibility(View.GONE);
        tv_error.setText(R.string.hi_hd_empty);
    }

    /**
     * Hides all status views so only the list remains.
     */
    private void successful() {
        ll_error.setVisibility(View.GONE);
        tv_error.setVisibility(View.GONE);
        btn_install.setVisibility(View.GONE);
    }
}
