/*
 * Shares a status post using the OptionsSheetListener that built the sheet: post supplies
 * share_link, and the StatusV4 holder's status view supplies the context that starts the chooser.
 * The sheet is dismissed after the attempt whether or not the chooser opened.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Shares the post's share_link as plain text through the system chooser.
 */
public class ShareClickListener5 implements View.OnClickListener {
    /**
     * Provides post and a holder that must be a ModelAdapter.StatusV4; a mismatched holder throws
     * ClassCastException inside the try.
     */
    private final OptionsSheetListener optionsSheet;
    /**
     * The sheet row for sharing; set to GONE when sharing fails.
     */
    private final LinearLayout shareItem;
    private final BottomSheetDialog dialog;
    public ShareClickListener5(OptionsSheetListener optionsSheet, LinearLayout shareItem, BottomSheetDialog dialog) {
        this.optionsSheet = optionsSheet;
        this.shareItem = shareItem;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View p1)
    {
        try
        {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // getString throws when share_link is missing, which ends up in the catch below.
            sendIntent.putExtra(Intent.EXTRA_TEXT, optionsSheet.post.getString("share_link"));
            Intent shareIntent = Intent.createChooser(sendIntent, "Share this");
            ((ModelAdapter.StatusV4)optionsSheet.holder).statusView.getContext().startActivity(shareIntent);
        }
        catch (Throwable e)
        {
            // On any failure here, such as no link or no activity to start, the share entry is
            // hidden.
            shareItem.setVisibility(View.GONE);
        }
        dialog.dismiss();
    }
}
