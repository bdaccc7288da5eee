/*
 * Toggles the pin on an event row. It sends the row's post id through the adapter's updatePin,
 * parses the returned string as JSON, and writes the result into the row's notify_additional_info
 * object so a later options sheet shows the matching label. It then shows a toast and dismisses
 * the sheet.
 */
package com.jalrerex.jalrerex;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class EventPinClickListener implements View.OnClickListener {

    public final StatusOptionsClickListener optionsListener;
    public final Context context;
    public final BottomSheetDialog dialog;

    public EventPinClickListener(StatusOptionsClickListener optionsListener, Context context, BottomSheetDialog dialog) {
        this.optionsListener = optionsListener;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // The response is parsed below; if it is not valid JSON, the outer catch swallows the
        // error and only the dismiss runs.
        String response = optionsListener.adapter.updatePin(((ModelAdapter.EventOverviewLarge) optionsListener.holder).postIdText.getText().toString());
        try {

            JSONObject json = new JSONObject(response);
            // The object is changed in place, so the new type is seen by anything holding the same
            // row JSON; if the key is absent, this stays null and the put below throws into the
            // outer catch, with no toast.
            JSONObject notifyInfo = null;
            try {
                notifyInfo = optionsListener.object.getJSONObject("notify_additional_info");
            } catch (JSONException e) {
            }

            // Only the exact string "true" counts as pinned; any other value sets type to an empty
            // string.
            if (json.getString("pin_status").equals("true")) {
                notifyInfo.put("type", "pinned");
                Toast.makeText(context, "Status Has Been Pinned", Toast.LENGTH_SHORT).show();
            } else {
                notifyInfo.put("type", "");
                Toast.makeText(context, "Status Has Been Unpinned", Toast.LENGTH_SHORT).show();
            }

        } catch (Throwable ignored) {
        }

        // Dismiss
        dialog.dismiss();

    }

}
