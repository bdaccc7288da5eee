/*
 * Promote action for fundraiser cards. The id shown in the CampaignTypeViewHolder_Status holder
 * goes to the adapter's promoteStatus. Then the row is hidden, a long toast confirms and the sheet
 * is dismissed.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Promotes the status by the id shown on the card, then hides the promote row so it cannot be
 * pressed again in this sheet.
 */
public class PromoteClickListener5 implements View.OnClickListener {
    /**
     * Owns the adapter and the holder; the holder is cast to
     * ModelAdapter.CampaignTypeViewHolder_Status, so any other type throws.
     */
    public final StatusOptionsListener2 optionsListener;
    public final LinearLayout promoteLayout;
    public final BottomSheetDialog dialog;

    public PromoteClickListener5(StatusOptionsListener2 optionsListener, LinearLayout promoteLayout, BottomSheetDialog dialog) {
        this.optionsListener = optionsListener;
        this.promoteLayout = promoteLayout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The id is the idText content as displayed when the row is tapped.
        optionsListener.adapter.promoteStatus(((ModelAdapter.CampaignTypeViewHolder_Status) optionsListener.holder).idText.getText().toString());
        promoteLayout.setVisibility(View.GONE);
        // The success toast is shown without checking any result from promoteStatus.
        Toast.makeText(((ModelAdapter.CampaignTypeViewHolder_Status) optionsListener.holder).idText.getContext(),"Fundraiser has been successfully promoted to all members", Toast.LENGTH_LONG).show();
        // The sheet closes after the toast is queued, so the toast still appears.
        dialog.dismiss();
    }
}
