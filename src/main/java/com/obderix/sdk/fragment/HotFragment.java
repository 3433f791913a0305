/*
 * Shows a three-column grid of posters fetched from the device, but only after two setup calls
 * succeed in a fixed chain. install calls the device's install route with a package and a u
 * parameter. Its success runs startApk, which posts a startActivity command, and that success runs
 * loadPosterList, which fills the adapter. A failure at any step shows the tappable error text,
 * and every step targets the device set in with and read back in onFragmentCreated. Tapping a
 * poster posts it back to the device and, on success, switches the host activity to its
 * controller.
 */
package com.obderix.sdk.fragment;

import android.os.Bundle;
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
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obderix.sdk.R;
import com.obderix.sdk.R2;
import com.obderix.sdk.activity.ObdeRixActivity;
import com.obderix.sdk.adapter.HotAdapter;
import com.obderix.sdk.entity.HiDevice;
import com.obderix.sdk.entity.HiHot;
import com.obderix.sdk.http.EVolley;
import com.obderix.sdk.http.HiUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HotFragment extends EBaseFragment<ObdeRixActivity> {

    @BindView(R2.id.ll_error)
    LinearLayout ll_error;
    @BindView(R2.id.tv_error)
    TextView tv_error;
    @BindView(R2.id.btn_install)
    Button btn_install;
    @BindView(R2.id.rv_list)
    RecyclerView rv_list;

    /**
     * Target of every request in this fragment; it is read back with HiDevice.get in
     * onFragmentCreated, pairing with the put done in with.
     */
    private HiDevice device;
    private HotAdapter adapter;

    /**
     * Creates the fragment and attaches the device to it through HiDevice.put, so the device does
     * not travel as a constructor argument.
     */
    public static HotFragment with(HiDevice device) {
        HotFragment fragment = new HotFragment();
        device.put(fragment);
        return fragment;
    }

    @Override
    protected int layout() {
        return R.layout.hi_fragment_recommend;
    }

    @Override
    protected void onFragmentCreated(View contentView, Bundle savedInstanceState) {
        device = HiDevice.get(this);
        rv_list.setHasFixedSize(true);
        rv_list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The adapter starts with an empty list; loadPosterList appends into that same list
        // through adapter.get().
        adapter = new HotAdapter(getContext(), new ArrayList<>());
        rv_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new EListener<HiHot>() {
            @Override
            public void onInvoked(View v, HiHot entity, int position) {
                play(entity);
            }
        });
        // Starts the install, launch and load chain as soon as the views are bound.
        install();
    }

    /**
     * Both the install button and the error text restart the whole chain from install, not just
     * the step that failed.
     */
    @OnClick(R2.id.btn_install)
    protected void onInstallClick() {
        install();
    }

    @OnClick(R2.id.tv_error)
    protected void onRetryClick() {
        install();
    }

    private void install() {
        // Shows the install progress text before the request goes out, replacing any earlier error
        // or empty text.
        tv_error.setText(R.string.hi_hot_install);
        Map<String, String> params = new HashMap<>(2);
        params.put("package","com.obderix.mg.launcher");
        params.put("u","http://172.20.5.26/HiChannelTV/laiwang.apk");
        String get = HiUrl.url(device, "install", params);
        EVolley.with().get(get, new EVolley.OnResponse() {
            @Override
            public void successful(String response) {
                startApk();
            }

            @Override
            public void failure(String error) {
                HotFragment.this.failure();
            }
        });
    }

    private void startApk() {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("package","com.obderix.mg.launcher");
            jsonObject.put("activity","com.obderix.mg.launcher.activity");
            jsonObject.put("action","com.obderix.hitv.activity.video");
            jsonObject.put("cmd","startActivity");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posters are requested only after the launch command succeeds; a failure here ends the
        // chain with the error text.
        EVolley.with().post(device, "startApk", jsonObject, new EVolley.OnResponse() {
            @Override
            public void successful(String response) {
                loadPosterList();
            }
            @Override
            public void failure(String error) {
                HotFragment.this.failure();
            }
        });
    }

    private void loadPosterList() {
        // Shows the status panel with the loading text and hides the install button until the
        // poster response arrives.
        loading();
        EVolley.with().get(device, "getAINetPosterList", new EVolley.OnResponse() {
            @Override
            public void successful(String response) {
                JsonObject json = new JsonParser().parse(response).getAsJsonObject();
                // A status other than 200, or a reply without channel_list, shows the empty state
                // rather than the error state.
                if (json == null || json.get("status").getAsInt() != 200 || !json.has("channel_list")) {
                    empty();
                    return;
                }
                JsonArray channels = json.get("channel_list").getAsJsonArray();
                if (channels == null|| channels.size() == 0) {
                    empty();
                    return;
                }
                // Every channel's data array is parsed into HiHot items and appended, so two
                // channels holding 2 and 3 posters give one list of 5. The items add to whatever
                // the adapter already holds.
                for (int i = 0, size = channels.size(); i < size; i++) {
                    JsonObject channel = channels.get(i).getAsJsonObject();
                    String sources = channel.get("data").getAsJsonArray().toString();
                    List<HiHot> list = EGsonUtils.toList(sources, HiHot.class);
                    if (list != null && !list.isEmpty()) {
                        adapter.get().addAll(list);
                    }
                }
                // The grid is redrawn once, after all channels are merged, and then the status
                // panel is hidden.
                adapter.notifyDataSetChanged();
                HotFragment.this.successful();
            }

            @Override
            public void failure(String error) {
                HotFragment.this.failure();
            }
        });
    }

    private void loading() {
        ll_error.setVisibility(View.VISIBLE);
        btn_install.setVisibility(View.GONE);
        tv_error.setText(R.string.hi_hot_loading);
    }

    /**
     * Making the text clickable lets a tap reach onRetryClick. The panel and button visibility are
     * left as the earlier step set them.
     */
    private void failure() {
        tv_error.setClickable(true);
        tv_error.setText(R.string.hi_hot_error);
        tv_error.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike failure, this also forces the panel visible and the install button hidden, so the
     * empty text shows even if successful ran before.
     */
    private void empty() {
        tv_error.setClickable(true);
        tv_error.setVisibility(View.VISIBLE);
        ll_error.setVisibility(View.VISIBLE);
        btn_install.setVisibility(View.GONE);
        tv_error.setText(R.string.hi_hot_empty);
    }

    /**
     * Hides the panel, the text and the button together, leaving only the grid visible.
     */
    private void successful() {
        ll_error.setVisibility(View.GONE);
        tv_error.setVisibility(View.GONE);
        btn_install.setVisibility(View.GONE);
    }

    /**
     * Serializes the tapped poster with Gson and posts it to playAINetPoster. Only a success moves
     * to the controller; a failure has no effect on the screen.
     */
    public void play(HiHot entity) {
        String json = EGsonUtils.toJson(entity);
        EVolley.with().post(device, "playAINetPoster", json, new EVolley.OnResponse() {
            @Override
            public void successful(String response) {
                activity().toController();
            }

            @Override
            public void failure(String error) {

            }
        });
    }

}
