/*
 * Shares a large event card's link using state kept by the StatusOptionsClickListener that built
 * the sheet: object supplies share_link and the holder's root view supplies the context for
 * starting the chooser.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Opens the system share chooser with the card's "share_link" as plain text.
 */
public class ShareClickListener3 implements View.OnClickListener {
    /**
     * Supplies the post JSON as object and a holder that must be a
     * ModelAdapter.EventOverviewLarge, or the cast in onClick throws and the row is hidden.
     */
    public final StatusOptionsClickListener statusOptions;
    /**
     * The share row of the sheet; it changes only when sharing fails.
     */
    public final LinearLayout layout;
    public final BottomSheetDialog dialog;

    public ShareClickListener3(StatusOptionsClickListener statusOptions, LinearLayout layout, BottomSheetDialog dialog) {
        this.statusOptions = statusOptions;
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            // Call share menu
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            // A missing "share_link" throws JSONException here, before any activity is started.
            share.putExtra(Intent.EXTRA_TEXT, statusOptions.object.getString("share_link"));
            Intent shareIntent = Intent.createChooser(share, "Share this");
            ((ModelAdapter.EventOverviewLarge) statusOptions.holder).rootView.getContext().startActivity(shareIntent);
        } catch (Throwable t) {
            // Any failure hides the share row. The sheet is still dismissed below.
            layout.setVisibility(View.GONE);
        }
        dialog.dismiss();
    }
}
