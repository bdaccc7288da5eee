/*
 * Opens the status analytics screen for a livestream item chosen from its options sheet, then
 * closes the sheet. The item id, read from the holder's id label, is passed as EXTRA_TEXT.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class LivestreamAnalyticsListener implements View.OnClickListener {
    public final LivestreamOptionsListener optionsListener;
    public final BottomSheetDialog dialog;

    public LivestreamAnalyticsListener(LivestreamOptionsListener optionsListener, BottomSheetDialog dialog) {
        this.optionsListener = optionsListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The holder's root view supplies the Context both for building the intent and for
        // starting it, so the holder must be a LivestreamV4.
        Intent analyticsIntent = new Intent(((ModelAdapter.LivestreamV4) optionsListener.holder).rootView.getContext(), ActivityStatusAnalytics.class);
        analyticsIntent.putExtra(
                Intent.EXTRA_TEXT,
                ((ModelAdapter.LivestreamV4) optionsListener.holder).idText.getText().toString()
        );
        ((ModelAdapter.LivestreamV4) optionsListener.holder).rootView.getContext().startActivity(analyticsIntent);
        //dismiss bottom sheet dialog
        dialog.dismiss();
    }
}
