/*
 * Handles the share row of a campaign status card's options sheet, using the post JSON and card
 * holder kept by the StatusOptionsListener2 that built the sheet: the post supplies share_link,
 * and the holder's container view supplies the context that starts the chooser.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Sends the post's "share_link" through the system share chooser, started from the card's context.
 */
public class ShareClickListener6 implements View.OnClickListener {
    /**
     * Holds the post JSON and a holder that must be a ModelAdapter.CampaignTypeViewHolder_Status;
     * the cast happens inside the try, so a mismatch only hides the row.
     */
    public final StatusOptionsListener2 optionsListener;
    /**
     * Row that is set to GONE when sharing fails.
     */
    public final LinearLayout shareLayout;
    public final BottomSheetDialog dialog;

    public ShareClickListener6(StatusOptionsListener2 optionsListener, LinearLayout shareLayout, BottomSheetDialog dialog) {
        this.optionsListener = optionsListener;
        this.shareLayout = shareLayout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // A missing "share_link" throws JSONException here and goes to the catch below.
            sendIntent.putExtra(Intent.EXTRA_TEXT, optionsListener.post.getString("share_link"));
            String title = "Share this";
            // Create intent to show chooser
            Intent chooser = Intent.createChooser(sendIntent, title);
            ((ModelAdapter.CampaignTypeViewHolder_Status) optionsListener.holder).container.getContext().startActivity(chooser);
        } catch (Throwable t) {
            // Any failure, such as a missing link or a chooser that cannot start, hides the share
            // row. The sheet is dismissed either way.
            shareLayout.setVisibility(View.GONE);
        }
        dialog.dismiss();
    }
}
