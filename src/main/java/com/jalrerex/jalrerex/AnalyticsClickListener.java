/*
 * Opens the status analytics screen for the post whose options sheet was tapped, then closes that
 * sheet. The post id comes from the row's visible id text, reached through the owning options
 * listener's holder, which must be a ModelAdapter.EventOverview.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class AnalyticsClickListener implements View.OnClickListener {
    @NonNull
    public final OptionsClickListener owner;
    @NonNull
    public final BottomSheetDialog dialog;

    public AnalyticsClickListener(@NonNull OptionsClickListener owner, @NonNull BottomSheetDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(((ModelAdapter.EventOverview) owner.holder).rootView.getContext(), ActivityStatusAnalytics.class);
        // The analytics screen receives the post id as EXTRA_TEXT, taken as the label's shown
        // string.
        intent.putExtra(Intent.EXTRA_TEXT, ((ModelAdapter.EventOverview) owner.holder).postIdText.getText().toString());
        ((ModelAdapter.EventOverview) owner.holder).rootView.getContext().startActivity(intent);
        dialog.dismiss();

    }
}
