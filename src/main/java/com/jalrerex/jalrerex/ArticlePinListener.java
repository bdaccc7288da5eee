/*
 * Toggles the pin state of an article from its options sheet. The adapter's updatePin call returns
 * a JSON string, and its pin_status decides whether the item's notify_additional_info type becomes
 * pinned or is cleared. A toast then reports the outcome.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticlePinListener implements View.OnClickListener {
    public final ArticleOptionsClickListener owner;
    public final BottomSheetDialog dialog;

    public ArticlePinListener(ArticleOptionsClickListener owner, BottomSheetDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String pinStatus = owner.adapter.updatePin(((ModelAdapter.ArticleOverviewLarge)owner.holder).postId.getText().toString());
        try {
            JSONObject json = new JSONObject(pinStatus);
            JSONObject notify = null;
            try {
                notify = owner.item.getJSONObject("notify_additional_info");
            }
            catch (JSONException ignored) {
            }
            // Only the exact string true counts as pinned; any other pin_status value takes the
            // unpin branch.
            if(json.getString("pin_status").equals("true")) {
                notify.put("type", "pinned");
                Toast.makeText(((ModelAdapter.ArticleOverviewLarge)owner.holder).container.getContext(), "Status Has Been Pinned", Toast.LENGTH_SHORT).show();
            } else {
                notify.put("type", "");
                Toast.makeText(((ModelAdapter.ArticleOverviewLarge)owner.holder).container.getContext(), "Status Has Been Unpinned", Toast.LENGTH_SHORT).show();
            }
        }
        catch (Throwable ignored) {
        }
        // Any parse or lookup failure above is swallowed by the outer catch, so the sheet is
        // dismissed in every case.
        dialog.dismiss();
    }
}
