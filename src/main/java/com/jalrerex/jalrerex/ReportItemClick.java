/*
 * Shows a yes/no confirmation before a status is reported. Yes hands this listener to
 * ReportConfirmClick, which reaches the adapter and holder through statusClick; no only closes the
 * dialog.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ReportItemClick implements View.OnClickListener {

    public final StatusOptionsClick statusClick;
    public final BottomSheetDialog dialog;

    public ReportItemClick(StatusOptionsClick statusOptionsClick, BottomSheetDialog sheet) {
        this.statusClick = statusOptionsClick;
        this.dialog = sheet;
    }

    @Override
    public void onClick(View v) {

        new AlertDialog.Builder(((ModelAdapter.YoutubeOverviewLarge) statusClick.holder).postIdText.getContext())
                .setTitle("Confirm Action")
                .setMessage("Report this status for breaking The Hub's Terms & Conditions?")
                .setPositiveButton(android.R.string.yes, new ReportConfirmClick(this))
                .setNegativeButton(android.R.string.no, null).create().show();

        // The options sheet is dismissed right after the confirmation is shown, leaving the
        // confirmation as the only open dialog.
        dialog.dismiss();
    }
}
