/*
 * Opens the status analytics screen for a V4 podcast row and closes the options sheet. The status
 * id is read from the holder's statusId text and passed as EXTRA_TEXT.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class PodcastV4AnalyticsClickListener implements View.OnClickListener
{
    public final PodcastV4OptionsClickListener outer;
    public final BottomSheetDialog dialog;

    public PodcastV4AnalyticsClickListener(PodcastV4OptionsClickListener outer, BottomSheetDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // The holder's content layout supplies the Context for both the Intent and startActivity.
        Intent intent = new Intent(((ModelAdapter.PodcastV4)outer.holder).contentLayout.getContext(), ActivityStatusAnalytics.class);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, ((ModelAdapter.PodcastV4)outer.holder).statusId.getText().toString());
        ((ModelAdapter.PodcastV4)outer.holder).contentLayout.getContext().startActivity(intent);
        // Dismissed after the activity is started, so the sheet does not stay open behind the
        // analytics screen.
        dialog.dismiss();
    }
}
