/*
 * A vertical, non-reversed LinearLayoutManager whose list refuses to scroll vertically on its own.
 */
package com.e.library.widget.decorator;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 嵌在ScrollView中的竖向列表：按内容全部展开，自身不滚动
 */
public class EFullyLinearLayoutManager extends LinearLayoutManager {

    public EFullyLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public boolean canScrollVertically() {
        // Always false, whatever the content height, so the RecyclerView itself never scrolls
        // vertically.
        return false;
    }
}
