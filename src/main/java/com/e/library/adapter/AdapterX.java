/*
 * Multi-layout RecyclerView adapter. Subclasses map each view type to a layout and bind by type;
 * the type comes from getItemViewType, which subclasses override to vary rows. The click listener
 * comes from EAdapter.
 */
package com.e.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 多布局Adapter：子类按viewType提供布局并绑定
 */
public abstract class AdapterX<T> extends EAdapter<T> {

    public AdapterX(Context context, List<T> datas) {
        super(context, datas);
    }

    @Override
    public EHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EHolder(LayoutInflater.from(mContext).inflate(layout(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(EHolder holder, int position) {
        T data = mDatas.get(position);
        // holder.getItemViewType() is the type the holder was created with, so bind always matches
        // the inflated layout.
        bind(holder.itemView, data, position, holder.getItemViewType());
        onBindItemClickListener(holder.itemView, data, position);
    }

    protected abstract int layout(int viewType);

    protected abstract void bind(View convertView, T data, int position, int viewType);
}
