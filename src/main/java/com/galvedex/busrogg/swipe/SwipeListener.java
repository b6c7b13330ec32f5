/*
 * Receives row swipes and drag moves as adapter positions.
 */
package com.galvedex.busrogg.swipe;

public interface SwipeListener {
    void onSwiped(int position);

    void onMoved(int fromPosition, int toPosition);
}
