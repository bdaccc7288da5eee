/*
 * The delete row of a StatusV4 card's options sheet. It shows a yes/no alert built on the context
 * of the card's statusId view. Its positive button goes to DeleteConfirmListener6, which is given
 * this object.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Asks for confirmation before deleting. optionsSheet is package-visible so DeleteConfirmListener
 * can reach the adapter, holder and position.
 */
public class DeleteClickListener5 implements View.OnClickListener {
    final OptionsSheetListener optionsSheet;
    /**
     * Only onClick uses the sheet, and the confirm step never reaches it.
     */
    private final BottomSheetDialog dialog;
    public DeleteClickListener5(OptionsSheetListener optionsSheet, BottomSheetDialog dialog) {
        this.optionsSheet = optionsSheet;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View p1)
    {
        // optionsSheet.holder must be a ModelAdapter.StatusV4, or the cast throws and no alert
        // appears.
        new AlertDialog.Builder(((ModelAdapter.StatusV4)optionsSheet.holder).statusId.getContext())
                .setTitle("Confirm Delete")
                .setMessage("Do you really want to delete this?")
                .setPositiveButton(android.R.string.yes, new DeleteConfirmListener6(this))
                .setNegativeButton(android.R.string.no, null).create().show();
        // The options sheet closes at once, while the confirmation dialog stays up as its own
        // window.
        dialog.dismiss();
    }
}
