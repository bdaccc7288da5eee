/*
 * Toggles the saved state of a podcast row. It stores an add or remove action on the adapter from
 * the row's post_saved flag and sends saveItem with the post id and that action. It then flips
 * post_saved in the row JSON, updates the sheet's label, the row's saved icon and a toast, and
 * stores the action for the next toggle before dismissing.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class PodcastSaveClickListener implements View.OnClickListener {

    public final PodcastOptionsClickListener optionsListener;
    public final BottomSheetDialog dialog;

    public PodcastSaveClickListener(PodcastOptionsClickListener optionsListener, BottomSheetDialog dialog) {
        this.optionsListener = optionsListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        try {
            // Only "true" maps to remove and any other string maps to add; a missing key throws,
            // so the adapter keeps whatever action it already holds.
            if (optionsListener.item.getString("post_saved").equals("true")) {
                ModelAdapter.setSaveAction(optionsListener.adapter, "remove");
            } else {
                ModelAdapter.setSaveAction(optionsListener.adapter, "add");
            }
        } catch (Throwable ignored) {}

        // Request to save item
        optionsListener.adapter.saveItem(((ModelAdapter.PodcastOverviewLarge) optionsListener.holder).postIdText.getText().toString(), ModelAdapter.getSaveAction(optionsListener.adapter));

        // Change item status
        try {
            // The local flip happens after the request and does not wait for a result. For
            // example, "false" becomes "true", the label becomes Unsave and the icon shows.
            if (optionsListener.item.getString("post_saved").equals("false")) {

                // Set item as saved
                optionsListener.item.put("post_saved", "true");

                // Switch save button text to 'Unsave'
                ((TextView) dialog.findViewById(R.id.post_save_text)).setText("Unsave Item");

                // Show saved indicator
                ((ModelAdapter.PodcastOverviewLarge) optionsListener.holder).savedIcon.setVisibility(View.VISIBLE);

                // Show toast message
                Toast.makeText(((ModelAdapter.PodcastOverviewLarge) optionsListener.holder).contentView.getContext(), "Status Has Been Saved", Toast.LENGTH_SHORT).show();

                // Stores the action that matches the new saved state; the first block still works
                // it out again from post_saved on the next click.
                ModelAdapter.setSaveAction(optionsListener.adapter, "remove");
            } else {

                // Set item as unsaved
                optionsListener.item.put("post_saved", "false");

                // Switch save button text to 'Save'
                ((TextView) dialog.findViewById(R.id.post_save_text)).setText("Save Item");

                // Hide saved indicator
                ((ModelAdapter.PodcastOverviewLarge) optionsListener.holder).savedIcon.setVisibility(View.INVISIBLE);

                // Show toast message
                Toast.makeText(((ModelAdapter.PodcastOverviewLarge) optionsListener.holder).contentView.getContext(), "Status Has Been Unsaved", Toast.LENGTH_SHORT).show();

                // Now unsaved, so the next toggle would add; INVISIBLE above hides the icon but
                // keeps its space in the row.
                ModelAdapter.setSaveAction(optionsListener.adapter, "add");
            }
        } catch (Throwable ignored) {}

        // Dismiss
        dialog.dismiss();

    }

}
