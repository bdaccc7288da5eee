/*
 * Opens ActivityStatusAnalytics for the podcast row, passing the post id shown in the row as the
 * intent's EXTRA_TEXT, then closes the options sheet.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class PodcastAnalyticsClick implements View.OnClickListener {
    public final PodcastOverviewOptionsClickListener optionsClick;
    public final BottomSheetDialog dialog;

    public PodcastAnalyticsClick(PodcastOverviewOptionsClickListener optionsClick, BottomSheetDialog dialog) {
        this.optionsClick = optionsClick;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(((ModelAdapter.PodcastOverview) optionsClick.holder).root.getContext(), ActivityStatusAnalytics.class);
        // The id is the displayed text of postIdText; the holder must be a
        // ModelAdapter.PodcastOverview for these casts to succeed.
        intent.putExtra(Intent.EXTRA_TEXT, ((ModelAdapter.PodcastOverview) optionsClick.holder).postIdText.getText().toString());
        ((ModelAdapter.PodcastOverview) optionsClick.holder).root.getContext().startActivity(intent);
        dialog.dismiss();
    }
}
