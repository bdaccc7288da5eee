/*
 * Runs when the user accepts the delete confirmation that DeleteItemClick builds. It removes the
 * row from the adapter's list, notifies the adapter, and passes the post id to updateDelete.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

public class DeleteConfirmClick implements DialogInterface.OnClickListener {

    public final DeleteItemClick deleteItem;

    public DeleteConfirmClick(DeleteItemClick deleteItemClick) {
        this.deleteItem = deleteItemClick;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The position is the row index captured when the StatusOptionsClick was created, and it
        // is used for both the removal and the notification.
        deleteItem.statusClick.adapter.items.remove(deleteItem.statusClick.position);
        deleteItem.statusClick.adapter.notifyItemRemoved(deleteItem.statusClick.position);
        deleteItem.statusClick.adapter.notifyDataSetChanged();

        // The post id comes from the row's on-screen text, with the holder cast to
        // YoutubeOverviewLarge like the other status options.
        deleteItem.statusClick.adapter.updateDelete(
                ((ModelAdapter.YoutubeOverviewLarge) deleteItem.statusClick.holder).postIdText.getText().toString());

    }
}
