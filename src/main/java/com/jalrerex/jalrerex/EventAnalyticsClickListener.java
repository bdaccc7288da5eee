/*
 * Opens the status analytics screen for an event row from its options sheet. It passes the post id
 * text shown in the row as Intent.EXTRA_TEXT, then dismisses the sheet.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class EventAnalyticsClickListener implements View.OnClickListener {

    public final StatusOptionsClickListener optionsListener;
    public final BottomSheetDialog dialog;

    public EventAnalyticsClickListener(StatusOptionsClickListener optionsListener, BottomSheetDialog dialog) {
        this.optionsListener = optionsListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // Open analytics
        Intent i = new Intent(((ModelAdapter.EventOverviewLarge) optionsListener.holder).contentView.getContext(), ActivityStatusAnalytics.class);
        // The id is read from the row's postIdText view rather than the JSON, so it is whatever
        // text the holder currently shows; the holder must be an EventOverviewLarge.
        i.putExtra(Intent.EXTRA_TEXT, ((ModelAdapter.EventOverviewLarge) optionsListener.holder).postIdText.getText().toString());
        ((ModelAdapter.EventOverviewLarge) optionsListener.holder).contentView.getContext().startActivity(i);

        // Dismiss
        dialog.dismiss();

    }

}
