/*
 * Handles the analytics option of a status options sheet. On tap it reads the post ID text from
 * the parent listener's holder, starts ActivityStatusAnalytics from that holder's own context with
 * the ID attached, and then closes the sheet.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Opens the analytics screen for a status row, passing the post ID as EXTRA_TEXT.
 */
public class StatusAnalyticsClickListener2 implements View.OnClickListener {
 /**
  * Supplies the holder whose views give both the context and the post ID; the holder is read at
  * tap time, not at construction.
  */
 public final StatusOptionsListener2 parent;
 public final BottomSheetDialog dialog;

 public StatusAnalyticsClickListener2(StatusOptionsListener2 parent, BottomSheetDialog dialog) {
  this.parent = parent;
  this.dialog = dialog;
 }

 @Override
 public void onClick(View v) {
  // The holder must be a CampaignTypeViewHolder_Status, or this cast throws.
  Intent intent = new Intent(((ModelAdapter.CampaignTypeViewHolder_Status) parent.holder).statusLayout.getContext(), ActivityStatusAnalytics.class);
  intent.putExtra(Intent.EXTRA_TEXT, ((ModelAdapter.CampaignTypeViewHolder_Status) parent.holder).postId.getText().toString());
  ((ModelAdapter.CampaignTypeViewHolder_Status) parent.holder).statusLayout.getContext().startActivity(intent);

  // Closes the sheet after the activity is started.
  dialog.dismiss();
 }

}
