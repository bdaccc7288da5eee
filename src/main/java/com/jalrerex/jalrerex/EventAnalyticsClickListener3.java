/*
 * Handles the analytics row of an event row's options sheet. It builds the intent from the holder
 * kept by EventOptionsClickListener and dismisses the sheet after starting the screen.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Opens ActivityStatusAnalytics for an event row's post. The holder must be a
 * ModelAdapter.EventV4.
 */
public class EventAnalyticsClickListener3 implements View.OnClickListener {
    /**
     * Holds the row's holder, whose activityAnchorView supplies the context for both building and
     * starting the intent.
     */
    public final EventOptionsClickListener outer;
    public final BottomSheetDialog dialog;

    public EventAnalyticsClickListener3(EventOptionsClickListener outer,
                           BottomSheetDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(((ModelAdapter.EventV4) outer.holder).activityAnchorView.getContext(), ActivityStatusAnalytics.class);
        // The post id travels as EXTRA_TEXT, taken from the row's postIdText rather than the JSON
        // object.
        i.putExtra(Intent.EXTRA_TEXT, ((ModelAdapter.EventV4) outer.holder).postIdText.getText().toString());
        ((ModelAdapter.EventV4) outer.holder).activityAnchorView.getContext().startActivity(i);
        // The sheet closes only after startActivity returns.
        dialog.dismiss();
    }
}
