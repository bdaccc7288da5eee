/*
 * Performs the delete once the user confirms. It removes the entry at
 * StatusOptionsClickListener2's stored position from the adapter's items, notifies the list, and
 * sends the post id to the adapter's updateDelete.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

public class YoutubeDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final YoutubeDeleteClickListener deleteClick;

    public YoutubeDeleteConfirmListener(YoutubeDeleteClickListener deleteClick) {
        this.deleteClick = deleteClick;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Call Delete method
        deleteClick.statusOptions.adapter.items.remove(deleteClick.statusOptions.position);
        deleteClick.statusOptions.adapter.notifyItemRemoved(deleteClick.statusOptions.position);
        // After the removal notice, a full data-set refresh is also sent.
        deleteClick.statusOptions.adapter.notifyDataSetChanged();
        // The post id is read from the card's id text.
        deleteClick.statusOptions.adapter.updateDelete(((ModelAdapter.YoutubeOverview) deleteClick.statusOptions.holder).postIdText.getText().toString());
    }
}
