package com.welrarix.fino.dashboard.swipe;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.j;

import com.welrarix.fino.dashboard.category.CategoryAdapter;

/**
 * Drag-and-drop callback for category rows. It only forwards moves and releases to a SwipeListener
 * and does no reordering of its own.
 */
public class EnvelopeSwipeCallback extends j.f_2 {
    private final SwipeListener listener;

    public EnvelopeSwipeCallback(SwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(RecyclerView recyclerView, RecyclerView.d0 viewHolder) {
        super.a(recyclerView, viewHolder);
        // The base implementation runs first, and the listener is told only after it returns.
        listener.onItemReleased();
    }

    @Override
    public boolean b(RecyclerView recyclerView, RecyclerView.d0 viewHolder, RecyclerView.d0 target) {
        // Every move is accepted. The listener gets the dragged holder's f() value as from and the
        // target's f() value as to.
        listener.onItemMoved(viewHolder.f(), target.f());
        return true;
    }

    @Override
    public int c(RecyclerView recyclerView, RecyclerView.d0 viewHolder) {
        // Only a CategoryHolder whose isFixed() is false gets non-zero flags. Holders of any other
        // type get d(0, 0) as well.
        if (viewHolder instanceof CategoryAdapter.CategoryHolder && !((CategoryAdapter.CategoryHolder) viewHolder).isFixed()) {
            // 51 = drag up, down, start and end
            return j.f_2.d(51, -1);
        } else {
            return j.f_2.d(0, 0);
        }
    }

    @Override
    public void b(RecyclerView.d0 viewHolder, int direction) {

    }

    @Override
    public boolean c() {
        return true;
    }

    @Override
    public boolean b() {
        return false;
    }

    public interface SwipeListener {
        void onItemMoved(int from, int to);

        void onItemReleased();
    }
}
