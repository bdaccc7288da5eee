/*
 * Sets a bottom sheet's collapsed height to fit a layout once that layout has been measured.
 */
package com.jalrerex.jalrerex;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class PeekHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final BottomSheetOptions options;
    private final LinearLayout layout;
    private final BottomSheetBehavior behavior;

    public PeekHeightLayoutListener(BottomSheetOptions options, LinearLayout layout, BottomSheetBehavior behavior) {
        this.options = options;
        this.layout = layout;
        this.behavior = behavior;
    }

    @Override
    public void onGlobalLayout() {
        ViewTreeObserver viewTree = layout.getViewTreeObserver();
        // Unregisters itself first, so the peek height is set only on the first layout pass and
        // not on later ones.
        viewTree.removeOnGlobalLayoutListener(this);
        // getBottom is the layout's bottom edge within its parent, so the collapsed sheet shows
        // everything down to that edge.
        behavior.setPeekHeight(layout.getBottom());
    }
}
