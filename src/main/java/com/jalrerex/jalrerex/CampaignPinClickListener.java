/*
 * Handles a tap on the pin row of a campaign options sheet. It asks the adapter to toggle the pin
 * for the status id shown in the holder, then records the new state in the item's
 * notify_additional_info. It confirms with a toast and then closes the sheet.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class CampaignPinClickListener implements View.OnClickListener {

    public final BottomSheetDialog dialog;
    public final CampaignOptionsSheetClick parent;
    public CampaignPinClickListener(final CampaignOptionsSheetClick parent, final BottomSheetDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // The holder must be a CampaignOverviewLarge for this cast, and this line sits outside the
        // try below. The displayed status id is what the adapter toggles, and its JSON string
        // reply is parsed next.
        String string = parent.adapter.updatePin(((ModelAdapter.CampaignOverviewLarge) parent.holder).statusIdText.getText().toString());

        try {
            JSONObject clicked = new JSONObject(string);
            JSONObject additionalInfo = null;
            // If notify_additional_info is missing, additionalInfo stays null, so either put below
            // throws. The outer catch swallows that, and no toast appears.
            try {
                additionalInfo = parent.item.getJSONObject("notify_additional_info");
            } catch (JSONException e) {
            }
            // Any pin_status other than the exact string "true" counts as unpinned and clears the
            // type.
            if (clicked.getString("pin_status").equals("true")) {

                additionalInfo.put("type", "pinned");
                Toast.makeText(((ModelAdapter.CampaignOverviewLarge) parent.holder).contentView.getContext(), "Status Has Been Pinned", Toast.LENGTH_SHORT).show();

            } else {

                additionalInfo.put("type", "");
                Toast.makeText(((ModelAdapter.CampaignOverviewLarge) parent.holder).contentView.getContext(), "Status Has Been Unpinned", Toast.LENGTH_SHORT).show();
            }
        } catch (Throwable t) {
        }

        // Dismissal sits outside the try, so the sheet closes even when the reply fails to parse.
        dialog.dismiss();

    }
}
