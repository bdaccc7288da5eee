/*
 * Toggles whether an article is saved, from its options sheet. It reads the item's post_saved flag
 * and calls the adapter's saveItem with the post id and the target from getSaveTarget. It then
 * flips the flag in the item and updates the sheet label, the row's saved indicator and a toast to
 * match.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ArticleSaveListener implements View.OnClickListener {
    public final ArticleOptionsClickListener owner;
    public final BottomSheetDialog dialog;

    public ArticleSaveListener(ArticleOptionsClickListener owner, BottomSheetDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            // The value passed depends on the flag as it stands before the toggle; a missing flag
            // skips this call, but saveItem below still runs.
            if (owner.item.getString("post_saved").equals("true")) {
                ModelAdapter.updateSavedList(owner.adapter, "remove");
            } else {
                ModelAdapter.updateSavedList(owner.adapter, "add");
            }
        } catch (Throwable ignored) {}
        owner.adapter.saveItem(((ModelAdapter.ArticleOverviewLarge)owner.holder).postId.getText().toString(), ModelAdapter.getSaveTarget(owner.adapter));
        try {
            // Only the exact string false counts as unsaved; any other value, for example true,
            // takes the unsave branch. Each branch ends by passing updateSavedList the value
            // opposite to the one chosen at the top.
            if (owner.item.getString("post_saved").equals("false")) {
                owner.item.put("post_saved", "true");
                ((TextView) dialog.findViewById(R.id.post_save_text)).setText("Unsave Item");
                ((ModelAdapter.ArticleOverviewLarge)owner.holder).savedIndicator.setVisibility(View.VISIBLE);
                Toast.makeText(((ModelAdapter.ArticleOverviewLarge)owner.holder).container.getContext(), "Status Has Been Saved", Toast.LENGTH_SHORT).show();
                ModelAdapter.updateSavedList(owner.adapter, "remove");
            } else {
                owner.item.put("post_saved", "false");
                ((TextView) dialog.findViewById(R.id.post_save_text)).setText("Save Item");
                ((ModelAdapter.ArticleOverviewLarge)owner.holder).savedIndicator.setVisibility(View.INVISIBLE);
                Toast.makeText(((ModelAdapter.ArticleOverviewLarge)owner.holder).container.getContext(), "Status Has Been Unsaved", Toast.LENGTH_SHORT).show();
                ModelAdapter.updateSavedList(owner.adapter, "add");
            }
        } catch (Throwable ignored) {}
        dialog.dismiss();
    }
}
