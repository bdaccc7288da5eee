/*
 * Opens a small share bottom sheet for a status post with two entries: instant share, handled by
 * ShareInstantListener, and quote, handled by ShareQuoteListener. Both listeners receive this
 * instance, which gives them the adapter, holder, post and share data, and the dialog so they can
 * dismiss it.
 */
package com.jalrerex.jalrerex;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONObject;

public class QuoteSheetListener implements View.OnClickListener {
    final ModelAdapter adapter;
    /**
     * The holder must be a ModelAdapter.CampaignTypeViewHolder_Status. Its share button supplies
     * the context, and the instant-share listener uses its share views.
     */
    final RecyclerView.ViewHolder holder;
    final JSONObject post;
    final JSONObject shareData;

    public QuoteSheetListener(ModelAdapter adapter, RecyclerView.ViewHolder holder, JSONObject post, JSONObject shareData) {
        this.adapter = adapter;
        this.holder = holder;
        this.post = post;
        this.shareData = shareData;
    }

    @Override
    public void onClick(View v) {
        View sheetView = LayoutInflater.from(((ModelAdapter.CampaignTypeViewHolder_Status)holder).shareButton.getContext()).inflate(R.layout.bottom_sheet_quote, null);
        final BottomSheetDialog quoteSheet = new BottomSheetDialog(((ModelAdapter.CampaignTypeViewHolder_Status)holder).shareButton.getContext(), R.style.BottomSheetDialog);
        quoteSheet.setContentView(sheetView);
        LinearLayout quoteItem1 = (LinearLayout) quoteSheet.findViewById(R.id.post_share_instant);
        quoteItem1.setOnClickListener(new ShareInstantListener(this, quoteSheet));
        LinearLayout quoteItem = (LinearLayout) quoteSheet.findViewById(R.id.post_share_quote);
        quoteItem.setOnClickListener(new ShareQuoteListener(this, quoteSheet));
        quoteSheet.show();
    }
}
