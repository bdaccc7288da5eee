/*
 * The delete row of a large livestream card's options sheet. It shows a confirmation alert and
 * hands itself to DeleteConfirmOkListener for the yes button. It then closes the sheet.
 * statusOptions is package-visible, while dialog stays private because only this click uses it.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Shows a confirmation before deleting a livestream row. DeleteConfirmOkListener does the removal
 * on Yes.
 */
public class DeleteConfirmListener3 implements View.OnClickListener {
    final StatusOptionsListener statusOptions;
    private final BottomSheetDialog dialog;

    /**
     * statusOptions.holder must be a ModelAdapter.LivestreamOverviewLarge, because onClick casts
     * it before building the alert.
     */
    DeleteConfirmListener3(StatusOptionsListener statusOptions, BottomSheetDialog dialog) {
        this.statusOptions = statusOptions;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Built on the row's context rather than the sheet's, because the sheet is dismissed right
        // after.
        new AlertDialog.Builder(((ModelAdapter.LivestreamOverviewLarge)statusOptions.holder).idText.getContext())
                .setTitle("Confirm Delete")
                .setMessage("Do you really want to delete this?")
                .setPositiveButton(android.R.string.yes, new DeleteConfirmOkListener(this))
                .setNegativeButton(android.R.string.no, null).create().show();
        // Choosing No leaves the item as it is and does not reopen the sheet.
        dialog.dismiss();
    }
}
