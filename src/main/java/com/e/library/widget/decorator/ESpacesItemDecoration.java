/*
 * Gives every list item the same pixel gap on all four sides.
 */
package com.e.library.widget.decorator;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项四周留出space像素的间距
 */
public class ESpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public ESpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring gaps add up. With space 8, two adjacent items sit 16 px apart, while the
        // list edges get only 8.
        outRect.set(space, space, space, space);
    }
}
