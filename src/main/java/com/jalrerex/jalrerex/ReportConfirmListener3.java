/*
 * Positive-button handler that reports the item on a LivestreamOverviewLarge card through the
 * adapter held by the ReportListener's statusOptions.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

/**
 * On Yes, reports the item whose id is shown in the livestream holder.
 */
public class ReportConfirmListener3 implements DialogInterface.OnClickListener {
    /**
     * Gives access to statusOptions, whose holder must be a ModelAdapter.LivestreamOverviewLarge.
     */
    private final ReportListener reportListener;

    ReportConfirmListener3(ReportListener reportListener) {
        this.reportListener = reportListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // The id is read from idText at the moment Yes is pressed.
        reportListener.statusOptions.adapter.updateReport(((ModelAdapter.LivestreamOverviewLarge) reportListener.statusOptions.holder).idText.getText().toString());
    }
}
