/*
 * On yes, removes the podcast item at the stored position from the adapter's list, notifies the
 * RecyclerView, then passes the post id to the adapter's updateDelete.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

public class PodcastDeleteConfirm implements DialogInterface.OnClickListener{
    public final PodcastDeleteClick deleteClick;

    public PodcastDeleteConfirm(PodcastDeleteClick deleteClick) {
        this.deleteClick = deleteClick;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // position was captured when the options sheet was opened and is used here unchanged.
        deleteClick.optionsClick.adapter.items.remove(deleteClick.optionsClick.position);
        deleteClick.optionsClick.adapter.notifyItemRemoved(deleteClick.optionsClick.position);
        deleteClick.optionsClick.adapter.notifyDataSetChanged();
        // The id is read from the holder's postIdText view, not from the removed JSON item.
        deleteClick.optionsClick.adapter.updateDelete(((ModelAdapter.PodcastOverview) deleteClick.optionsClick.holder).postIdText.getText().toString());
    }

}
