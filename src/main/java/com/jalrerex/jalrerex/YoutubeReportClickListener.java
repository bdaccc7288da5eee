/*
 * Asks for confirmation before reporting the post behind a YouTube card. The alert's yes button
 * runs YoutubeReportConfirmListener, and the options sheet closes straight away.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class YoutubeReportClickListener implements View.OnClickListener {
    public final StatusOptionsClickListener2 statusOptions;
    public final BottomSheetDialog dialog;

    public YoutubeReportClickListener(StatusOptionsClickListener2 statusOptions, BottomSheetDialog dialog) {
        this.statusOptions = statusOptions;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Yes runs YoutubeReportConfirmListener; no has a null listener, so it only closes the
        // alert.
        new AlertDialog.Builder(((ModelAdapter.YoutubeOverview) statusOptions.holder).postIdText.getContext())
                .setTitle("Confirm Action")
                .setMessage("Report this status for breaking The Hub's Terms & Conditions?")
                .setPositiveButton(android.R.string.yes, new YoutubeReportConfirmListener(this))
                .setNegativeButton(android.R.string.no, null)
                .create().show();
        // The sheet is dismissed as soon as the alert is shown, before the user answers.
        dialog.dismiss();
    }
}
