/*
 * Opens PostStatusNew with the post's share link as EXTRA_TEXT so the user can write a quote post,
 * then dismisses the quote sheet.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONException;

public class ShareQuoteListener implements View.OnClickListener {
    private final QuoteSheetListener quoteSheet;
    private final BottomSheetDialog dialog;
    public ShareQuoteListener(QuoteSheetListener quoteSheet, BottomSheetDialog dialog) {
        this.quoteSheet = quoteSheet;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v)
    {
        String itemID = null;
        try {
            itemID = quoteSheet.shareData.getString("share_link");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent quoteIntent = new Intent(v.getContext(), PostStatusNew.class);
        quoteIntent.putExtra(Intent.EXTRA_TEXT, itemID);
        v.getContext().startActivity(quoteIntent);
        dialog.dismiss();
    }
}
