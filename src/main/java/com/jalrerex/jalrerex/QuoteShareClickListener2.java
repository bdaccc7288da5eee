/*
 * Opens the post editor prefilled with a shareable link. The link is read from the parent's
 * shareJson and put into Intent.EXTRA_TEXT for PostStatusNew. Then the share sheet is dismissed.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONException;

/**
 * Attached to the quote row of the share options sheet built by ShareOptionsClickListener.
 */
public class QuoteShareClickListener2 implements View.OnClickListener {

    @Override
    public void onClick(final View view) {
        // With no share_link, link stays null and the editor still opens without a preset text
        // extra.
        String link;
        try {
            // getString throws JSONException if the key is absent; the catch turns that into null.
            link = parent.shareJson.getString("share_link");
        } catch (JSONException e) {
            e.printStackTrace();
            link = null;
        }
        // The activity is started from the clicked row's context, before this sheet is dismissed.
        Intent intent = new Intent(view.getContext(), PostStatusNew.class);
        intent.putExtra(Intent.EXTRA_TEXT, link);
        view.getContext().startActivity(intent);
        dialog.dismiss();
    }

    public QuoteShareClickListener2(ShareOptionsClickListener parent, BottomSheetDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    /**
     * The parent's shareJson is read on every click, so later changes to it are picked up.
     */
    public final ShareOptionsClickListener parent;
    public final BottomSheetDialog dialog;
}
