/*
 * Promotes the row's status through the adapter using its post id. It then hides the promote
 * option in the open sheet, shows a long toast and closes the sheet.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class PromoteItemClick implements View.OnClickListener {

    public final StatusOptionsClick statusClick;
    public final LinearLayout promote;
    public final BottomSheetDialog dialog;

    public PromoteItemClick(StatusOptionsClick statusOptionsClick, LinearLayout promote, BottomSheetDialog sheet) {
        this.statusClick = statusOptionsClick;
        this.promote = promote;
        this.dialog = sheet;
    }

    @Override
    public void onClick(View v) {

        statusClick.adapter.promoteStatus(
                ((ModelAdapter.YoutubeOverviewLarge) statusClick.holder).postIdText.getText().toString());

        // Hiding the option affects only this sheet. StatusOptionsClick sets the promote option's
        // visibility again from can_promote each time it builds a sheet.
        promote.setVisibility(View.GONE);
        Toast.makeText(((ModelAdapter.YoutubeOverviewLarge) statusClick.holder).postIdText.getContext(),
                "Video has been successfully promoted to all members", Toast.LENGTH_LONG).show();

        dialog.dismiss();
    }
}
