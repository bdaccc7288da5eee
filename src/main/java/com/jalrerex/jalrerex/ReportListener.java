/*
 * Handles report in a livestream's bottom-sheet menu by showing a yes/no AlertDialog. The yes
 * button is handled by ReportConfirmListener3, built with this object; no only closes the dialog.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ReportListener implements View.OnClickListener {
    /**
     * Package-visible so a listener given this object can reach the adapter, holder and post.
     */
    final StatusOptionsListener statusOptions;
    private final BottomSheetDialog dialog;

    ReportListener(StatusOptionsListener statusOptions, BottomSheetDialog dialog) {
        this.statusOptions = statusOptions;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(((ModelAdapter.LivestreamOverviewLarge)statusOptions.holder).idText.getContext())
                .setTitle("Confirm Action")
                .setMessage("Report this status for breaking Brightfield's Terms & Conditions?")
                .setPositiveButton(android.R.string.yes, new ReportConfirmListener3(this))
                .setNegativeButton(android.R.string.no, null).create().show();
        // The sheet closes as soon as the confirm dialog is shown.
        dialog.dismiss();
    }
}
