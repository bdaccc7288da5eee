/*
 * Runs when the user confirms deleting a livestream item. It removes the entry at the options
 * listener's stored position from the adapter's list, refreshes the list, then reports the item's
 * id to the adapter.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

public class LivestreamDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final LivestreamDeleteListener clickListener;

    public LivestreamDeleteConfirmListener(LivestreamDeleteListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        clickListener.optionsListener.adapter.items.remove(clickListener.optionsListener.position);
        clickListener.optionsListener.adapter.notifyItemRemoved(clickListener.optionsListener.position);
        clickListener.optionsListener.adapter.notifyDataSetChanged();
        // The id comes from the holder's label, not from the list entry just removed.
        clickListener.optionsListener.adapter.updateDelete(
                ((ModelAdapter.LivestreamV4) clickListener.optionsListener.holder).idText.getText().toString()
        );
    }
}
