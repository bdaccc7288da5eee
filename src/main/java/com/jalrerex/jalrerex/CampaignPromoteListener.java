/*
 * Handles promote in a campaign's bottom-sheet menu. It asks the adapter to promote the post by
 * its ID, hides the promote row so this sheet no longer offers it, shows a toast and closes the
 * sheet.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class CampaignPromoteListener implements View.OnClickListener {
    private final PostOptionsListener postOptions;
    private final LinearLayout promoteLayout;
    private final BottomSheetDialog dialog;

    CampaignPromoteListener(PostOptionsListener postOptions, LinearLayout promoteLayout, BottomSheetDialog dialog) {
        this.postOptions = postOptions;
        this.promoteLayout = promoteLayout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // promoteStatus gets the ID shown in the holder's label, and no return value is used.
        postOptions.adapter.promoteStatus(((ModelAdapter.CampaignOverview)postOptions.holder).idText.getText().toString());
        promoteLayout.setVisibility(View.GONE);
        Toast.makeText(((ModelAdapter.CampaignOverview)postOptions.holder).idText.getContext(), "Fundraiser has been successfully promoted to all members", Toast.LENGTH_LONG).show();
        dialog.dismiss();
    }
}
