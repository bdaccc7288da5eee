/*
 * Report row for fundraiser cards. The tap shows a Yes/No alert and closes the options sheet. On
 * Yes, ReportConfirmListener7 gets this object and uses optionsListener to reach the adapter and
 * holder.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Asks for confirmation before reporting. The report is only sent from ReportConfirmListener.
 */
public class ReportClickListener6 implements View.OnClickListener {
    /**
     * Public so the confirm listener can reach its adapter and holder.
     */
    public final StatusOptionsListener2 optionsListener;
    public final BottomSheetDialog dialog;

    public ReportClickListener6(StatusOptionsListener2 optionsListener, BottomSheetDialog dialog) {
        this.optionsListener = optionsListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The holder must be a ModelAdapter.CampaignTypeViewHolder_Status. The alert uses its
        // idText context, so it does not depend on the sheet.
        new AlertDialog.Builder(((ModelAdapter.CampaignTypeViewHolder_Status) optionsListener.holder).idText.getContext())
                .setTitle("Confirm Action")
                .setMessage("Report this status for breaking Sample Network's Terms & Conditions?")
                .setPositiveButton(android.R.string.yes, new ReportConfirmListener7(this))
                .setNegativeButton(android.R.string.no, null)
                .create()
                .show();
        // The sheet closes as soon as the alert is shown. Declining sends nothing and leaves the
        // sheet closed.
        dialog.dismiss();
    }
}
