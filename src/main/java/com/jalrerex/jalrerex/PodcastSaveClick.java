/*
 * Toggles the saved state of one podcast item. It adjusts the adapter's saved list, asks the
 * adapter to save the post under its save key, then flips the object's post_saved flag and
 * reflects the change in the sheet label, the row's saved icon and a toast before closing the
 * sheet.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class PodcastSaveClick implements View.OnClickListener {
    public final PodcastOverviewOptionsClickListener optionsClick;
    public final BottomSheetDialog dialog;

    public PodcastSaveClick(PodcastOverviewOptionsClickListener optionsClick, BottomSheetDialog dialog) {
        this.optionsClick = optionsClick;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            // "true" maps to updateSavedList("remove") and any other present value to "add"; a
            // missing key throws and skips this call.
            if (optionsClick.object.getString("post_saved").equals("true")) {
                optionsClick.adapter.updateSavedList("remove");
            } else {
                optionsClick.adapter.updateSavedList("add");
            }
        } catch (Throwable ignored) { }
        // saveItem runs even if the flag could not be read; the key comes from the adapter's
        // getSaveKey.
        optionsClick.adapter.saveItem(((ModelAdapter.PodcastOverview) optionsClick.holder).postIdText.getText().toString(), optionsClick.adapter.getSaveKey());
        try {
            // Example: post_saved "false" becomes "true", the icon turns VISIBLE and the label
            // reads Unsave Item; any other value, "true" included, becomes "false" with the icon
            // INVISIBLE. Writing back to object keeps the row's state for the next time the sheet
            // is built.
            if (optionsClick.object.getString("post_saved").equals("false")) {
                optionsClick.object.put("post_saved", "true");
                TextView saved_text = dialog.findViewById(R.id.post_save_text);
                saved_text.setText("Unsave Item");
                ((ModelAdapter.PodcastOverview) optionsClick.holder).savedIcon.setVisibility(View.VISIBLE);
                Toast.makeText(((ModelAdapter.PodcastOverview) optionsClick.holder).root.getContext(), "Status Has Been Saved", Toast.LENGTH_SHORT).show();
                optionsClick.adapter.updateSavedList("remove");
            } else {
                optionsClick.object.put("post_saved", "false");
                TextView saved_text = dialog.findViewById(R.id.post_save_text);
                saved_text.setText("Save Item");
                ((ModelAdapter.PodcastOverview) optionsClick.holder).savedIcon.setVisibility(View.INVISIBLE);
                Toast.makeText(((ModelAdapter.PodcastOverview) optionsClick.holder).root.getContext(), "Status Has Been Unsaved", Toast.LENGTH_SHORT).show();
                optionsClick.adapter.updateSavedList("add");
            }
        } catch (Throwable ignored) { }
        dialog.dismiss();
    }
}
