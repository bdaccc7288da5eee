/*
 * Reached only through the positive button that DeleteClickListener6 wires. It gets the adapter,
 * the stored position and the campaign status holder through clickListener.optionsListener.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

/**
 * Positive-button handler of the delete confirmation. It drops the row from the local list, then
 * sends the status id to the adapter's delete update.
 */
public class DeleteConfirmListener7 implements DialogInterface.OnClickListener {
    public final DeleteClickListener6 clickListener;

    public DeleteConfirmListener7(DeleteClickListener6 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Uses the position captured when the options sheet was opened, not the holder's current
        // adapter position.
        clickListener.optionsListener.adapter.items.remove(clickListener.optionsListener.position);
        clickListener.optionsListener.adapter.notifyItemRemoved(clickListener.optionsListener.position);
        // The full refresh follows the removal notice, so every row rebinds against the shortened
        // list.
        clickListener.optionsListener.adapter.notifyDataSetChanged();
        // The id is the holder's idText, which requires a
        // ModelAdapter.CampaignTypeViewHolder_Status.
        clickListener.optionsListener.adapter.updateDelete(
                ((ModelAdapter.CampaignTypeViewHolder_Status) clickListener.optionsListener.holder).idText.getText().toString()
        );
    }
}
