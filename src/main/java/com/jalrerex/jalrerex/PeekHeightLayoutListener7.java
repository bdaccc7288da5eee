/*
 * Sets a bottom sheet's peek height from where the basicOptions layout ends, once that layout has
 * been measured and placed. The first global layout callback removes the listener from
 * basicOptions' view tree and passes basicOptions.getBottom() to the BottomSheetBehavior.
 */
package com.jalrerex.jalrerex;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * One-shot layout listener that sets the collapsed height of the livestream options sheet.
 */
public class PeekHeightLayoutListener7 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LivestreamOptionsListener optionsListener;
    /**
     * Its bottom edge becomes the peek height, and its observer is where the listener removes
     * itself, so registration must be on this same view.
     */
    public final LinearLayout basicOptions;
    public final BottomSheetBehavior behavior;

    public PeekHeightLayoutListener7(LivestreamOptionsListener optionsListener, LinearLayout basicOptions, BottomSheetBehavior behavior) {
        this.optionsListener = optionsListener;
        this.basicOptions = basicOptions;
        this.behavior = behavior;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the peek height is set only once. Setting it causes another layout pass
        // that would call this again.
        basicOptions.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        //if need specific dialog height change here, default to use max scroll based on visible contents
        behavior.setPeekHeight(basicOptions.getBottom());
    }
}
