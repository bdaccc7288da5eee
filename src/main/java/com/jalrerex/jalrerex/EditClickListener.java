/*
 * Opens the event edit screen for the post behind an options sheet and then dismisses the sheet.
 * Like the analytics item, it reads the post id from the EventOverview holder's id text and sends
 * it as EXTRA_TEXT.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class EditClickListener implements View.OnClickListener {
    @NonNull
    public final OptionsClickListener owner;
    @NonNull
    public final BottomSheetDialog dialog;

    public EditClickListener(@NonNull OptionsClickListener owner, @NonNull BottomSheetDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(((ModelAdapter.EventOverview) owner.holder).rootView.getContext(), ActivityEventsEdit.class);
        intent.putExtra(Intent.EXTRA_TEXT, ((ModelAdapter.EventOverview) owner.holder).postIdText.getText().toString());
        ((ModelAdapter.EventOverview) owner.holder).rootView.getContext().startActivity(intent);
        // Each tap on the options icon builds a new sheet, so this one is simply closed after the
        // intent is sent.
        dialog.dismiss();
    }
}
