package com.jalrerex.jalrerex;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

/**
 * Sends the report through the adapter, keyed by the holder's text, once the user confirms.
 */
public class ReportConfirmListener implements DialogInterface.OnClickListener {
    @NonNull
    public final ReportClickListener owner;

    public ReportConfirmListener(@NonNull ReportClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        owner.owner.adapter.updateReport(((ModelAdapter.EventOverview) owner.owner.holder).B.getText().toString());
    }
}
