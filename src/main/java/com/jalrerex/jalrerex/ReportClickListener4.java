/*
 * Report row for livestream cards. The tap shows a Yes/No alert built on the holder's context and
 * closes the sheet. Yes runs ReportConfirmListener5, which reaches through parent to the adapter
 * and the LivestreamOverview holder to send the report.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Asks the user to confirm a report. Only "yes" reaches ReportConfirmListener, and "no" only
 * closes the alert.
 */
public class ReportClickListener4 implements View.OnClickListener {

    public final BottomSheetDialog dialog;
    /**
     * Kept public so ReportConfirmListener5 can read parent.adapter and parent.holder.
     */
    public final StatusOptionsClickListener3 parent;
    public ReportClickListener4(final StatusOptionsClickListener3 parent, final BottomSheetDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // The holder must be a ModelAdapter.LivestreamOverview. Using its context keeps the alert
        // tied to the activity rather than to the sheet.
        new AlertDialog.Builder(((ModelAdapter.LivestreamOverview) parent.holder).statusIdText.getContext())
                .setTitle("Confirm Action")
                .setMessage("Report this status for breaking The Hub's Terms & Conditions?")
                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton(android.R.string.yes, new ReportConfirmListener5(ReportClickListener4.this))
                // A null listener allows the button to dismiss the dialog and take no further action.
                .setNegativeButton(android.R.string.no, null).create().show();

        // The sheet is dismissed right away, and the separate confirmation alert stays open until
        // answered.
        dialog.dismiss();

    }
}
