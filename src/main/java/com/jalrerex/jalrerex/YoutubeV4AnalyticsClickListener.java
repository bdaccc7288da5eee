/*
 * Opens the status analytics screen for a V4 YouTube row and closes the options sheet. The status
 * id from the holder's statusId text is passed as EXTRA_TEXT.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class YoutubeV4AnalyticsClickListener implements View.OnClickListener
{
    public final StatusOptionsClickListener4 outer;
    public final BottomSheetDialog dialog;

    public YoutubeV4AnalyticsClickListener(StatusOptionsClickListener4 outer, BottomSheetDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // The holder must be a ModelAdapter.YoutubeV4; its content layout supplies the Context for
        // the Intent and startActivity.
        Intent intent = new Intent(((ModelAdapter.YoutubeV4)outer.holder).contentLayout.getContext(), ActivityStatusAnalytics.class);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, ((ModelAdapter.YoutubeV4)outer.holder).statusId.getText().toString());
        ((ModelAdapter.YoutubeV4)outer.holder).contentLayout.getContext().startActivity(intent);
        // Dismissed after the activity is started.
        dialog.dismiss();
    }
}
