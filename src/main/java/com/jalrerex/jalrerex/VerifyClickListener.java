/*
 * Asks the profile to verify the group whose id is held in the options, then dismisses the bottom
 * sheet that offered the action.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class VerifyClickListener implements View.OnClickListener {
    private final BottomSheetOptions options;

    private final BottomSheetDialog dialog;

    public VerifyClickListener(BottomSheetOptions options, BottomSheetDialog dialog) {
        this.options = options;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        options.handler.profile.verifyGroup(options.groupId);
        dialog.dismiss();
    }
}
