/*
 * Opens the system share chooser with the podcast object's share_link as plain text, then closes
 * the options sheet.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class PodcastShareClick implements View.OnClickListener {
    public final PodcastOverviewOptionsClickListener optionsClick;
    public final BottomSheetDialog dialog;
    /**
     * The share entry in the sheet; it is hidden when sharing fails.
     */
    public final LinearLayout layout;

    public PodcastShareClick(PodcastOverviewOptionsClickListener optionsClick, LinearLayout layout, BottomSheetDialog dialog) {
        this.optionsClick = optionsClick;
        this.layout = layout;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // Any failure here, such as a missing share_link, goes to the catch, which hides the
            // share entry instead of letting the exception escape.
            sendIntent.putExtra(Intent.EXTRA_TEXT, optionsClick.object.getString("share_link"));
            sendIntent.setType("text/plain");

            // createChooser wraps the ACTION_SEND intent so the user picks a target app each time.
            Intent shareIntent = Intent.createChooser(sendIntent, "Share this");
            ((ModelAdapter.PodcastOverview) optionsClick.holder).root.getContext().startActivity(shareIntent);
        } catch (Throwable throwable) { layout.setVisibility(View.GONE); }
        // Runs whether sharing started or not.
        dialog.dismiss();
    }
}
