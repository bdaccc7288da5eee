/*
 * Offers the article's share_link to other apps through the system share chooser, then closes the
 * options sheet.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ArticleShareListener implements View.OnClickListener {
    public final ArticleOptionsClickListener owner;
    public final LinearLayout layout;
    public final BottomSheetDialog dialog;

    public ArticleShareListener(ArticleOptionsClickListener owner, LinearLayout layout, BottomSheetDialog dialog) {
        this.owner = owner;
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, owner.item.getString("share_link"));
            // text/plain together with EXTRA_TEXT lets any app that accepts plain text appear in
            // the chooser.
            sendIntent.setType("text/plain");
            Intent shareIntent = Intent.createChooser(sendIntent, "Share this");
            ((ModelAdapter.ArticleOverviewLarge)owner.holder).container.getContext().startActivity(shareIntent);
        }
        catch (Throwable ignored) {
            // If the item has no share_link or starting the chooser fails, the share row passed in
            // is hidden instead, and the sheet is still dismissed below.
            layout.setVisibility(View.GONE);
        }
        dialog.dismiss();
    }
}
