/*
 * Opens a bottom sheet of share choices for a post. On click it inflates the quote sheet layout,
 * shows it in a BottomSheetDialog and attaches instant-share and quote-share listeners to its two
 * entries. Each listener receives this object and the dialog, which gives it the public adapter,
 * holder and JSON fields kept here.
 */
package com.jalrerex.jalrerex;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONObject;

public class ShareOptionsClickListener implements View.OnClickListener {
    
    @Override
    public void onClick(final View clickedView) {
        final LayoutInflater inflater = LayoutInflater.from(((ModelHeaderAdapter.ArticleV4) holder).sheetAnchorView.getContext());
        // Inflated with no parent; setContentView below attaches it to the dialog.
        final View sheetView = inflater.inflate(R.layout.bottom_sheet_quote, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(((ModelHeaderAdapter.ArticleV4) holder).dialogAnchorView.getContext(), R.style.BottomSheetDialog);
        dialog.setContentView(sheetView);

        // dialog.findViewById finds these entries only after setContentView, so the content is set
        // first.
        LinearLayout instantLayout = (LinearLayout) dialog.findViewById(R.id.post_share_instant);
        instantLayout.setOnClickListener(new InstantShareClickListener2(this, dialog));

        LinearLayout quoteLayout = (LinearLayout) dialog.findViewById(R.id.post_share_quote);
        quoteLayout.setOnClickListener(new QuoteShareClickListener2(this, dialog));

        dialog.show();
    }

    public ShareOptionsClickListener(ModelHeaderAdapter adapter, RecyclerView.ViewHolder holder, JSONObject postJson, JSONObject shareJson) {
        this.adapter = adapter;
        this.holder = holder;
        this.postJson = postJson;
        this.shareJson = shareJson;
    }

    public final ModelHeaderAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final JSONObject postJson;
    public final JSONObject shareJson;
}
