/*
 * The confirm step for deleting a livestream card. It reaches the adapter, the stored position and
 * the LivestreamOverview holder through clickListener.parent, so all three must describe the same
 * row when yes is pressed.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

/**
 * Runs on "yes" in the delete confirmation. It drops the row from the adapter's list, then calls
 * updateDelete.
 */
public class DeleteConfirmListener5 implements DialogInterface.OnClickListener {
    public final DeleteClickListener4 clickListener;
    public DeleteConfirmListener5(final DeleteClickListener4 clickListener) {
        this.clickListener = clickListener;
    }
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {

        // Removal goes by the position stored on the parent. notifyItemRemoved then marks that
        // slot before the full refresh.
        clickListener.parent.adapter.items.remove(clickListener.parent.position);
        clickListener.parent.adapter.notifyItemRemoved(clickListener.parent.position);
        clickListener.parent.adapter.notifyDataSetChanged();




        // The id comes from the holder's text view, not from the items list.
        clickListener.parent.adapter.updateDelete(((ModelAdapter.LivestreamOverview) clickListener.parent.holder).statusIdText.getText().toString());
    }
}
