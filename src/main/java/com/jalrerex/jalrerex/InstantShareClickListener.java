/*
 * Toggles the share state of a LivestreamV4 row from the instant-share item in the sheet that
 * ShareSheetClickListener opens. It reads and flips user_previous_share in the parent's postData,
 * which is the JSON object shared with the parent, and recolors the share icon and label to match.
 * It then moves the visible count by one and passes the row's post id to adapter.updateShare.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class InstantShareClickListener implements View.OnClickListener {
 public final ShareSheetClickListener parent;
 public final BottomSheetDialog dialog;

 public InstantShareClickListener(ShareSheetClickListener parent, BottomSheetDialog dialog) {
  this.parent = parent;
  this.dialog = dialog;
 }

 @Override
 public void onClick(View v) {
  try {

   // getString returns a stored integer as text, so the 0 or 1 written by an earlier click
   // compares as "0" or "1". Any value other than "0" takes the unshare branch.
   if (parent.postData.getString("user_previous_share").equals("0")) {
    parent.postData.put("user_previous_share",1);
    DrawableCompat.setTint(((ModelAdapter.LivestreamV4) parent.holder).shareIcon.getDrawable(), ContextCompat.getColor(((ModelAdapter.LivestreamV4) parent.holder).shareIcon.getContext(),R.color.postShared));
    ((ModelAdapter.LivestreamV4) parent.holder).shareLabel.setTextColor(ContextCompat.getColor(((ModelAdapter.LivestreamV4) parent.holder).shareLabel.getContext(),R.color.postShared));
    // The count is parsed from the label, so "12" shows 13 after a share. A non-numeric label
    // throws, which skips updateShare after the flag and colors have already changed.
    Integer shareCount = Integer.valueOf(((ModelAdapter.LivestreamV4) parent.holder).shareCount.getText().toString());
    ((ModelAdapter.LivestreamV4) parent.holder).shareCount.setText(String.valueOf(shareCount + 1));

   } else {

    parent.postData.put("user_previous_share",0);
    DrawableCompat.setTint(((ModelAdapter.LivestreamV4) parent.holder).shareIcon.getDrawable(), ContextCompat.getColor(((ModelAdapter.LivestreamV4) parent.holder).shareIcon.getContext(),R.color.statusDescText));
    ((ModelAdapter.LivestreamV4) parent.holder).shareLabel.setTextColor(ContextCompat.getColor(((ModelAdapter.LivestreamV4) parent.holder).shareLabel.getContext(), R.color.statusDescText));
    Integer shareCount = Integer.valueOf(((ModelAdapter.LivestreamV4) parent.holder).shareCount.getText().toString());
    ((ModelAdapter.LivestreamV4) parent.holder).shareCount.setText(String.valueOf(shareCount - 1));

   }

   parent.adapter.updateShare(((ModelAdapter.LivestreamV4) parent.holder).postId.getText().toString());

  } catch (Throwable e) {}

  // This sits outside the try, so the sheet closes even when a step above throws.
  dialog.dismiss();
 }

}
