/*
 * Toggles the user's instant share of a status from the share sheet. It flips the post's
 * user_previous_share flag, recolors the row's share icon and label, and moves the visible share
 * count by one. It then reports the post id through the adapter's updateShare.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class StatusInstantShareListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    public final StatusShareOptionsListener owner;

    public StatusInstantShareListener(StatusShareOptionsListener owner, BottomSheetDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            // Only the string 0 counts as not shared; the flag is written back as a number, which
            // getString reads as 0 or 1 on the next tap.
            if (owner.post.getString("user_previous_share").equals("0")) {
                owner.post.put("user_previous_share", 1);
                DrawableCompat.setTint(((ModelAdapter.StatusV4) owner.holder).shareIcon.getDrawable(), ContextCompat.getColor(((ModelAdapter.StatusV4) owner.holder).shareIcon.getContext(), R.color.postShared));
                ((ModelAdapter.StatusV4) owner.holder).shareLabel.setTextColor(ContextCompat.getColor(((ModelAdapter.StatusV4) owner.holder).shareLabel.getContext(), R.color.postShared));
                // The count is parsed from the shown text, for example 12 becomes 13 here or 11 in
                // the else branch; non-numeric text throws, the catch skips the rest including
                // updateShare, and the dialog still closes.
                Integer shares = Integer.valueOf(((ModelAdapter.StatusV4) owner.holder).shareCount.getText().toString());
                ((ModelAdapter.StatusV4) owner.holder).shareCount.setText(String.valueOf(shares + 1));
            }
            else {
                owner.post.put("user_previous_share", 0);
                DrawableCompat.setTint(((ModelAdapter.StatusV4) owner.holder).shareIcon.getDrawable(), ContextCompat.getColor(((ModelAdapter.StatusV4) owner.holder).shareIcon.getContext(), R.color.statusDescText));
                ((ModelAdapter.StatusV4) owner.holder).shareLabel.setTextColor(ContextCompat.getColor(((ModelAdapter.StatusV4) owner.holder).shareLabel.getContext(), R.color.statusDescText));
                Integer shares = Integer.valueOf(((ModelAdapter.StatusV4) owner.holder).shareCount.getText().toString());
                ((ModelAdapter.StatusV4) owner.holder).shareCount.setText(String.valueOf(shares - 1));
            }
            owner.adapter.updateShare(((ModelAdapter.StatusV4) owner.holder).postId.getText().toString());
        } catch (Throwable ignored) {
        }
        dialog.dismiss();
    }
}
