/*
 * Bottom-sheet click handler that toggles a post's pin through the adapter's updatePin, using the
 * post id text from the owner's ArticleV5 holder. It parses the returned JSON and sets the post's
 * notify_additional_info type to "pinned" or to an empty string to match pin_status. It then shows
 * a matching toast and dismisses the dialog, even when parsing fails.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class PinToggleClickListener implements View.OnClickListener {
    public final StatusOptionsClickListener6 owner;
    public final BottomSheetDialog dialog;

    public PinToggleClickListener(StatusOptionsClickListener6 owner, BottomSheetDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String res = owner.adapter.updatePin(((ModelHeaderAdapter.ArticleV5) owner.holder).postIdView.getText().toString());
        try {
            JSONObject pinData = new JSONObject(res);


            JSONObject additional_info = null;
            try {
                // If the key is missing, additional_info stays null and the put below throws; the
                // outer catch swallows that, so no toast is shown.
                additional_info = owner.postData.getJSONObject("notify_additional_info");
            } catch (JSONException ignored) {

            }


            // pin_status is compared as the string "true"; any other value, e.g. "false" or "1",
            // counts as unpinned.
            if (pinData.getString("pin_status").equals("true")) {
                additional_info.put("type", "pinned");
                Toast.makeText(owner.context, "Status Has Been Pinned", Toast.LENGTH_SHORT).show();
            } else {
                additional_info.put("type", "");
                Toast.makeText(owner.context, "Status Has Been Unpinned", Toast.LENGTH_SHORT).show();
            }
        } catch (Throwable ignored) {

        }
        dialog.dismiss();
    }
}
