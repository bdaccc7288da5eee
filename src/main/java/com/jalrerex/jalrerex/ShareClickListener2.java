/*
 * Shares an event card's link using state held by the OptionsClickListener that opened the sheet:
 * its post JSON gives share_link, and its EventOverview holder's root view gives the context that
 * starts the chooser. Every step sits in one try, so either the chooser starts or the row is
 * hidden, never both.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Shares the post's "share_link" as plain text through the system chooser, so the user picks the
 * target app.
 */
public class ShareClickListener2 implements View.OnClickListener {
    /**
     * Supplies the post JSON and a holder that must be a ModelAdapter.EventOverview; another
     * holder type throws inside the try and hides the row.
     */
    @NonNull
    public final OptionsClickListener owner;
    @NonNull
    public final LinearLayout layout;
    @NonNull
    public final BottomSheetDialog dialog;

    public ShareClickListener2(@NonNull OptionsClickListener owner, @NonNull LinearLayout layout, @NonNull BottomSheetDialog dialog) {
        this.owner = owner;
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // This throws when the post has no "share_link", which sends control to the catch
            // below.
            sendIntent.putExtra(Intent.EXTRA_TEXT, owner.post.getString("share_link"));
            Intent shareIntent = Intent.createChooser(sendIntent, "Share this");
            ((ModelAdapter.EventOverview) owner.holder).rootView.getContext().startActivity(shareIntent);
        } catch (Throwable ignored) {
            // On any failure the share row is hidden instead of showing an error. The sheet still
            // closes below.
            layout.setVisibility(View.GONE);
        }
        dialog.dismiss();
    }
}
