/*
 * Pins or unpins a status from its options sheet. The row's post id goes to adapter.updatePin, and
 * the returned string is parsed as JSON. Its pin_status sets the type in the post's
 * notify_additional_info to "pinned" or "", and a matching toast is shown. The sheet is dismissed
 * in every case.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusPinClickListener implements View.OnClickListener {
 public final StatusOptionsListener2 parent;
 public final BottomSheetDialog dialog;

 public StatusPinClickListener(StatusOptionsListener2 parent, BottomSheetDialog dialog) {
  this.parent = parent;
  this.dialog = dialog;
 }

 @Override
 public void onClick(View v) {
  // The response is used right away as a string. A null or non-JSON value makes the constructor
  // below throw, and nothing more happens except the dismiss.
  String pinStatusResponse = parent.adapter.updatePin(((ModelAdapter.CampaignTypeViewHolder_Status) parent.holder).postId.getText().toString());

  try {
   JSONObject pinStatusJSONPayload = new JSONObject(pinStatusResponse);
   JSONObject notifyPostInfo = null;

   // Left null when post lacks this object. The put below then throws, and no toast is
   // shown.
   try {
    notifyPostInfo = parent.post.getJSONObject("notify_additional_info");
   } catch (JSONException ignored) {}

   // Only the exact text "true" counts as pinned; "false" or any other value takes the unpin
   // branch.
   if (pinStatusJSONPayload.getString("pin_status").equals("true")) {
    notifyPostInfo.put("type","pinned");
    Toast.makeText(parent.context,"Status Has Been Pinned", Toast.LENGTH_SHORT).show();
   } else {
    notifyPostInfo.put("type","");
    Toast.makeText(parent.context,"Status Has Been Unpinned", Toast.LENGTH_SHORT).show();
   }

  } catch (Throwable e) {}

  // This is outside the try, so the sheet closes even if parsing or the put failed.
  dialog.dismiss();
 }

}
