/*
 * Promotes the podcast through the adapter using the post id shown in the row, hides the promote
 * entry, shows a long toast and closes the options sheet.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class PodcastPromoteClick implements View.OnClickListener {
    public final PodcastOverviewOptionsClickListener optionsClick;
    /**
     * The promote entry inside the sheet, hidden once promotion has been requested.
     */
    public final LinearLayout layout;
    public final BottomSheetDialog dialog;

    public PodcastPromoteClick(PodcastOverviewOptionsClickListener optionsClick, LinearLayout layout, BottomSheetDialog dialog) {
        this.optionsClick = optionsClick;
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The id comes from the holder's postIdText; the hide, the toast and the dismiss follow as
        // soon as promoteStatus returns.
        optionsClick.adapter.promoteStatus(((ModelAdapter.PodcastOverview) optionsClick.holder).postIdText.getText().toString());
        layout.setVisibility(View.GONE);
        Toast.makeText(((ModelAdapter.PodcastOverview) optionsClick.holder).postIdText.getContext(), "Podcast has been successfully promoted to all members", Toast.LENGTH_LONG).show();
        dialog.dismiss();
    }
}
