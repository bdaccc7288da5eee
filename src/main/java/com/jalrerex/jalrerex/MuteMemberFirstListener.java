/*
 * Button listener for a mute confirmation dialog. On click it asks the profile reached through the
 * sheet actions to mute the sheet's member.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

public class MuteMemberFirstListener implements DialogInterface.OnClickListener {
    public final MuteDialogActions dialogActions;

    public MuteMemberFirstListener(MuteDialogActions dialogActions){
        this.dialogActions    = dialogActions;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The button index i is ignored, so any button wired to this listener triggers the mute.
        dialogActions.sheetActions.sheet.profile.muteMember(dialogActions.sheetActions.memberId);
    }
}
