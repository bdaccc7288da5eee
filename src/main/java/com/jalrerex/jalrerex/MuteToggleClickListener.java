/*
 * Opens a block or unblock confirmation depending on the group's current mute flag, hands itself
 * to the matching confirm listener, and closes the bottom sheet once the dialog is shown.
 */
package com.jalrerex.jalrerex;

import android.app.AlertDialog;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class MuteToggleClickListener implements View.OnClickListener {
    /**
     * Public because both confirm listeners reach the profile and the group id view through it.
     */
    public final BottomSheetOptions options;
    private final BottomSheetDialog dialog;

    public MuteToggleClickListener(BottomSheetOptions options, BottomSheetDialog dialog) {
        this.options = options;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A missing group_name or does_mute_group key throws and is swallowed below, so no dialog
        // appears and the sheet stays open.
        try {

            // A does_mute_group of "1" means the group is muted, so the unblock dialog is offered;
            // any other value gives the block dialog.
            if (options.handler.profile.groupJson.getString("does_mute_group").equals("1")) {
                AlertDialog ad = new AlertDialog.Builder( v.getContext(),R.style.Theme_AppCompat_Light_Dialog).setTitle("Unblock " + options.handler.profile.groupJson.getString("group_name") + "?").setMessage("You will be able to see their content").setPositiveButton("Unblock", new UnmuteConfirmListener(this)).setNegativeButton("Cancel", null).create();
                ad.show();
                dialog.dismiss();

            } else {
                AlertDialog ad = new AlertDialog.Builder(v.getContext(), R.style.Theme_AppCompat_Light_Dialog).setTitle("Block " + options.handler.profile.groupJson.getString("group_name") + "?").setMessage("You will not be able to see their content").setPositiveButton("Block", new MuteConfirmListener(this)).setNegativeButton("Cancel", null).create();
                ad.show();
                dialog.dismiss();

            }
        }
        catch (Throwable ignored) {

        }

    }
}
