/*
 * Lists Pi entries, each with a name and a one-based index label, and picks the alternate layout
 * when the theme type is 1.
 */
package com.renvatro.ucontrol.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.e.library.adapter.Adapter;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.models.device.Pi;

import java.util.List;

public class PiAdapter extends Adapter<Pi> {

    public PiAdapter(Context context, List<Pi> datas) {
        super(context, datas);
    }

    @Override
    protected int layout() {
        if(UApp.getThemeType() ==1){
            return  R.layout.item_pi_fulandot;
        }else {
            return R.layout.item_pi;
        }
    }

    @Override
    protected void bind(View convertView, Pi data, int position) {
        final TextView indexView = find(convertView, R.id.tv_index);
        final TextView nameView = find(convertView, R.id.tv_name);

        nameView.setText(data.name);
        // The index is the position plus one, formatted into the pi_index string, so the first row
        // passes "1".
        indexView.setText(mContext.getApplicationContext().getString(R.string.pi_index, String.valueOf(position + 1)));
    }

}
