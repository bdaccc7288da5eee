/*
 * Runs when the user confirms deleting a livestream. It removes the row at the stored position
 * from the adapter's list and notifies the RecyclerView. It then asks the adapter to delete the
 * post by the ID in the LivestreamOverviewLarge holder.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

public class DeleteConfirmOkListener implements DialogInterface.OnClickListener {
    private final DeleteConfirmListener3 deleteListener;

    DeleteConfirmOkListener(DeleteConfirmListener3 deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        deleteListener.statusOptions.adapter.items.remove(deleteListener.statusOptions.position);
        deleteListener.statusOptions.adapter.notifyItemRemoved(deleteListener.statusOptions.position);
        deleteListener.statusOptions.adapter.notifyDataSetChanged();
        deleteListener.statusOptions.adapter.updateDelete(((ModelAdapter.LivestreamOverviewLarge) deleteListener.statusOptions.holder).idText.getText().toString());
    }
}
