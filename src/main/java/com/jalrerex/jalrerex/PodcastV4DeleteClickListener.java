/*
 * Asks the user to confirm deleting a V4 podcast status. The actual removal is left to
 * PodcastV4DeleteConfirmListener, which runs only on the positive button.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class PodcastV4DeleteClickListener implements View.OnClickListener
{
    public final PodcastV4OptionsClickListener outer;
    public final BottomSheetDialog dialog;

    public PodcastV4DeleteClickListener(PodcastV4OptionsClickListener outer, BottomSheetDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // The alert uses the holder's context rather than the sheet's, so it stays up after the
        // sheet is dismissed below. The negative button has a null listener, so cancelling does
        // nothing.
        new AlertDialog.Builder(((ModelAdapter.PodcastV4)outer.holder).statusId.getContext())
                .setTitle("Confirm Delete")
                .setMessage("Do you really want to delete this?")
                .setPositiveButton(android.R.string.yes, new PodcastV4DeleteConfirmListener(this))
                .setNegativeButton(android.R.string.no, null).create().show();
        // The sheet closes right away, while the confirmation alert stays up.
        dialog.dismiss();
    }
}
