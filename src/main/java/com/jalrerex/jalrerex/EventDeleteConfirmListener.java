/*
 * Runs the confirmed delete of an event: it drops the row from the adapter's list, refreshes the
 * list and tells the adapter which post id was deleted.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

public class EventDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final EventDeleteClickListener outer;

    public EventDeleteConfirmListener(EventDeleteClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // outer.outer is the EventOptionsClickListener, so the index removed is the position
        // captured when that listener was built.
        outer.outer.adapter.items.remove(outer.outer.position);
        outer.outer.adapter.notifyItemRemoved(outer.outer.position);
        outer.outer.adapter.notifyDataSetChanged();
        // The post id is read from the holder's postIdText view, not from the JSON object.
        outer.outer.adapter.updateDelete(((ModelAdapter.EventV4) outer.outer.holder).postIdText.getText().toString());
    }
}
