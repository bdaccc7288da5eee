/*
 * Removes a confirmed-deleted V4 podcast status from the list, then reports its id to the adapter.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

public class PodcastV4DeleteConfirmListener implements DialogInterface.OnClickListener
{
    public final PodcastV4DeleteClickListener outer;

    public PodcastV4DeleteConfirmListener(PodcastV4DeleteClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // The stored position must still point at this item in adapter.items; it was captured when
        // the options sheet was built.
        outer.outer.adapter.items.remove(outer.outer.position);
        outer.outer.adapter.notifyItemRemoved(outer.outer.position);
        outer.outer.adapter.notifyDataSetChanged();
        // The status id is taken from the holder's statusId text.
        outer.outer.adapter.updateDelete(((ModelAdapter.PodcastV4)outer.outer.holder).statusId.getText().toString());
    }
}
