/*
 * Opens the share bottom sheet for a LivestreamV4 row. It inflates bottom_sheet_quote and connects
 * its instant and quote items to InstantShareClickListener and QuoteShareClickListener. Those
 * listeners receive this object and the dialog, which gives them the holder, postData, shareData
 * and adapter, and they dismiss the sheet themselves.
 */
package com.jalrerex.jalrerex;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONObject;

public class ShareSheetClickListener implements View.OnClickListener {
 public final ModelAdapter adapter;
 public final RecyclerView.ViewHolder holder;
 public final JSONObject postData;
 public final JSONObject shareData;

 public ShareSheetClickListener(ModelAdapter adapter, RecyclerView.ViewHolder holder, JSONObject postData, JSONObject shareData) {
  this.adapter = adapter;
  this.holder = holder;
  this.postData = postData;
  this.shareData = shareData;
 }

 @Override
 public void onClick(View v) {
  // The layout is inflated without a parent; the dialog becomes its container in setContentView.
  View view = LayoutInflater.from(((ModelAdapter.LivestreamV4) holder).shareButton.getContext()).inflate(R.layout.bottom_sheet_quote, null);
  BottomSheetDialog dialog = new BottomSheetDialog(((ModelAdapter.LivestreamV4) holder).shareButton.getContext(), R.style.BottomSheetDialog);
  dialog.setContentView(view);

  // These lookups rely on setContentView having run, so the order must stay.
  LinearLayout instantShare = dialog.findViewById(R.id.post_share_instant);
  LinearLayout quoteShare = dialog.findViewById(R.id.post_share_quote);

  instantShare.setOnClickListener(new InstantShareClickListener(this,dialog));

  quoteShare.setOnClickListener(new QuoteShareClickListener(this,dialog));

  // Each tap on the share button builds a new dialog with new listeners.
  dialog.show();
 }

}
