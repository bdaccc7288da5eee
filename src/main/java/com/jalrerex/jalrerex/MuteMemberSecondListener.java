/*
 * Button listener for a mute confirmation dialog. On click it passes the sheet's member id to the
 * profile's muteMember.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

public class MuteMemberSecondListener implements DialogInterface.OnClickListener {
    public final MuteDialogActions dialogActions;

    public MuteMemberSecondListener(MuteDialogActions dialogActions){
        this.dialogActions    = dialogActions;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The button index i is not checked, so whichever button uses this listener performs the
        // mute.
        dialogActions.sheetActions.sheet.profile.muteMember(dialogActions.sheetActions.memberId);
    }
}
