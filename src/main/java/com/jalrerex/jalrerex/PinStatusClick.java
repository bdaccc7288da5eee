/*
 * Toggles the pinned state of the YoutubeOverviewLarge row behind a StatusOptionsClick. The JSON
 * reply from updatePin decides whether the item is marked pinned, the item's JSON is updated to
 * match, a toast confirms the change, and the sheet closes whether or not anything failed.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class PinStatusClick implements View.OnClickListener {

    public final StatusOptionsClick statusClick;
    public final BottomSheetDialog dialog;

    public PinStatusClick(StatusOptionsClick statusOptionsClick, BottomSheetDialog sheet) {
        this.statusClick = statusOptionsClick;
        this.dialog = sheet;
    }

    @Override
    public void onClick(View v) {

        String pin = statusClick.adapter.updatePin(((ModelAdapter.YoutubeOverviewLarge) statusClick.holder).postIdText.getText().toString());

        try {
            JSONObject pinObj = new JSONObject(pin);
            JSONObject notify_add_info = null;

            try {
                // A missing notify_additional_info leaves this null, so the put below throws and
                // the outer catch skips the toast.
                notify_add_info = statusClick.item.getJSONObject("notify_additional_info");
            } catch (JSONException ignored) {}

            // Only "true" counts as pinned; every other pin_status value is treated as unpinned.
            if (pinObj.getString("pin_status").equals("true")) {
                // A type of "pinned" makes StatusOptionsClick label the option "Unpin From
                // Profile" the next time the sheet opens for this item. The empty string set in
                // the other branch gives "Pin To Profile".
                notify_add_info.put("type", "pinned");
                Toast.makeText(((ModelAdapter.YoutubeOverviewLarge) statusClick.holder).root.getContext(), "Status Has Been Pinned", Toast.LENGTH_SHORT).show();
            }else{
                notify_add_info.put("type", "");
                Toast.makeText(((ModelAdapter.YoutubeOverviewLarge) statusClick.holder).root.getContext(), "Status Has Been Unpinned", Toast.LENGTH_SHORT).show();
            }

        } catch (Throwable ignored) {}

        dialog.dismiss();
    }
}
