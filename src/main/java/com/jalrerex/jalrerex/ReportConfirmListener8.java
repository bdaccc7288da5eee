/*
 * Dialog button handler that reports an article row by sending its post id to the header adapter.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

public class ReportConfirmListener8 implements DialogInterface.OnClickListener {
    /**
     * Its own owner holds the adapter and holder; that holder must be an ArticleV5 or the cast
     * fails.
     */
    public final ReportClickListener8 owner;

    public ReportConfirmListener8(ReportClickListener8 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs only on the positive button and sends the post id shown in the row.
        owner.owner.adapter.updateReport(((ModelHeaderAdapter.ArticleV5) owner.owner.holder).postIdView.getText().toString());
    }

}
