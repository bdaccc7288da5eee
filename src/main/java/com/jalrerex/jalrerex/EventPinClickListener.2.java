/*
 * Toggles the pinned state of the post behind a large event card. The adapter's updatePin returns
 * a JSON reply, and its pin_status decides whether the card's notify_additional_info type is set
 * to pinned or cleared, with a toast either way; the sheet then closes. StatusOptionsClickListener
 * reads that same JSON object to label the pin entry the next time the sheet is built.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.view.ContextThemeWrapper;

public class EventPinClickListener implements View.OnClickListener {
    public final StatusOptionsClickListener statusOptions;
    public final ContextThemeWrapper wrapper;
    public final BottomSheetDialog dialog;

    public EventPinClickListener(StatusOptionsClickListener statusOptions, ContextThemeWrapper wrapper, BottomSheetDialog dialog) {
        this.statusOptions = statusOptions;
        this.wrapper = wrapper;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        //Call pin method
        String pin = statusOptions.adapter.updatePin(((ModelAdapter.EventOverviewLarge) statusOptions.holder).postIdText.getText().toString());

        try {
            // If updatePin's reply is not valid JSON or has no pin_status, the outer catch
            // swallows the error: nothing is updated, no toast appears, and the sheet still
            // closes.
            JSONObject results = new JSONObject(pin);
            JSONObject notify_additional_info = null;
            // If notify_additional_info is missing, the variable stays null, so the put below
            // throws and lands in the outer catch before any toast is shown.
            try {
                notify_additional_info = statusOptions.object.getJSONObject("notify_additional_info");
            } catch (JSONException e) {
            }

            // Update pin state
            if (results.getString("pin_status").equals("true")) {
                notify_additional_info.put("type", "pinned");
                Toast.makeText(((ModelAdapter.EventOverviewLarge) statusOptions.holder).rootView.getContext(), "Status Has Been Pinned", Toast.LENGTH_SHORT).show();
            } else {
                notify_additional_info.put("type", "");
                Toast.makeText(((ModelAdapter.EventOverviewLarge) statusOptions.holder).rootView.getContext(), "Status Has Been Unpinned", Toast.LENGTH_SHORT).show();
            }

        } catch (Throwable t) {
        }

        dialog.dismiss();
    }
}
