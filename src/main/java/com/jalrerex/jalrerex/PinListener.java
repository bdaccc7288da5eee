/*
 * Toggles pinning of a campaign post. The adapter's updatePin returns a reply whose pin_status
 * decides the outcome. The post's notify_additional_info type is then set to "pinned" or cleared,
 * so the stored post data matches the reply. Any failure is swallowed, and the sheet still closes.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class PinListener implements View.OnClickListener {
    private final PostOptionsListener postOptions;
    private final BottomSheetDialog dialog;

    PinListener(PostOptionsListener postOptions, BottomSheetDialog dialog) {
        this.postOptions = postOptions;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The returned string is parsed as JSON. If parsing fails, the outer catch skips both the
        // JSON update and the toast.
        String response = postOptions.adapter.updatePin(((ModelAdapter.CampaignOverview)postOptions.holder).idText.getText().toString());
        try {
            JSONObject responseObject = new JSONObject(response);
            JSONObject additionalInfo = null;
            try {
                additionalInfo = postOptions.post.getJSONObject("notify_additional_info");
            } catch (JSONException ignored) {
            }
            // pin_status is compared with the string "true"; any other value counts as unpinned.
            if (responseObject.getString("pin_status").equals("true")) {
                additionalInfo.put("type", "pinned");
                Toast.makeText(((ModelAdapter.CampaignOverview)postOptions.holder).contextView.getContext(), "Status Has Been Pinned", Toast.LENGTH_SHORT).show();
            } else {
                additionalInfo.put("type", "");
                Toast.makeText(((ModelAdapter.CampaignOverview)postOptions.holder).contextView.getContext(), "Status Has Been Unpinned", Toast.LENGTH_SHORT).show();
            }
        } catch (Throwable ignored) {}
        dialog.dismiss();
    }
}
