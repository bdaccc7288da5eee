/*
 * Promotes a podcast: it calls the adapter's promoteStatus with the row's post id, hides the
 * promote row, shows a long toast and dismisses the sheet.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class PodcastPromoteClickListener implements View.OnClickListener {

    public final PodcastOptionsClickListener optionsListener;
    public final LinearLayout promoteLayout;
    public final BottomSheetDialog dialog;

    public PodcastPromoteClickListener(PodcastOptionsClickListener optionsListener, LinearLayout promoteLayout, BottomSheetDialog dialog) {
        this.optionsListener = optionsListener;
        this.promoteLayout = promoteLayout;
        this.dialog = dialog;
    }

    /**
     * The toast does not depend on any result from promoteStatus. Hiding promoteLayout only
     * affects this sheet; the next sheet decides again from can_promote, which this code never
     * changes.
     */
    @Override
    public void onClick(View v) {

        // Promote status
        optionsListener.adapter.promoteStatus(((ModelAdapter.PodcastOverviewLarge) optionsListener.holder).postIdText.getText().toString());

        // Hide promote option
        promoteLayout.setVisibility(View.GONE);

        // Show toast message
        Toast.makeText(((ModelAdapter.PodcastOverviewLarge) optionsListener.holder).postIdText.getContext(), "Podcast has been successfully promoted to all members", Toast.LENGTH_LONG).show();

        // Dismiss
        dialog.dismiss();

    }
    
}
