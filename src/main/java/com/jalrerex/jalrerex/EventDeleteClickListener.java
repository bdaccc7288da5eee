/*
 * Asks for confirmation before deleting an event, and hands the actual removal to
 * EventDeleteConfirmListener once the user says yes.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class EventDeleteClickListener implements View.OnClickListener {
    public final EventOptionsClickListener outer;
    public final BottomSheetDialog dialog;

    public EventDeleteClickListener(EventOptionsClickListener outer,
                        BottomSheetDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The alert uses the holder's post id view for its context; "no" has a null listener, so
        // it only closes the alert.
        new AlertDialog.Builder(((ModelAdapter.EventV4) outer.holder).postIdText.getContext())
                .setTitle("Confirm Delete")
                .setMessage("Do you really want to delete this?")
                .setPositiveButton(android.R.string.yes, new EventDeleteConfirmListener(this))
                .setNegativeButton(android.R.string.no, null).create().show();
        // The options sheet is closed as soon as the alert is shown, so the alert stays up on its
        // own.
        dialog.dismiss();
    }
}
