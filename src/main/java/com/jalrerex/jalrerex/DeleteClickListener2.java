/*
 * The delete row of an event options sheet. A click builds a yes/no alert on the event card's
 * context and closes the sheet. The positive button gets DeleteConfirmListener2, which reaches the
 * adapter, position and holder through owner.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Asks for confirmation before deleting. The removal itself happens only in DeleteConfirmListener,
 * on "yes".
 */
public class DeleteClickListener2 implements View.OnClickListener {
    @NonNull
    public final OptionsClickListener owner;
    @NonNull
    public final BottomSheetDialog dialog;

    public DeleteClickListener2(@NonNull OptionsClickListener owner, @NonNull BottomSheetDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // owner.holder must be a ModelAdapter.EventOverview, or the cast throws before any alert
        // appears.
        new AlertDialog.Builder(((ModelAdapter.EventOverview) owner.holder).postIdText.getContext())
                .setTitle("Confirm Delete")
                .setMessage("Do you really want to delete this?")
                .setPositiveButton(android.R.string.yes, new DeleteConfirmListener2(this))
                .setNegativeButton(android.R.string.no, null).create().show();
        // The options sheet closes at once. The confirmation alert stays open on its own, and "no"
        // just closes it.
        dialog.dismiss();
    }
}
