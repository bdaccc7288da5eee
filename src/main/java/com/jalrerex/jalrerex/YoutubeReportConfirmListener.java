/*
 * Once the report alert is confirmed, sends the YouTube card's post id, read from its id text, to
 * the adapter's updateReport; the list itself is left unchanged.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

public class YoutubeReportConfirmListener implements DialogInterface.OnClickListener {
    public final YoutubeReportClickListener reportClick;

    public YoutubeReportConfirmListener(YoutubeReportClickListener reportClick) {
        this.reportClick = reportClick;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Call Report method
        reportClick.statusOptions.adapter.updateReport(((ModelAdapter.YoutubeOverview) reportClick.statusOptions.holder).postIdText.getText().toString());
    }
}
