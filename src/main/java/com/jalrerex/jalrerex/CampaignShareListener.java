/*
 * Opens the system share chooser with the campaign post's share_link as plain text, then closes
 * the sheet. If reading the link or starting the chooser throws, the share row is hidden instead.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class CampaignShareListener implements View.OnClickListener {
    private final PostOptionsListener postOptions;
    private final LinearLayout shareLayout;
    private final BottomSheetDialog dialog;

    CampaignShareListener(PostOptionsListener postOptions, LinearLayout shareLayout, BottomSheetDialog dialog) {
        this.postOptions = postOptions;
        this.shareLayout = shareLayout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // getString throws when share_link is absent, which lands in the catch below.
            sendIntent.putExtra(Intent.EXTRA_TEXT, postOptions.post.getString("share_link"));
            sendIntent.setType("text/plain");
            Intent shareIntent = Intent.createChooser(sendIntent, "Share this");
            ((ModelAdapter.CampaignOverview)postOptions.holder).contextView.getContext().startActivity(shareIntent);
        } catch (Throwable e) {
            // The user sees no message on failure; only the share row is hidden.
            shareLayout.setVisibility(View.GONE);
        }
        dialog.dismiss();
    }
}
