/*
 * Opens the group editing screen for the group in the options, passing its id as the intent's
 * EXTRA_TEXT extra, then dismisses the bottom sheet.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class EditGroupClickListener implements View.OnClickListener {
    private final BottomSheetOptions options;

    private final BottomSheetDialog dialog;

    public EditGroupClickListener(BottomSheetOptions options, BottomSheetDialog dialog) {
        this.options = options;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(v.getContext(), ActivityGroupEdit.class);
        i.putExtra(Intent.EXTRA_TEXT, options.groupId);

        v.getContext().startActivity(i);
        // The sheet is dismissed only after the activity has been started, so it is not left open
        // behind the new screen.
        dialog.dismiss();

    }
}
