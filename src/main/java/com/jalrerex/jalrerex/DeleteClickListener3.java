/*
 * The delete row of the options sheet for a large event card. It shows a confirmation alert whose
 * positive button gets a DeleteConfirmListener4 wrapping this object. That listener finds the
 * adapter, the row position and the card holder through statusOptions.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Asks for confirmation before deleting. The delete itself runs in DeleteConfirmListener.
 */
public class DeleteClickListener3 implements View.OnClickListener {
    /**
     * Public so DeleteConfirmListener4 can read the adapter, the position and the holder from it.
     * The holder must be a ModelAdapter.EventOverviewLarge.
     */
    public final StatusOptionsClickListener statusOptions;
    public final BottomSheetDialog dialog;

    public DeleteClickListener3(StatusOptionsClickListener statusOptions, BottomSheetDialog dialog) {
        this.statusOptions = statusOptions;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The alert uses the card's context rather than the sheet's, so it stays up after the
        // sheet is dismissed below. "No" has a null listener and only closes the alert.
        new AlertDialog.Builder(((ModelAdapter.EventOverviewLarge) statusOptions.holder).postIdText.getContext())
                .setTitle("Confirm Delete")
                .setMessage("Do you really want to delete this?")
                .setPositiveButton(android.R.string.yes, new DeleteConfirmListener4(this))
                .setNegativeButton(android.R.string.no, null)
                .create().show();
        // Dismissing right after show leaves only the alert on screen.
        dialog.dismiss();

    }

}
