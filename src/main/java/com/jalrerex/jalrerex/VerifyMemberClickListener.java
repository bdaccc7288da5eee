/*
 * Handles the verify button in the member profile bottom sheet. It asks the profile to verify the
 * sheet's member and then closes the dialog.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class VerifyMemberClickListener implements View.OnClickListener {
    public final ProfileSheetActions sheetActions;
    public final BottomSheetDialog dialog;

    public VerifyMemberClickListener(ProfileSheetActions sheetActions, BottomSheetDialog dialog){
        this.sheetActions    = sheetActions;
        this.dialog          = dialog;
    }

    @Override
    public void onClick(View view) {
        // Verification is requested before the dialog closes, through the profile that the sheet
        // actions reach.
        sheetActions.sheet.profile.verifyMember(sheetActions.memberId);
        dialog.dismiss();
    }
}
