/*
 * Carries out a confirmed podcast delete: it first removes the row from the adapter's items at the
 * stored position, then sends the delete request with the row's post id.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

public class PodcastDeleteConfirmListener implements DialogInterface.OnClickListener {

    public final PodcastDeleteClickListener deleteListener;

    public PodcastDeleteConfirmListener(PodcastDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Remove status
        deleteListener.optionsListener.adapter.items.remove(deleteListener.optionsListener.position);
        // The removal notice comes after items.remove, so the adapter animates out the index that
        // was just taken from the list.
        deleteListener.optionsListener.adapter.notifyItemRemoved(deleteListener.optionsListener.position);
        // A full refresh follows the targeted notice, so every visible row is bound again.
        deleteListener.optionsListener.adapter.notifyDataSetChanged();

        // Send remove request
        deleteListener.optionsListener.adapter.updateDelete(((ModelAdapter.PodcastOverviewLarge) deleteListener.optionsListener.holder).postIdText.getText().toString());

    }

}
