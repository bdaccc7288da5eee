/*
 * Toggles the pin on a podcast row. It sends the row's post id through the adapter's updatePin and
 * parses the returned string as JSON. It then writes "pinned" or an empty type into the row's
 * notify_additional_info, which PodcastOptionsClickListener reads to choose the pin label, shows a
 * toast and dismisses the sheet.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class PodcastPinClickListener implements View.OnClickListener {

    public final PodcastOptionsClickListener optionsListener;
    public final BottomSheetDialog dialog;

    public PodcastPinClickListener(PodcastOptionsClickListener optionsListener, BottomSheetDialog dialog) {
        this.optionsListener = optionsListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // The response is parsed below; if it is not valid JSON, the outer catch swallows the
        // error and only the dismiss runs.
        String response = optionsListener.adapter.updatePin(((ModelAdapter.PodcastOverviewLarge) optionsListener.holder).postIdText.getText().toString());

        try {

            JSONObject json = new JSONObject(response);
            // If notify_additional_info is absent, this stays null and the put below throws into
            // the outer catch, so no toast is shown.
            JSONObject notifyInfo = null;
            try {
                notifyInfo = optionsListener.item.getJSONObject("notify_additional_info");
            } catch (JSONException e) {
            }

            // Only the exact string "true" counts as pinned; for example, "false" or "1" sets type
            // to an empty string and shows the unpinned toast.
            if (json.getString("pin_status").equals("true")) {
                notifyInfo.put("type", "pinned");
                Toast.makeText(((ModelAdapter.PodcastOverviewLarge) optionsListener.holder).contentView.getContext(), "Status Has Been Pinned", Toast.LENGTH_SHORT).show();
            } else {
                notifyInfo.put("type", "");
                Toast.makeText(((ModelAdapter.PodcastOverviewLarge) optionsListener.holder).contentView.getContext(), "Status Has Been Unpinned", Toast.LENGTH_SHORT).show();
            }

        } catch (Throwable ignored) {
        }

        // Dismiss
        dialog.dismiss();

    }

}
