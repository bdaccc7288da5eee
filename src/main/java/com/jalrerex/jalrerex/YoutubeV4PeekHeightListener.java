/*
 * Sets a bottom sheet's peek height, once, to the bottom edge of its basic options row after that
 * row's first layout pass.
 */
package com.jalrerex.jalrerex;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class YoutubeV4PeekHeightListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final StatusOptionsClickListener4 outer;
    public final LinearLayout layout;
    public final BottomSheetBehavior behavior;

    public YoutubeV4PeekHeightListener(StatusOptionsClickListener4 outer, LinearLayout layout, BottomSheetBehavior behavior) {
        this.outer = outer;
        this.layout = layout;
        this.behavior = behavior;
    }

    @Override
    public void onGlobalLayout(){
        // Removed before acting, so later layout passes, such as a drag or a resize, do not reset
        // the peek height.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // getBottom is measured from the row's parent's top. A value of 480 px peeks that much of
        // the sheet.
        behavior.setPeekHeight(layout.getBottom());
    }
}
