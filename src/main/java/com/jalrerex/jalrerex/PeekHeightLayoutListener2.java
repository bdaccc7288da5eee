/*
 * Waits until the given layout has been laid out, then sets the bottom sheet's collapsed height
 * from the layout's bottom edge.
 */
package com.jalrerex.jalrerex;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Sets the bottom sheet's collapsed height to the bottom edge of the given layout once that layout
 * has been measured.
 */
public class PeekHeightLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    @NonNull
    public final OptionsClickListener owner;
    @NonNull
    public final LinearLayout layout;
    @NonNull
    public final BottomSheetBehavior behavior;

    public PeekHeightLayoutListener2(@NonNull OptionsClickListener owner, @NonNull LinearLayout layout, @NonNull BottomSheetBehavior behavior) {
        this.owner = owner;
        this.layout = layout;
        this.behavior = behavior;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the peek height is set on the first global layout pass only, not on
        // every later one.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // getBottom is measured from the parent's top, so a layout with top 0 and height 480 px
        // gives a peek height of 480 px. Before layout it reads 0, which is why this runs only in
        // the layout callback.
        behavior.setPeekHeight(layout.getBottom());
    }
}
