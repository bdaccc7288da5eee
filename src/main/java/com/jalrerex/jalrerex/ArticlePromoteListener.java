/*
 * Promotes an article to all members from its options sheet: it sends the post id to the adapter's
 * promoteStatus, hides the promote row, shows a confirmation toast and closes the sheet.
 */
package com.jalrerex.jalrerex;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ArticlePromoteListener implements View.OnClickListener {
    public final ArticleOptionsClickListener owner;
    public final LinearLayout layout;
    public final BottomSheetDialog dialog;

    public ArticlePromoteListener(ArticleOptionsClickListener owner, LinearLayout layout, BottomSheetDialog dialog) {
        this.owner = owner;
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.adapter.promoteStatus(((ModelAdapter.ArticleOverviewLarge)owner.holder).postId.getText().toString());
        layout.setVisibility(View.GONE);
        // The toast text does not depend on anything promoteStatus returns.
        Toast.makeText(((ModelAdapter.ArticleOverviewLarge)owner.holder).postId.getContext(), "Article has been successfully promoted to all members", Toast.LENGTH_LONG).show();
        dialog.dismiss();
    }
}
