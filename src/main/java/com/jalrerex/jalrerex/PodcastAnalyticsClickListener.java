/*
 * Opens the status analytics screen for a podcast row from its options sheet. It passes the post
 * id text shown in the row as Intent.EXTRA_TEXT, then dismisses the sheet.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class PodcastAnalyticsClickListener implements View.OnClickListener {

    public final PodcastOptionsClickListener optionsListener;
    public final BottomSheetDialog dialog;

    public PodcastAnalyticsClickListener(PodcastOptionsClickListener optionsListener, BottomSheetDialog dialog) {
        this.optionsListener = optionsListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // Open analytics
        Intent i = new Intent(((ModelAdapter.PodcastOverviewLarge) optionsListener.holder).contentView.getContext(), ActivityStatusAnalytics.class);
        // The id comes from the row's postIdText view, not the JSON, so the holder must be a
        // PodcastOverviewLarge showing the id.
        i.putExtra(Intent.EXTRA_TEXT, ((ModelAdapter.PodcastOverviewLarge) optionsListener.holder).postIdText.getText().toString());
        ((ModelAdapter.PodcastOverviewLarge) optionsListener.holder).contentView.getContext().startActivity(i);

        // Dismiss
        dialog.dismiss();

    }

}
