/*
 * Opens a bottom sheet with two share choices for a post. It inflates the quote sheet layout,
 * wires the instant-share and quote rows to InstantShareClickListenerV5 and
 * QuoteShareClickListener3, and shows the dialog. Both child listeners receive this object, which
 * lets them reach the adapter, holder and the two JSON objects through its public fields, and they
 * also receive the dialog.
 */
package com.jalrerex.jalrerex;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONObject;

/**
 * Listener that opens the share / quote bottom sheet for a post
 */
public class ShareOptionsClickListener2 implements View.OnClickListener {
    public final ModelHeaderAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final JSONObject postData;
    public final JSONObject shareData;

    public ShareOptionsClickListener2(ModelHeaderAdapter adapter, RecyclerView.ViewHolder holder, JSONObject postData, JSONObject shareData) {
        this.adapter = adapter;
        this.holder = holder;
        this.postData = postData;
        this.shareData = shareData;
    }

    @Override
    public void onClick(View v) {
        // The holder is cast to ArticleV5, so any other holder type makes onClick throw
        // ClassCastException.
        final View view = LayoutInflater.from(((ModelHeaderAdapter.ArticleV5) holder).inflateContextView.getContext())
                .inflate(R.layout.bottom_sheet_quote, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(((ModelHeaderAdapter.ArticleV5) holder).dialogContextView.getContext(), R.style.BottomSheetDialog);
        dialog.setContentView(view);

        // These lookups only work after setContentView above has placed the layout in the dialog.
        LinearLayout sharInstant = dialog.findViewById(R.id.post_share_instant);
        LinearLayout sharQuote = dialog.findViewById(R.id.post_share_quote);


        sharInstant.setOnClickListener(new InstantShareClickListenerV5(this, dialog));
        sharQuote.setOnClickListener(new QuoteShareClickListener3(this, dialog));

        // Nothing is shown until both rows have their listeners attached.
        dialog.show();

    }
}
