/*
 * The delete row of a campaign status card's options sheet. It opens an alert on the context of
 * the holder's idText, closes the sheet, and passes itself to DeleteConfirmListener7.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Shows a yes/no confirmation before deleting. Nothing is removed until the positive button is
 * pressed.
 */
public class DeleteClickListener6 implements View.OnClickListener {
    /**
     * Public so DeleteConfirmListener7 can get the adapter, the stored position and the holder
     * from it.
     */
    public final StatusOptionsListener2 optionsListener;
    public final BottomSheetDialog dialog;

    public DeleteClickListener6(StatusOptionsListener2 optionsListener, BottomSheetDialog dialog) {
        this.optionsListener = optionsListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The holder has to be a ModelAdapter.CampaignTypeViewHolder_Status, and any other holder
        // makes the cast throw.
        new AlertDialog.Builder(((ModelAdapter.CampaignTypeViewHolder_Status) optionsListener.holder).idText.getContext())
                .setTitle("Confirm Delete")
                .setMessage("Do you really want to delete this?")
                .setPositiveButton(android.R.string.yes, new DeleteConfirmListener7(this))
                .setNegativeButton(android.R.string.no, null)
                .create()
                .show();
        // The bottom sheet closes straight away. The negative button has no listener, so declining
        // only closes the alert and leaves the item in place.
        dialog.dismiss();
    }
}
