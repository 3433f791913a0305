/*
 * Base RecyclerView adapter holding the rows in mDatas, which is never null. Every change method
 * (refresh, clear, remove, append) edits mDatas and then calls notifyDataSetChanged, which rebinds
 * all rows. It also attaches one shared item-click listener and caches child lookups per row view.
 */
package com.e.library.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.e.library.listener.EListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * RecyclerView基础Adapter，数据保存在mDatas中
 */
public abstract class EAdapter<D> extends RecyclerView.Adapter<EAdapter.EHolder> {

    protected Context mContext;
    protected List<D> mDatas;
    protected EListener<D> onItemClickListener;
    /**
     * Weak keys let a row view's cached children be dropped once the view itself is collected.
     */
    private final Map<View, SparseArray<View>> mViews = new WeakHashMap<>();

    public EAdapter(Context context, List<D> datas) {
        mContext = context;
        // A null list becomes an empty ArrayList so the other methods never meet null. A non-null
        // list is kept as the same object, so the caller's later edits to it show after the next
        // notify.
        mDatas = datas != null ? datas : new ArrayList<D>();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * 用datas的内容替换当前数据（复制到自己的列表中，之后修改datas不影响Adapter）；null则清空
     */
    public void refresh(List<D> datas) {
        // When the adapter's own list is passed back, clearing it first would also empty the
        // source, so only notify runs.
        if (datas != mDatas) {
            mDatas.clear();
            if (datas != null) {
                mDatas.addAll(datas);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * @return 当前数据列表（Adapter自己的列表）
     */
    public List<D> get() {
        return mDatas;
    }

    public D item(int position) {
        return mDatas.get(position);
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return mDatas.isEmpty();
    }

    public void remove(D data) {
        // indexOf compares with equals, so only the first equal item is removed; if none matches,
        // nothing changes and no notify happens.
        int position = mDatas.indexOf(data);
        if (position >= 0) {
            remove(position);
        }
    }

    public void remove(int position) {
        // A position outside 0..size-1 throws IndexOutOfBoundsException.
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    public void append(D data) {
        mDatas.add(data);
        notifyDataSetChanged();
    }

    public void append(List<D> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(EListener<D> listener) {
        onItemClickListener = listener;
    }

    /**
     * 点击view时回调onItemClickListener
     */
    protected void onBindItemClickListener(View view, final D data, final int position) {
        // data and position are captured at bind time. The listener field is read at click time,
        // so a listener set after binding still gets the clicks.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onInvoked(v, data, position);
                }
            }
        });
    }

    /**
     * 查找view中的控件并按view缓存：ViewStub展开后仍返回同一个ViewStub，其setVisibility作用于展开的控件
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T find(View view, int id) {
        // Lookups are cached per row view and id. A null result is stored but reads back as null,
        // so a missing id is searched again each time.
        SparseArray<View> views = mViews.get(view);
        if (views == null) {
            views = new SparseArray<>();
            mViews.put(view, views);
        }
        View found = views.get(id);
        if (found == null) {
            found = view.findViewById(id);
            views.put(id, found);
        }
        return (T) found;
    }

    public static class EHolder extends RecyclerView.ViewHolder {

        public EHolder(View itemView) {
            super(itemView);
        }

        public <T extends View> T find(int id) {
            // Looks the view up anew on every call, with no cache.
            return itemView.findViewById(id);
        }
    }
}
