// Stand-in for Material's AppBarLayout.BaseBehavior: the fling scroller, the header offset, the
// snap, and the coordinator's first scrolling child.
package com.google.android.material.appbar;

import android.view.View;
import android.widget.AbsListView;
import android.widget.OverScroller;
import android.widget.ScrollView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import unnamed.LiftableHeader;

public class AppBarLayout$BaseBehavior {
    public OverScroller scroller;
    public int offset;
    public boolean snapped;

    /**
     * Stores and returns newOffset unclamped; Material clamps it, moves the header and returns the
     * offset change consumed.
     */
    public int setHeaderTopBottomOffset(CoordinatorLayout parent, View header, int newOffset) {
        offset = newOffset;
        return newOffset;
    }

    public void snapToChildIfNeeded(CoordinatorLayout parent, LiftableHeader header) {
        snapped = true;
    }

    public static View findFirstScrollingChild(CoordinatorLayout parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ScrollView || child instanceof AbsListView) {
                return child;
            }
        }
        return null;
    }
}
