/*
 * Opens the analytics screen for a livestream post from an options sheet, then closes that sheet.
 * The parent's holder is cast to ModelAdapter.LivestreamOverview on every click, so any other
 * holder type throws ClassCastException.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Opens ActivityStatusAnalytics for the post in a LivestreamOverview holder, passing its id as
 * Intent.EXTRA_TEXT.
 */
public class LivestreamAnalyticsClickListener implements View.OnClickListener {

    public final StatusOptionsClickListener3 parent;
    public final BottomSheetDialog dialog;

    public LivestreamAnalyticsClickListener(StatusOptionsClickListener3 parent, BottomSheetDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(((ModelAdapter.LivestreamOverview) parent.holder).contentView.getContext(), ActivityStatusAnalytics.class);
        // The id is taken from the text shown in statusIdText, not from the post JSON.
        intent.putExtra(Intent.EXTRA_TEXT, ((ModelAdapter.LivestreamOverview) parent.holder).statusIdText.getText().toString());
        ((ModelAdapter.LivestreamOverview) parent.holder).contentView.getContext().startActivity(intent);

        // Dismissed after startActivity has been called.
        dialog.dismiss();
    }
}
