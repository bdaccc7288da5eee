/*
 * Opens the new status screen with the post's share link as EXTRA_TEXT, so the user can write a
 * status quoting it, then closes the share sheet.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONException;

public class ShareQuoteClickListener implements View.OnClickListener {
    @NonNull
    public final ShareMenuClickListener owner;
    @NonNull
    public final BottomSheetDialog dialog;

    public ShareQuoteClickListener(@NonNull ShareMenuClickListener owner, @NonNull BottomSheetDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        //Quote the post
        String rawLink = null;
        try {
            // A missing share_link is only logged. rawLink stays null and the screen still opens
            // with a null extra.
            rawLink = owner.shareInfo.getString("share_link");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(v.getContext(), PostStatusNew.class);
        intent.putExtra(Intent.EXTRA_TEXT, rawLink);
        v.getContext().startActivity(intent);
        dialog.dismiss();
    }
}
