/*
 * Handles a tap on the block row: it reads the member JSON through the sheet's profile and shows a
 * block or unblock confirmation. Each positive-button listener receives this object, which gives
 * it a route back to the sheet.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Block row of the member options sheet: asks to block or unblock, by the member's current mute
 * flag. Its buttons mute through the sheet's profile.
 */
public class MuteDialogActions implements View.OnClickListener {
    public final ProfileSheetActions sheetActions;
    public final BottomSheetDialog dialog;

    public MuteDialogActions(ProfileSheetActions sheetActions, BottomSheetDialog dialog) {
        this.sheetActions = sheetActions;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A missing "does_mute_member" or "user_name" key throws, and then no dialog appears.
        try {
            // Only the exact value "1" counts as muted, and any other value leads to the block
            // dialog.
            if (sheetActions.sheet.profile.memberJson.getString("does_mute_member").equals("1")) {
                AlertDialog ad = new AlertDialog.Builder(v.getContext(), R.style.Theme_AppCompat_Light_Dialog).setTitle("Unblock " + sheetActions.sheet.profile.memberJson.getString("user_name") + "?").setMessage("You will be able to see their content").setPositiveButton("Unblock", new MuteMemberSecondListener(this)).setNegativeButton("Cancel", null).create();
                ad.show();
            } else {
                AlertDialog ad = new AlertDialog.Builder(v.getContext(), R.style.Theme_AppCompat_Light_Dialog).setTitle("Block " + sheetActions.sheet.profile.memberJson.getString("user_name") + "?").setMessage("You will not be able to see their content").setPositiveButton("Block", new MuteMemberFirstListener(this)).setNegativeButton("Cancel", null).create();
                ad.show();
            }
            // The dismiss runs after the dialog is shown, inside the try, so when a key is missing
            // the options sheet stays open.
            dialog.dismiss();
        }
        catch (Throwable ignored) {
        }
    }
}
