/*
 * Promotes the event post shown on a large event card from its options sheet. It reads the post id
 * from the card's text, asks the adapter to promote it, hides the row, confirms with a toast and
 * closes the sheet.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Promotes the card's post through the adapter, then hides the promote row and shows a long
 * confirmation toast.
 */
public class PromoteClickListener2 implements View.OnClickListener {
    /**
     * Its holder must be a ModelAdapter.EventOverviewLarge, or the casts below throw
     * ClassCastException.
     */
    public final StatusOptionsClickListener statusOptions;
    public final LinearLayout layout;
    public final BottomSheetDialog dialog;

    public PromoteClickListener2(StatusOptionsClickListener statusOptions, LinearLayout layout, BottomSheetDialog dialog) {
        this.statusOptions = statusOptions;
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Call method
        statusOptions.adapter.promoteStatus(((ModelAdapter.EventOverviewLarge) statusOptions.holder).postIdText.getText().toString());
        // Hidden so the row cannot fire twice before the sheet closes. The toast appears without
        // any result being checked.
        layout.setVisibility(View.GONE);
        // The toast takes the card's context because the sheet is dismissed in the next step.
        Toast.makeText(((ModelAdapter.EventOverviewLarge) statusOptions.holder).postIdText.getContext(), "Event has been successfully promoted to " +
                "all members", Toast.LENGTH_LONG).show();
        // Dismissed last, so the row was already hidden while the sheet stayed open.
        dialog.dismiss();
    }
}
