/*
 * Gives a bottom sheet a collapsed height that ends at the bottom of a LinearLayout. On the first
 * global layout callback the listener removes itself from the layout's observer and passes the
 * laid-out getBottom() value to the BottomSheetBehavior.
 */
package com.jalrerex.jalrerex;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Sets the sheet's peek height so that the collapsed sheet shows down to the bottom of the given
 * layout.
 */
public class PeekHeightLayoutListener9 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final StatusOptionsClickListener6 owner;
    public final LinearLayout layout;
    public final BottomSheetBehavior behavior;

    public PeekHeightLayoutListener9(StatusOptionsClickListener6 owner, LinearLayout layout, BottomSheetBehavior behavior) {
        this.owner = owner;
        this.layout = layout;
        this.behavior = behavior;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the peek height is set once, on the first layout pass, and not on every
        // later relayout.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // getBottom is 0 before layout, which is why this runs inside the callback.
        behavior.setPeekHeight(layout.getBottom());
    }
}
