/*
 * Handles delete in a campaign's bottom-sheet menu by asking for confirmation in an AlertDialog.
 * The removal itself happens in CampaignDeleteOkListener, which reads postOptions back through
 * this object.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class CampaignDeleteListener implements View.OnClickListener {
    /**
     * Package-visible so CampaignDeleteOkListener can reach the adapter, position and holder.
     */
    final PostOptionsListener postOptions;
    private final BottomSheetDialog dialog;

    CampaignDeleteListener(PostOptionsListener postOptions, BottomSheetDialog dialog) {
        this.postOptions = postOptions;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(((ModelAdapter.CampaignOverview)postOptions.holder).idText.getContext())
                .setTitle("Confirm Delete")
                .setMessage("Do you really want to delete this?")
                .setPositiveButton(android.R.string.yes, new CampaignDeleteOkListener(this))
                .setNegativeButton(android.R.string.no, null).create().show();
        // Closes the bottom sheet as soon as the confirm dialog is shown, whatever the answer
        // turns out to be.
        dialog.dismiss();
    }
}
