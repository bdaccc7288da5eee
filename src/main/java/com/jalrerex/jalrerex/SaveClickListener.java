/*
 * Saves or unsaves a status from its options sheet. It reads post_saved to choose an add or remove
 * mode on the adapter, then asks the adapter to save the item under the adapter's current save
 * key. Last, it flips post_saved in the post JSON, updates the sheet label and the row's saved
 * icon, and shows a toast.
 */
package com.jalrerex.jalrerex;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class SaveClickListener implements View.OnClickListener {
    @NonNull
    public final OptionsClickListener owner;
    @NonNull
    public final BottomSheetDialog dialog;
    @NonNull
    public final Context context;

    public SaveClickListener(@NonNull OptionsClickListener owner, @NonNull BottomSheetDialog dialog, @NonNull Context context) {
        this.owner = owner;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        try {
            // A post_saved of "true" selects remove, and any other value selects add. A missing
            // key throws, and the mode is left as it was.
            if (owner.post.getString("post_saved").equals("true")) {
                ModelAdapter.toggleSaved(owner.adapter, "remove");
            } else {
                ModelAdapter.toggleSaved(owner.adapter, "add");
            }
        } catch (Throwable ignored) {
        }

        // This runs even when the mode step above failed.
        owner.adapter.saveItem(((ModelAdapter.EventOverview) owner.holder).postIdText.getText().toString(), ModelAdapter.getSaveKey(owner.adapter));

        try {
            if (owner.post.getString("post_saved").equals("false")) {
                owner.post.put("post_saved", "true");
                ((TextView) dialog.findViewById(R.id.post_save_text)).setText("Unsave Item");
                ((ModelAdapter.EventOverview) owner.holder).savedIcon.setVisibility(View.VISIBLE);
                Toast.makeText(context, "Status Has Been Saved", Toast.LENGTH_SHORT).show();
                // Example: post_saved "false" sets add before saving. The value then becomes
                // "true", and the mode is set to remove, the same value the next tap sets first.
                ModelAdapter.toggleSaved(owner.adapter, "remove");
            } else {
                owner.post.put("post_saved", "false");
                ((TextView) dialog.findViewById(R.id.post_save_text)).setText("Save Item");
                ((ModelAdapter.EventOverview) owner.holder).savedIcon.setVisibility(View.INVISIBLE);
                Toast.makeText(context, "Status Has Been Unsaved", Toast.LENGTH_SHORT).show();
                ModelAdapter.toggleSaved(owner.adapter, "add");
            }
        } catch (Throwable ignored) {
        }

        dialog.dismiss();
    }
}
