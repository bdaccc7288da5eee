/*
 * Handles the delete row of the livestream options sheet built by LivestreamOptionsListener. A
 * click shows a yes/no AlertDialog whose yes button runs LivestreamDeleteConfirmListener, which
 * receives this object and through it the options listener.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Delete row of the livestream options sheet: asks for confirmation, and only the positive button
 * deletes.
 */
public class LivestreamDeleteListener implements View.OnClickListener {
    public final LivestreamOptionsListener optionsListener;
    public final BottomSheetDialog dialog;

    public LivestreamDeleteListener(LivestreamOptionsListener optionsListener, BottomSheetDialog dialog) {
        this.optionsListener = optionsListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The holder is cast to ModelAdapter.LivestreamV4, and its rootView context hosts the
        // dialog. The no button has a null listener, so it only closes the dialog.
        new AlertDialog.Builder(((ModelAdapter.LivestreamV4) optionsListener.holder).rootView.getContext())
                .setTitle("Confirm Delete")
                .setMessage("Do you really want to delete this?")
                .setPositiveButton(android.R.string.yes, new LivestreamDeleteConfirmListener(this))
                .setNegativeButton(android.R.string.no, null).create().show();
        // The options sheet closes at once; the confirmation dialog stays up on its own.
        dialog.dismiss();
    }
}
