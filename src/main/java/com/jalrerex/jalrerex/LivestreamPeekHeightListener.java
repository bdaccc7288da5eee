/*
 * Sets a collapsed bottom sheet's height from one layout once that layout has been measured. It is
 * registered on the layout's ViewTreeObserver and acts on the first global layout pass only.
 */
package com.jalrerex.jalrerex;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * One-shot layout listener. It sets the bottom sheet's peek height to the bottom edge of the given
 * layout, so the collapsed sheet shows everything above that edge.
 */
public class LivestreamPeekHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final StatusOptionsListener statusListener;
    public final LinearLayout layout;
    public final BottomSheetBehavior behavior;

    public LivestreamPeekHeightListener(StatusOptionsListener statusListener, LinearLayout layout, BottomSheetBehavior behavior) {
        this.statusListener = statusListener;
        this.layout = layout;
        this.behavior = behavior;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, so later layout passes do not set the peek height again.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // getBottom is relative to the parent. It equals the height from the sheet's top only when
        // that parent starts at the sheet's top.
        int height = layout.getBottom();
        // A layout whose bottom edge is 480 px gives a peek height of 480 px. Before layout,
        // getBottom is 0, which is why this waits for the callback.
        behavior.setPeekHeight(height);
    }
}
