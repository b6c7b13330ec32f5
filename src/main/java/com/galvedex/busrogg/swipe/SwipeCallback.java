/*
 * Adapts ItemTouchHelper callbacks to a SwipeListener, passing the adapter positions of dragged
 * and swiped rows. Long-press drag up and down is enabled; touch swiping is off although
 * horizontal swipe flags are declared.
 */
package com.galvedex.busrogg.swipe;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

public class SwipeCallback extends ItemTouchHelper.Callback {

    private final SwipeListener listener;

    public SwipeCallback(SwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // drag: up | down (3), swipe: start | end (48)
        return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // With this false a user gesture cannot start a swipe, so onSwiped runs only after an
        // explicit startSwipe call.
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true reports the move as done, so the listener must reorder its data on each
        // step.
        listener.onMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onSwiped(viewHolder.getAdapterPosition());
    }
}
