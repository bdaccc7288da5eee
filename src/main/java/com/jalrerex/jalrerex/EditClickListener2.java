/*
 * Handles the Edit row of a status card's bottom sheet. It reads the post id from the card held by
 * the StatusOptionsClickListener, starts ActivityEventsEdit with it, and then closes the sheet.
 * The holder must be a ModelAdapter.EventOverviewLarge, or the cast fails before anything starts.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Opens ActivityEventsEdit for this card and closes the sheet.
 */
public class EditClickListener2 implements View.OnClickListener {
    /**
     * Supplies the card holder, whose rootView gives the context both for building the intent and
     * for starting it.
     */
    public final StatusOptionsClickListener statusOptions;
    public final BottomSheetDialog dialog;

    public EditClickListener2(StatusOptionsClickListener statusOptions, BottomSheetDialog dialog) {
        this.statusOptions = statusOptions;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Call Edit Status activity
        Intent status_edit = new Intent(((ModelAdapter.EventOverviewLarge) statusOptions.holder).rootView.getContext(), ActivityEventsEdit.class);
        // The post id comes from the card's postIdText view and is sent as EXTRA_TEXT, so the edit
        // screen receives whatever that view shows.
        status_edit.putExtra(Intent.EXTRA_TEXT, ((ModelAdapter.EventOverviewLarge) statusOptions.holder).postIdText.getText().toString());
        ((ModelAdapter.EventOverviewLarge) statusOptions.holder).rootView.getContext().startActivity(status_edit);
        // The sheet closes only after startActivity has returned.
        dialog.dismiss();
    }
}
