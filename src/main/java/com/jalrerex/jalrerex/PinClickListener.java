/*
 * Pins or unpins a status on the profile from its options sheet. The adapter flips the pin for the
 * displayed post id and returns JSON text. That text's pin_status picks the toast and the type
 * written into the post's notify_additional_info, which OptionsClickListener reads to label the
 * next sheet Pin or Unpin.
 */
package com.jalrerex.jalrerex;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class PinClickListener implements View.OnClickListener {
    @NonNull
    public final OptionsClickListener owner;
    @NonNull
    public final Context context;
    @NonNull
    public final BottomSheetDialog dialog;

    public PinClickListener(@NonNull OptionsClickListener owner, @NonNull Context context, @NonNull BottomSheetDialog dialog) {
        this.owner = owner;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String status = owner.adapter.updatePin(((ModelAdapter.EventOverview) owner.holder).postIdText.getText().toString());

        try {
            JSONObject pinJSON = new JSONObject(status);
            JSONObject additional = null;

            try {
                // Without that object, additional stays null and the put below throws. The outer
                // catch swallows it, so no toast shows. A reply that is not JSON is skipped the
                // same way.
                additional = owner.post.getJSONObject("notify_additional_info");
            } catch (JSONException ignored) {
            }

            if (pinJSON.getString("pin_status").equals("true")) {
                additional.put("type", "pinned");
                Toast.makeText(context, "Status Has Been Pinned", Toast.LENGTH_SHORT).show();
            } else {
                additional.put("type", "");
                Toast.makeText(context, "Status Has Been Unpinned", Toast.LENGTH_SHORT).show();
            }

        } catch (Throwable ignored) {
        }

        dialog.dismiss();
    }
}
