/*
 * Keeps the report click listener so the confirm dialog reaches the same adapter and card holder
 * that opened it.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

/**
 * Positive-button handler of the report confirmation. It passes the status id read from the card
 * to the adapter's report update.
 */
public class ReportConfirmListener7 implements DialogInterface.OnClickListener {
    public final ReportClickListener6 reportListener;

    public ReportConfirmListener7(ReportClickListener6 reportListener) {
        this.reportListener = reportListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The holder must be a CampaignTypeViewHolder_Status or this cast throws
        // ClassCastException; dialog and which are not read.
        reportListener.optionsListener.adapter.updateReport(
                ((ModelAdapter.CampaignTypeViewHolder_Status) reportListener.optionsListener.holder).idText.getText().toString()
        );
    }
}
