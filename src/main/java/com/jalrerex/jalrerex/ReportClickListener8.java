/*
 * Report row for ArticleV5 rows of the header adapter. A tap shows a confirmation alert and closes
 * the sheet. Only Yes hands this object to ReportConfirmListener8 to send the report.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Listens on the report row of the sheet built by StatusOptionsClickListener6.
 */
public class ReportClickListener8 implements View.OnClickListener {
    /**
     * Public so ReportConfirmListener8 can reach owner's adapter and its ArticleV5 holder.
     */
    public final StatusOptionsClickListener6 owner;
    public final BottomSheetDialog dialog;

    public ReportClickListener8(StatusOptionsClickListener6 owner, BottomSheetDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // No report is sent unless the user confirms. The sheet closes at once either way, and the
        // alert uses the row's context so it can outlive the sheet.
        new AlertDialog.Builder(((ModelHeaderAdapter.ArticleV5) owner.holder).postIdView.getContext())
                .setTitle("Confirm Action")
                .setMessage("Report this status for breaking Orbit Social's Terms & Conditions?")
                .setPositiveButton(android.R.string.yes, new ReportConfirmListener8(this))
                .setNegativeButton(android.R.string.no, null).create().show();


        // Closed after show() so the alert is already up when the sheet goes.
        dialog.dismiss();
    }
}
