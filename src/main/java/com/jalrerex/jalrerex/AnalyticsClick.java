/*
 * Opens the analytics screen for a livestream row chosen from its options sheet, then closes the
 * sheet. The holder reached through the StatusOptionsListener must be a LivestreamOverviewLarge,
 * because every access here casts it to that type.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class AnalyticsClick implements View.OnClickListener {

    public final StatusOptionsListener statusListener;
    public final BottomSheetDialog dialog;

    public AnalyticsClick(StatusOptionsListener statusOptionsListener, BottomSheetDialog sheet) {
        this.statusListener = statusOptionsListener;
        this.dialog = sheet;
    }

    @Override
    public void onClick(View v) {

        // The row's root view supplies the context that launches ActivityStatusAnalytics.
        Intent intent = new Intent(((ModelAdapter.LivestreamOverviewLarge)statusListener.holder).root.getContext(), ActivityStatusAnalytics.class);
        // The post id is read from the row's on-screen text and passed as EXTRA_TEXT, so the
        // analytics screen receives which post to show.
        intent.putExtra(Intent.EXTRA_TEXT, ((ModelAdapter.LivestreamOverviewLarge)statusListener.holder).postIdText.getText().toString());
        ((ModelAdapter.LivestreamOverviewLarge)statusListener.holder).root.getContext().startActivity(intent);

        dialog.dismiss();
    }
}
