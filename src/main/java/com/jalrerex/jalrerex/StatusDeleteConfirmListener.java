/*
 * On confirmation, removes the item at the stored position from the adapter's items list and
 * notifies the adapter. It then passes the row's id text to updateDelete. Every value is reached
 * through the delete listener's reference to the options listener.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

import com.jalrerex.jalrerex.ModelAdapter.YoutubeV4;

public class StatusDeleteConfirmListener implements DialogInterface.OnClickListener {
            public final StatusDeleteClickListener outer;

            public StatusDeleteConfirmListener(StatusDeleteClickListener status_delete_click_listener) {
                this.outer = status_delete_click_listener;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // position is the index captured when the options listener was created, not one
                // looked up again at this moment.
                this.outer.outer.adapter.items.remove(this.outer.outer.position);
                this.outer.outer.adapter.notifyItemRemoved(this.outer.outer.position);
                // A full data-set change follows the single-item notice, so every row rebinds
                // after the removal.
                this.outer.outer.adapter.notifyDataSetChanged();
                // The id is read from the holder after the list removal; the holder's views still
                // carry the text at this point.
                this.outer.outer.adapter.updateDelete(((YoutubeV4) this.outer.outer.holder).idText.getText().toString());
            }
        }
