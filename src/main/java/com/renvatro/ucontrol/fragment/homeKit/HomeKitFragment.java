/*
 * Shows the MAC addresses a device reports for a queryHomeKitMatch command. On creation it sets up
 * a vertical list, then sends the query over the local connection, or over the cloud if the local
 * send returns false. Replies come back as EResponse events on the main thread. Each one is
 * filtered down to a queryHomeKitMatch object, and a mac it carries is appended to the adapter
 * unless it is already in the list passed to the adapter. The screen title is set again on each
 * resume.
 */
package com.renvatro.ucontrol.fragment.homeKit;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.e.library.http.EResponse;
import com.e.library.utils.EViewUtils;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.fragment.base.USwipeFragment;
import com.renvatro.ucontrol.ws.UControl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeKitFragment extends USwipeFragment<MainActivity> {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    private Adapter adapter;

    /**
     * Passed to the adapter at construction and read by the duplicate check in onResponseEvent.
     */
    private List<String> list = new ArrayList<>();

    public static HomeKitFragment with() {
        return new HomeKitFragment();
    }

    @Override
    protected void onFragmentCreated(View contentView, Bundle savedInstanceState) {
        // Theme type 1 drops the layout's background so that the theme shows through.
        if (UApp.getThemeType() == 1){
            contentView.setBackgroundResource(R.color.transparent);
        }

        EViewUtils.vertical(rv_list);
        rv_list.setHasFixedSize(true);

        adapter = new Adapter(getContext(), list);
        rv_list.setAdapter(adapter);

        JsonObject obj = new JsonObject();
        // The command is an object with one empty member named queryHomeKitMatch. The cloud path
        // sends the same object under that name.
        obj.add("queryHomeKitMatch", new JsonObject());

        // fall back to the cloud when the local connection cannot send
        if (!UControl.with().local().sendCommand(obj)) {
            UControl.with().cloud().transmit("queryHomeKitMatch", obj);
        }
    }

    @Override
    protected int layout() {
        return R.layout.fragment_home_kit;
    }

    /**
     * The MAIN thread mode lets the handler change the adapter directly from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse event) {
        // Events not flagged as sent commands are ignored, as are empty ones.
        if (!event.isSendCommend()) {
            return;
        }

        if (event.isNull()) {
            return;
        }

        JsonObject resp = event.getObject();

        // Replies to other commands lack this key and are skipped.
        if (!resp.has("queryHomeKitMatch")) {
            return;
        }

        JsonObject queryHomeKitMatch = resp.getAsJsonObject("queryHomeKitMatch");
        if (queryHomeKitMatch == null) {
            return;
        }

        if (queryHomeKitMatch.has("mac")) {
            String mac = queryHomeKitMatch.get("mac").getAsString();
            // A mac already present is not appended again. For example, two replies that both
            // carry the same address give one row.
            if (!list.contains(mac)) {
                adapter.append(mac);
            }
        }

    }


    /**
     * Each row shows the string in the tv_name view of item_aux_room.
     */
    private class Adapter extends com.e.library.adapter.Adapter<String> {

        public Adapter(Context context, List<String> datas) {
            super(context, datas);
        }

        @Override
        protected void bind(View convertView, String item, int position) {
            TextView tv_name = find(convertView, R.id.tv_name);
            tv_name.setText(item);
        }

        @Override
        protected int layout() {
            return R.layout.item_aux_room;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        activity().title("HomeKit配对列表");
    }
}
