/*
 * Lists auxiliary play-list entries by content name and shortens names that start with one of two
 * storage prefixes for display.
 */
package com.renvatro.ucontrol.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.valrera.protocol.bean.AuxPlayListEntity;

import com.e.library.adapter.Adapter;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;

import java.util.List;

public class AuxPlayAdapter extends Adapter<AuxPlayListEntity> {

    public AuxPlayAdapter(Context context, List<AuxPlayListEntity> datas) {
        super(context, datas);
    }

    @Override
    protected int layout() {
        return UApp.getThemeType()==1?R.layout.item_aux_play_fulandot:R.layout.item_aux_play;
    }

    @Override
    protected void bind(View convertView, AuxPlayListEntity data, int position) {
        TextView tv_name = find(convertView, R.id.tv_name);
        String name = data.getContentsName();
        tv_name.setText(data.getContentsName());
        // Strips the 12-character prefix and also the last character, so "/mnt/yaffs2/song/" shows
        // "song"; a name that is only the prefix falls through to the final branch and is shown
        // whole.
        if (name.startsWith("/mnt/yaffs2/") && name.length() > 12) {
            tv_name.setText(name.substring(12, name.length() - 1));
        } else if (name.startsWith("/mnt/udisk/")) {
            // Strips the 11 characters of "/mnt/udisk/" and the last character, e.g.
            // "/mnt/udisk/music/" shows "music"; the bare prefix shows "Root".
            if (name.length() > 11) {
                tv_name.setText(name.substring(11, name.length() - 1));
            } else {
                tv_name.setText("Root");
            }
        } else {
            tv_name.setText(name);
        }
    }
}
