/*
 * Promote action for ArticleV4 rows in the header adapter. The post id is read from the holder's
 * postIdText and passed to the adapter's promoteStatus. Then the row is hidden, a toast is shown
 * and the dialog is dismissed, in that fixed order.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Sends a promote request, then hides the row and confirms to the user without checking any
 * result.
 */
public class PromoteClickListener6 implements View.OnClickListener {
    @Override
    public void onClick(final View clickedView) {
        // The holder must be a ModelHeaderAdapter.ArticleV4, otherwise this cast throws before
        // anything else happens.
        parent.adapter.promoteStatus(((ModelHeaderAdapter.ArticleV4) parent.holder).postIdText.getText().toString());

        // Only this sheet's row is hidden; the next menu shows it again from can_promote.
        layout.setVisibility(View.GONE);

        // The row's context is used because the sheet is being dismissed.
        Toast toast = Toast.makeText(((ModelHeaderAdapter.ArticleV4) parent.holder).postIdText.getContext(), "Article has been successfully promoted to all members", Toast.LENGTH_LONG);
        toast.show();

        // Dismissed after the toast is shown, so the user sees the confirmation once the sheet is
        // gone.
        dialog.dismiss();
    }

    /**
     * The parent provides the adapter and holder; layout is the promote row inside the dialog.
     */
    public PromoteClickListener6(StatusOptionsClickListener5 parent, LinearLayout layout, BottomSheetDialog dialog) {
        this.parent = parent;
        this.layout = layout;
        this.dialog = dialog;
    }

    /**
     * Declared after the methods but set once in the constructor.
     */
    public final StatusOptionsClickListener5 parent;
    public final LinearLayout layout;
    public final BottomSheetDialog dialog;
}
