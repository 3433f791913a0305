/*
 * Shows fire-safety status entries in a vertical list. On creation it binds an empty adapter and
 * asks UControl for the current status. Lists of Status objects then arrive on the main thread
 * through EventBus, and new entries are appended. The fire-safety subscription is active between
 * onResume and onStop, and the clear button empties the list.
 */
package com.renvatro.ucontrol.fragment.fire_safety;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.utils.EViewUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.adapter.FireSafetyAdapter;
import com.renvatro.ucontrol.fragment.base.UFragment;
import com.renvatro.ucontrol.models.Status;
import com.renvatro.ucontrol.ws.UControl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FireSafetyFragment extends UFragment<MainActivity> {

    //list
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    private FireSafetyAdapter adapter;

    @Override
    protected void onFragmentCreated(View view, Bundle savedInstanceState) {
        adapter = new FireSafetyAdapter(getContext(), new ArrayList<>());
        EViewUtils.vertical(rv_list);
        rv_list.setHasFixedSize(true);
        rv_list.setAdapter(adapter);
        // The status request is made once per view creation; results are expected back through
        // onStatusEvent.
        UControl.with().getPiStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusEvent(List<Status> statuses) {
        for (Status status : statuses) {
            // An entry is skipped when it has neither a host id nor a card id, when its alarm type
            // is "-", or when its description is "-1".
            if (TextUtils.isEmpty(status.host_id) && TextUtils.isEmpty(status.card_id)) continue;
            if (TextUtils.equals("-", status.alarm_type) || TextUtils.equals("-1", status.description)) continue;
            // The first entry into an empty list is appended without a duplicate check, and later
            // entries of the same batch are compared against it. For example, the batch A(t1),
            // B(t2), C(t1) appends A and B and then returns at C.
            if (adapter.isEmpty()) {
                adapter.append(status);
                continue;
            }
            String timeStamp = status.time_stamp;
            List<Status> origins = adapter.get();
            // stop processing the whole list at the first already known entry
            for (Status origin : origins) {
                if (TextUtils.equals(timeStamp, origin.time_stamp)) {
                    return;
                }
            }
            adapter.append(status);
        }
    }

    //clear
    @OnClick(R.id.tv_clear)
    public void onClearClick() {
        // Only the on-screen list is cleared; a later status batch can append the same entries
        // again.
        adapter.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        activity().title(R.string.menu_fire_safety);
        // Subscribing on resume and unsubscribing on stop limits fire-safety updates to the time
        // the screen is started.
        UControl.with().subscriber().subscribeFireSafety();
    }

    @Override
    public void onStop() {
        super.onStop();
        UControl.with().subscriber().unsubscribeFireSafety();
    }

    @Override
    protected int layout() {
        return R.layout.fragment_fire_safety;
    }
}
