/*
 * Opens the analytics screen for one article from its options sheet, passing the article's id
 * taken from the bound row, then closes the sheet.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ArticleAnalyticsListener implements View.OnClickListener {
    public final ArticleOptionsClickListener owner;
    public final BottomSheetDialog dialog;

    public ArticleAnalyticsListener(ArticleOptionsClickListener owner, BottomSheetDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent statusappview = new Intent(((ModelAdapter.ArticleOverviewLarge)owner.holder).container.getContext(), ActivityStatusAnalytics.class);
        // The id is read as the text shown in the row's postId view, so ActivityStatusAnalytics
        // receives it as the EXTRA_TEXT string.
        statusappview.putExtra(Intent.EXTRA_TEXT, ((ModelAdapter.ArticleOverviewLarge)owner.holder).postId.getText().toString());
        ((ModelAdapter.ArticleOverviewLarge)owner.holder).container.getContext().startActivity(statusappview);
        dialog.dismiss();
    }
}
