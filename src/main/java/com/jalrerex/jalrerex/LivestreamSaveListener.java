/*
 * Saves or unsaves a livestream item from its options sheet. The adapter's save action is set from
 * the post's current "post_saved" value before saveItem runs. Then the local flag, the sheet
 * label, the saved indicator and the toast are flipped, and the action is set to the opposite so
 * it matches the new state.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class LivestreamSaveListener implements View.OnClickListener {
    public final LivestreamOptionsListener optionsListener;
    public final BottomSheetDialog dialog;

    public LivestreamSaveListener(LivestreamOptionsListener optionsListener, BottomSheetDialog dialog) {
        this.optionsListener = optionsListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            // "true" selects "remove" and anything else selects "add". A missing key leaves the
            // adapter's earlier action in place.
            if (optionsListener.post.getString("post_saved").equals("true")) {
                ModelAdapter.setSaveAction(optionsListener.adapter, "remove");
            } else {
                ModelAdapter.setSaveAction(optionsListener.adapter, "add");
            }
        } catch (Throwable ignored) {}
        //saving item
        optionsListener.adapter.saveItem(
                ((ModelAdapter.LivestreamV4) optionsListener.holder).idText.getText().toString(),
                ModelAdapter.getSaveCategory(optionsListener.adapter)
        );
        try {
            // Example: with "post_saved" at "false", saveItem ran with "add". The flag then
            // becomes "true", the label reads "Unsave Item", the indicator shows and the action is
            // left at "remove" for the next tap.
            if (optionsListener.post.getString("post_saved").equals("false")) {
                optionsListener.post.put("post_saved","true");
                ((TextView) dialog.findViewById(R.id.post_save_text)).setText("Unsave Item");
                ((ModelAdapter.LivestreamV4) optionsListener.holder).savedIndicator.setVisibility(View.VISIBLE);
                Toast.makeText(optionsListener.context,"Status Has Been Saved", Toast.LENGTH_SHORT).show();
                ModelAdapter.setSaveAction(optionsListener.adapter, "remove");
            } else {
                optionsListener.post.put("post_saved","false");
                ((TextView) dialog.findViewById(R.id.post_save_text)).setText("Save Item");
                ((ModelAdapter.LivestreamV4) optionsListener.holder).savedIndicator.setVisibility(View.INVISIBLE);
                Toast.makeText(optionsListener.context,"Status Has Been Unsaved", Toast.LENGTH_SHORT).show();
                ModelAdapter.setSaveAction(optionsListener.adapter, "add");
            }
        } catch (Throwable ignored) {}
        //dismiss bottom sheet dialog
        dialog.dismiss();
    }
}
