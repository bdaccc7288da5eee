/*
 * Toggles the pin of a podcast post. The adapter's updatePin returns a JSON string whose
 * pin_status decides whether notify_additional_info.type in the row's object becomes "pinned" or
 * empty, followed by a matching toast and closing the sheet.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class PodcastPinClick implements View.OnClickListener {
    public final PodcastOverviewOptionsClickListener optionsClick;
    public final BottomSheetDialog dialog;

    public PodcastPinClick(PodcastOverviewOptionsClickListener optionsClick, BottomSheetDialog dialog) {
        this.optionsClick = optionsClick;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String response = optionsClick.adapter.updatePin(((ModelAdapter.PodcastOverview) optionsClick.holder).postIdText.getText().toString());
        try {
            // If the response is not valid JSON or has no pin_status, the outer catch skips both
            // the update and the toast.
            JSONObject results = new JSONObject(response);
            JSONObject additionalInfo = null;
            try {
                additionalInfo = optionsClick.object.getJSONObject("notify_additional_info");
            } catch (JSONException ignored) { }
            // Only the string "true" counts as pinned; any other pin_status means unpinned and
            // clears type to an empty string.
            if (results.getString("pin_status").equals("true")) {
                additionalInfo.put("type", "pinned");
                Toast.makeText(((ModelAdapter.PodcastOverview) optionsClick.holder).root.getContext(), "Status Has Been Pinned", Toast.LENGTH_SHORT).show();
            } else {
                additionalInfo.put("type", "");
                Toast.makeText(((ModelAdapter.PodcastOverview) optionsClick.holder).root.getContext(), "Status Has Been Unpinned", Toast.LENGTH_SHORT).show();
            }
        } catch (Throwable ignored) { }
        // Runs whatever the outcome.
        dialog.dismiss();
    }
}
