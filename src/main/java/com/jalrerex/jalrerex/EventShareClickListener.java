/*
 * Shares the event's share link through the system share chooser, or hides the share row if that
 * cannot be done.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class EventShareClickListener implements View.OnClickListener {
    public final EventOptionsClickListener outer;
    public final LinearLayout layout;
    public final BottomSheetDialog dialog;

    public EventShareClickListener(EventOptionsClickListener outer,
                       LinearLayout layout,
                       BottomSheetDialog dialog) {
        this.outer = outer;
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            // A missing "share_link" key throws here, before any activity is started.
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, outer.object.getString("share_link"));
            Intent titled = Intent.createChooser(sharingIntent, "Share this");
            ((ModelAdapter.EventV4) outer.holder).activityAnchorView.getContext().startActivity(titled);
        } catch (Throwable ignored) {
            // Any failure, whether a missing link or a failed launch, hides the share row in this
            // sheet instead of showing an error.
            layout.setVisibility(View.GONE);
        }
        // The sheet is dismissed whether or not sharing worked.
        dialog.dismiss();
    }
}
