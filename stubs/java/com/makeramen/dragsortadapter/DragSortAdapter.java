// Stand-in for the DragSortAdapter library (not served by any registry): a RecyclerView adapter whose rows are reordered by drag and drop.
package com.makeramen.dragsortadapter;

import android.content.ClipData;
import android.graphics.Point;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A holder's startDrag() drags its row (items need stable ids: getItemId / getPositionForId);
 * while it moves over another row, move(from, to) reorders the data and the rows follow.
 */
public abstract class DragSortAdapter<VH extends DragSortAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final RecyclerView recyclerView;
    private long draggingId = RecyclerView.NO_ID;

    public DragSortAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        setHasStableIds(true);
        recyclerView.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                return handleDrag(event);
            }
        });
    }

    /** The current position of the item with that id. */
    public abstract int getPositionForId(long id);

    /** Moves the item at from to to in the data; true when moved. */
    public abstract boolean move(int from, int to);

    public long getDraggingId() {
        return draggingId;
    }

    private boolean handleDrag(DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                return draggingId != RecyclerView.NO_ID;
            case DragEvent.ACTION_DRAG_LOCATION:
                View under = recyclerView.findChildViewUnder(event.getX(), event.getY());
                if (under == null) return true;
                int to = recyclerView.getChildAdapterPosition(under);
                int from = getPositionForId(draggingId);
                if (to != RecyclerView.NO_POSITION && from != to && move(from, to)) {
                    notifyItemMoved(from, to);
                }
                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                int position = getPositionForId(draggingId);
                draggingId = RecyclerView.NO_ID;
                if (position >= 0 && position < getItemCount()) notifyItemChanged(position);
                return true;
            default:
                return true;
        }
    }

    public static abstract class ViewHolder extends RecyclerView.ViewHolder {
        private final DragSortAdapter<?> adapter;
        private final Point touchPoint = new Point();

        public ViewHolder(DragSortAdapter<?> adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    touchPoint.set((int) event.getX(), (int) event.getY());
                    return false;
                }
            });
        }

        /** The shadow that follows the finger; by default the row as it is. */
        public View.DragShadowBuilder getShadowBuilder(View itemView, Point touchPoint) {
            return new View.DragShadowBuilder(itemView);
        }

        /** Starts dragging this row. */
        public void startDrag() {
            long id = getItemId();
            if (id == RecyclerView.NO_ID) return;
            adapter.draggingId = id;
            boolean started = itemView.startDragAndDrop(ClipData.newPlainText("id", String.valueOf(id)),
                    getShadowBuilder(itemView, touchPoint), id, 0);
            if (!started) adapter.draggingId = RecyclerView.NO_ID;
        }
    }
}
