/*
 * Horizontal menu of fixed labels in which the tapped item becomes selected. test() builds the
 * list and attaches the adapter to a RecyclerView; a tap stores its position in selection, then
 * every row is rebound.
 */
package com.renvatro.ucontrol.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.e.library.adapter.Adapter;
import com.e.library.listener.EListener;
import com.e.library.utils.EViewUtils;
import com.renvatro.ucontrol.R;

import java.util.ArrayList;
import java.util.List;

public class TestAdapter extends Adapter<String> {

    /**
     * Position of the selected row; starts at the first item.
     */
    public int selection = 0;

    public TestAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    protected int layout() {
        return R.layout.item_menu_ext;
    }

    @Override
    protected void bind(View convertView, String s, int position) {
        ImageView ivIcon = find(convertView,R.id.iv_icon);
        TextView tvName = find(convertView,R.id.tv_name);
        View vDivider = find(convertView,R.id.v_divider);

        tvName.setText(s);

        // Only the selected row gets selected text and a visible divider; other rows keep the
        // divider's space by making it INVISIBLE.
        tvName.setSelected(selection == position);
        vDivider.setVisibility(selection == position ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Sets up a fixed-size horizontal RecyclerView holding eleven labels.
     */
    public static void test(Context context,RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        EViewUtils.horizontal(recyclerView);

        List<String> list = new ArrayList<String>(8);
        list.add("场景");
        list.add("灯光");
        list.add("窗帘");
        list.add("空调");
        list.add("电锁");
        list.add("地暖");
        list.add("除湿");
        list.add("HiFi");
        list.add("投影仪");
        list.add("新风");
        list.add("日程安排");

        TestAdapter adapter = new TestAdapter(context,list);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new EListener<String>() {
            @Override
            public void onInvoked(View view, String data, int position) {
                // Updating selection and then rebinding moves the highlight and divider to the
                // tapped item.
                adapter.selection = position;
                adapter.notifyDataSetChanged();
            }
        });
    }
}
