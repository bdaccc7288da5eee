/*
 * Promotes the campaign through the adapter using the post id shown in the row, hides the promote
 * entry, shows a long toast and closes the options sheet.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class CampaignPromoteClick implements View.OnClickListener {
    public final CampaignOptionsSheetClick sheetClick;
    /**
     * The promote entry inside the sheet, hidden once promotion has been requested.
     */
    public final LinearLayout layout;
    public final BottomSheetDialog dialog;

    public CampaignPromoteClick(CampaignOptionsSheetClick sheetClick, LinearLayout layout, BottomSheetDialog dialog) {
        this.sheetClick = sheetClick;
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The id comes from the holder's postIdText; the hide, the toast and the dismiss follow as
        // soon as promoteStatus returns.
        sheetClick.adapter.promoteStatus(((ModelAdapter.CampaignOverviewLarge) sheetClick.holder).postIdText.getText().toString());
        layout.setVisibility(View.GONE);
        Toast.makeText(((ModelAdapter.CampaignOverviewLarge) sheetClick.holder).postIdText.getContext(), "Fundraiser has been successfully promoted to all members", Toast.LENGTH_LONG).show();
        dialog.dismiss();
    }
}
