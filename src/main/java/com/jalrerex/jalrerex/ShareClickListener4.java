/*
 * Shares a livestream post using the StatusOptionsClickListener3 that opened the sheet: its post
 * supplies share_link and its LivestreamOverview holder's content view supplies the context that
 * starts the chooser.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Opens the system share chooser with the post's "share_link" as plain text.
 */
public class ShareClickListener4  implements View.OnClickListener{
    public final BottomSheetDialog dialog;
    public final LinearLayout layout;
    /**
     * Source of the post JSON and the holder; the holder must be a ModelAdapter.LivestreamOverview
     * or the cast fails into the catch.
     */
    public final StatusOptionsClickListener3 parent;
    public ShareClickListener4(final StatusOptionsClickListener3 parent,
                       final LinearLayout layout,
                       final BottomSheetDialog dialog) {
        this.parent = parent;
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        try {

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, parent.post.getString("share_link"));
            sendIntent.setType("text/plain");

            // createChooser makes the picker show every time instead of a default app taking over.
            Intent shareIntent = Intent.createChooser(sendIntent, "Share this");
            ((ModelAdapter.LivestreamOverview) parent.holder).contentView.getContext().startActivity(shareIntent);


        } catch (Throwable t) {
            // A missing "share_link" or a failed start hides the share row instead.
            layout.setVisibility(View.GONE);
        }

        // Runs after the try either way, so the sheet also closes behind a chooser that did start.
        dialog.dismiss();

    }
}
