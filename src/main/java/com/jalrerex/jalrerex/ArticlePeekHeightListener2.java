/*
 * One-shot layout callback for the article options sheet. Once the basic options layout has its
 * positions, it sets the sheet's peek height to that layout's bottom edge, so the collapsed sheet
 * shows exactly those options. It is registered on the layout's ViewTreeObserver and unregisters
 * itself before reading the height.
 */
package com.jalrerex.jalrerex;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Sets the sheet's collapsed height from the basic options' layout. It removes itself on first
 * call, so later layouts leave the height alone.
 */
public class ArticlePeekHeightListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
            public final ArticleOptionsClickListener3 outer;
            /**
             * The layout whose bottom edge, measured in its parent's coordinates, becomes the peek
             * height.
             */
            public final LinearLayout post_basic_options;
            public final BottomSheetBehavior mBehavior;

            public ArticlePeekHeightListener2(ArticleOptionsClickListener3 status_options_click_listener, LinearLayout linearLayout, BottomSheetBehavior behavior) {
                this.outer = status_options_click_listener;
                this.post_basic_options = linearLayout;
                this.mBehavior = behavior;
            }

            @Override
            public void onGlobalLayout() {
                // Show the basic options fully once the sheet has been laid out
                this.post_basic_options.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // getBottom() is 0 before layout, hence the global-layout wait. For example,
                // options ending at 480 px give a 480 px peek.
                this.mBehavior.setPeekHeight(this.post_basic_options.getBottom());
            }
        }
