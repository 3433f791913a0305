/*
 * Shows a list of plain strings as text rows in the app's custom typeface. The typeface is loaded
 * once in the constructor from the MainActivity and applied to each row's text view on bind.
 */
package com.renvatro.ucontrol.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.e.library.adapter.Adapter;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.utils.TypefaceUtil;

import java.util.List;

public class LoveAdapter extends Adapter<String> {
    /**
     * One instance is shared by all rows, so the typeface lookup runs once per adapter.
     */
    private Typeface font;


    public LoveAdapter(MainActivity activity, List<String> datas) {
        super(activity, datas);
        this.font= TypefaceUtil.typeface(activity);
    }

    @Override
    protected int layout() {
        return R.layout.item_love;
    }

    @Override
    protected void bind(View convertView, final String lovename, final int position) {
        final ImageView iconView = find(convertView, R.id.iv_icon);
        final TextView TvLove = find(convertView, R.id.tv_love);
        TvLove.setTypeface(this.font);
        TvLove.setText(lovename);
    }

}
