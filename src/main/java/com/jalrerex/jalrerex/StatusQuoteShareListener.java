/*
 * Starts PostStatusNew with the status's share_link as EXTRA_TEXT so the user can write a quoting
 * post, then closes the share sheet.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONException;

public class StatusQuoteShareListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    public final StatusShareOptionsListener owner;

    public StatusQuoteShareListener(StatusShareOptionsListener owner, BottomSheetDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String share_link = null;
        try {
            share_link = owner.details.getString("share_link");
        } catch (JSONException e) {
            // A missing share_link only logs the stack trace; the activity still starts, with a
            // null extra.
            e.printStackTrace();
        }
        Intent intent = new Intent(v.getContext(), PostStatusNew.class);
        intent.putExtra(Intent.EXTRA_TEXT, share_link);
        v.getContext().startActivity(intent);
        dialog.dismiss();
    }
}
