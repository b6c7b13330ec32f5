package com.galvedex.busrogg.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

@SuppressWarnings("all")

/**
 * TODO: AppBar 스크롤이 안되는 문제를 해결해 주는 커스텀 클래스
 */
public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior
{

    public FixAppBarLayoutBehavior() {
        super();
    }
    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Acts only when type is 1, and only when the scroll pushes past an end: upward (dy < 0) with
     * getTopAndBottomOffset() at 0, or downward with it at minus the total scroll range (for example -300 for a 300px
     * range). In that case ViewCompat.stopNestedScroll is applied to the scrolling view with 1.
     */
    private void stopNestedScrollAtEnd(int dy, AppBarLayout appBarLayout, View child, int type) {
        if(type == ViewCompat.TYPE_NON_TOUCH) {
            int currentOffset = getTopAndBottomOffset();
            if(dy < 0 && currentOffset == 0 || dy > 0 && currentOffset == -appBarLayout.getTotalScrollRange()) {
                ViewCompat.stopNestedScroll(child, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }


    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy, int[] consumed, int type) {
        // The superclass runs first, so the getTopAndBottomOffset() value read next is the one left after its
        // handling.
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
        this.stopNestedScrollAtEnd(dy, abl, target, type);
    }


    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        // Only the unconsumed part of the scroll is checked, so this fires on scroll that is left
        // over at an end.
        this.stopNestedScrollAtEnd(dyUnconsumed, child, target, type);
    }

}
