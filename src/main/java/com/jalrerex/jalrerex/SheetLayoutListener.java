/*
 * Sets a bottom sheet's peek height once the options layout has been laid out, so the collapsed
 * sheet shows the layout down to its bottom edge.
 */
package com.jalrerex.jalrerex;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class SheetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    public final BottomSheetBehavior behavior;
    public final LinearLayout layout;
    public final CampaignOptionsSheetClick parent;
    public SheetLayoutListener(final CampaignOptionsSheetClick parent, final LinearLayout layout, final BottomSheetBehavior behavior) {
        this.parent = parent;
        this.layout = layout;
        this.behavior = behavior;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {



        // The listener is removed first so the callback acts only on the first layout pass.
        // Without this, every later pass would reset the peek height.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        behavior.setPeekHeight(layout.getBottom());

    }

}
