package com.welrarix.fino.dashboard.swipe;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.welrarix.fino.dashboard.category.CategoryAdapter;

/**
 * Drag-and-drop callback for category rows. It only forwards moves and releases to a SwipeListener
 * and does no reordering of its own.
 */
public class EnvelopeSwipeCallback extends ItemTouchHelper.Callback {
    private final SwipeListener listener;

    public EnvelopeSwipeCallback(SwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // The base implementation runs first, and the listener is told only after it returns.
        listener.onItemReleased();
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Every move is accepted. The listener gets the dragged holder's adapter position as from and the
        // target's adapter position as to.
        listener.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only a CategoryHolder whose adapter is not dragging an envelope gets non-zero flags. Holders of any other
        // type get makeMovementFlags(0, 0) as well.
        if (viewHolder instanceof CategoryAdapter.CategoryHolder && !((CategoryAdapter.CategoryHolder) viewHolder).isAdapterDragging()) {
            // 51 = drag up, down, start and end
            return makeMovementFlags(51, -1);
        } else {
            return makeMovementFlags(0, 0);
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    public interface SwipeListener {
        void onItemMoved(int from, int to);

        void onItemReleased();
    }
}
