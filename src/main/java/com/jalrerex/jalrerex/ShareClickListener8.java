/*
 * Shares an article from its options sheet: onClick reads share_link from the owner's postData,
 * wraps a plain-text send intent in the chooser, starts it from the ArticleV5 holder's view, then
 * dismisses the sheet.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ShareClickListener8 implements View.OnClickListener {
    /**
     * Supplies postData and a holder that must be a ModelHeaderAdapter.ArticleV5; the cast is
     * inside the try, so a mismatch hides the row.
     */
    public final StatusOptionsClickListener6 owner;
    public final LinearLayout layout;
    public final BottomSheetDialog dialog;

    public ShareClickListener8(StatusOptionsClickListener6 owner, LinearLayout layout, BottomSheetDialog dialog) {
        this.owner = owner;
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            // If share_link is missing or the chooser cannot start, the share row in this dialog
            // is hidden instead.
            share.putExtra(Intent.EXTRA_TEXT, owner.postData.getString("share_link"));

            // The chooser lets the user pick any app that accepts plain text.
            Intent chooser = Intent.createChooser(share, "Share this");

            ((ModelHeaderAdapter.ArticleV5) owner.holder).shareContextView.getContext().startActivity(chooser);

        } catch (Throwable ignored) {
            // LinearLayout.GONE is the inherited View.GONE constant, so the row is removed from
            // the sheet's layout.
            layout.setVisibility(LinearLayout.GONE);
        }
        dialog.dismiss();
    }
}
