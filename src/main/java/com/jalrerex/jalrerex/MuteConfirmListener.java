/*
 * When the block dialog is confirmed, calls muteGroup on the profile with the group id read from
 * the options' id text view at click time.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

public class MuteConfirmListener implements DialogInterface.OnClickListener {
    private final MuteToggleClickListener toggle;

    public MuteConfirmListener(MuteToggleClickListener toggle) {
        this.toggle = toggle;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        toggle.options.handler.profile.muteGroup(toggle.options.groupIdView.getText().toString());
    }
}
