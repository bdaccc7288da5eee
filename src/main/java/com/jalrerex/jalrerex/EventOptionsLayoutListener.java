/*
 * Sets the event options sheet's peek height once, after the basic options block has been laid
 * out, so the collapsed sheet ends at that block's bottom edge.
 */
package com.jalrerex.jalrerex;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * outer is kept for symmetry with the other option listeners, but onGlobalLayout itself uses only
 * layout and behavior.
 */
public class EventOptionsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final EventOptionsClickListener outer;
    public final LinearLayout layout;
    public final BottomSheetBehavior behavior;

    public EventOptionsLayoutListener(EventOptionsClickListener outer,
                          LinearLayout layout,
                          BottomSheetBehavior behavior) {
        this.outer = outer;
        this.layout = layout;
        this.behavior = behavior;
    }

    @Override
    public void onGlobalLayout() {
        // Peek the sheet just far enough to show the basic options
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // getBottom is the block's bottom edge relative to its parent; if that bottom is 480 px,
        // the collapsed sheet peeks 480 px tall.
        behavior.setPeekHeight(layout.getBottom());
    }
}
