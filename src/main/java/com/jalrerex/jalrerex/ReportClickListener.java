/*
 * Asks the user to confirm reporting the group: yes hands this listener to ReportConfirmListener,
 * no just closes the dialog, and the bottom sheet is dismissed once the dialog is shown.
 */
package com.jalrerex.jalrerex;

import android.app.AlertDialog;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ReportClickListener implements View.OnClickListener {
    /**
     * Public so ReportConfirmListener can reach the profile through the options.
     */
    public final BottomSheetOptions options;
    private final BottomSheetDialog dialog;

    public ReportClickListener(BottomSheetOptions options, BottomSheetDialog dialog) {
        this.options = options;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) { // CODE TO REPORT GROUP
        AlertDialog ad = new AlertDialog.Builder(v.getContext(), R.style.Theme_AppCompat_Light_Dialog)
                .setTitle("Confirm Action")
                .setMessage("Report this group for breaking Townsquare's Terms & Conditions?")
                .setPositiveButton(android.R.string.yes, new ReportConfirmListener(this))
                .setNegativeButton(android.R.string.no, null)
                .create();
        ad.show();
        dialog.dismiss();

    }
}
