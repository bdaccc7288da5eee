/*
 * An action in a campaign's options sheet. It takes the card from the parent's holder, starts the
 * analytics screen from that card's context, and closes the sheet.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Opens ActivityStatusAnalytics for a campaign row and passes the status id as EXTRA_TEXT.
 */
public class CampaignAnalyticsClickListener  implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    public final CampaignOptionsSheetClick parent;
    public CampaignAnalyticsClickListener(final CampaignOptionsSheetClick parent, final BottomSheetDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // The holder must be a ModelAdapter.CampaignOverviewLarge, or these casts throw
        // ClassCastException.
        Intent intent = new Intent(((ModelAdapter.CampaignOverviewLarge) parent.holder).contentView.getContext(), ActivityStatusAnalytics.class);
        // The id is whatever text the card's statusIdText shows at click time.
        intent.putExtra(Intent.EXTRA_TEXT, ((ModelAdapter.CampaignOverviewLarge) parent.holder).statusIdText.getText().toString());
        ((ModelAdapter.CampaignOverviewLarge) parent.holder).contentView.getContext().startActivity(intent);
        // The sheet closes only after startActivity returns. If starting the screen throws, the
        // sheet stays open.
        dialog.dismiss();
    }
}
