/*
 * Asks for confirmation before a podcast row is reported. A click shows a yes/no alert whose
 * positive button runs PodcastReportConfirmListener, and the options sheet is dismissed straight
 * away; choosing no sends nothing.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class PodcastReportClickListener implements View.OnClickListener {

    public final PodcastOptionsClickListener optionsListener;
    public final BottomSheetDialog dialog;

    public PodcastReportClickListener(PodcastOptionsClickListener optionsListener, BottomSheetDialog dialog) {
        this.optionsListener = optionsListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // The alert is built on the row's context rather than the sheet's, so it stays up after
        // the sheet is dismissed below.
        new AlertDialog.Builder(((ModelAdapter.PodcastOverviewLarge) optionsListener.holder).postIdText.getContext())
                .setTitle("Confirm Action")
                .setMessage("Report this status for breaking The Hub's Terms & Conditions?")
                .setPositiveButton(android.R.string.yes, new PodcastReportConfirmListener(this))
                .setNegativeButton(android.R.string.no, null)
                .create()
                .show();

        // Dismiss bottom sheet
        dialog.dismiss();

    }

}
