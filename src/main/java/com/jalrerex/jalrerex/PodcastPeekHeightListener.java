/*
 * Sets a bottom sheet's collapsed peek height to the bottom edge of a given layout after a layout
 * pass, then stops listening.
 */
package com.jalrerex.jalrerex;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class PodcastPeekHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final PodcastOptionsClickListener optionsListener;
    public final LinearLayout layout;
    public final BottomSheetBehavior behavior;

    public PodcastPeekHeightListener(PodcastOptionsClickListener optionsListener, LinearLayout layout, BottomSheetBehavior behavior) {
        this.optionsListener = optionsListener;
        this.layout = layout;
        this.behavior = behavior;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the height is applied once; later layout passes, including any caused
        // by setPeekHeight, do not call back again.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // getBottom is in the parent's coordinates; for example, a layout ending at 480 px inside
        // a parent that starts at the sheet top gives a 480 px peek.
        behavior.setPeekHeight(layout.getBottom());
    }

}
