/*
 * Opens PostStatusNew with the item's share link as EXTRA_TEXT, so the user can quote it in a new
 * post. The link comes from the owner's shareData and the share sheet closes afterwards.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONException;

/**
 * Quote row listener for the sheet built by ShareOptionsClickListener2.
 */
public class QuoteShareClickListener3 implements View.OnClickListener {
    /**
     * Its shareData is read when the row is tapped, not when the listener is created.
     */
    public final ShareOptionsClickListener2 owner;
    public final BottomSheetDialog dialog;

    public QuoteShareClickListener3(ShareOptionsClickListener2 owner, BottomSheetDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        String link;

        try {
            // If share_link is missing or not a string, the error is logged and the activity still
            // opens, with a null EXTRA_TEXT.
            link = owner.shareData.getString("share_link");
        } catch (JSONException e) {
            e.printStackTrace();
            link = null;
        }
        // Started from the tapped row's context while the sheet is still showing.
        Intent i = new Intent(v.getContext(), PostStatusNew.class);
        i.putExtra(Intent.EXTRA_TEXT, link);
        v.getContext().startActivity(i);
        // The sheet is dismissed only after the activity has been started.
        dialog.dismiss();
    }
}
