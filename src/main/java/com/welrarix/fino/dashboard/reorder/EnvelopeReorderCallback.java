package com.welrarix.fino.dashboard.reorder;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.j;

/**
 * Same forwarding as EnvelopeSwipeCallback, except that no holder is ever excluded.
 */
public class EnvelopeReorderCallback extends j.f_2 {
    private final ReorderListener listener;

    public EnvelopeReorderCallback(ReorderListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is notified only after the base implementation has run.
     */
    @Override
    public void a(RecyclerView recyclerView, RecyclerView.d0 viewHolder) {
        super.a(recyclerView, viewHolder);
        listener.onItemReleased();
    }

    @Override
    public boolean b(RecyclerView recyclerView, RecyclerView.d0 viewHolder, RecyclerView.d0 target) {
        listener.onItemMoved(viewHolder.f(), target.f());
        return true;
    }

    /**
     * There is no holder type or state check, so every row gets the same flags.
     * EnvelopeSwipeCallback instead gives d(0, 0) to fixed or non-category holders.
     */
    @Override
    public int c(RecyclerView recyclerView, RecyclerView.d0 viewHolder) {
        // 3 = drag up and down
        return j.f_2.d(3, -1);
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

    public interface ReorderListener {
        void onItemMoved(int from, int to);

        void onItemReleased();
    }
}
