/*
 * Opens the analytics screen for the post behind a large event card when that entry in the options
 * sheet is tapped, then closes the sheet.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class EventAnalyticsClickListener implements View.OnClickListener {
    public final StatusOptionsClickListener statusOptions;
    public final BottomSheetDialog dialog;

    public EventAnalyticsClickListener(StatusOptionsClickListener statusOptions, BottomSheetDialog dialog) {
        this.statusOptions = statusOptions;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Call Analytics activity
        Intent status_analysis = new Intent(((ModelAdapter.EventOverviewLarge) statusOptions.holder).rootView.getContext(), ActivityStatusAnalytics.class);
        // The post id comes from the card's visible id text and is passed as EXTRA_TEXT. The
        // holder must be a ModelAdapter.EventOverviewLarge, or the casts throw.
        status_analysis.putExtra(Intent.EXTRA_TEXT, ((ModelAdapter.EventOverviewLarge) statusOptions.holder).postIdText.getText().toString());
        ((ModelAdapter.EventOverviewLarge) statusOptions.holder).rootView.getContext().startActivity(status_analysis);
        // The sheet is dismissed only after startActivity has been called.
        dialog.dismiss();
    }
}
