/*
 * Toggles the pinned state of a livestream item. The adapter's updatePin returns a JSON string,
 * and its "pin_status" decides whether the post's "notify_additional_info" type becomes "pinned"
 * or empty and which toast is shown. The sheet closes afterwards.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class LivestreamPinListener implements View.OnClickListener {
    public final LivestreamOptionsListener optionsListener;
    public final BottomSheetDialog dialog;

    public LivestreamPinListener(LivestreamOptionsListener optionsListener, BottomSheetDialog dialog) {
        this.optionsListener = optionsListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String response = optionsListener.adapter.updatePin(
                ((ModelAdapter.LivestreamV4) optionsListener.holder).idText.getText().toString()
        );
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject json = null;
            try {
                json = optionsListener.post.getJSONObject("notify_additional_info");
            } catch (JSONException e) {
            }
            // Only the exact string "true" counts as pinned; any other value takes the unpin
            // branch. If the response cannot be parsed or a key is missing, control lands in the
            // outer catch, so no toast appears but the sheet still closes.
            if (jsonObject.getString("pin_status").equals("true")) {
                json.put("type","pinned");
                Toast.makeText(optionsListener.context,"Status Has Been Pinned", Toast.LENGTH_SHORT).show();
            } else {
                json.put("type","");
                Toast.makeText(optionsListener.context,"Status Has Been Unpinned", Toast.LENGTH_SHORT).show();
            }
        } catch (Throwable ignored) {}
        //dismiss bottom sheet dialog
        dialog.dismiss();
    }
}
