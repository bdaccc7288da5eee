/*
 * Starts PostStatusNew with the post's share_link in EXTRA_TEXT for quoting, and then closes the
 * sheet that ShareSheetClickListener opened.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONException;

public class QuoteShareClickListener implements View.OnClickListener {
 public final ShareSheetClickListener parent;
 public final BottomSheetDialog dialog;

 public QuoteShareClickListener(ShareSheetClickListener parent, BottomSheetDialog dialog) {
  this.parent = parent;
  this.dialog = dialog;
 }

 @Override
 public void onClick(View v) {
  // If getString throws, this stays null and is passed on as the extra.
  String sharedURL = null;

  try {

   sharedURL = parent.shareData.getString("share_link");

  } catch (JSONException e) {
   e.printStackTrace();
  }

  Intent intent = new Intent(v.getContext(), PostStatusNew.class);
  intent.putExtra(Intent.EXTRA_TEXT, sharedURL);
  v.getContext().startActivity(intent);

  // The sheet closes only after the new activity has been asked to start.
  dialog.dismiss();
 }

}
