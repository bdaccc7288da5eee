/*
 * Promote action for ArticleV5 rows of the header adapter. The post id comes from postIdView and
 * goes to the adapter's promoteStatus, and the sheet is closed afterwards.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Listens on the promote row of the sheet built by StatusOptionsClickListener6.
 */
public class PromoteClickListener7 implements View.OnClickListener {
    /**
     * Its holder must be a ModelHeaderAdapter.ArticleV5 for both casts.
     */
    public final StatusOptionsClickListener6 owner;
    public final LinearLayout layout;
    public final BottomSheetDialog dialog;

    public PromoteClickListener7(StatusOptionsClickListener6 owner, LinearLayout layout, BottomSheetDialog dialog) {
        this.owner = owner;
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Hiding the row and the long toast follow this call unconditionally, whatever
        // promoteStatus returns.
        owner.adapter.promoteStatus(((ModelHeaderAdapter.ArticleV5) owner.holder).postIdView.getText().toString());
        // LinearLayout.GONE is the same constant as View.GONE.
        layout.setVisibility(LinearLayout.GONE);
        Toast.makeText(((ModelHeaderAdapter.ArticleV5) owner.holder).postIdView.getContext(),
                "Article has been successfully promoted to all members", Toast.LENGTH_LONG).show();
        // Closing comes last, so the toast is already queued.
        dialog.dismiss();
    }
}
