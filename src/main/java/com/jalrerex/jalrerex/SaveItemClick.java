/*
 * Toggles the saved state of a status row. The adapter-wide save action is chosen from the item's
 * post_saved flag and sent with the post id to saveItem. After that, the flag, the sheet label,
 * the row's saved icon and a toast all switch to the new state.
 */
package com.jalrerex.jalrerex;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class SaveItemClick implements View.OnClickListener {

    public final StatusOptionsClick statusClick;
    public final BottomSheetDialog dialog;

    public SaveItemClick(StatusOptionsClick statusOptionsClick, BottomSheetDialog sheet) {
        this.statusClick = statusOptionsClick;
        this.dialog = sheet;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {

        try {
            // "true" means the item is already saved, so the action is "remove"; any other value
            // means "add".
            if (statusClick.item.getString("post_saved").equals("true")){
                ModelAdapter.updateSaveState(statusClick.adapter, "remove");
            }else{
                ModelAdapter.updateSaveState(statusClick.adapter, "add");
            }
        } catch (Throwable ignored) {}

        // This call runs even when the check above threw. In that case saveItem receives whichever
        // action the adapter already held.
        statusClick.adapter.saveItem(
                ((ModelAdapter.YoutubeOverviewLarge) statusClick.holder).postIdText.getText().toString(),
                ModelAdapter.getSaveAction(statusClick.adapter));

        try {
            // Example: post_saved "false" gives the action "add". The flag then becomes "true",
            // the label reads "Unsave Item", the icon is shown and the action is set to "remove".
            // If post_saved is missing, this line throws too and nothing on screen changes.
            if (statusClick.item.getString("post_saved").equals("false")){
                statusClick.item.put("post_saved", "true");
                TextView save_text = (TextView) dialog.findViewById(R.id.post_save_text);
                save_text.setText("Unsave Item");
                ((ModelAdapter.YoutubeOverviewLarge) statusClick.holder).savedIcon.setVisibility(View.VISIBLE);
                Toast.makeText(((ModelAdapter.YoutubeOverviewLarge) statusClick.holder).root.getContext(), "Status Has Been Saved",Toast.LENGTH_SHORT).show();
                // Sets the adapter's action to the opposite of what was just done. The next click
                // sets it again from the flag before saving.
                ModelAdapter.updateSaveState(statusClick.adapter, "remove");
            }else {
                statusClick.item.put("post_saved", "false");
                TextView save_text = (TextView) dialog.findViewById(R.id.post_save_text);
                save_text.setText("Save Item");
                ((ModelAdapter.YoutubeOverviewLarge) statusClick.holder).savedIcon.setVisibility(View.INVISIBLE);
                Toast.makeText(((ModelAdapter.YoutubeOverviewLarge) statusClick.holder).root.getContext(), "Status Has Been Unsaved",Toast.LENGTH_SHORT).show();
                ModelAdapter.updateSaveState(statusClick.adapter, "add");
            }
        } catch (Throwable ignored) {}

        dialog.dismiss();
    }
}
