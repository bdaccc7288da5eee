/*
 * Sends a confirmed report for the row's event to the adapter.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

public class EventReportConfirmListener implements DialogInterface.OnClickListener {
    public final EventReportClickListener outer;

    public EventReportConfirmListener(EventReportClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // outer.outer is the EventOptionsClickListener; the post id comes from its holder's
        // postIdText view.
        outer.outer.adapter.updateReport(((ModelAdapter.EventV4) outer.outer.holder).postIdText.getText().toString());
    }
}
