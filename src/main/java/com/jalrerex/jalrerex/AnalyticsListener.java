/*
 * Handles the analytics option in a campaign's bottom-sheet menu. It opens ActivityStatusAnalytics
 * for the post whose ID is shown in the holder, then closes the menu.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class AnalyticsListener implements View.OnClickListener {
    private final PostOptionsListener postOptions;
    private final BottomSheetDialog dialog;

    AnalyticsListener(PostOptionsListener postOptions, BottomSheetDialog dialog) {
        this.postOptions = postOptions;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(((ModelAdapter.CampaignOverview)postOptions.holder).contextView.getContext(), ActivityStatusAnalytics.class);
        // The post ID is passed as EXTRA_TEXT. It is read from the holder's ID label, not from the
        // post JSON.
        intent.putExtra(Intent.EXTRA_TEXT, ((ModelAdapter.CampaignOverview)postOptions.holder).idText.getText().toString());
        ((ModelAdapter.CampaignOverview)postOptions.holder).contextView.getContext().startActivity(intent);
        dialog.dismiss();
    }
}
