/*
 * Promotes the post shown in an EventOverview row to all members when its sheet item is tapped. It
 * then hides that item, shows a confirmation toast and closes the sheet.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class PromoteClickListener implements View.OnClickListener {
    @NonNull
    public final OptionsClickListener owner;
    @NonNull
    public final LinearLayout layout;
    @NonNull
    public final BottomSheetDialog dialog;

    public PromoteClickListener(@NonNull OptionsClickListener owner, @NonNull LinearLayout layout, @NonNull BottomSheetDialog dialog) {
        this.owner = owner;
        this.layout = layout;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View view) {
        // No result from promoteStatus is read here, so the toast below follows any return.
        owner.adapter.promoteStatus(((ModelAdapter.EventOverview) owner.holder).postIdText.getText().toString());
        // This hides the row only in this sheet instance.
        layout.setVisibility(View.GONE);
        Toast.makeText(((ModelAdapter.EventOverview) owner.holder).postIdText.getContext(), "Event has been successfully promoted to all members", Toast.LENGTH_LONG).show();
        dialog.dismiss();
    }
}
