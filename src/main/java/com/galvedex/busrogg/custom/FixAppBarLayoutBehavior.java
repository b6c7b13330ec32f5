package com.galvedex.busrogg.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import b.g.m.u;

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
     * D() at 0, or downward with D() at minus the total scroll range (for example -300 for a 300px
     * range). In that case u.o0 is applied to the scrolling view with 1.
     */
    private void updateImportantForAccessibility(int dy, AppBarLayout appBarLayout, View child, int type) {
        if(type == 1) {
            int currentOffset = D();
            if(dy < 0 && currentOffset == 0 || dy > 0 && currentOffset == -appBarLayout.getTotalScrollRange()) {
                u.o0(child, 1);
            }
        }
    }


    @Override
    public void q(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy, int[] consumed, int type) {
        // The superclass runs first, so the D() value read next is the one left after its
        // handling.
        super.q(coordinatorLayout, abl, target, dx, dy, consumed, type);
        this.updateImportantForAccessibility(dy, abl, target, type);
    }


    @Override
    public void s(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.s(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Only the unconsumed part of the scroll is checked, so this fires on scroll that is left
        // over at an end.
        this.updateImportantForAccessibility(dyUnconsumed, child, target, type);
    }

}
