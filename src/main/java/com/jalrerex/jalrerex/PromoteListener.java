/*
 * Handles promote in a livestream's bottom-sheet menu. It asks the adapter to promote the post by
 * the ID in the LivestreamOverviewLarge holder, hides the promote row, shows a toast and closes
 * the sheet.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class PromoteListener implements View.OnClickListener {
    private final StatusOptionsListener statusOptions;
    private final LinearLayout promoteLayout;
    private final BottomSheetDialog dialog;

    PromoteListener(StatusOptionsListener statusOptions, LinearLayout promoteLayout, BottomSheetDialog dialog) {
        this.statusOptions = statusOptions;
        this.promoteLayout = promoteLayout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        statusOptions.adapter.promoteStatus(((ModelAdapter.LivestreamOverviewLarge)statusOptions.holder).idText.getText().toString());
        // No result from promoteStatus is read, so the row is hidden and the toast shown in every
        // case.
        promoteLayout.setVisibility(View.GONE);
        Toast.makeText(((ModelAdapter.LivestreamOverviewLarge)statusOptions.holder).idText.getContext(), "Livestream has been successfully promoted to all members", Toast.LENGTH_LONG).show();
        dialog.dismiss();
    }
}
