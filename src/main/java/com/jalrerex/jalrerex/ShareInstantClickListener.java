/*
 * Shares or unshares a status at once from the share sheet opened by ShareMenuClickListener. It
 * flips user_previous_share in the post JSON, recolors the row's share icon and label, and moves
 * the shown share count by one. It then reports the change to the adapter and closes the sheet.
 * The holder must be a ModelAdapter.EventV4.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ShareInstantClickListener implements View.OnClickListener {
    @NonNull
    public final ShareMenuClickListener owner;
    @NonNull
    public final BottomSheetDialog dialog;

    public ShareInstantClickListener(@NonNull ShareMenuClickListener owner, @NonNull BottomSheetDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        //Instantly Share the post.
        try {
            // Only the string "0" counts as unshared. The value is stored back as an int, which
            // getString returns as "1" or "0" on the next tap.
            if (owner.post.getString("user_previous_share").equals("0")) {
                //Post not shared, hence share the post
                owner.post.put("user_previous_share", 1);
                DrawableCompat.setTint(((ModelAdapter.EventV4) owner.holder).shareIcon.getDrawable(), ContextCompat.getColor(((ModelAdapter.EventV4) owner.holder).shareIcon.getContext(), R.color.postShared));
                ((ModelAdapter.EventV4) owner.holder).shareLabel.setTextColor(ContextCompat.getColor(((ModelAdapter.EventV4) owner.holder).shareLabel.getContext(), R.color.postShared));
                //You have shared it
                Integer num = Integer.valueOf(((ModelAdapter.EventV4) owner.holder).shareCount.getText().toString());
                ((ModelAdapter.EventV4) owner.holder).shareCount.setText(String.valueOf(num + 1));
            } else {
                //Post already shared, hence unshare the post.
                owner.post.put("user_previous_share", 0);
                DrawableCompat.setTint(((ModelAdapter.EventV4) owner.holder).shareIcon.getDrawable(), ContextCompat.getColor(((ModelAdapter.EventV4) owner.holder).shareIcon.getContext(), R.color.statusDescText));
                ((ModelAdapter.EventV4) owner.holder).shareLabel.setTextColor(ContextCompat.getColor(((ModelAdapter.EventV4) owner.holder).shareLabel.getContext(), R.color.statusDescText));
                // The count is parsed from the label text, so "4" becomes "5" when sharing or "3"
                // when unsharing. Text that is not a number throws after the post and colors have
                // already changed, and the catch then skips both the count update and the
                // updateShare call.
                Integer num = Integer.valueOf(((ModelAdapter.EventV4) owner.holder).shareCount.getText().toString());
                ((ModelAdapter.EventV4) owner.holder).shareCount.setText(String.valueOf(num - 1));
            }
            //Update the servers
            owner.adapter.updateShare(((ModelAdapter.EventV4) owner.holder).postIdText.getText().toString());


        } catch (Throwable ignored) {
        }

        dialog.dismiss();
    }
}
