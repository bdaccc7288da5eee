/*
 * Asks the user to confirm reporting an event, and hands the report to EventReportConfirmListener
 * once the user says yes.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class EventReportClickListener implements View.OnClickListener {
    public final EventOptionsClickListener outer;
    public final BottomSheetDialog dialog;

    public EventReportClickListener(EventOptionsClickListener outer,
                        BottomSheetDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The alert takes its context from the holder's post id view; "no" has a null listener, so
        // it only closes the alert.
        new AlertDialog.Builder(((ModelAdapter.EventV4) outer.holder).postIdText.getContext())
                .setTitle("Confirm Action")
                .setMessage("Report this status for breaking Sample Forum's Terms & Conditions?")
                .setPositiveButton(android.R.string.yes, new EventReportConfirmListener(this))
                .setNegativeButton(android.R.string.no, null).create().show();
        // The options sheet is closed at once, so the alert stays up on its own.
        dialog.dismiss();
    }
}
