/*
 * On yes, removes the item at the stored position from the adapter's list, notifies the
 * RecyclerView, then passes the deleted post id to the adapter's updateDelete.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

public class CampaignDeleteConfirm implements DialogInterface.OnClickListener{
    public final CampaignDeleteClick deleteClick;

    public CampaignDeleteConfirm(CampaignDeleteClick deleteClick) {
        this.deleteClick = deleteClick;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // position was captured when the options sheet was opened and is used here unchanged.
        deleteClick.sheetClick.adapter.items.remove(deleteClick.sheetClick.position);
        deleteClick.sheetClick.adapter.notifyItemRemoved(deleteClick.sheetClick.position);
        deleteClick.sheetClick.adapter.notifyDataSetChanged();
        // The id is read from the holder's postIdText view, not from the removed JSON item.
        deleteClick.sheetClick.adapter.updateDelete(((ModelAdapter.CampaignOverviewLarge) deleteClick.sheetClick.holder).postIdText.getText().toString());
    }

}
