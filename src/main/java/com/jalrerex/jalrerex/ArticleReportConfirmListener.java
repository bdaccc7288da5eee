/*
 * Runs after a confirmed report and sends the article's post id, read from the text of the row's
 * postId view, to the adapter's updateReport.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

public class ArticleReportConfirmListener implements DialogInterface.OnClickListener {
    public final ArticleReportClickListener owner;

    public ArticleReportConfirmListener(ArticleReportClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.owner.adapter.updateReport(((ModelAdapter.ArticleOverviewLarge)owner.owner.holder).postId.getText().toString());
    }
}
