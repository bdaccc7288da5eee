/*
 * Sets the bottom sheet's peek height once the options layout has been laid out, so the collapsed
 * sheet shows everything down to that layout's bottom edge.
 */
package com.jalrerex.jalrerex;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class YoutubePeekHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    @NonNull
    public final StatusOptionsClick owner;
    @NonNull
    public final LinearLayout layout;
    @NonNull
    public final BottomSheetBehavior behavior;

    public YoutubePeekHeightLayoutListener(@NonNull StatusOptionsClick owner, @NonNull LinearLayout layout, @NonNull BottomSheetBehavior behavior) {
        this.owner = owner;
        this.layout = layout;
        this.behavior = behavior;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first, so it runs only once and later layout passes do not
        // set the peek height again.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        behavior.setPeekHeight(layout.getBottom());
    }
}
