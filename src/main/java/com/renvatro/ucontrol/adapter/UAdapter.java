/*
 * Base adapter whose subclasses give a layout id and a bind step; it inflates each row against its
 * parent, runs the subclass bind and then attaches the item click listener through
 * onBindItemClickListener.
 */
package com.renvatro.ucontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.e.library.adapter.EAdapter;

import java.util.List;

/**
 * 由子类提供布局和绑定的Adapter
 */
public abstract class UAdapter<Data> extends EAdapter<Data> {

    public UAdapter(Context context, List<Data> datas) {
        super(context, datas);
    }

    @Override
    public EHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the row keep the layout params from
        // its XML.
        View view = LayoutInflater.from(mContext).inflate(layout(), parent, false);

        return new EHolder(view);
    }

    @Override
    public void onBindViewHolder(EHolder holder, int position) {
        final Data data = mDatas.get(position);

        bind(holder, data, position);

        onBindItemClickListener(holder.itemView, data, position);
    }

    protected abstract int layout();

    /**
     * 创建view后的绑定信息
     * @param holder
     * @param data
     * @param position
     */
    protected abstract void bind(EHolder holder, Data data, int position);
}
