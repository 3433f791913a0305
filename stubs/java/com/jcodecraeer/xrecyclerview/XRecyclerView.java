// Stand-in for the XRecyclerView library (not served by any registry): a RecyclerView with header views, pull-to-refresh and load-more.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter set on it is shown below a refresh header and the added header views, above a
 * load-more footer. Pulling down at the top past the header height (or refresh()) shows the
 * spinner and calls onRefresh until refreshComplete(); scrolling to the last item calls
 * onLoadMore until loadMoreComplete(), unless load-more is off or setNoMore(true).
 */
public class XRecyclerView extends RecyclerView {
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_REFRESH = -2001;
    private static final int TYPE_FOOTER = -2002;
    private static final int TYPE_HEADER = -1000;

    private final List<View> headers = new ArrayList<>();
    private final FrameLayout refreshHeader;
    private final FrameLayout footer;
    private final int refreshHeight;
    private LoadingListener listener;
    private WrapAdapter wrapAdapter;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;
    private float lastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
        // The refresh header here is a bare spinner, unlike the library's, which also shows a pull
        // arrow, a status text and the last refresh time.
        refreshHeader = spinnerView(context);
        setHeight(refreshHeader, 0);
        footer = spinnerView(context);
        footer.setVisibility(GONE);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                if (state == SCROLL_STATE_IDLE) maybeLoadMore();
            }
        });
    }

    private static FrameLayout spinnerView(Context context) {
        FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ProgressBar bar = new ProgressBar(context);
        bar.setIndeterminate(true);
        frame.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER));
        return frame;
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
        view.setLayoutParams(lp);
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void addHeaderView(View view) {
        headers.add(view);
        if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) footer.setVisibility(GONE);
    }

    /** The look of the refresh spinner; every style shows the platform spinner here. */
    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
    }

    /** The look of the load-more spinner; every style shows the platform spinner here. */
    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
    }

    /** Shows the refresh spinner and calls onRefresh. */
    public void refresh() {
        if (!pullRefreshEnabled || listener == null || refreshing) return;
        refreshing = true;
        setHeight(refreshHeader, refreshHeight);
        scrollToPosition(0);
        listener.onRefresh();
    }

    public void refreshComplete() {
        refreshing = false;
        setHeight(refreshHeader, 0);
    }

    public void loadMoreComplete() {
        loadingMore = false;
        footer.setVisibility(GONE);
    }

    /** True: no further onLoadMore calls until setNoMore(false). */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        // The footer is hidden here on setNoMore(true), unlike the library, whose footer stays
        // visible and shows a no-more text instead of the spinner.
        footer.setVisibility(GONE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    private void maybeLoadMore() {
        if (!loadingMoreEnabled || loadingMore || noMore || refreshing || listener == null || wrapAdapter == null) return;
        LayoutManager lm = getLayoutManager();
        // Load-more fires here only under a LinearLayoutManager or a subclass such as
        // GridLayoutManager, unlike the library, which also finds the last visible item of a
        // StaggeredGridLayoutManager.
        if (!(lm instanceof LinearLayoutManager)) return;
        int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        if (wrapAdapter.inner.getItemCount() > 0 && last >= wrapAdapter.getItemCount() - 2) {
            loadingMore = true;
            footer.setVisibility(VISIBLE);
            listener.onLoadMore();
        }
    }

    private boolean atTop() {
        return !canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!pullRefreshEnabled || refreshing || listener == null) return super.onTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) lastY = e.getRawY();
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                int height = refreshHeader.getLayoutParams().height;
                if (atTop() && (dy > 0 || height > 0)) {
                    setHeight(refreshHeader, Math.max(0, height + (int) (dy / 2)));
                    if (height > 0 || dy > 0) return true;
                }
                break;
            default:
                lastY = -1;
                if (refreshHeader.getLayoutParams().height >= refreshHeight) {
                    refreshing = true;
                    setHeight(refreshHeader, refreshHeight);
                    listener.onRefresh();
                } else {
                    setHeight(refreshHeader, 0);
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    /**
     * No span size is set for the refresh header, header views or footer in this stub, so a grid
     * can put them in one cell, unlike the library, which makes them span the full row.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + offset(), count);
                }

                @Override
                public void onItemRangeChanged(int start, int count, Object payload) {
                    notifyItemRangeChanged(start + offset(), count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + offset(), count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + offset(), count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        int offset() {
            return 1 + headers.size();
        }

        @Override
        public int getItemCount() {
            return offset() + inner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_REFRESH;
            if (position < offset()) return TYPE_HEADER - (position - 1);
            if (position == getItemCount() - 1) return TYPE_FOOTER;
            return inner.getItemViewType(position - offset());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == TYPE_REFRESH) view = refreshHeader;
            else if (viewType == TYPE_FOOTER) view = footer;
            else if (viewType <= TYPE_HEADER && viewType > TYPE_HEADER - headers.size()) view = headers.get(TYPE_HEADER - viewType);
            else return inner.onCreateViewHolder(parent, viewType);
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            return new ViewHolder(view) {
            };
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            int p = position - offset();
            if (p >= 0 && p < inner.getItemCount()) inner.onBindViewHolder(holder, p);
        }

        @Override
        public long getItemId(int position) {
            int p = position - offset();
            return p >= 0 && p < inner.getItemCount() ? inner.getItemId(p) : NO_ID;
        }
    }
}
