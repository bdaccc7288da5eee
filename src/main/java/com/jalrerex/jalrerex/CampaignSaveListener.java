/*
 * Toggles whether a campaign post is saved. The post's post_saved flag picks the action, which is
 * sent with the post ID through the adapter. The flag in the JSON, the sheet label, the row's
 * saved icon and a toast are then flipped. The action is stored on the adapter and read back by
 * getSaveType, so it must be set before saveItem runs.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class CampaignSaveListener implements View.OnClickListener {
    private final PostOptionsListener postOptions;
    private final BottomSheetDialog dialog;

    CampaignSaveListener(PostOptionsListener postOptions, BottomSheetDialog dialog) {
        this.postOptions = postOptions;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            // post_saved holds the string "true" or "false". If the key is missing, the exception
            // is swallowed and the adapter keeps its last action.
            if (postOptions.post.getString("post_saved").equals("true"))
                ModelAdapter.setSaveAction(postOptions.adapter, "remove");
            else
                ModelAdapter.setSaveAction(postOptions.adapter, "add");
        } catch (Throwable ignored) {}
        postOptions.adapter.saveItem(((ModelAdapter.CampaignOverview)postOptions.holder).idText.getText().toString(), ModelAdapter.getSaveType(postOptions.adapter));
        try {
            // The flag is tested again after the request. Any value other than "false" takes the
            // unsave branch.
            if (postOptions.post.getString("post_saved").equals("false")) {
                postOptions.post.put("post_saved", "true");
                ((TextView)dialog.findViewById(R.id.post_save_text)).setText("Unsave Item");
                ((ModelAdapter.CampaignOverview)postOptions.holder).savedIcon.setVisibility(View.VISIBLE);
                Toast.makeText(((ModelAdapter.CampaignOverview) postOptions.holder).contextView.getContext(), "Status Has Been Saved", Toast.LENGTH_SHORT).show();
                // Primes the next action to match the new state: after saving it becomes remove.
                ModelAdapter.setSaveAction(postOptions.adapter, "remove");
            } else {
                postOptions.post.put("post_saved", "false");
                ((TextView)dialog.findViewById(R.id.post_save_text)).setText("Save Item");
                ((ModelAdapter.CampaignOverview)postOptions.holder).savedIcon.setVisibility(View.INVISIBLE);
                Toast.makeText(((ModelAdapter.CampaignOverview) postOptions.holder).contextView.getContext(), "Status Has Been Unsaved", Toast.LENGTH_SHORT).show();
                ModelAdapter.setSaveAction(postOptions.adapter, "add");
            }
        } catch (Throwable ignored) {}
        dialog.dismiss();
    }
}
