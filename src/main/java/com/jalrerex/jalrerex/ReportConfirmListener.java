/*
 * Sends the report once the user confirms, using the text of the profile's groupId view.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;
import android.widget.TextView;

public class ReportConfirmListener implements DialogInterface.OnClickListener {
    private TextView groupIdView;
    private final ReportClickListener report;

    public ReportConfirmListener(ReportClickListener report) {
        this.report = report;
        // The view is looked up when the dialog is built, but its text is read only when yes is
        // clicked.
        this.groupIdView = report.options.handler.profile.findViewById(R.id.groupId);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        report.options.handler.profile.updateReport(groupIdView.getText().toString());
    }
}
