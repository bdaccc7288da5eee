/*
 * Yes handler for the livestream report alert opened by ReportClickListener4. It reaches the
 * adapter and holder through clickListener.parent.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

/**
 * Runs on "yes" in the report confirmation and calls updateReport with the status id shown in the
 * holder.
 */
public class ReportConfirmListener5 implements DialogInterface.OnClickListener {
    public final ReportClickListener4 clickListener;
    public ReportConfirmListener5(final ReportClickListener4 clickListener) {
        this.clickListener = clickListener;
    }
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {

        // The holder must be a ModelAdapter.LivestreamOverview. Its statusIdText is read when Yes
        // is pressed.
        clickListener.parent.adapter.updateReport(((ModelAdapter.LivestreamOverview) clickListener.parent.holder).statusIdText.getText().toString());
    }
}
