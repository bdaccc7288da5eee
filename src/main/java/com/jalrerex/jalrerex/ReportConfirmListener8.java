package com.jalrerex.jalrerex;

import android.content.DialogInterface;

public class ReportConfirmListener implements DialogInterface.OnClickListener {
    public final ReportClickListener owner;

    public ReportConfirmListener(ReportClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs only on the positive button and sends the post id shown in the row.
        owner.owner.adapter.updateReport(((ModelHeaderAdapter.ArticleV5) owner.owner.holder).postIdView.getText().toString());
    }

}
