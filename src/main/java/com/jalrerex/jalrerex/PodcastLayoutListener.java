/*
 * Sets the options sheet's peek height to the bottom edge of the given layout once layout has run,
 * so the collapsed sheet shows exactly that block.
 */
package com.jalrerex.jalrerex;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class PodcastLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PodcastOverviewOptionsClickListener optionsClick;
    public final LinearLayout layout;
    public final BottomSheetBehavior behavior;

    public PodcastLayoutListener(PodcastOverviewOptionsClickListener optionsClick, LinearLayout layout, BottomSheetBehavior behavior) {
        this.optionsClick = optionsClick;
        this.layout = layout;
        this.behavior = behavior;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistered first so the height is set on the first layout pass only, not again on
        // every later pass.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // getBottom is relative to the parent, so this includes everything above the layout.
        behavior.setPeekHeight(layout.getBottom());
    }
}
