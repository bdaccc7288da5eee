/*
 * Handles report in a campaign's bottom-sheet menu by showing a yes/no AlertDialog. Only the yes
 * button, through CampaignReportConfirmListener, sends the report; no just closes the dialog.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class CampaignReportListener implements View.OnClickListener {
    /**
     * Package-visible so CampaignReportConfirmListener can reach the adapter and holder.
     */
    final PostOptionsListener postOptions;
    private final BottomSheetDialog dialog;

    CampaignReportListener(PostOptionsListener postOptions, BottomSheetDialog dialog) {
        this.postOptions = postOptions;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(((ModelAdapter.CampaignOverview)postOptions.holder).idText.getContext())
                .setTitle("Confirm Action")
                .setMessage("Report this status for breaking Brightfield's Terms & Conditions?")
                .setPositiveButton(android.R.string.yes, new CampaignReportConfirmListener(this))
                .setNegativeButton(android.R.string.no, null).create().show();
        // The sheet is closed once the confirm dialog is shown.
        dialog.dismiss();
    }
}
