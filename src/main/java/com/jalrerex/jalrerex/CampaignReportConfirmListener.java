/*
 * Runs when the user confirms a campaign report. It asks the adapter to record the report for the
 * post ID shown in the holder, and leaves the list itself unchanged.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

public class CampaignReportConfirmListener implements DialogInterface.OnClickListener {
    private final CampaignReportListener reportListener;

    CampaignReportConfirmListener(CampaignReportListener reportListener) {
        this.reportListener = reportListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        reportListener.postOptions.adapter.updateReport(((ModelAdapter.CampaignOverview) reportListener.postOptions.holder).idText.getText().toString());
    }
}
