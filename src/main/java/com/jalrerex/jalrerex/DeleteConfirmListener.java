/*
 * Runs the delete once the user confirms, reading the profile and the group id through the click
 * listener's options at that moment.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    private final DeleteClickListener clickListener;

    public DeleteConfirmListener(DeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        clickListener.options.handler.profile.deleteGroup(clickListener.options.groupId);

    }
}
