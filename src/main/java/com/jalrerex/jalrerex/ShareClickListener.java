/*
 * Shares a link to the group profile, built from the group slug, through the system share chooser,
 * then dismisses the bottom sheet.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ShareClickListener implements View.OnClickListener {
    private final BottomSheetOptions options;

    private final LinearLayout layout;
    private final BottomSheetDialog dialog;

    public ShareClickListener(BottomSheetOptions options, LinearLayout layout, BottomSheetDialog dialog) {
        this.options = options;
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://groups.example/" + options.groupSlug);
            String title = "Share Group Profile";
            Intent chooser = Intent.createChooser(sendIntent, title);
            // createChooser shows the picker each time, so a default app cannot take the text
            // without asking.
            v.getContext().startActivity(chooser);

        }
        catch (Throwable ignored) {
            // If building or starting the share fails, the layout passed in is hidden; the sheet
            // is dismissed either way.
            layout.setVisibility(View.GONE);

        }
        dialog.dismiss();

    }
}
