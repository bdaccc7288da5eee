/*
 * Toggles the pin state of a V4 YouTube status through the adapter and writes the result into the
 * row's JSON post, so a reopened options sheet labels the pin row to match.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class YoutubeV4PinClickListener implements View.OnClickListener
{
    public final StatusOptionsClickListener4 outer;
    public final BottomSheetDialog dialog;

    public YoutubeV4PinClickListener(StatusOptionsClickListener4 outer, BottomSheetDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // updatePin must return JSON with a pin_status field. A non-JSON reply throws inside the
        // try below, and no toast is shown.
        String pins_status = outer.adapter.updatePin(((ModelAdapter.YoutubeV4)outer.holder).statusId.getText().toString());

        try {
            JSONObject pins = new JSONObject(pins_status);
            JSONObject additional_info = null;

            try {
                // If the post has no notify_additional_info, this stays null and the put below
                // throws. The outer catch swallows it, so no toast appears.
                additional_info = outer.post.getJSONObject("notify_additional_info");
            } catch(JSONException e) {}

            // Only "true" counts as pinned; any other value writes an empty type.
            if(pins.getString("pin_status").equals("true")) {
                // status pinned
                additional_info.put("type", "pinned");
                Toast.makeText(outer.context, "Status Has Been Pinned", Toast.LENGTH_SHORT).show();
            } else {
                // status unpinned
                additional_info.put("type", "");
                Toast.makeText(outer.context, "Status Has Been Unpinned", Toast.LENGTH_SHORT).show();
            }

        } catch(Throwable t) {
        }

        // Always reached, because every failure above is caught.
        dialog.dismiss();
    }
}
