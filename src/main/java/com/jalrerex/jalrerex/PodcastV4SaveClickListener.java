/*
 * Toggles whether a V4 podcast status is saved. It uses the row's post_saved string and a save
 * action kept on the adapter. The adapter is told the action first, and then the local JSON, sheet
 * label and saved indicator are flipped.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class PodcastV4SaveClickListener implements View.OnClickListener
{
    public final PodcastV4OptionsClickListener outer;
    public final BottomSheetDialog dialog;

    public PodcastV4SaveClickListener(PodcastV4OptionsClickListener outer, BottomSheetDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // "true" sends "remove" and anything else sends "add". If post_saved is missing, the
        // exception is swallowed and the adapter keeps whatever action it already held.
        try {
            if(outer.object.getString("post_saved").equals("true")) {
                ModelAdapter.setSaveAction(outer.adapter, "remove");
            } else {
                ModelAdapter.setSaveAction(outer.adapter, "add");
            }
        } catch (Throwable ignored) {
        }

        // Called even if the lookup above failed, using the adapter's current save action.
        outer.adapter.saveItem(((ModelAdapter.PodcastV4)outer.holder).statusId.getText().toString(), ModelAdapter.getSaveAction(outer.adapter));

        try {
            // Example: post_saved "false" becomes "true", the label reads "Unsave Item", the
            // indicator shows and the stored action becomes "remove". The reverse happens for any
            // other value. A missing key skips all of this.
            if(outer.object.getString("post_saved").equals("false")) {
                outer.object.put("post_saved", "true");
                ((TextView) dialog.findViewById(R.id.post_save_text)).setText("Unsave Item");
                ((ModelAdapter.PodcastV4)outer.holder).savedIndicator.setVisibility(View.VISIBLE);
                Toast.makeText(outer.context, "Status Has Been Saved", Toast.LENGTH_SHORT).show();
                // The stored action is primed for the next toggle.
                ModelAdapter.setSaveAction(outer.adapter, "remove");
            } else {
                outer.object.put("post_saved", "false");
                ((TextView) dialog.findViewById(R.id.post_save_text)).setText("Save Item");
                ((ModelAdapter.PodcastV4)outer.holder).savedIndicator.setVisibility(View.INVISIBLE);
                Toast.makeText(outer.context, "Status Has Been Unsaved", Toast.LENGTH_SHORT).show();
                // An unsaved item's next toggle will add it.
                ModelAdapter.setSaveAction(outer.adapter, "add");
            }
        } catch (Throwable ignored) {
        }

        dialog.dismiss();
    }
}
