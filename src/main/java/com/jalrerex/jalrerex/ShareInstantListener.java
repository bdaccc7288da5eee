/*
 * Toggles the current user's share on a status post from the quote sheet. It flips the post's
 * user_previous_share flag between 0 and 1, recolors the share icon and label, and moves the
 * visible share count by one. It then calls the adapter's updateShare with the status id and
 * dismisses the sheet.
 */
package com.jalrerex.jalrerex;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ShareInstantListener implements View.OnClickListener {
    private final QuoteSheetListener quoteSheet;
    private final BottomSheetDialog dialog;
    public ShareInstantListener(QuoteSheetListener quoteSheet, BottomSheetDialog dialog) {
        this.quoteSheet = quoteSheet;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View p1)
    {
        try
        {
            String previousShare = quoteSheet.post.getString("user_previous_share");
            // Only "0" counts as not shared. The flag is written back as a number, which getString
            // reads as "1" or "0", so repeated taps keep alternating.
            if (previousShare.equals("0")) {
                quoteSheet.post.put("user_previous_share", 1);
                Drawable drawable = ((ModelAdapter.CampaignTypeViewHolder_Status)quoteSheet.holder).shareIcon.getDrawable();
                DrawableCompat.setTint(drawable, ContextCompat.getColor(((ModelAdapter.CampaignTypeViewHolder_Status)quoteSheet.holder).shareIcon.getContext(), R.color.postShared));
                ((ModelAdapter.CampaignTypeViewHolder_Status)quoteSheet.holder).shareText.setTextColor(ContextCompat.getColor(((ModelAdapter.CampaignTypeViewHolder_Status)quoteSheet.holder).shareText.getContext(), R.color.postShared));
                // The count is parsed from the label, so "12" becomes "13". A non-numeric label
                // throws, and the rest of the block is skipped.
                Integer count = Integer.valueOf(((ModelAdapter.CampaignTypeViewHolder_Status)quoteSheet.holder).shareCount.getText().toString());
                ((ModelAdapter.CampaignTypeViewHolder_Status)quoteSheet.holder).shareCount.setText(String.valueOf(count + 1));
            } else {
                quoteSheet.post.put("user_previous_share", 0);
                Drawable drawable = ((ModelAdapter.CampaignTypeViewHolder_Status)quoteSheet.holder).shareIcon.getDrawable();
                DrawableCompat.setTint(drawable, ContextCompat.getColor(((ModelAdapter.CampaignTypeViewHolder_Status)quoteSheet.holder).shareIcon.getContext(), R.color.statusDescText));
                ((ModelAdapter.CampaignTypeViewHolder_Status)quoteSheet.holder).shareText.setTextColor(ContextCompat.getColor(((ModelAdapter.CampaignTypeViewHolder_Status)quoteSheet.holder).shareText.getContext(), R.color.statusDescText));
                // Undoing a share lowers the shown count, for example "13" back to "12", and
                // restores the statusDescText color.
                Integer count = Integer.valueOf(((ModelAdapter.CampaignTypeViewHolder_Status)quoteSheet.holder).shareCount.getText().toString());
                ((ModelAdapter.CampaignTypeViewHolder_Status)quoteSheet.holder).shareCount.setText(String.valueOf(count - 1));
            }
            // updateShare gets the same status id in both directions; the direction of the toggle
            // is not passed.
            quoteSheet.adapter.updateShare(((ModelAdapter.CampaignTypeViewHolder_Status)quoteSheet.holder).statusId.getText().toString());
        }
        catch (Throwable e) {}
        // The sheet is dismissed even when an earlier step threw.
        dialog.dismiss();
    }
}
