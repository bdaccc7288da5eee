/*
 * Toggles whether the current user has shared an article, from the share sheet. It flips the
 * "user_previous_share" flag in the user JSON, recolours the holder's share icon and label,
 * changes the visible share count by one, reports the article id to the adapter, and closes the
 * sheet. The ShareOptionsListener that opened the sheet supplies the adapter, the article holder
 * and the JSON that is changed, so later taps see the updated flag.
 */
package com.jalrerex.jalrerex;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class InstantShareListener implements View.OnClickListener {
    public final ShareOptionsListener shareOptions;
    public final BottomSheetDialog dialog;

    public InstantShareListener(ShareOptionsListener shareOptions, BottomSheetDialog dialog) {
        this.shareOptions = shareOptions;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            // Only the exact string "0" counts as not yet shared. The 1 or 0 written back is an
            // integer, which getString reads on the next tap as "1" or "0".
            if (shareOptions.userJson.getString("user_previous_share").equals("0")) {
                shareOptions.userJson.put("user_previous_share",1);
                //change color of share option
                Drawable shareDrawable = ((ModelAdapter.ArticleV4) shareOptions.holder).shareIcon.getDrawable();
                DrawableCompat.setTint(shareDrawable,
                        ContextCompat.getColor(((ModelAdapter.ArticleV4) shareOptions.holder).shareIcon.getContext(), R.color.postShared));
                ((ModelAdapter.ArticleV4) shareOptions.holder).shareLabel.setTextColor(
                        ContextCompat.getColor(((ModelAdapter.ArticleV4) shareOptions.holder).shareLabel.getContext(), R.color.postShared)
                );
                //increment number of shares
                Integer currentNum = Integer.valueOf(((ModelAdapter.ArticleV4) shareOptions.holder).shareCount.getText().toString());
                ((ModelAdapter.ArticleV4) shareOptions.holder).shareCount.setText(String.valueOf(currentNum + 1));
            } else {
                shareOptions.userJson.put("user_previous_share",0);
                //change color of share option
                Drawable shareDrawable = ((ModelAdapter.ArticleV4) shareOptions.holder).shareIcon.getDrawable();
                DrawableCompat.setTint(shareDrawable,
                        ContextCompat.getColor(((ModelAdapter.ArticleV4) shareOptions.holder).shareIcon.getContext(), R.color.statusDescText));
                ((ModelAdapter.ArticleV4) shareOptions.holder).shareLabel.setTextColor(
                        ContextCompat.getColor(((ModelAdapter.ArticleV4) shareOptions.holder).shareLabel.getContext(), R.color.statusDescText)
                );
                //decrement number of shares
                Integer currentNum = Integer.valueOf(((ModelAdapter.ArticleV4) shareOptions.holder).shareCount.getText().toString());
                ((ModelAdapter.ArticleV4) shareOptions.holder).shareCount.setText(String.valueOf(currentNum - 1));
            }
            //update previous share user count
            shareOptions.adapter.updateShare(((ModelAdapter.ArticleV4) shareOptions.holder).idText.getText().toString());
        } catch (Throwable ignored) {}
        //dismiss bottom sheet dialog
        dialog.dismiss();
    }
}
