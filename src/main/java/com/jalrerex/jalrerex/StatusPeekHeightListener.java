/*
 * Sizes a status options bottom sheet so its collapsed state ends at the bottom edge of the given
 * layout, using a layout callback that runs once.
 */
package com.jalrerex.jalrerex;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Sets the bottom sheet's peek height once the options layout has been laid out.
 */
public class StatusPeekHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
 public final StatusOptionsListener2 parent;
 public final LinearLayout layout;
 public final BottomSheetBehavior behavior;

 public StatusPeekHeightListener(StatusOptionsListener2 parent, LinearLayout layout, BottomSheetBehavior behavior) {
  this.parent = parent;
  this.layout = layout;
  this.behavior = behavior;
 }

 @Override
 public void onGlobalLayout() {
  // Removed first so it runs only once, and getBottom is read after the layout pass has measured
  // it.
  layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
  // getBottom is measured from the top of the layout's parent. For example, a top offset of 40 and
  // a height of 200 give a peek height of 240 pixels.
  behavior.setPeekHeight(layout.getBottom());
 }

}
