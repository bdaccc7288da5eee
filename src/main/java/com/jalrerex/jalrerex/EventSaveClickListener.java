/*
 * Toggles the saved state of an event. It updates the adapter's saved list, sends the save request
 * with the adapter's current save action, then flips "post_saved" in the row's JSON object and
 * updates the sheet label, the row's saved indicator and a toast to match.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class EventSaveClickListener implements View.OnClickListener {
    public final EventOptionsClickListener outer;
    public final BottomSheetDialog dialog;

    public EventSaveClickListener(EventOptionsClickListener outer,
                      BottomSheetDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            // When "post_saved" is "true" the list is told "remove", otherwise "add";
            // getSaveAction is read right after, so this call comes before saveItem.
            if (outer.object.getString("post_saved").equals("true")) {
                ModelAdapter.updateSavedList(outer.adapter, "remove");
            } else {
                ModelAdapter.updateSavedList(outer.adapter, "add");
            }
        } catch (Throwable ignored) {
        }

        // The post id comes from the holder's postIdText view.
        outer.adapter.saveItem(((ModelAdapter.EventV4) outer.holder).postIdText.getText().toString(), ModelAdapter.getSaveAction(outer.adapter));

        try {
            // The JSON flag is flipped in place, so the next time the sheet opens it reads the new
            // state; for example "false" becomes "true" and the label becomes "Unsave Item".
            if (outer.object.getString("post_saved").equals("false")) {
                outer.object.put("post_saved", "true");
                ((TextView) dialog.findViewById(R.id.post_save_text)).setText("Unsave Item");
                ((ModelAdapter.EventV4) outer.holder).savedIndicator.setVisibility(View.VISIBLE);
                Toast.makeText(outer.context, "Status Has Been Saved", Toast.LENGTH_SHORT).show();
                // After the flip, updateSavedList gets the opposite of the value given before
                // saveItem.
                ModelAdapter.updateSavedList(outer.adapter, "remove");
            } else {
                outer.object.put("post_saved", "false");
                ((TextView) dialog.findViewById(R.id.post_save_text)).setText("Save Item");
                ((ModelAdapter.EventV4) outer.holder).savedIndicator.setVisibility(View.INVISIBLE);
                Toast.makeText(outer.context, "Status Has Been Unsaved", Toast.LENGTH_SHORT).show();
                ModelAdapter.updateSavedList(outer.adapter, "add");
            }
        } catch (Throwable ignored) {
        }
        // The sheet is dismissed even if either try block failed.
        dialog.dismiss();
    }
}
