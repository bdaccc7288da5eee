/*
 * Saves or unsaves an article from its options sheet in three steps: derive the action from
 * owner.postData, send it with the row's post id through the header adapter's saveItem, then flip
 * post_saved, the sheet label, the row indicator and the adapter's stored action before closing
 * the sheet. The owner listener holds all the shared state; this class keeps only that reference
 * and the dialog.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class SaveToggleClickListener2 implements View.OnClickListener {
    /**
     * Its holder must be a ModelHeaderAdapter.ArticleV5; a failed cast in the saveItem call is not
     * caught, so the sheet then stays open.
     */
    public final StatusOptionsClickListener6 owner;
    public final BottomSheetDialog dialog;

    public SaveToggleClickListener2(StatusOptionsClickListener6 owner, BottomSheetDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            // The action sent is the inverse of the current state: a saved post gets "remove",
            // anything else gets "add".
            if (owner.postData.getString("post_saved").equals("true")) {
                ModelHeaderAdapter.setSaveAction(owner.adapter, "remove");
            } else {
                ModelHeaderAdapter.setSaveAction(owner.adapter, "add");
            }

        } catch (Throwable ignored) {

        }

        // If post_saved is missing, the action left on the adapter by a previous toggle is sent
        // unchanged.
        owner.adapter.saveItem(((ModelHeaderAdapter.ArticleV5) owner.holder).postIdView.getText().toString(),
                ModelHeaderAdapter.getSaveAction(owner.adapter));
        try {

            // The local flag, label, indicator and next action are flipped here. Only the exact
            // string "false" is treated as unsaved before the flip.
            if (owner.postData.getString("post_saved").equals("false")) {
                owner.postData.put("post_saved", "true");
                TextView content = dialog.findViewById(R.id.post_save_text);
                content.setText("Unsave Item");
                ((ModelHeaderAdapter.ArticleV5) owner.holder).savedIndicator.setVisibility(View.VISIBLE);
                Toast.makeText(owner.context, "Status Has Been Saved", Toast.LENGTH_SHORT).show();
                // Example: a post marked "false" sends "add", becomes "true", and leaves "remove"
                // ready for a later tap whose flag cannot be read.
                ModelHeaderAdapter.setSaveAction(owner.adapter, "remove");
            } else {
                owner.postData.put("post_saved", "false");
                TextView content = dialog.findViewById(R.id.post_save_text);
                content.setText("Save Item");
                ((ModelHeaderAdapter.ArticleV5) owner.holder).savedIndicator.setVisibility(View.INVISIBLE);
                Toast.makeText(owner.context, "Status Has Been Unsaved", Toast.LENGTH_SHORT).show();
                ModelHeaderAdapter.setSaveAction(owner.adapter, "add");

            }
        } catch (Throwable ignored) {

        }
        // Closes the sheet after any exception swallowed in either try block.
        dialog.dismiss();
    }
}
