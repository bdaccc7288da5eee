/*
 * Runs on the yes button of the report confirmation from ReportItemClick. It passes the row's post
 * id, read through the YoutubeOverviewLarge holder, to the adapter's updateReport.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

public class ReportConfirmClick implements DialogInterface.OnClickListener {

    public final ReportItemClick reportItem;

    public ReportConfirmClick(ReportItemClick reportItemClick) {
        this.reportItem = reportItemClick;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        reportItem.statusClick.adapter.updateReport(((ModelAdapter.YoutubeOverviewLarge) reportItem.statusClick.holder).postIdText.getText().toString());
    }
}
