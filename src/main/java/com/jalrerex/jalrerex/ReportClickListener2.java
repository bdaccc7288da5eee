/*
 * Report row of the EventOverview options sheet. The tap opens a confirmation alert and closes the
 * sheet. Only the positive button sends the report, through ReportConfirmListener2, which reaches
 * back through this object to the adapter and holder.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Shows a yes/no confirmation before reporting. Only "yes" reaches ReportConfirmListener, which
 * sends the report.
 */
public class ReportClickListener2 implements View.OnClickListener {
    /**
     * ReportConfirmListener2 reads owner.adapter and owner.holder through this field, so it must
     * stay reachable.
     */
    @NonNull
    public final OptionsClickListener owner;
    @NonNull
    public final BottomSheetDialog dialog;

    public ReportClickListener2(@NonNull OptionsClickListener owner, @NonNull BottomSheetDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The holder must be a ModelAdapter.EventOverview. The alert takes its card's context so
        // it can outlive the sheet.
        new AlertDialog.Builder(((ModelAdapter.EventOverview) owner.holder).postIdText.getContext())
                .setTitle("Confirm Action")
                .setMessage("Report this status for breaking The Hub's Terms & Conditions?")
                .setPositiveButton(android.R.string.yes, new ReportConfirmListener2(this))
                .setNegativeButton(android.R.string.no, null).create().show();
        // The options sheet closes right away while the confirmation alert stays on screen.
        dialog.dismiss();
    }
}
