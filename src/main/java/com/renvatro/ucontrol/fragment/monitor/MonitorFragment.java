/*
 * Lists monitor devices in a two-column grid RecyclerView through MonitorAdapter. When the view is
 * created, the device list is padded with blank MonitorDevice entries up to four, so the grid
 * shows at least two rows of two cells.
 */
package com.renvatro.ucontrol.fragment.monitor;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.e.library.fragment.EBaseFragment;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.adapter.MonitorAdapter;
import com.renvatro.ucontrol.models.device.MonitorDevice;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class MonitorFragment extends EBaseFragment<MainActivity> {
    @BindView(R.id.rv_monitor)
    RecyclerView rv_monitor;

    /**
     * Created with the fragment instead of with its view, so the padding loop only adds entries
     * that are missing.
     */
    private List<MonitorDevice> devices = new ArrayList<>();

    private MonitorAdapter mAdapter;

    public static MonitorFragment newInstance() {
        MonitorFragment fragment = new MonitorFragment();
        return fragment;
    }

    @Override
    protected int layout() {
        return R.layout.fragment_monitor;
    }

    @Override
    protected void onFragmentCreated(View view, Bundle savedInstanceState) {
        // Tells the RecyclerView that adapter content changes do not change its own size, so it
        // can skip relayout for them.
        rv_monitor.setHasFixedSize(true);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
        rv_monitor.setLayoutManager(mLayoutManager);
        // Starts from the current size: on first creation the loop runs for i = 0 to 3 and adds
        // four blank devices; if the view is created again the list already holds four and nothing
        // is added.
        for (int i = devices.size(); i < 4; i++) {
            MonitorDevice monitor = new MonitorDevice();
            devices.add(monitor);
        }
        // The adapter is given the padded list.
        mAdapter = new MonitorAdapter(getContext(), devices);
        rv_monitor.setAdapter(mAdapter);

    }
}
