/*
 * Asks for confirmation before a podcast row is deleted. A click shows a yes/no alert whose
 * positive button runs PodcastDeleteConfirmListener, and the options sheet is dismissed straight
 * away, whichever answer is chosen; choosing no does nothing.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class PodcastDeleteClickListener implements View.OnClickListener {

    public final PodcastOptionsClickListener optionsListener;
    public final BottomSheetDialog dialog;

    public PodcastDeleteClickListener(PodcastOptionsClickListener optionsListener, BottomSheetDialog dialog) {
        this.optionsListener = optionsListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // The alert is built on the row's context rather than the sheet's, so it stays up after
        // the sheet is dismissed below.
        new AlertDialog.Builder(((ModelAdapter.PodcastOverviewLarge) optionsListener.holder).postIdText.getContext())
                .setTitle("Confirm Delete")
                .setMessage("Do you really want to delete this?")
                .setPositiveButton(android.R.string.yes, new PodcastDeleteConfirmListener(this))
                .setNegativeButton(android.R.string.no, null)
                .create()
                .show();

        // Dismiss
        dialog.dismiss();

    }

}
