/*
 * Opens the system share chooser with the status's share_link as plain text, then closes the
 * options sheet.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class PodcastV4ShareClickListener implements View.OnClickListener
{
    public final PodcastV4OptionsClickListener outer;
    public final LinearLayout share_btn;
    public final BottomSheetDialog dialog;

    public PodcastV4ShareClickListener(PodcastV4OptionsClickListener outer, LinearLayout share_btn, BottomSheetDialog dialog) {
        this.outer = outer;
        this.share_btn = share_btn;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // A missing share_link or a failed startActivity is caught, and the share row is hidden.
        try {
            // create the share intent
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, outer.object.getString("share_link"));

            // The chooser lets the user pick a target app even when one is set as default.
            Intent chooser = Intent.createChooser(shareIntent, "Share this");
            ((ModelAdapter.PodcastV4)outer.holder).contentLayout.getContext().startActivity(chooser);
        } catch(Throwable t) {
            // Hidden only in this sheet; the dismiss below still runs.
            share_btn.setVisibility(View.GONE);
        }

        // Reached on both the success and failure paths.
        dialog.dismiss();
    }
}
