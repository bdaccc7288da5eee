/*
 * The delete row in a livestream card's options sheet. A click opens a confirmation alert on the
 * card's context and closes the sheet. The positive button gets a DeleteConfirmListener5 around
 * this object, which reads the adapter, position and holder back through parent.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Shows a yes/no confirmation before deleting. Only "yes" reaches DeleteConfirmListener, and "no"
 * just closes the alert.
 */
public class DeleteClickListener4 implements View.OnClickListener{

    public final BottomSheetDialog dialog;
    public final StatusOptionsClickListener3 parent;
    public DeleteClickListener4(final StatusOptionsClickListener3 parent, final BottomSheetDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // parent.holder must be a ModelAdapter.LivestreamOverview, or this cast throws and no
        // alert shows.
        new AlertDialog.Builder(((ModelAdapter.LivestreamOverview) parent.holder).statusIdText.getContext())
                .setTitle("Confirm Delete")
                .setMessage("Do you really want to delete this?")

                .setPositiveButton(android.R.string.yes, new DeleteConfirmListener5(DeleteClickListener4.this))
                .setNegativeButton(android.R.string.no, null).create().show();
        // The options sheet closes at once, and the confirmation alert stays open on its own.
        dialog.dismiss();

    }
}
