/*
 * Opens the status analytics screen for a post in a ModelAdapter.YoutubeOverviewLarge row, reached
 * through the StatusOptionsClick that built the sheet, then closes the sheet. It matches
 * AnalyticsClickListener except for the holder type and its root view field.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class YoutubeAnalyticsClickListener implements View.OnClickListener {
    @NonNull
    public final StatusOptionsClick owner;
    @NonNull
    public final BottomSheetDialog dialog;

    public YoutubeAnalyticsClickListener(@NonNull StatusOptionsClick owner, @NonNull BottomSheetDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(((ModelAdapter.YoutubeOverviewLarge) owner.holder).root.getContext(), ActivityStatusAnalytics.class);
        // The post id is the id label's text, sent as EXTRA_TEXT.
        intent.putExtra(Intent.EXTRA_TEXT, ((ModelAdapter.YoutubeOverviewLarge) owner.holder).postIdText.getText().toString());
        ((ModelAdapter.YoutubeOverviewLarge) owner.holder).root.getContext().startActivity(intent);
        dialog.dismiss();
    }
}
