/*
 * Sets a bottom sheet's collapsed height to the bottom edge of a LinearLayout once that layout has
 * been placed. It works as a one-shot global layout listener: the first callback unregisters it
 * from the layout's view tree, then hands layout.getBottom() to the BottomSheetBehavior.
 */
package com.jalrerex.jalrerex;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Sets the peek height of the livestream-overview options sheet once its basic rows are laid out.
 */
public class PeekHeightLayoutListener3 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final StatusOptionsClickListener3 parent;
    public final LinearLayout layout;
    public final BottomSheetBehavior behavior;

    public PeekHeightLayoutListener3(StatusOptionsClickListener3 parent, LinearLayout layout, BottomSheetBehavior behavior) {
        this.parent = parent;
        this.layout = layout;
        this.behavior = behavior;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so it runs once; setting the peek height lays the sheet out again.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        behavior.setPeekHeight(layout.getBottom());
    }
}
