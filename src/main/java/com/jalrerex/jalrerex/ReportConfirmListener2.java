/*
 * Positive-button handler of ReportClickListener2's alert. It sends the post id shown on the
 * EventOverview card to the adapter's updateReport.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

/**
 * Sends the report through the adapter, keyed by the holder's text, once the user confirms.
 */
public class ReportConfirmListener2 implements DialogInterface.OnClickListener {
    @NonNull
    public final ReportClickListener2 owner;

    public ReportConfirmListener2(@NonNull ReportClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // The id is read when Yes is pressed. The alert closes itself after this returns, and
        // whichButton is not needed.
        owner.owner.adapter.updateReport(((ModelAdapter.EventOverview) owner.owner.holder).postIdText.getText().toString());
    }
}
