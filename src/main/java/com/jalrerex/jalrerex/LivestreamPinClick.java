/*
 * Toggles the pinned state of a livestream row through the adapter, then copies the result into
 * the row's JSON and tells the user. updatePin returns a JSON string whose pin_status decides the
 * branch. Any failure in parsing or updating is swallowed, and the sheet is dismissed in every
 * case.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class LivestreamPinClick implements View.OnClickListener {

    public final StatusOptionsListener statusListener;
    public final BottomSheetDialog dialog;

    public LivestreamPinClick(StatusOptionsListener statusOptionsListener, BottomSheetDialog sheet) {
        this.statusListener = statusOptionsListener;
        this.dialog = sheet;
    }

    @Override
    public void onClick(View v) {

        // updatePin runs first, and its reply is what the local JSON is brought in line with
        // afterwards.
        String pin = statusListener.adapter.updatePin(((ModelAdapter.LivestreamOverviewLarge) statusListener.holder).postIdText.getText().toString());

        try {
            JSONObject pinObj = new JSONObject(pin);
            JSONObject notify_add_info = null;

            try {
                // If the object has no notify_additional_info, this stays null. The put below then
                // throws, the outer catch absorbs it, and no toast is shown.
                notify_add_info = statusListener.object.getJSONObject("notify_additional_info");
            } catch (JSONException ignored) {}

            // Only the exact string "true" counts as pinned. Any other value takes the unpin
            // branch and sets type to an empty string.
            if (pinObj.getString("pin_status").equals("true")) {
                notify_add_info.put("type", "pinned");
                Toast.makeText(((ModelAdapter.LivestreamOverviewLarge) statusListener.holder).root.getContext(), "Status Has Been Pinned", Toast.LENGTH_SHORT).show();
            }else{
                notify_add_info.put("type", "");
                Toast.makeText(((ModelAdapter.LivestreamOverviewLarge) statusListener.holder).root.getContext(), "Status Has Been Unpinned", Toast.LENGTH_SHORT).show();
            }

        } catch (Throwable ignored) {}

        dialog.dismiss();
    }
}
