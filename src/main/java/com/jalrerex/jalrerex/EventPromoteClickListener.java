/*
 * Promotes the row's event through the adapter, hides the promote row so it cannot be tapped twice
 * in this sheet, tells the user, and closes the sheet.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class EventPromoteClickListener implements View.OnClickListener {
    public final EventOptionsClickListener outer;
    public final LinearLayout layout;
    public final BottomSheetDialog dialog;

    public EventPromoteClickListener(EventOptionsClickListener outer,
                         LinearLayout layout,
                         BottomSheetDialog dialog) {
        this.outer = outer;
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The post id sent to promoteStatus is read from the holder's postIdText view.
        outer.adapter.promoteStatus(((ModelAdapter.EventV4) outer.holder).postIdText.getText().toString());
        // layout is the post_promote row passed in by EventOptionsClickListener.
        layout.setVisibility(View.GONE);
        Toast.makeText(((ModelAdapter.EventV4) outer.holder).postIdText.getContext(), "Event has been successfully promoted to all members", Toast.LENGTH_LONG).show();
        dialog.dismiss();
    }
}
