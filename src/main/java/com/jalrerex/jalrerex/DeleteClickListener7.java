/*
 * The delete row for an ArticleV4 header card. A click builds a confirmation alert whose yes
 * button gets a ConfirmDeleteListener holding this object, then closes the options sheet. The
 * fields are declared after the methods.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Asks for confirmation before a delete; "No" does nothing.
 */
public class DeleteClickListener7 implements View.OnClickListener {
    @Override
    public void onClick(final View clickedView) {
        // Uses the row's context because this sheet is dismissed right after; the alert dialog is
        // independent of it.
        new AlertDialog.Builder(((ModelHeaderAdapter.ArticleV4) parent.holder).postIdText.getContext())
                .setTitle("Confirm Delete")
                .setMessage("Do you really want to delete this?")
                .setPositiveButton(android.R.string.yes, new ConfirmDeleteListener(this))
                .setNegativeButton(android.R.string.no, null).create().show();

        // Dismissed immediately, not on confirm, so the sheet never returns after the alert.
        dialog.dismiss();
    }

    /**
     * parent supplies the holder that onClick casts to ModelHeaderAdapter.ArticleV4, and a
     * different holder type throws there.
     */
    public DeleteClickListener7(StatusOptionsClickListener5 parent, BottomSheetDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    public final StatusOptionsClickListener5 parent;
    public final BottomSheetDialog dialog;
}
