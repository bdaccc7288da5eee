/*
 * Gives a bottom sheet a collapsed height equal to the bottom of a LinearLayout, as measured in
 * its first layout pass. It is registered on that layout's view tree observer, removes itself on
 * the first callback, and passes getBottom() to the BottomSheetBehavior.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Sets the sheet's collapsed height to the bottom edge of the given layout once it has been laid
 * out.
 */
public class PeekHeightLayoutListener4 implements ViewTreeObserver.OnGlobalLayoutListener {
    private final PostOptionsListener postOptions;
    private final LinearLayout layout;
    private final BottomSheetBehavior<View> behavior;

    PeekHeightLayoutListener4(PostOptionsListener postOptions, LinearLayout layout, BottomSheetBehavior<View> behavior) {
        this.postOptions = postOptions;
        this.layout = layout;
        this.behavior = behavior;
    }

    @Override
    public void onGlobalLayout() {
        // Unregisters first so the peek height is set once, not again on every later layout pass.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The value is read here because getBottom is 0 until the view has been laid out.
        behavior.setPeekHeight(layout.getBottom());
    }
}
