/*
 * On yes, sends the post id shown in the row to the adapter's updateReport; neither the list nor
 * the row's views are changed here.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

public class PodcastReportConfirm implements DialogInterface.OnClickListener{
    public final PodcastReportClick reportClick;

    public PodcastReportConfirm(PodcastReportClick reportClick) {
        this.reportClick = reportClick;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        reportClick.optionsClick.adapter.updateReport(((ModelAdapter.PodcastOverview) reportClick.optionsClick.holder).postIdText.getText().toString());
    }
}
