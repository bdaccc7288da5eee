/*
 * Report row of the StatusV4 options sheet. The tap shows a confirmation alert and closes the
 * sheet. On Yes, ReportConfirmListener6 reports the status id shown by the holder.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Asks for confirmation before reporting. optionsSheet is package-visible so ReportConfirmListener
 * can reach the adapter and holder.
 */
public class ReportClickListener5 implements View.OnClickListener {
    final OptionsSheetListener optionsSheet;
    /**
     * Only needed to close the sheet.
     */
    private final BottomSheetDialog dialog;
    public ReportClickListener5(OptionsSheetListener optionsSheet, BottomSheetDialog dialog) {
        this.optionsSheet = optionsSheet;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View p1)
    {
        // The holder must be a ModelAdapter.StatusV4; its context keeps the alert alive after the
        // sheet closes.
        new AlertDialog.Builder(((ModelAdapter.StatusV4)optionsSheet.holder).statusId.getContext())
                .setTitle("Confirm Action")
                .setMessage("Report this status for breaking The Hub's Terms & Conditions?")
                .setPositiveButton(android.R.string.yes, new ReportConfirmListener6(this))
                .setNegativeButton(android.R.string.no, null).create().show();
        // The options sheet closes at once, while the confirmation dialog stays up.
        dialog.dismiss();
    }
}
