/*
 * Shows each auxiliary song's name in a one-line row, with the row layout chosen by the app's
 * theme type.
 */
package com.renvatro.ucontrol.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.valrera.protocol.bean.AuxSongEntity;

import com.e.library.adapter.Adapter;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;

import java.util.List;

public class AuxSongAdapter extends Adapter<AuxSongEntity> {

    public AuxSongAdapter(Context context, List<AuxSongEntity> datas) {
        super(context, datas);
    }

    @Override
    protected int layout() {
        // Theme type 1 uses the alternate layout.
        return UApp.getThemeType()==1?R.layout.item_aux_song_fulandot:R.layout.item_aux_song;
    }

    @Override
    protected void bind(View convertView, AuxSongEntity data, int position) {
        TextView tv_music = find(convertView, R.id.tv_music);
        tv_music.setText(data.getSongName());
    }
}
