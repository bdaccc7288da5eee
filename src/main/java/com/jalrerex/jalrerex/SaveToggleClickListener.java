/*
 * Saves or unsaves the post behind a large event card from the options sheet. It primes the
 * adapter's saved flag from the current post_saved value, then calls saveItem with the action that
 * getSaveAction reports after that priming. It then flips post_saved in the shared JSON object,
 * updates the sheet label, the card icon and a toast, and sets the flag to the opposite action.
 */
package com.jalrerex.jalrerex;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class SaveToggleClickListener implements View.OnClickListener {
    public final StatusOptionsClickListener statusOptions;
    public final BottomSheetDialog dialog;
    /**
     * Context used for the toasts; StatusOptionsClickListener passes its themed wrapper here.
     */
    public final Context context;

    public SaveToggleClickListener(StatusOptionsClickListener statusOptions, BottomSheetDialog dialog, Context context) {
        this.statusOptions = statusOptions;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Set saved icon flag from the current saved state
        try {
            // A post_saved of "true" primes the flag to "remove", and any other value primes
            // "add". If the key is missing, the flag keeps whatever value it had before.
            if (statusOptions.object.getString("post_saved").equals("true")) {
                statusOptions.adapter.setSavedFlag(statusOptions.adapter, "remove");
            } else {
                statusOptions.adapter.setSavedFlag(statusOptions.adapter, "add");
            }
        } catch (Throwable t) {
        }

        // Save or unsave the item
        statusOptions.adapter.saveItem(((ModelAdapter.EventOverviewLarge) statusOptions.holder).postIdText.getText().toString(),
                ModelAdapter.getSaveAction(statusOptions.adapter));

        // Example: post_saved "false" gives flag "add" and saveItem runs; then post_saved becomes
        // "true", the label reads "Unsave Item", the icon shows and the flag becomes "remove". If
        // post_saved is missing, this block is skipped, but saveItem above has still run.
        try {
            // Update front end icon
            if (statusOptions.object.getString("post_saved").equals("false")) {
                // Writing into the shared object means the next sheet built for this card shows
                // the new label.
                statusOptions.object.put("post_saved", "true");
                ((TextView) dialog.findViewById(R.id.post_save_text)).setText("Unsave Item");
                ((ModelAdapter.EventOverviewLarge) statusOptions.holder).savedIcon.setVisibility(View.VISIBLE);
                Toast.makeText(context, "Status Has Been Saved", Toast.LENGTH_SHORT).show();
                statusOptions.adapter.setSavedFlag(statusOptions.adapter, "remove");

            } else {
                statusOptions.object.put("post_saved", "false");
                ((TextView) dialog.findViewById(R.id.post_save_text)).setText("Save Item");
                ((ModelAdapter.EventOverviewLarge) statusOptions.holder).savedIcon.setVisibility(View.INVISIBLE);
                Toast.makeText(context, "Status Has Been Unsaved", Toast.LENGTH_SHORT).show();
                statusOptions.adapter.setSavedFlag(statusOptions.adapter, "add");
            }
        } catch (Throwable t) {
        }
        dialog.dismiss();
    }
}
