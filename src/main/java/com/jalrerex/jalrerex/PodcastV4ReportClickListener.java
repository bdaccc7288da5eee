/*
 * Asks the user to confirm reporting a V4 podcast status. The report is sent only when
 * PodcastV4ReportConfirmListener runs on the positive button.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class PodcastV4ReportClickListener implements View.OnClickListener
{
    public final PodcastV4OptionsClickListener outer;
    public final BottomSheetDialog dialog;

    public PodcastV4ReportClickListener(PodcastV4OptionsClickListener outer, BottomSheetDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // The alert uses the holder's context, so it survives the sheet being dismissed. The
        // negative button has a null listener, so cancelling does nothing.
        new AlertDialog.Builder(((ModelAdapter.PodcastV4)outer.holder).statusId.getContext())
                .setTitle("Confirm Action")
                .setMessage("Report this status for breaking The Hub's Terms & Conditions?")
                .setPositiveButton(android.R.string.yes, new PodcastV4ReportConfirmListener(this))
                .setNegativeButton(android.R.string.no, null).create().show();
        // The sheet closes at once, while the alert stays up.
        dialog.dismiss();
    }
}
