/*
 * Handles the promote row of the status options sheet. It reads the status id from the StatusV4
 * holder and sends it to the adapter's promoteStatus. It then hides the row, shows a long toast
 * and dismisses the sheet.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Promotes a status to all members from the options sheet.
 */
public class PromoteClickListener4 implements View.OnClickListener {
    /**
     * Gives access to the adapter and a holder that must be a ModelAdapter.StatusV4.
     */
    private final OptionsSheetListener optionsSheet;
    private final LinearLayout promoteItem;
    private final BottomSheetDialog dialog;
    public PromoteClickListener4(OptionsSheetListener optionsSheet, LinearLayout promoteItem, BottomSheetDialog dialog) {
        this.optionsSheet = optionsSheet;
        this.promoteItem = promoteItem;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View p1)
    {
        // The id is read from the statusId TextView when the tap happens.
        optionsSheet.adapter.promoteStatus(((ModelAdapter.StatusV4)optionsSheet.holder).statusId.getText().toString());
        // The entry is hidden after one use. The toast is shown whatever promoteStatus does, since
        // its result is not checked.
        promoteItem.setVisibility(View.GONE);
        // The holder view's context is used because the sheet is about to close.
        Toast.makeText(((ModelAdapter.StatusV4)optionsSheet.holder).statusId.getContext(), "Status has been successfully promoted to all members", Toast.LENGTH_LONG).show();
        // Last step; the sheet stays open for none of the steps above.
        dialog.dismiss();
    }
}
