/*
 * Runs a save toggle in a fixed order: pick the action from the post JSON, send it with the status
 * id through saveItem, then flip the JSON flag, the sheet label, the row indicator and the stored
 * action, and close the sheet. The post, adapter and holder belong to the
 * StatusOptionsClickListener3 that opened the sheet, so the flag written here is visible to that
 * listener afterwards.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Handles Save/Unsave for a livestream post, keeping the post's "post_saved" flag, the sheet label
 * and the saved indicator in step.
 */
public class SaveClickListener2 implements View.OnClickListener {
    /**
     * The options sheet that holds the post_save_text label; it is closed at the end of every
     * click.
     */
    public final BottomSheetDialog dialog;
    public final StatusOptionsClickListener3 parent;
    public SaveClickListener2(final StatusOptionsClickListener3 parent, final BottomSheetDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // The action is chosen from the current flag: "true" removes, any other value adds. If the
        // key is missing, the action left on the adapter by the previous call is used.
        try {

            if (parent.post.getString("post_saved").equals("true")) {

                ModelAdapter.setSaveAction(parent.adapter, "remove");
            } else {

                ModelAdapter.setSaveAction(parent.adapter, "add");
            }

        } catch (Throwable t) {
        }

        // The holder must be a LivestreamOverview; a failed cast here is outside both try blocks,
        // so it leaves onClick and the later steps, dismiss included, do not run.
        parent.adapter.saveItem(((ModelAdapter.LivestreamOverview) parent.holder).statusIdText.getText().toString(), ModelAdapter.getSaveAction(parent.adapter));
        try {

            // The flag flips only after saveItem. Here only the exact "false" counts as unsaved,
            // while the block above treats only "true" as saved.
            if (parent.post.getString("post_saved").equals("false")) {

                // Example: a flag of "false" sends "add", becomes "true", the label reads Unsave
                // Item and the indicator is shown.
                parent.post.put("post_saved", "true");


                ((TextView) dialog.findViewById(R.id.post_save_text)).setText("Unsave Item");
                ((ModelAdapter.LivestreamOverview) parent.holder).savedIndicator.setVisibility(View.VISIBLE);

                Toast.makeText(((ModelAdapter.LivestreamOverview) parent.holder).contentView.getContext(), "Status Has Been Saved", Toast.LENGTH_SHORT).show();
                // Leaves the next action matching the new flag.
                ModelAdapter.setSaveAction(parent.adapter, "remove");



            } else { parent.post.put("post_saved", "false");


                ((TextView) dialog.findViewById(R.id.post_save_text)).setText("Save Item");
                ((ModelAdapter.LivestreamOverview) parent.holder).savedIndicator.setVisibility(View.INVISIBLE);

                Toast.makeText(((ModelAdapter.LivestreamOverview) parent.holder).contentView.getContext(), "Status Has Been Unsaved", Toast.LENGTH_SHORT).show();
                ModelAdapter.setSaveAction(parent.adapter, "add");
            }
        } catch (Throwable t) {
        }

        // Reached even when both try blocks swallowed an exception, so the sheet closes once
        // saveItem has returned.
        dialog.dismiss();

    }
}
