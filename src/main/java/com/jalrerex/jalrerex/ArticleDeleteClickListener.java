/*
 * Asks the user to confirm deleting an article chosen from its options sheet; the removal itself
 * runs only when the positive button is pressed, in ArticleDeleteConfirmListener.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ArticleDeleteClickListener implements View.OnClickListener {
    public final ArticleOptionsClickListener owner;
    public final BottomSheetDialog dialog;

    public ArticleDeleteClickListener(ArticleOptionsClickListener owner, BottomSheetDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        new AlertDialog.Builder(((ModelAdapter.ArticleOverviewLarge) owner.holder).postId.getContext())
                .setTitle("Confirm Delete")
                .setMessage("Do you really want to delete this?")
                .setPositiveButton(android.R.string.yes, new ArticleDeleteConfirmListener(this))
                .setNegativeButton(android.R.string.no, null).create().show();
        // The options sheet is dismissed at once, while the confirmation dialog stays up on its
        // own.
        dialog.dismiss();
    }
}
