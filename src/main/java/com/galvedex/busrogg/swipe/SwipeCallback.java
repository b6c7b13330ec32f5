package com.galvedex.busrogg.swipe;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.f_2;

/**
 * Passes drag and swipe events straight to the listener. It keeps no list state of its own.
 */
public class SwipeCallback extends f_2.f_3 {

    private final SwipeListener listener;

    public SwipeCallback(SwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean r() {
        return true;
    }

    @Override
    public int k(RecyclerView recyclerView, RecyclerView.e0 viewHolder) {
        // drag: up | down (3), swipe: start | end (48)
        return f_2.f_3.t(3, 48);
    }

    @Override
    public boolean q() {
        return false;
    }

    /**
     * Always returns true, so every drag step is accepted; the listener must move the item to keep
     * the data in step.
     */
    @Override
    public boolean y(RecyclerView recyclerView, RecyclerView.e0 viewHolder, RecyclerView.e0 target) {
        listener.onMoved(viewHolder.p(), target.p());
        return true;
    }

    @Override
    public void B(RecyclerView.e0 viewHolder, int direction) {
        listener.onSwiped(viewHolder.p());
    }
}
