/*
 * Report row for ArticleV4 rows in the header adapter. The tap opens a confirmation alert whose
 * Yes button runs ConfirmReportListener with this object. The sheet is dismissed at once.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Confirms before reporting; "No" leaves everything unchanged.
 */
public class ReportClickListener7 implements View.OnClickListener {
    @Override
    public void onClick(final View view) {
        // Uses the row's context because this sheet is dismissed right after; the alert dialog is
        // independent of it.
        new AlertDialog.Builder(((ModelHeaderAdapter.ArticleV4) parent.holder).postIdText.getContext())
                .setTitle("Confirm Action")
                .setMessage("Report this status for breaking The Hub's Terms & Conditions?")
                .setPositiveButton(android.R.string.yes, new ConfirmReportListener(this))
                .setNegativeButton(android.R.string.no, null).create().show();

        // The sheet closes at once, whatever the user then answers in the alert dialog.
        dialog.dismiss();
    }

    /**
     * ConfirmReportListener reads parent and dialog through this object; both are set once here.
     */
    public ReportClickListener7(StatusOptionsClickListener5 parent, BottomSheetDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    /**
     * Gives access to the header adapter and a holder that must be a ModelHeaderAdapter.ArticleV4.
     */
    public final StatusOptionsClickListener5 parent;
    public final BottomSheetDialog dialog;
}
