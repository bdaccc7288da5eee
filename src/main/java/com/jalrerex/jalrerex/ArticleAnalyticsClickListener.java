/*
 * Opens the analytics screen for the article in the row whose options sheet is showing, then
 * closes the sheet. The row's id text is passed as the intent's text extra.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalrerex.jalrerex.ModelAdapter.ArticleV4;

/**
 * Handles the analytics entry of an article options sheet. It relies on the options listener's
 * holder being an ArticleV4, because the casts below would fail for any other row type.
 */
public class ArticleAnalyticsClickListener implements View.OnClickListener {

            public final ArticleOptionsClickListener3 outer;
            public final BottomSheetDialog mBottomSheetDialog;

            public ArticleAnalyticsClickListener(ArticleOptionsClickListener3 status_options_click_listener, BottomSheetDialog mBottomSheetDialog1) {
                this.outer = status_options_click_listener;
                this.mBottomSheetDialog = mBottomSheetDialog1;
            }

            @Override
            public void onClick(View v1) {
                // Both building the intent and starting the activity use the row's content view
                // context, not the sheet's.
                Intent sendIntent = new Intent(((ArticleV4) this.outer.holder).contentView.getContext(), ActivityStatusAnalytics.class);
                // ActivityStatusAnalytics receives the id under the standard key
                // android.intent.extra.TEXT, the same key as Intent.EXTRA_TEXT.
                sendIntent.putExtra("android.intent.extra.TEXT", ((ArticleV4) this.outer.holder).idText.getText().toString());
                ((ArticleV4) this.outer.holder).contentView.getContext().startActivity(sendIntent);
                this.mBottomSheetDialog.dismiss();
            }
        }
