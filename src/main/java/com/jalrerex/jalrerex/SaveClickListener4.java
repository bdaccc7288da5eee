/*
 * Toggles whether an article is saved from its options sheet. A click maps post_saved to an action
 * stored on ModelHeaderAdapter, sends it with the row's post id through saveItem, then flips
 * post_saved, the sheet label, the row marker and the stored action, and finally closes the sheet.
 * All shared state lives in the StatusOptionsClickListener5 parent: its postJson, adapter, holder
 * and context. Because the adapter keeps the action between clicks, a post without post_saved
 * reuses whatever the previous toggle left there.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class SaveClickListener4 implements View.OnClickListener {
    /**
     * Example: post_saved "true" sends "remove", then the flag becomes "false", the label reads
     * Save Item and the marker is hidden.
     */
    @Override
    public void onClick(final View clickedView) {
        // Choose the save action from the current state before sending it
        try {
            if (parent.postJson.getString("post_saved").equals("true")) {
                ModelHeaderAdapter.setSaveAction(parent.adapter, "remove");
            } else {
                ModelHeaderAdapter.setSaveAction(parent.adapter, "add");
            }
        } catch (Throwable ignored) {
        }
        // The request is sent before the local state flips, using the action chosen above.
        parent.adapter.saveItem(((ModelHeaderAdapter.ArticleV4) parent.holder).postIdText.getText().toString(), ModelHeaderAdapter.getSaveAction(parent.adapter));

        try {
            // This also throws on a missing key, so no label, marker or toast changes in that
            // case.
            if (parent.postJson.getString("post_saved").equals("false")) {

                { String savedKey = "post_saved"; String savedValue = "true";
                      parent.postJson.put(savedKey, savedValue); }

                { String saveText = "Unsave Item";
                     TextView saveTextView = (TextView) dialog.findViewById(R.id.post_save_text);
                     saveTextView.setText(saveText); }

                { View savedView = ((ModelHeaderAdapter.ArticleV4) parent.holder).savedMarker;
                      // The marker on the list row, not in the sheet, shows the saved state after
                      // the sheet closes.
                      savedView.setVisibility(View.VISIBLE); }

                Toast toast = Toast.makeText(parent.context, "Status Has Been Saved", Toast.LENGTH_SHORT);
                toast.show();

                // Sets the action for the next tap to the opposite of the new state.
                ModelHeaderAdapter.setSaveAction(parent.adapter, "remove");

            } else {

                { String savedKey = "post_saved"; String savedValue = "false";
                      parent.postJson.put(savedKey, savedValue); }

                { String saveText = "Save Item";
                     TextView saveTextView = (TextView) dialog.findViewById(R.id.post_save_text);
                     saveTextView.setText(saveText); }

                { View savedView = ((ModelHeaderAdapter.ArticleV4) parent.holder).savedMarker;
                      // INVISIBLE keeps the marker's space, so the row does not reflow.
                      savedView.setVisibility(View.INVISIBLE); }

                Toast toast = Toast.makeText(parent.context, "Status Has Been Unsaved", Toast.LENGTH_SHORT);
                toast.show();

                ModelHeaderAdapter.setSaveAction(parent.adapter, "add");

            }
        } catch (Throwable ignored) {
        }

        // Runs after both swallowed try blocks, so the sheet closes even when post_saved could not
        // be read; only a failed ArticleV4 cast in the saveItem call skips it.
        dialog.dismiss();
    }

    public SaveClickListener4(StatusOptionsClickListener5 parent, BottomSheetDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    /**
     * Supplies postJson, adapter, holder and the Toast context; the holder must be a
     * ModelHeaderAdapter.ArticleV4.
     */
    public final StatusOptionsClickListener5 parent;
    /**
     * Sheet that contains post_save_text; findViewById looks the label up in it on each click.
     */
    public final BottomSheetDialog dialog;
}
