/*
 * Opens the status analytics screen for the row's status, passing its post id, then closes the
 * options sheet.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class StatusAnalyticsClickListener implements View.OnClickListener {
    public final OptionsSheetListener outer;
    public final BottomSheetDialog dialog;

    public StatusAnalyticsClickListener(OptionsSheetListener outer,
                            BottomSheetDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // holder is cast to ModelAdapter.StatusV4, and its activity anchor view supplies the
        // context that starts the activity.
        Intent i = new Intent(((ModelAdapter.StatusV4) outer.holder).activityAnchorView.getContext(), ActivityStatusAnalytics.class);
        // ActivityStatusAnalytics receives the post id as the EXTRA_TEXT string extra.
        i.putExtra(Intent.EXTRA_TEXT, ((ModelAdapter.StatusV4) outer.holder).postIdText.getText().toString());
        ((ModelAdapter.StatusV4) outer.holder).activityAnchorView.getContext().startActivity(i);
        dialog.dismiss();
    }
}
