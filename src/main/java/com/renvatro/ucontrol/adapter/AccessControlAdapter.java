/*
 * Shows one row per access-control setting, and a tap on a row switches that device. The layout
 * depends on the app's theme type. Each tap sends the on or off command and updates the local
 * status. It then redraws the row's selected state, so the row follows the tap at once without
 * waiting for a refresh of the list.
 */
package com.renvatro.ucontrol.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.e.library.adapter.Adapter;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.control.UAccessControl;
import com.renvatro.ucontrol.models.device.AccessControlSetting;

import java.util.List;

public class AccessControlAdapter extends Adapter<AccessControlSetting> {

    public AccessControlAdapter(Context context, List<AccessControlSetting> datas) {
        super(context, datas);
    }

    @Override
    protected int layout() {
        // Theme type 1 gets the alternate item layout; any other value uses the default one.
        return UApp.getThemeType()==1?R.layout.item_access_control_fulandot:R.layout.item_access_control;
    }

    @Override
    protected void bind(View convertView, final AccessControlSetting data, int position) {
        final TextView tv_name = find(convertView, R.id.tv_name);
        final ImageView iv_access_control = find(convertView, R.id.iv_access_control);
        final RelativeLayout rl_access_control = find(convertView, R.id.rl_access_control);

        tv_name.setText(data.getName());
        tv_name.setSelected(data.isOn());
        iv_access_control.setSelected(data.isOn());
        rl_access_control.setSelected(data.isOn());
        rl_access_control.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The branch reads the current state, sends the opposite command and then writes
                // status 0 or 1 locally, so a second tap sends the reverse command.
                if (data.isOn()) {
                    UAccessControl.off(data);
                    data.status = 0;
                } else {
                    UAccessControl.on(data);
                    data.status = 1;
                }

                // All three views share one selected state, re-read from the setting after the
                // change.
                tv_name.setSelected(data.isOn());
                iv_access_control.setSelected(data.isOn());
                rl_access_control.setSelected(data.isOn());
            }
        });
    }
}
