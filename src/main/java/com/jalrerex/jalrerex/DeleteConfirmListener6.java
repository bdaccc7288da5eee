/*
 * The yes handler for the StatusV4 delete alert. It reaches the options sheet through deleteClick,
 * removes the row at that sheet's position, notifies the adapter, and passes the holder's statusId
 * text to updateDelete.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

/**
 * Runs when the user confirms in the dialog opened by DeleteClickListener.
 */
public class DeleteConfirmListener6 implements DialogInterface.OnClickListener {
    /**
     * The only link back to the adapter, the position and the holder. It is set once at
     * construction.
     */
    private final DeleteClickListener5 deleteClick;
    public DeleteConfirmListener6(DeleteClickListener5 deleteClick) {
        this.deleteClick = deleteClick;
    }
    @Override
    public void onClick(DialogInterface p1, int p2)
    {
        // Removes the row at the position captured when the options sheet was built, before the
        // server call.
        deleteClick.optionsSheet.adapter.items.remove(deleteClick.optionsSheet.position);
        deleteClick.optionsSheet.adapter.notifyItemRemoved(deleteClick.optionsSheet.position);
        deleteClick.optionsSheet.adapter.notifyDataSetChanged();
        // The id is still read from the holder after the row has left the list.
        deleteClick.optionsSheet.adapter.updateDelete(((ModelAdapter.StatusV4)deleteClick.optionsSheet.holder).statusId.getText().toString());
    }
}
