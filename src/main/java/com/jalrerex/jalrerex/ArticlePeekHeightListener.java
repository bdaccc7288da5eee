/*
 * Sets the options sheet's collapsed peek height so that it reaches the bottom of the given
 * layout, once that layout has been measured and placed.
 */
package com.jalrerex.jalrerex;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class ArticlePeekHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ArticleOptionsClickListener owner;
    public final LinearLayout layout;
    public final BottomSheetBehavior behavior;

    public ArticlePeekHeightListener(ArticleOptionsClickListener owner, LinearLayout layout, BottomSheetBehavior behavior) {
        this.owner = owner;
        this.layout = layout;
        this.behavior = behavior;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first makes this run on the first layout pass only; later layout passes
        // leave the peek height alone.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        behavior.setPeekHeight(layout.getBottom());
    }
}
