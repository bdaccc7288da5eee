/*
 * Handles the pin option of an event row's sheet. It sends the post id through the adapter's
 * updatePin, reads pin_status from the returned JSON, and writes the new state into
 * notify_additional_info of outer.object, then shows a toast and closes the sheet.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Toggles the pin on the server and mirrors the result into the row's JSON, so the next sheet
 * shows the right label.
 */
public class EventPinClickListener3 implements View.OnClickListener {
    public final EventOptionsClickListener outer;
    public final BottomSheetDialog dialog;

    public EventPinClickListener3(EventOptionsClickListener outer,
                     BottomSheetDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The return value of updatePin is parsed as a JSON object; if it is not one, the catch
        // below skips both the update and the toast.
        String pin_response = outer.adapter.updatePin(((ModelAdapter.EventV4) outer.holder).postIdText.getText().toString());
        try {
            JSONObject pin_response_object = new JSONObject(pin_response);
            JSONObject notify_additional_info = null;
            try {
                // This is the nested object itself, so the puts below change outer.object in
                // place.
                notify_additional_info = outer.object.getJSONObject("notify_additional_info");
            } catch (JSONException ignored) {
            }
            // Any failure, including a null notify_additional_info when the key is absent, skips
            // the toast; the sheet still closes.
            if (pin_response_object.getString("pin_status").equals("true")) {
                // Only the string "true" counts as pinned; any other pin_status, such as "false"
                // or "1", takes the unpin branch.
                notify_additional_info.put("type", "pinned");
                Toast.makeText(outer.context, "Status Has Been Pinned", Toast.LENGTH_SHORT).show();
            } else {
                // Empty type means unpinned; the options sheet only checks for "pinned".
                notify_additional_info.put("type", "");
                Toast.makeText(outer.context, "Status Has Been Unpinned", Toast.LENGTH_SHORT).show();
            }
        } catch (Throwable ignored) {
        }
        // This sits outside the try, so the sheet closes whether or not the response parsed.
        dialog.dismiss();
    }
}
