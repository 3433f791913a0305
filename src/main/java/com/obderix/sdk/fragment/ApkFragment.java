/*
 * Shows the apps installed on a remote device in a four-column grid and launches one when it is
 * tapped. The device comes from the fragment arguments set by with. After setup the fragment
 * requests the app list, fills the adapter, then sends one icon request per app. Each icon reply
 * updates the same HiApk object the adapter holds and redraws the grid. Request failures are
 * ignored, so the grid stays as it was.
 */
package com.obderix.sdk.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.obderix.sdk.adapter.ApkAdapter;
import com.obderix.sdk.entity.HiApk;
import com.obderix.sdk.entity.HiDevice;
import com.obderix.sdk.http.EVolley;

import java.util.ArrayList;
import java.util.List;

public class ApkFragment extends EBaseFragment<ObdeRixActivity> {
    /**
     * The fragment must be created this way, because onFragmentCreated reads the device back from
     * the arguments set here.
     */
    public static ApkFragment with(HiDevice device) {
        ApkFragment fragment = new ApkFragment();
        device.put(fragment);
        return fragment;
    }

    @BindView(R2.id.rv_list)
    RecyclerView rv_list;

    @Override
    protected int layout() {
        return R.layout.hi_fragment_apk;
    }

    private HiDevice device;
    private ApkAdapter adapter;

    @Override
    protected void onFragmentCreated(View view, Bundle bundle) {
        device = HiDevice.get(this);
        rv_list.setHasFixedSize(true);
        rv_list.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new ApkAdapter(getContext(), new ArrayList<HiApk>());
        rv_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new EListener<HiApk>() {
            @Override
            public void onInvoked(View view, HiApk data, int position) {
                startApk(data.pkg);
            }
        });
        apks();
    }

    /**
     * Sends a GET to "getAllApk" and reads the "apks" array from the reply. A missing array or an
     * empty parsed list leaves the grid untouched. Otherwise the adapter is filled first, then
     * icons are requested, so the icon callbacks have items to update.
     */
    private void apks() {
        EVolley.with().get(device, "getAllApk", new EVolley.OnResponse() {
            @Override
            public void successful(String response) {
                JsonArray jsonArray = ObdeRix.array(response, "apks");
                if (jsonArray == null || jsonArray.size() < 0) return;
                List<HiApk> list = EGsonUtils.toList(jsonArray.toString(), HiApk.class);
                if (EUtils.isEmpty(list)) return;
                adapter.refresh(list);
                for (HiApk apk : list) {
                    icon(apk);
                }
            }

            @Override
            public void failure(String error) {

            }
        });
    }

    /**
     * The reply is decoded into a bitmap and stored on the HiApk that was passed in, which is the
     * object inside the adapter. The full redraw then shows it. One request is made per app, so a
     * list of 20 apps triggers 20 of these calls.
     */
    private void icon(final HiApk apk) {
        JsonObject object = new JsonObject();
        object.addProperty("package", apk.pkg);
        EVolley.with().post(device, "getApkIcon", object, new EVolley.OnResponse() {
            @Override
            public void successful(String response) {
                Bitmap bitmap = ObdeRix.icon(response);
                apk.icon = bitmap;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failure(String error) {

            }
        });
    }


    /**
     * Asks the device to launch the package by sending cmd startActivity. Nothing happens locally
     * on success or on failure.
     */
    private void startApk(String pkg) {
        JsonObject object = new JsonObject();
        object.addProperty("package", pkg);
        object.addProperty("cmd", "startActivity");
        EVolley.with().post(device, "startApk", object, new EVolley.OnResponse() {
            @Override
            public void successful(String response) {

            }

            @Override
            public void failure(String error) {

            }
        });
    }
}
