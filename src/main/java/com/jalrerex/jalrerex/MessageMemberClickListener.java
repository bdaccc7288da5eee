/*
 * Handles the message button in the member profile bottom sheet. It opens ActivityMessageItem
 * addressed to the sheet's member and then closes the dialog.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class MessageMemberClickListener implements View.OnClickListener {
    public final ProfileSheetActions sheetActions;
    public final BottomSheetDialog dialog;

    public MessageMemberClickListener(ProfileSheetActions sheetActions, BottomSheetDialog dialog){
        this.sheetActions    = sheetActions;
        this.dialog          = dialog;
    }

    @Override
    public void onClick(View view) {
        final Intent openMember = new Intent(view.getContext(), ActivityMessageItem.class);
        // The member id goes under the "recipientId" key, which is the key the message screen has
        // to read.
        openMember.putExtra("recipientId", sheetActions.memberId);
        view.getContext().startActivity(openMember);
        // Dismissal comes after startActivity, so the sheet closes whether or not the new screen
        // has appeared yet.
        dialog.dismiss();
    }
}
