/*
 * The yes handler for the event delete alert. It goes through owner.owner to the
 * OptionsClickListener for the adapter, the stored position and the event holder. The list is
 * changed and the views refreshed before updateDelete gets the post id.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

/**
 * Removes the status from the local list, refreshes the adapter, then tells the adapter to delete
 * it on its side.
 */
public class DeleteConfirmListener2 implements DialogInterface.OnClickListener {
    @NonNull
    public final DeleteClickListener2 owner;

    public DeleteConfirmListener2(@NonNull DeleteClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // The position was fixed when the options sheet was built, not at confirm time.
        owner.owner.adapter.items.remove(owner.owner.position);
        owner.owner.adapter.notifyItemRemoved(owner.owner.position);
        owner.owner.adapter.notifyDataSetChanged();

        // The post id comes from the holder's text view and is read after the removal.
        owner.owner.adapter.updateDelete(((ModelAdapter.EventOverview) owner.owner.holder).postIdText.getText().toString());
    }
}
