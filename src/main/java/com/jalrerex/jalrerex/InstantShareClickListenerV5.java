/*
 * Handles a tap on the instant-share entry of a share bottom sheet. It reports the post id to the
 * adapter's updateShare and flips the post's user_previous_share flag between 0 and 1. It then
 * recolors the share icon and counter, steps the counter up or down and closes the sheet. The
 * adapter, holder and post JSON come from the parent object.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class InstantShareClickListenerV5 implements View.OnClickListener {
    @Override
    public void onClick(final View view) {
        ModelHeaderAdapter.ArticleV5 article = (ModelHeaderAdapter.ArticleV5) parent.holder;
        // updateShare runs before the local toggle, so it is called in both directions.
        parent.adapter.updateShare(article.postIdText.getText().toString());
        try {
            // Toggle the share state and adjust the visible share counter
            if (parent.postData.getString("user_previous_share").equals("0")) {
                parent.postData.put("user_previous_share", 1);
                DrawableCompat.setTint(article.shareIcon.getDrawable(), ContextCompat.getColor(article.shareIcon.getContext(), R.color.postShared));
                article.shareCountText.setTextColor(ContextCompat.getColor(article.shareCountText.getContext(), R.color.postShared));
                // The count is parsed from the on-screen text, so "4" becomes 5; text that is not
                // numeric throws into the catch and skips the rest.
                Integer shareCount = Integer.valueOf(article.shareCountText.getText().toString());
                shareCount++;
                article.shareCountText.setText(String.valueOf(shareCount));
            } else {
                parent.postData.put("user_previous_share", 0);
                DrawableCompat.setTint(article.shareIcon.getDrawable(), ContextCompat.getColor(article.shareIcon.getContext(), android.R.color.darker_gray));
                article.shareCountText.setTextColor(ContextCompat.getColor(article.shareCountText.getContext(), android.R.color.darker_gray));
                Integer shareCount = Integer.valueOf(article.shareCountText.getText().toString());
                shareCount--;
                article.shareCountText.setText(String.valueOf(shareCount));
            }
        } catch (Throwable ignored) {
        }
        // Placed outside the try, so the sheet still closes when the update throws.
        dialog.dismiss();
    }

    public InstantShareClickListenerV5(ShareOptionsClickListener2 parent, BottomSheetDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    public final ShareOptionsClickListener2 parent;
    public final BottomSheetDialog dialog;
}
