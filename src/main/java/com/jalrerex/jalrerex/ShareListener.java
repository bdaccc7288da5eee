/*
 * Opens the system share chooser with the livestream post's share_link as plain text, then closes
 * the sheet. If the link is missing or starting the chooser throws, the share row is hidden
 * instead.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ShareListener implements View.OnClickListener {
    private final StatusOptionsListener statusOptions;
    private final LinearLayout shareLayout;
    private final BottomSheetDialog dialog;

    ShareListener(StatusOptionsListener statusOptions, LinearLayout shareLayout, BottomSheetDialog dialog) {
        this.statusOptions = statusOptions;
        this.shareLayout = shareLayout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // getString throws JSONException when share_link is absent, and the catch below turns
            // that into hiding the row.
            sendIntent.putExtra(Intent.EXTRA_TEXT, statusOptions.object.getString("share_link"));
            sendIntent.setType("text/plain");
            Intent shareIntent = Intent.createChooser(sendIntent, "Share this");
            ((ModelAdapter.LivestreamOverviewLarge)statusOptions.holder).contextView.getContext().startActivity(shareIntent);
        } catch (Throwable e) {
            shareLayout.setVisibility(View.GONE);
        }
        // The sheet is dismissed on both success and failure.
        dialog.dismiss();
    }
}
