/*
 * Shows the device's play history as a three-column grid and replays an entry when it is tapped.
 * onFragmentCreated reads the device and calls record, which loads the history into the adapter.
 * For each entry without an http image URL, record asks the device for its poster through pic,
 * which stores the decoded bitmap on that entry and redraws the grid. play posts the tapped entry
 * back to the device and, on success, switches the host activity to its controller.
 */
package com.obderix.sdk.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.e.library.fragment.EBaseFragment;
import com.e.library.listener.EListener;
import com.e.library.utils.EGsonUtils;
import com.e.library.utils.EUtils;
import com.google.gson.JsonObject;
import com.obderix.sdk.ObdeRix;
import com.obderix.sdk.R;
import com.obderix.sdk.R2;
import com.obderix.sdk.activity.ObdeRixActivity;
import com.obderix.sdk.adapter.RecordAdapter;
import com.obderix.sdk.entity.HiDevice;
import com.obderix.sdk.entity.HiRecord;
import com.obderix.sdk.http.EVolley;

import java.util.ArrayList;
import java.util.List;

public class RecordFragment extends EBaseFragment<ObdeRixActivity> {

    @BindView(R2.id.rv_list)
    RecyclerView rv_list;

    private HiDevice device;
    private RecordAdapter adapter;

    /**
     * Same pattern as HotFragment.with: the device is attached through HiDevice.put and read back
     * in onFragmentCreated.
     */
    public static RecordFragment with(HiDevice device) {
        RecordFragment fragment = new RecordFragment();
        device.put(fragment);
        return fragment;
    }

    @Override
    protected int layout() {
        return R.layout.hi_fragment_record;
    }

    @Override
    protected void onFragmentCreated(View contentView, Bundle savedInstanceState) {
        device = HiDevice.get(this);
        rv_list.setHasFixedSize(true);
        rv_list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new RecordAdapter(getContext(), new ArrayList<>());
        rv_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new EListener<HiRecord>() {
            @Override
            public void onInvoked(View v, HiRecord entity, int position) {
                play(entity);
            }
        });
        record();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * An empty result returns before refresh, so the grid keeps whatever it showed. A failed
     * request shows nothing either.
     */
    private void record() {
        EVolley.with().get(device, "getPlayRecord", new EVolley.OnResponse() {
            @Override
            public void successful(String response) {
                List<HiRecord> list = EGsonUtils.toList(response, HiRecord.class);
                if (EUtils.isEmpty(list)) {
                    return;
                }
                adapter.refresh(list);
                // Entries whose videoImgUrl is empty or does not start with http get their picture
                // from the device instead. Each such entry sends its own getPic request.
                for (HiRecord entity : list) {
                    if (TextUtils.isEmpty(entity.videoImgUrl) || !entity.videoImgUrl.startsWith("http")) {
                        pic(entity);
                    }
                }
            }

            @Override
            public void failure(String error) {

            }
        });
    }

    /**
     * Posts the tapped record as Gson JSON to playRecord and opens the controller only when the
     * device answers successfully.
     */
    public void play(HiRecord entity) {
        String json = EGsonUtils.toJson(entity);
        EVolley.with().post(device, "playRecord", json, new EVolley.OnResponse() {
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
     * Sends the entry's current videoImgUrl as posterPicString and turns the reply into a Bitmap
     * with ObdeRix.icon. Every reply triggers a full notifyDataSetChanged.
     */
    private void pic(final HiRecord entity) {
        JsonObject json = new JsonObject();
        json.addProperty("posterPicString", entity.videoImgUrl);
        EVolley.with().post(device, "getPic", json, new EVolley.OnResponse() {
            @Override
            public void successful(String response) {
                Bitmap bitmap = ObdeRix.icon(response);
                entity.posterPic = bitmap;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failure(String error) {

            }
        });
    }

}
