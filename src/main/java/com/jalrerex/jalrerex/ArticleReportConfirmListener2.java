/*
 * Sends an article report once the user confirms, passing the id from the holder's idText to the
 * adapter's updateReport. Unlike delete, the row stays in the list.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

import com.jalrerex.jalrerex.ModelAdapter.ArticleV4;

/**
 * Runs only on the positive button and reports the article whose id is shown in the holder.
 */
public class ArticleReportConfirmListener2 implements DialogInterface.OnClickListener {
            public final ArticleReportClickListener2 outer;

            public ArticleReportConfirmListener2(ArticleReportClickListener2 status_report_click_listener) {
                this.outer = status_report_click_listener;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // outer.outer is the ArticleOptionsClickListener3 behind the report click; it
                // holds both the holder and the adapter.
                this.outer.outer.adapter.updateReport(((ArticleV4) this.outer.outer.holder).idText.getText().toString());
            }
        }
