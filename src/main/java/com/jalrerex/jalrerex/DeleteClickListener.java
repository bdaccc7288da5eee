/*
 * Asks for confirmation before a group is deleted: a click opens a yes/no dialog whose yes button
 * hands this listener to a DeleteConfirmListener, and no just closes the dialog.
 */
package com.jalrerex.jalrerex;

import android.app.AlertDialog;
import android.view.View;

public class DeleteClickListener implements View.OnClickListener {
    /**
     * Public so DeleteConfirmListener can reach the handler and the group id through it.
     */
    public final BottomSheetOptions options;

    public DeleteClickListener(BottomSheetOptions options) {
        this.options = options;
    }

    @Override
    public void onClick(View v) {
        AlertDialog ad = new AlertDialog.Builder( v.getContext(), R.style.Theme_AppCompat_Light_Dialog)

                .setTitle("Confirm Delete")
                .setMessage("Do you really want to delete this?")
                .setPositiveButton(android.R.string.yes, new DeleteConfirmListener(this))
                .setNegativeButton(android.R.string.no, null)
                .create();
        ad.show();

    }
}
