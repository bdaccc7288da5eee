/*
 * Toggles whether a livestream post is saved. The post_saved flag in the post JSON picks add or
 * remove, and the adapter sends that action with the post ID. The flag, the sheet's label, the
 * row's saved icon and a toast are then flipped to the new state. The action is stored on the
 * adapter and read back through getSaveType, so setSaveAction must run before saveItem.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class SaveItemListener implements View.OnClickListener {
    private final StatusOptionsListener statusOptions;
    private final BottomSheetDialog dialog;

    SaveItemListener(StatusOptionsListener statusOptions, BottomSheetDialog dialog) {
        this.statusOptions = statusOptions;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            // If post_saved is missing, the catch leaves the adapter's previously set action in
            // place.
            if (statusOptions.object.getString("post_saved").equals("true"))
                ModelAdapter.setSaveAction(statusOptions.adapter, "remove");
            else
                ModelAdapter.setSaveAction(statusOptions.adapter, "add");
        } catch (Throwable ignored) {}
        statusOptions.adapter.saveItem(((ModelAdapter.LivestreamOverviewLarge)statusOptions.holder).idText.getText().toString(), ModelAdapter.getSaveType(statusOptions.adapter));
        try {
            // Example: with post_saved "false", the request above used add. This branch stores
            // "true", shows Unsave Item and the icon, and primes remove for the next tap.
            if (statusOptions.object.getString("post_saved").equals("false")) {
                statusOptions.object.put("post_saved", "true");
                ((TextView)dialog.findViewById(R.id.post_save_text)).setText("Unsave Item");
                ((ModelAdapter.LivestreamOverviewLarge)statusOptions.holder).savedIcon.setVisibility(View.VISIBLE);
                Toast.makeText(((ModelAdapter.LivestreamOverviewLarge) statusOptions.holder).contextView.getContext(), "Status Has Been Saved", Toast.LENGTH_SHORT).show();
                ModelAdapter.setSaveAction(statusOptions.adapter, "remove");
            } else {
                statusOptions.object.put("post_saved", "false");
                ((TextView)dialog.findViewById(R.id.post_save_text)).setText("Save Item");
                ((ModelAdapter.LivestreamOverviewLarge)statusOptions.holder).savedIcon.setVisibility(View.INVISIBLE);
                Toast.makeText(((ModelAdapter.LivestreamOverviewLarge) statusOptions.holder).contextView.getContext(), "Status Has Been Unsaved", Toast.LENGTH_SHORT).show();
                ModelAdapter.setSaveAction(statusOptions.adapter, "add");
            }
        } catch (Throwable ignored) {}
        dialog.dismiss();
    }
}
