/*
 * Carries out a confirmed delete: removes the row at the captured position from the adapter's
 * list, refreshes the list, then sends the post id to updateDelete.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

public class ArticleDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final ArticleDeleteClickListener owner;

    public ArticleDeleteConfirmListener(ArticleDeleteClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        // position is the index captured when the options sheet was opened, so it must still match
        // this item's index in items.
        owner.owner.adapter.items.remove(owner.owner.position);
        owner.owner.adapter.notifyItemRemoved(owner.owner.position);
        owner.owner.adapter.notifyDataSetChanged();
        owner.owner.adapter.updateDelete(((ModelAdapter.ArticleOverviewLarge)owner.owner.holder).postId.getText().toString());
    }
}
