/*
 * Lists Pi entries for switching, in the theme-dependent layout. The row whose uid equals the uid
 * stored in UConfig is marked as selected.
 */
package com.renvatro.ucontrol.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.e.library.adapter.Adapter;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.models.device.Pi;

import java.util.List;

public class PiSwitchAdapter extends Adapter<Pi> {

    public PiSwitchAdapter(Context context, List<Pi> datas) {
        super(context, datas);
    }

    @Override
    protected int layout() {
        if(UApp.getThemeType()==1){
            return R.layout.item_pi_switch_fulandot;}else {
        return R.layout.item_pi_switch;}
    }

    @Override
    protected void bind(View convertView, Pi data, int position) {
        boolean selected = isSelected(data);
        final TextView nameView = find(convertView, R.id.tv_name);

        nameView.setText(data.name);
        nameView.setSelected(selected);
        // Both the name view and the whole row are set to selected, so selector drawables on
        // either of them follow the current Pi.
        convertView.setSelected(selected);
    }

    public boolean isSelected(Pi data) {
        // TextUtils.equals treats two nulls as equal, so a Pi with a null uid matches when no uid
        // is stored.
        return TextUtils.equals(UConfig.with().pi_uid, data.uid);
    }

}
