/*
 * Opens the event edit screen for the row's event, passing its post id, then closes the options
 * sheet.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class EventEditClickListener implements View.OnClickListener {
    public final EventOptionsClickListener outer;
    public final BottomSheetDialog dialog;

    public EventEditClickListener(EventOptionsClickListener outer,
                      BottomSheetDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(((ModelAdapter.EventV4) outer.holder).activityAnchorView.getContext(), ActivityEventsEdit.class);
        // ActivityEventsEdit receives the post id as the EXTRA_TEXT string extra.
        i.putExtra(Intent.EXTRA_TEXT, ((ModelAdapter.EventV4) outer.holder).postIdText.getText().toString());
        ((ModelAdapter.EventV4) outer.holder).activityAnchorView.getContext().startActivity(i);
        dialog.dismiss();
    }
}
