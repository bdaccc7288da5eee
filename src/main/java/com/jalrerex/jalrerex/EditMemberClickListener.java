/*
 * Handles the edit button in the member profile bottom sheet. It opens ActivityMemberEdit for the
 * member held by the ProfileSheetActions and then closes the sheet dialog.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class EditMemberClickListener implements View.OnClickListener {
    public final ProfileSheetActions sheetActions;
    public final BottomSheetDialog dialog;

    public EditMemberClickListener(ProfileSheetActions sheetActions, BottomSheetDialog dialog){
        this.sheetActions    = sheetActions;
        this.dialog          = dialog;
    }
    
    @Override
    public void onClick(View view) {
        final Intent openMember = new Intent(view.getContext(), ActivityMemberEdit.class);
        // The member id travels under EXTRA_TEXT, so the edit screen has to read it from that key.
        openMember.putExtra(Intent.EXTRA_TEXT, sheetActions.memberId);
        view.getContext().startActivity(openMember);
        // The dialog is dismissed only after startActivity has returned.
        dialog.dismiss();
    }
}
