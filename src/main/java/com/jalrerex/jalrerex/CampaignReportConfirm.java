/*
 * On yes, sends the post id shown in the row to the adapter's updateReport; neither the list nor
 * the row's views are changed here.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

public class CampaignReportConfirm implements DialogInterface.OnClickListener{
    public final CampaignReportClick reportClick;

    public CampaignReportConfirm(CampaignReportClick reportClick) {
        this.reportClick = reportClick;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        reportClick.sheetClick.adapter.updateReport(((ModelAdapter.CampaignOverviewLarge) reportClick.sheetClick.holder).postIdText.getText().toString());
    }
}
