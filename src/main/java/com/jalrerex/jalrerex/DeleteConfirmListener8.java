/*
 * The yes handler for the ArticleV5 delete alert. It goes through owner.owner to the options
 * listener for the adapter, the position and the holder, updates the list, then sends the
 * postIdView text to updateDelete.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

public class DeleteConfirmListener8 implements DialogInterface.OnClickListener {
    public final DeleteClickListener8 owner;

    public DeleteConfirmListener8(DeleteClickListener8 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Removes the row at the position captured when the options listener was built. The row is
        // dropped locally before the server delete is requested.
        owner.owner.adapter.items.remove(owner.owner.position);
        owner.owner.adapter.notifyItemRemoved(owner.owner.position);
        owner.owner.adapter.notifyDataSetChanged();
        owner.owner.adapter.updateDelete(((ModelHeaderAdapter.ArticleV5) owner.owner.holder).postIdView.getText().toString());
    }

}
