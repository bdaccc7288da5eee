package com.jalrerex.jalrerex;

import android.content.DialogInterface;

/**
 * Sends the report for the card's post id once the user confirms. The list itself is left
 * unchanged.
 */
public class ReportConfirmListener implements DialogInterface.OnClickListener {
    public final ReportClickListener reportClick;

    public ReportConfirmListener(ReportClickListener reportClick) {
        this.reportClick = reportClick;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Call Report method
        reportClick.statusOptions.adapter.updateReport(((ModelAdapter.EventOverviewLarge) reportClick.statusOptions.holder).postIdText.getText().toString());
    }
}
