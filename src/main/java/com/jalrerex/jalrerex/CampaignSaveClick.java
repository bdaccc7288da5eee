/*
 * Toggles the saved state of one campaign item. It adjusts the adapter's saved list, asks the
 * adapter to save the post under its save key, then flips the item's post_saved flag and reflects
 * the change in the sheet label, the row's saved icon and a toast before closing the sheet.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class CampaignSaveClick implements View.OnClickListener {
    public final CampaignOptionsSheetClick sheetClick;
    public final BottomSheetDialog dialog;

    public CampaignSaveClick(CampaignOptionsSheetClick sheetClick, BottomSheetDialog dialog) {
        this.sheetClick = sheetClick;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        try {
            // "true" maps to updateSavedList("remove") and any other present value to "add"; a
            // missing key throws and skips this call.
            if (sheetClick.item.getString("post_saved").equals("true")) {
                sheetClick.adapter.updateSavedList("remove");
            } else {
                sheetClick.adapter.updateSavedList("add");
            }
        } catch (Throwable ignored) { }
        // saveItem runs even if the flag could not be read; the key comes from the adapter's
        // getSaveKey.
        sheetClick.adapter.saveItem(((ModelAdapter.CampaignOverviewLarge) sheetClick.holder).postIdText.getText().toString(), sheetClick.adapter.getSaveKey());
        try {
            // Example: post_saved "false" becomes "true", the icon turns VISIBLE and the label
            // reads Unsave Item; any other value, "true" included, becomes "false" with the icon
            // INVISIBLE. Writing back to item keeps the labels correct the next time the sheet is
            // built.
            if (sheetClick.item.getString("post_saved").equals("false")) {
                sheetClick.item.put("post_saved", "true");
                TextView saved_text = dialog.findViewById(R.id.post_save_text);
                saved_text.setText("Unsave Item");
                ((ModelAdapter.CampaignOverviewLarge) sheetClick.holder).savedIcon.setVisibility(View.VISIBLE);
                Toast.makeText(((ModelAdapter.CampaignOverviewLarge) sheetClick.holder).root.getContext(), "Status Has Been Saved", Toast.LENGTH_SHORT).show();
                sheetClick.adapter.updateSavedList("remove");
            } else {
                sheetClick.item.put("post_saved", "false");
                TextView saved_text = dialog.findViewById(R.id.post_save_text);
                saved_text.setText("Save Item");
                ((ModelAdapter.CampaignOverviewLarge) sheetClick.holder).savedIcon.setVisibility(View.INVISIBLE);
                Toast.makeText(((ModelAdapter.CampaignOverviewLarge) sheetClick.holder).root.getContext(), "Status Has Been Unsaved", Toast.LENGTH_SHORT).show();
                sheetClick.adapter.updateSavedList("add");
            }
        } catch (Throwable ignored) { }
        dialog.dismiss();
    }
}
