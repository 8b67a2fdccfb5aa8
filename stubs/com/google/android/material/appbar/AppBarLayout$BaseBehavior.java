// Stand-in for Material's AppBarLayout.BaseBehavior (R8 names): the fling scroller d, the header
// offset F sets, the snap G, and A, the coordinator's first scrolling child.
package com.google.android.material.appbar;

import android.view.View;
import android.widget.AbsListView;
import android.widget.OverScroller;
import android.widget.ScrollView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import unnamed.LiftableHeader;

public class AppBarLayout$BaseBehavior {
    public OverScroller d;
    public int offset;
    public boolean snapped;

    public int F(CoordinatorLayout parent, View header, int newOffset) {
        offset = newOffset;
        return newOffset;
    }

    public void G(CoordinatorLayout parent, LiftableHeader header) {
        snapped = true;
    }

    public static View A(CoordinatorLayout parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ScrollView || child instanceof AbsListView) {
                return child;
            }
        }
        return null;
    }
}
