/*
 * Sets a bottom sheet's peek height from where a layout ends once that layout has been measured.
 * The listener is registered on the layout's view tree observer and runs on the first global
 * layout pass, when the layout's final position is known. It then unregisters itself, so later
 * layout passes leave the peek height alone.
 */
package com.jalrerex.jalrerex;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetPeekListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ProfileSheetActions sheetActions;
    public final LinearLayout layout;
    public final BottomSheetBehavior behavior;

    public BottomSheetPeekListener(ProfileSheetActions sheetActions, LinearLayout layout, BottomSheetBehavior behavior){
        this.sheetActions    = sheetActions;
        this.layout          = layout;
        this.behavior        = behavior;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed first, so the peek height is set once, from the first completed
        // layout.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // getBottom is the layout's lower edge in pixels within its parent, so the collapsed sheet
        // shows everything down to the end of this layout.
        behavior.setPeekHeight(layout.getBottom());
    }
}
