/*
 * Shows a yes/no dialog asking to report the campaign item and closes the options sheet right
 * away; only yes, handled by CampaignReportConfirm, sends the report, while no just dismisses.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class CampaignReportClick implements View.OnClickListener {
    public final CampaignOptionsSheetClick sheetClick;
    public final BottomSheetDialog dialog;

    public CampaignReportClick(CampaignOptionsSheetClick sheetClick, BottomSheetDialog dialog) {
        this.sheetClick = sheetClick;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog's Context comes from the holder's postIdText, so the holder must be a
        // CampaignOverviewLarge.
        new AlertDialog.Builder(((ModelAdapter.CampaignOverviewLarge) sheetClick.holder).postIdText.getContext())
                .setTitle("Confirm Action")
                .setMessage("Report this status for breaking Sample Community's Terms & Conditions?")
                .setPositiveButton(android.R.string.yes, new CampaignReportConfirm(this))
                .setNegativeButton(android.R.string.no, null).create().show();
        dialog.dismiss();
    }
}
