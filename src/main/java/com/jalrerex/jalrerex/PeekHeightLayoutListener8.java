/*
 * Sets the peek height of a bottom sheet from a LinearLayout's bottom edge on the first global
 * layout pass. The callback unregisters the listener from that layout's observer and gives
 * getBottom() to the BottomSheetBehavior; the constructor sets the fields it reads.
 */
package com.jalrerex.jalrerex;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Sets the sheet's peek height once, after the first layout pass.
 */
public class PeekHeightLayoutListener8 implements ViewTreeObserver.OnGlobalLayoutListener {
    @Override
    public void onGlobalLayout() {
        // Removes itself first so later layouts do not reset the peek height.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // getBottom is relative to the parent, so a bottom of 480px makes the collapsed sheet show
        // exactly down to the basic options.
        behavior.setPeekHeight(layout.getBottom());
    }

    public PeekHeightLayoutListener8(StatusOptionsClickListener5 parent, LinearLayout layout, BottomSheetBehavior behavior) {
        this.parent = parent;
        this.layout = layout;
        this.behavior = behavior;
    }

    public final StatusOptionsClickListener5 parent;
    /**
     * The listener is removed from this view's observer, so it must be registered on this same
     * view.
     */
    public final LinearLayout layout;
    public final BottomSheetBehavior behavior;
}
