/*
 * Positive-button handler of ReportClickListener3's alert. It reads the post id from the
 * EventOverviewLarge card and calls updateReport on the same adapter.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

/**
 * Sends the report for the card's post id once the user confirms. The list itself is left
 * unchanged.
 */
public class ReportConfirmListener4 implements DialogInterface.OnClickListener {
    public final ReportClickListener3 reportClick;

    public ReportConfirmListener4(ReportClickListener3 reportClick) {
        this.reportClick = reportClick;
    }

    /**
     * Called only for Yes; the AlertDialog closes itself once this returns, so no dismiss is
     * needed.
     */
    public void onClick(DialogInterface dialog, int which) {
        // Call Report method
        reportClick.statusOptions.adapter.updateReport(((ModelAdapter.EventOverviewLarge) reportClick.statusOptions.holder).postIdText.getText().toString());
    }
}
