/*
 * Sets linear layout managers on RecyclerViews, and wraps findViewById with a generic return type.
 */
package com.e.library.utils;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class EViewUtils {

    /**
     * 竖向列表
     */
    public static void vertical(Context context, RecyclerView recyclerView) {
        // false means the list is not reversed, so the first item sits at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    }

    public static void vertical(RecyclerView recyclerView) {
        // Takes the context from the RecyclerView itself.
        vertical(recyclerView.getContext(), recyclerView);
    }

    /**
     * 横向列表
     */
    public static void horizontal(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
    }

    public static <V extends View> V findView(View view, int id) {
        // The generic return lets callers assign the result to any View subtype without a cast. A
        // mismatched type fails at runtime with ClassCastException.
        return view.findViewById(id);
    }
}
