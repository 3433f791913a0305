/*
 * Reorders an EAdapter's list by drag through an ItemTouchHelper that the constructor attaches to
 * the list. Each onMove step shifts the dragged item inside the adapter's list and reports that
 * single move. clearView runs when the row is dropped: it refreshes the whole adapter and calls
 * the listener once, but only if something moved. Swiping is turned off.
 */
package com.renvatro.ucontrol.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.e.library.adapter.EAdapter;

import java.util.Collections;
import java.util.List;

/**
 * Long-press drag to reorder the rows of an EAdapter: the adapter's own list is reordered as the
 * row moves, and the listener hears of it when the row is dropped.
 */
public class UDrag<T> extends ItemTouchHelper.Callback {

    public interface Listener {
        void notifyItemMoved();
    }

    private final EAdapter<T> mAdapter;
    private Listener mListener;
    /**
     * Any successful onMove during a drag sets this, and clearView clears it. This way the
     * listener fires once per drop rather than once per step.
     */
    private boolean mMoved;

    public UDrag(RecyclerView recyclerView, EAdapter<T> adapter) {
        this.mAdapter = adapter;
        new ItemTouchHelper(this).attachToRecyclerView(recyclerView);
    }

    public UDrag<T> listener(Listener listener) {
        this.mListener = listener;
        return this;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Grids may drag in all four directions, while linear lists drag only up and down. The
        // swipe flags are zero.
        int drag = recyclerView.getLayoutManager() instanceof GridLayoutManager
                ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                : ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(drag, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
        int fromPosition = from.getAdapterPosition();
        int toPosition = to.getAdapterPosition();
        List<T> datas = mAdapter.get();
        // A position of -1 or one past the end of the list cancels this step and leaves the list
        // untouched.
        if (datas == null || fromPosition < 0 || toPosition < 0 || fromPosition >= datas.size() || toPosition >= datas.size()) {
            return false;
        }
        // Adjacent swaps move the item one place at a time. Moving index 1 to 4 in [a,b,c,d,e]
        // gives [a,c,d,e,b], and the items between slide back by one.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) Collections.swap(datas, i, i + 1);
        } else {
            for (int i = fromPosition; i > toPosition; i--) Collections.swap(datas, i, i - 1);
        }
        mAdapter.notifyItemMoved(fromPosition, toPosition);
        mMoved = true;
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (mMoved) {
            mMoved = false;
            // Positions were captured by the click listeners at bind time.
            mAdapter.notifyDataSetChanged();
            if (mListener != null) mListener.notifyItemMoved();
        }
    }
}
