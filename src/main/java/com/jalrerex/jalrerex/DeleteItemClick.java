/*
 * Asks the user to confirm deleting a status row. The yes button hands this listener to
 * DeleteConfirmClick, which reaches the adapter, holder and position through statusClick; the no
 * button has no listener.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class DeleteItemClick implements View.OnClickListener {

    public final StatusOptionsClick statusClick;
    public final BottomSheetDialog dialog;

    public DeleteItemClick(StatusOptionsClick statusOptionsClick, BottomSheetDialog sheet) {
        this.statusClick = statusOptionsClick;
        this.dialog = sheet;
    }

    @Override
    public void onClick(View v) {

        new AlertDialog.Builder(((ModelAdapter.YoutubeOverviewLarge) statusClick.holder).postIdText.getContext())
                .setTitle("Confirm Delete")
                .setMessage("Do you really want to delete this?")
                .setPositiveButton(android.R.string.yes, new DeleteConfirmClick(this))
                .setNegativeButton(android.R.string.no, null).create().show();

        // The options sheet closes as soon as the confirmation appears. The confirmation is a
        // separate dialog and stays open until it is answered.
        dialog.dismiss();

    }
}
