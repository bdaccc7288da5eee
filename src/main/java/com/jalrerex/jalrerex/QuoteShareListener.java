/*
 * Starts the new-status screen with the post's "share_link" as EXTRA_TEXT so the user can quote
 * the post, then closes the share sheet.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONException;

public class QuoteShareListener implements View.OnClickListener {
    public final ShareOptionsListener shareOptions;
    public final BottomSheetDialog dialog;

    public QuoteShareListener(ShareOptionsListener shareOptions, BottomSheetDialog dialog) {
        this.shareOptions = shareOptions;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String shareLink = null;
        try {
            // A missing key leaves shareLink null; the activity still starts, carrying a null
            // extra.
            shareLink = shareOptions.shareJson.getString("share_link");
        } catch (JSONException e) {e.printStackTrace();}
        //proceed to quote share post activity
        Intent quoteIntent = new Intent(v.getContext(), PostStatusNew.class);
        quoteIntent.putExtra(Intent.EXTRA_TEXT, shareLink);
        v.getContext().startActivity(quoteIntent);

        //dismiss bottom sheet dialog
        dialog.dismiss();
    }
}
