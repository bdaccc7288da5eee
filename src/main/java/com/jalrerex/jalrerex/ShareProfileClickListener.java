/*
 * Handles the share button in the member profile bottom sheet. It sends a plain-text share intent,
 * holding a fixed address followed by the profile slug, through the system chooser. If that fails
 * it hides the given layout. The dialog is closed in every case.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ShareProfileClickListener implements View.OnClickListener {
    public final ProfileSheetActions sheetActions;
    public final LinearLayout layout;
    public final BottomSheetDialog dialog;

    public ShareProfileClickListener(ProfileSheetActions sheetActions, LinearLayout layout, BottomSheetDialog dialog){
        this.sheetActions    = sheetActions;
        this.layout          = layout;
        this.dialog          = dialog;
    }
    
    @Override
    public void onClick(View view) {
        try {
            Intent sendIntent = new Intent();
            // ACTION_SEND with text/plain lets any app that accepts shared text receive the link.
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // The slug is added to the address as it is. A null slug would show up as the text
            // "null".
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://community.example/" + sheetActions.profileSlug);
            // createChooser makes Android show its app picker every time, not only when no default
            // app is set.
            Intent shareIntent = Intent.createChooser(sendIntent, "Share Member Profile");
            view.getContext().startActivity(shareIntent);
        }
        catch (Throwable t) {
            // If the share cannot start, the share row is hidden.
            layout.setVisibility(View.GONE);
        }
        // Outside the try, so the dialog closes whether the share started or failed.
        dialog.dismiss();
    }
}
