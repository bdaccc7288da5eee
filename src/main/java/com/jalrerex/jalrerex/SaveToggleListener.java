/*
 * Saves or unsaves a status item from the options sheet built by StatusOptionsListener2, using the
 * post JSON, adapter and holder that listener holds. It sets the adapter's save action from
 * "post_saved", calls saveItem with the holder's id and the adapter's save category, then flips
 * the flag, the sheet's label, the saved indicator and the action for the next tap.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class SaveToggleListener implements View.OnClickListener {
    public final StatusOptionsListener2 optionsListener;
    public final BottomSheetDialog dialog;

    public SaveToggleListener(StatusOptionsListener2 optionsListener, BottomSheetDialog dialog) {
        this.optionsListener = optionsListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            // The action must be set before saveItem runs. "true" means the item is already saved,
            // so this tap removes it.
            if (optionsListener.post.getString("post_saved").equals("true")) {
                ModelAdapter.setSaveAction(optionsListener.adapter, "remove");
            } else {
                ModelAdapter.setSaveAction(optionsListener.adapter, "add");
            }
        } catch (Throwable ignored) {}
        //saving item
        optionsListener.adapter.saveItem(
                ((ModelAdapter.CampaignTypeViewHolder_Status) optionsListener.holder).idText.getText().toString(),
                ModelAdapter.getSaveCategory(optionsListener.adapter)
        );
        try {
            // The post JSON is changed in place, so the next time the sheet opens
            // StatusOptionsListener2 reads the new "post_saved" value and picks the matching
            // label.
            if (optionsListener.post.getString("post_saved").equals("false")) {
                optionsListener.post.put("post_saved","true");
                ((TextView) dialog.findViewById(R.id.post_save_text)).setText("Unsave Item");
                ((ModelAdapter.CampaignTypeViewHolder_Status) optionsListener.holder).savedIndicator.setVisibility(View.VISIBLE);
                Toast.makeText(optionsListener.context,"Status Has Been Saved", Toast.LENGTH_SHORT).show();
                ModelAdapter.setSaveAction(optionsListener.adapter, "remove");
            } else {
                optionsListener.post.put("post_saved","false");
                ((TextView) dialog.findViewById(R.id.post_save_text)).setText("Save Item");
                ((ModelAdapter.CampaignTypeViewHolder_Status) optionsListener.holder).savedIndicator.setVisibility(View.INVISIBLE);
                Toast.makeText(optionsListener.context,"Status Has Been Unsaved", Toast.LENGTH_SHORT).show();
                ModelAdapter.setSaveAction(optionsListener.adapter, "add");
            }
        } catch (Throwable ignored) {}
        // The sheet closes even when either try block above threw.
        dialog.dismiss();
    }
}
