/*
 * Opens the system share chooser with the item's share_link as plain text, then closes the options
 * sheet.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ShareItemClick implements View.OnClickListener {

    public final StatusOptionsClick statusClick;
    public final LinearLayout share;
    public final BottomSheetDialog dialog;

    public ShareItemClick(StatusOptionsClick statusOptionsClick, LinearLayout share, BottomSheetDialog sheet) {
        this.statusClick = statusOptionsClick;
        this.share = share;
        this.dialog = sheet;
    }

    @Override
    public void onClick(View v) {

        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, statusClick.item.getString("share_link"));
            // This local share hides the share field inside the try block only. The catch below
            // uses the field, which is the sheet's share option.
            Intent share = Intent.createChooser(intent, "Share this");
            ((ModelAdapter.YoutubeOverviewLarge) statusClick.holder).root.getContext().startActivity(share);
        } catch (Throwable e) {
            // If the item has no share_link, or starting the chooser fails, the share option is
            // hidden in this sheet.
            share.setVisibility(View.GONE);
        }

        dialog.dismiss();
    }
}
