/*
 * Promotes the livestream shown on a livestream card. The id comes from the holder's statusIdText
 * at the moment of the tap. It is passed to the adapter's promoteStatus, and then the row is
 * hidden, a toast is shown and the sheet is dismissed, in that order.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Calls promoteStatus for the shown status id, then hides the promote row and confirms with a long
 * toast.
 */
public class PromoteClickListener3 implements View.OnClickListener{
    public final BottomSheetDialog dialog;
    public final LinearLayout layout;
    /**
     * Supplies both the adapter and the holder. The holder must be a
     * ModelAdapter.LivestreamOverview for the casts to work.
     */
    public final StatusOptionsClickListener3 parent;
    public PromoteClickListener3(final StatusOptionsClickListener3 parent,
                         final LinearLayout layout,
                         final BottomSheetDialog dialog) {
        this.parent = parent;
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // The id is the card's visible text, so whatever statusIdText shows is what gets promoted.
        parent.adapter.promoteStatus(((ModelAdapter.LivestreamOverview) parent.holder).statusIdText.getText().toString());



        // No result is checked, so every tap hides the row and shows the toast.
        layout.setVisibility(View.GONE);

        // Uses the card's context rather than the sheet's, since the sheet closes straight after.
        Toast.makeText(((ModelAdapter.LivestreamOverview) parent.holder).statusIdText.getContext(), "Livestream has been successfully promoted to all members", Toast.LENGTH_LONG).show();


        dialog.dismiss();


    }
}
