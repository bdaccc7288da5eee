/*
 * On confirmation, passes the row's id text to the adapter's updateReport, reaching both through
 * the report listener's reference to the options listener.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

import com.jalrerex.jalrerex.ModelAdapter.YoutubeV4;

public class StatusReportConfirmListener implements DialogInterface.OnClickListener {
            public final StatusReportClickListener outer;

            public StatusReportConfirmListener(StatusReportClickListener status_report_click_listener) {
                this.outer = status_report_click_listener;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The id is read when Yes is pressed, not when the dialog was built.
                this.outer.outer.adapter.updateReport(((YoutubeV4) this.outer.outer.holder).idText.getText().toString());
            }
        }
