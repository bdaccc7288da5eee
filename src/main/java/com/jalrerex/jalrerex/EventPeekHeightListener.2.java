/*
 * Sets the options sheet's collapsed height once, on the first global layout pass, so that the
 * peek ends where the basic options block ends.
 */
package com.jalrerex.jalrerex;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class EventPeekHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final StatusOptionsClickListener statusOptions;
    public final LinearLayout layout;
    public final BottomSheetBehavior behavior;

    public EventPeekHeightListener(StatusOptionsClickListener statusOptions, LinearLayout layout, BottomSheetBehavior behavior) {

        this.statusOptions = statusOptions;
        this.layout = layout;
        this.behavior = behavior;
    }

    @Override
    public void onGlobalLayout() {
        // The listener unregisters itself first so it runs once; if it stayed attached, every
        // later layout pass would set the peek height again.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // getBottom is measured in the parent's coordinates. For example, a block whose bottom
        // edge sits 480px down its parent gives a 480px peek.
        behavior.setPeekHeight(layout.getBottom());
    }
}
