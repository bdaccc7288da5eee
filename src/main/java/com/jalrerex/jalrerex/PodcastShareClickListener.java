/*
 * Shares a podcast row's share_link as plain text through the system chooser. If the link is
 * missing or the chooser cannot start, the share row is hidden instead; the sheet is dismissed in
 * both cases.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class PodcastShareClickListener implements View.OnClickListener {

    public final PodcastOptionsClickListener optionsListener;
    public final LinearLayout shareLayout;
    public final BottomSheetDialog dialog;

    public PodcastShareClickListener(PodcastOptionsClickListener optionsListener, LinearLayout shareLayout, BottomSheetDialog dialog) {
        this.optionsListener = optionsListener;
        this.shareLayout = shareLayout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // Open share menu
        try {

            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            // getString throws when share_link is absent, which skips the chooser and goes to the
            // catch.
            send.putExtra(Intent.EXTRA_TEXT, optionsListener.item.getString("share_link"));
            Intent chooser = Intent.createChooser(send, "Share this");
            ((ModelAdapter.PodcastOverviewLarge) optionsListener.holder).contentView.getContext().startActivity(chooser);

        } catch (Throwable e) {
            // Hiding only changes this dialog's row, and the dialog is dismissed right after.
            shareLayout.setVisibility(View.GONE);
        }

        // Dismiss
        dialog.dismiss();

    }

}
