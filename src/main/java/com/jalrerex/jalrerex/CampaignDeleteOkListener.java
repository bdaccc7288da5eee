/*
 * Runs when the user confirms a campaign delete. It drops the row at the stored position from the
 * adapter's list, tells the RecyclerView, then asks the adapter to delete the post by its ID.
 */
package com.jalrerex.jalrerex;

import android.content.DialogInterface;

public class CampaignDeleteOkListener implements DialogInterface.OnClickListener {
    private final CampaignDeleteListener deleteListener;

    CampaignDeleteOkListener(CampaignDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        deleteListener.postOptions.adapter.items.remove(deleteListener.postOptions.position);
        deleteListener.postOptions.adapter.notifyItemRemoved(deleteListener.postOptions.position);
        deleteListener.postOptions.adapter.notifyDataSetChanged();
        // The ID comes from the holder's label, not from the JSON item just removed.
        deleteListener.postOptions.adapter.updateDelete(((ModelAdapter.CampaignOverview) deleteListener.postOptions.holder).idText.getText().toString());
    }
}
