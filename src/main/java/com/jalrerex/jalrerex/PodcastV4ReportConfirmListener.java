/*
 * Sends a confirmed report for a V4 podcast status to the adapter.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

public class PodcastV4ReportConfirmListener implements DialogInterface.OnClickListener
{
    public final PodcastV4ReportClickListener outer;

    public PodcastV4ReportConfirmListener(PodcastV4ReportClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // The status id comes from the holder's statusId text, reached through both outer links.
        outer.outer.adapter.updateReport(((ModelAdapter.PodcastV4)outer.outer.holder).statusId.getText().toString());
    }
}
