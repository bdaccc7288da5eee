/*
 * On any dialog button press, reads the post id text from the held ArticleV4 view and passes it to
 * the adapter's updateReport.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

public class ConfirmReportListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        parent.parent.adapter.updateReport(((ModelHeaderAdapter.ArticleV4) parent.parent.holder).postIdText.getText().toString());
    }

    public ConfirmReportListener(ReportClickListener7 parent) {
        this.parent = parent;
    }

    public final ReportClickListener7 parent;
}
