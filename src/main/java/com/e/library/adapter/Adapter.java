/*
 * Single-layout RecyclerView adapter. Each row is inflated from layout(), then filled by bind()
 * with its item and position. After that the shared click listener from EAdapter is attached, so
 * subclasses only supply the layout and the binding.
 */
package com.e.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 单一布局Adapter：子类提供布局layout()和绑定bind()
 */
public abstract class Adapter<D> extends EAdapter<D> {

    public Adapter(Context context, List<D> datas) {
        super(context, datas);
    }

    @Override
    public EHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent lets the root's layout params apply, and attachToRoot is false because
        // RecyclerView adds the row itself.
        return new EHolder(LayoutInflater.from(mContext).inflate(layout(), parent, false));
    }

    @Override
    public void onBindViewHolder(EHolder holder, int position) {
        D data = mDatas.get(position);
        // bind runs before the click listener is set, so a listener that bind puts on the row view
        // is replaced.
        bind(holder.itemView, data, position);
        onBindItemClickListener(holder.itemView, data, position);
    }

    protected abstract int layout();

    protected abstract void bind(View convertView, D data, int position);
}
