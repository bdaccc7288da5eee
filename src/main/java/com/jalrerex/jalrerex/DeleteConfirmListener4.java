/*
 * The yes handler for the large event card's delete alert. Through deleteClick.statusOptions it
 * gets the adapter, the position captured earlier and the EventOverviewLarge holder. It removes
 * that row, refreshes the list, then passes the card's post id to updateDelete.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

/**
 * Runs when the user confirms in the alert shown by DeleteClickListener.
 */
public class DeleteConfirmListener4 implements DialogInterface.OnClickListener {
    public final DeleteClickListener3 deleteClick;

    public DeleteConfirmListener4(DeleteClickListener3 deleteClick) {
        this.deleteClick = deleteClick;
    }

    /**
     * The button index is not checked. Only the positive button is given this listener.
     */
    public void onClick(DialogInterface dialog, int which) {
        // Call Delete method
        deleteClick.statusOptions.adapter.items.remove(deleteClick.statusOptions.position);
        deleteClick.statusOptions.adapter.notifyItemRemoved(deleteClick.statusOptions.position);
        deleteClick.statusOptions.adapter.notifyDataSetChanged();
        // The post id is read after the local removal. The holder's views are not rebound until
        // the next layout pass.
        deleteClick.statusOptions.adapter.updateDelete(((ModelAdapter.EventOverviewLarge) deleteClick.statusOptions.holder).postIdText.getText().toString());
    }
}
