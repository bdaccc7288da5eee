/*
 * Sends the report request for a podcast row once the user confirms, using the post id shown in
 * the row's postIdText.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

public class PodcastReportConfirmListener implements DialogInterface.OnClickListener {

    public final PodcastReportClickListener reportListener;

    public PodcastReportConfirmListener(PodcastReportClickListener reportListener) {
        this.reportListener = reportListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Send report request
        reportListener.optionsListener.adapter.updateReport(((ModelAdapter.PodcastOverviewLarge) reportListener.optionsListener.holder).postIdText.getText().toString());

    }

}
