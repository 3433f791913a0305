/*
 * Adapter that inflates item_monitor rows for a list of MonitorDevice items; bind leaves each
 * row's views unchanged, so rows show only what the layout itself defines.
 */
package com.renvatro.ucontrol.adapter;

import android.content.Context;
import android.view.View;

import com.e.library.adapter.Adapter;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.models.device.MonitorDevice;

import java.util.List;

public class MonitorAdapter extends Adapter<MonitorDevice> {
    public MonitorAdapter(Context context, List<MonitorDevice> devices) {
        super(context, devices);
    }

    @Override
    protected void bind(View view, MonitorDevice device, int position) {

    }

    @Override
    protected int layout() {
        return R.layout.item_monitor;
    }
}
