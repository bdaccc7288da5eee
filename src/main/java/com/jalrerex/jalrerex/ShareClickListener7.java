/*
 * Shares an article from its options sheet using state held by the StatusOptionsClickListener5
 * parent: share_link comes from postJson, and the chooser starts from the ArticleV4 holder's share
 * anchor view.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Opens the system chooser with the post's share_link as plain text.
 */
public class ShareClickListener7 implements View.OnClickListener {
    @Override
    public void onClick(final View clickedView) {
        // Any failure, such as a missing link or no activity to handle the chooser, hides the row.
        // The dialog is dismissed either way.
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, parent.postJson.getString("share_link"));
            // The chooser lets the user pick a target app each time.
            Intent shareIntent = Intent.createChooser(sendIntent, "Share this");
            ((ModelHeaderAdapter.ArticleV4) parent.holder).shareAnchorView.getContext().startActivity(shareIntent);
        } catch (Throwable ignored) {
            // Without a share link the option is hidden
            layout.setVisibility(View.GONE);
        }

        dialog.dismiss();
    }

    /**
     * Stores the references only; nothing is read from the parent until a click.
     */
    public ShareClickListener7(StatusOptionsClickListener5 parent, LinearLayout layout, BottomSheetDialog dialog) {
        this.parent = parent;
        this.layout = layout;
        this.dialog = dialog;
    }

    /**
     * Supplies postJson and a holder that must be a ModelHeaderAdapter.ArticleV4; the cast sits
     * inside the try, so a mismatch hides the row.
     */
    public final StatusOptionsClickListener5 parent;
    public final LinearLayout layout;
    public final BottomSheetDialog dialog;
}
