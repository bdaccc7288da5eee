/*
 * When a dialog button is pressed, removes the item at the stored position from the adapter's
 * list, notifies the adapter, then sends the post id text shown in the held ArticleV4 view to
 * updateDelete.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

public class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // The item is removed before the notifications so that the adapter already sees the
        // shorter list.
        parent.parent.adapter.items.remove(parent.parent.position);
        parent.parent.adapter.notifyItemRemoved(parent.parent.position);
        parent.parent.adapter.notifyDataSetChanged();
        parent.parent.adapter.updateDelete(((ModelHeaderAdapter.ArticleV4) parent.parent.holder).postIdText.getText().toString());
    }

    public ConfirmDeleteListener(DeleteClickListener7 parent) {
        this.parent = parent;
    }

    public final DeleteClickListener7 parent;
}
