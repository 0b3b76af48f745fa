/*
 * Turns long-press drags in a RecyclerView into reorder events for a listener. Each step over
 * another row reports the two adapter positions. The end of the gesture reports a release.
 */
package com.welrarix.fino.dashboard.reorder;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

public class EnvelopeReorderCallback extends ItemTouchHelper.Callback {
    private final ReorderListener listener;

    public EnvelopeReorderCallback(ReorderListener listener) {
        this.listener = listener;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Runs after the base class resets the row view when the gesture ends, so the release
        // reaches the listener after all of that drag's onItemMoved calls.
        listener.onItemReleased();
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        listener.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper that the move took place, so the listener has to
        // move the item in its adapter for later reported positions to match the data.
        return true;
    }

    /**
     * There is no holder type or state check, so every row gets the same flags.
     * EnvelopeSwipeCallback instead gives makeMovementFlags(0, 0) to fixed or non-category holders.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 3 = drag up and down
        return makeMovementFlags(3, -1);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Any row starts dragging on a long press, with no drag handle.
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    public interface ReorderListener {
        void onItemMoved(int from, int to);

        void onItemReleased();
    }
}
