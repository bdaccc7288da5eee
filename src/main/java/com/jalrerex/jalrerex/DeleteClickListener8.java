/*
 * The delete row for an ArticleV5 header card's options sheet. A click shows a yes/no alert and
 * closes the sheet. The yes button gets a DeleteConfirmListener8, which reaches the adapter, the
 * stored position and the holder through owner.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class DeleteClickListener8 implements View.OnClickListener {
    /**
     * owner.holder must be a ModelHeaderAdapter.ArticleV5, because both this click and the confirm
     * listener cast it.
     */
    public final StatusOptionsClickListener6 owner;
    public final BottomSheetDialog dialog;

    public DeleteClickListener8(StatusOptionsClickListener6 owner, BottomSheetDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The alert uses the row's context because the bottom sheet is dismissed right after.
        // Deletion happens only on the positive button.
        new AlertDialog.Builder(((ModelHeaderAdapter.ArticleV5) owner.holder).postIdView.getContext())
                .setTitle("Confirm Delete")
                .setMessage("Do you really want to delete this?")
                .setPositiveButton(android.R.string.yes, new DeleteConfirmListener8(this))
                .setNegativeButton(android.R.string.no, null).create().show();
        dialog.dismiss();
    }
}
