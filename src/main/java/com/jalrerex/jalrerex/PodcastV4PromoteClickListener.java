/*
 * Promotes a V4 podcast status through the adapter, hides the promote row in the open sheet, shows
 * a long toast and closes the sheet.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class PodcastV4PromoteClickListener implements View.OnClickListener
{
    public final PodcastV4OptionsClickListener outer;
    public final LinearLayout promote;
    public final BottomSheetDialog dialog;

    public PodcastV4PromoteClickListener(PodcastV4OptionsClickListener outer, LinearLayout promote, BottomSheetDialog dialog) {
        this.outer = outer;
        this.promote = promote;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // The status id is read from the holder's statusId text.
        outer.adapter.promoteStatus(((ModelAdapter.PodcastV4)outer.holder).statusId.getText().toString());
        // Only this sheet's row is hidden; the row's can_promote flag is not changed.
        promote.setVisibility(View.GONE);
        Toast.makeText(((ModelAdapter.PodcastV4)outer.holder).statusId.getContext(), "Podcast has been successfully promoted to all members", Toast.LENGTH_LONG).show();
        // Closed last, after the toast is queued with the holder's context.
        dialog.dismiss();
    }
}
