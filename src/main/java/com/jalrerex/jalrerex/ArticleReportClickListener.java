/*
 * Asks the user to confirm reporting a status chosen from its options sheet; pressing the positive
 * button hands off to ArticleReportConfirmListener, which sends the report.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ArticleReportClickListener implements View.OnClickListener {
    public final ArticleOptionsClickListener owner;
    public final BottomSheetDialog dialog;

    public ArticleReportClickListener(ArticleOptionsClickListener owner, BottomSheetDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        new AlertDialog.Builder(((ModelAdapter.ArticleOverviewLarge) owner.holder).postId.getContext())
                .setTitle("Confirm Action")
                .setMessage("Report this status for breaking Larkspur's Terms & Conditions?")
                .setPositiveButton(android.R.string.yes, new ArticleReportConfirmListener(this))
                .setNegativeButton(android.R.string.no, null).create().show();
        // The options sheet closes immediately; declining does nothing further because the
        // negative button has no listener.
        dialog.dismiss();
    }
}
