/*
 * Asks for confirmation before deleting the podcast item; PodcastDeleteConfirm receives this
 * listener and reaches the adapter, holder and position through optionsClick.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class PodcastDeleteClick implements View.OnClickListener {
    public final PodcastOverviewOptionsClickListener optionsClick;
    public final BottomSheetDialog dialog;

    public PodcastDeleteClick(PodcastOverviewOptionsClickListener optionsClick, BottomSheetDialog dialog) {
        this.optionsClick = optionsClick;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The Context for the dialog comes from the holder's postIdText view.
        new AlertDialog.Builder(((ModelAdapter.PodcastOverview) optionsClick.holder).postIdText.getContext())
                .setTitle("Confirm Delete")
                .setMessage("Do you really want to delete this?")
                .setPositiveButton(android.R.string.yes, new PodcastDeleteConfirm(this))
                .setNegativeButton(android.R.string.no, null).create().show();
        // The options sheet closes at once, while the confirmation stays up until yes or no is
        // tapped.
        dialog.dismiss();
    }
}
