/*
 * Yes handler for ReportClickListener5's alert. It reports the StatusV4 card's status id through
 * the options sheet's adapter.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

/**
 * Sends a report for the status whose id the row shows. Only the positive button uses this
 * listener.
 */
public class ReportConfirmListener6 implements DialogInterface.OnClickListener {
    private final ReportClickListener5 reportClick;
    public ReportConfirmListener6(ReportClickListener5 reportClick) {
        this.reportClick = reportClick;
    }
    @Override
    public void onClick(DialogInterface p1, int p2)
    {
        // The id is read at click time from the statusId view, and neither argument is used.
        reportClick.optionsSheet.adapter.updateReport(((ModelAdapter.StatusV4)reportClick.optionsSheet.holder).statusId.getText().toString());
    }
}
