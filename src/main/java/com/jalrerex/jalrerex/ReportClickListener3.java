/*
 * Report row for large event cards. It shows a confirmation alert and then dismisses the sheet.
 * Only the positive button sends anything: ReportConfirmListener4 reads the adapter and holder
 * through this object's statusOptions.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Confirms before reporting. ReportConfirmListener sends the report, and "No" only closes the
 * alert.
 */
public class ReportClickListener3 implements View.OnClickListener {
    /**
     * ReportConfirmListener4 reaches the adapter and the EventOverviewLarge holder through this
     * field.
     */
    public final StatusOptionsClickListener statusOptions;
    public final BottomSheetDialog dialog;

    /**
     * Listeners are built per sheet, so dialog always refers to the sheet that owns the row.
     */
    public ReportClickListener3(StatusOptionsClickListener statusOptions, BottomSheetDialog dialog) {
        this.statusOptions = statusOptions;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Built on the card's context so the alert outlives the sheet dismissed just after.
        new AlertDialog.Builder(((ModelAdapter.EventOverviewLarge) statusOptions.holder).postIdText.getContext())
                .setTitle("Confirm Action")
                .setMessage("Report this status for breaking The Hub's Terms & Conditions?")
                .setPositiveButton(android.R.string.yes, new ReportConfirmListener4(this))
                .setNegativeButton(android.R.string.no, null)
                .create().show();
        // Runs right after show(); the alert is independent of this sheet.
        dialog.dismiss();
    }
}
