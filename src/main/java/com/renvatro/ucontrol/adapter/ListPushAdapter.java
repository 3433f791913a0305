/*
 * Shows one row per PushJava query period, numbered from 1, with its date range and counts of
 * locally stored PushBean records. getView recycles rows through a ViewHolder kept in the view tag
 * and hands each row to bindViewData. bindViewData runs two LitePal queries per row, keyed on the
 * row number. Record counts therefore depend on PushBean.numPush matching the position plus one.
 */
package com.renvatro.ucontrol.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.models.PushBean;
import com.renvatro.ucontrol.push.PushJava;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class ListPushAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<PushJava> list;
    private Context mContext;
    public ListPushAdapter(Context context, List<PushJava> restaurantList) {
        mContext = context;
        // The cast requires the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        list = (ArrayList<PushJava>) restaurantList;
        mInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the PushJava stored at it.
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // The first use of a view inflates the layout and stores the holder in its tag. Recycled
        // views reuse that holder, so the findViewById calls run once per view.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_push, null);
            holder = new ViewHolder();
            holder.tv_num = convertView.findViewById(R.id.tv_num);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_zongshu = convertView.findViewById(R.id.tv_zongshu);
            holder.tv_find = convertView.findViewById(R.id.tv_find);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Log.i("321","list.size------"+list.size());
        // A null or empty list blanks all four fields instead of binding data.
        if(list!=null&&list.size()!=0){
            bindViewData(position, convertView, holder);
        }else {
            holder.tv_num.setText("");
            holder.tv_time.setText("");
            holder.tv_zongshu.setText("");
            holder.tv_find.setText("");
        }
        return convertView;
    }
    private void bindViewData(int position, View convertView, ViewHolder holder) {
        Log.i("520","list.size----"+list.size());
        // Row n, at position n-1, matches PushBean records whose numPush equals n; position 0
        // queries "1". The second query narrows the match to status 0, which the summary text
        // counts as unread.
        List<PushBean> listBean=LitePal.where("numPush=?",""+(position+1)).find(PushBean.class);
        List<PushBean> listState=LitePal.where("numPush=? and status=0",""+(position+1)).find(PushBean.class);
        Log.i("520","listBean=="+listBean.size()+"    listState==="+listState.size());
        holder.tv_num.setText(""+(position+1));
        holder.tv_time.setText(list.get(position).getStartDate()+" - "+list.get(position).getEndtDate());
        Log.i("520","时间==="+list.get(position).getStartDate());
        // Example: 5 matching records with 2 at status 0 shows 共计5条本地记录，未读2条.
        holder.tv_zongshu.setText("共计"+listBean.size()+"条本地记录，未读"+listState.size()+"条");
        holder.tv_find.setText("查询时间： "+list.get(position).getEndtDate());
    }

    /**
     * Caches the four TextViews of one row so that a recycled row skips the view lookups.
     */
    class ViewHolder {
        private TextView tv_num;
        private TextView tv_time;
        private TextView tv_zongshu;
        private TextView tv_find;
    }
}
