/*
 * Shows a yes/no dialog asking to report the podcast item and closes the options sheet right away;
 * only yes, handled by PodcastReportConfirm, sends the report, while no just dismisses.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class PodcastReportClick implements View.OnClickListener {
    public final PodcastOverviewOptionsClickListener optionsClick;
    public final BottomSheetDialog dialog;

    public PodcastReportClick(PodcastOverviewOptionsClickListener optionsClick, BottomSheetDialog dialog) {
        this.optionsClick = optionsClick;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog's Context comes from the holder's postIdText, so the holder must be a
        // ModelAdapter.PodcastOverview.
        new AlertDialog.Builder(((ModelAdapter.PodcastOverview) optionsClick.holder).postIdText.getContext())
                .setTitle("Confirm Action")
                .setMessage("Report this status for breaking Sample Community's Terms & Conditions?")
                .setPositiveButton(android.R.string.yes, new PodcastReportConfirm(this))
                .setNegativeButton(android.R.string.no, null).create().show();
        dialog.dismiss();
    }
}
