/*
 * Opens the share bottom sheet for an article item and wires its two choices, instant share and
 * quote share. Both child listeners receive this object, so they read and change the same userJson
 * and use the same adapter and article holder. shareJson supplies the link used for quoting.
 */
package com.jalrerex.jalrerex;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONObject;

public class ShareOptionsListener implements View.OnClickListener {
    public final ModelAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final JSONObject userJson;
    public final JSONObject shareJson;

    public ShareOptionsListener(ModelAdapter adapter, RecyclerView.ViewHolder holder,
                                JSONObject userJson, JSONObject shareJson) {
        this.adapter = adapter;
        this.holder = holder;
        this.userJson = userJson;
        this.shareJson = shareJson;
    }

    @Override
    public void onClick(View v) {
        // The layout is inflated with the root view's context, while the dialog uses contextView's
        // context; both come from the holder, which must be an ArticleV4.
        View dialogView = LayoutInflater.from(((ModelAdapter.ArticleV4) holder).rootView.getContext())
                .inflate(R.layout.bottom_sheet_quote, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(
                ((ModelAdapter.ArticleV4) holder).contextView.getContext(),
                R.style.BottomSheetDialog
        );
        dialog.setContentView(dialogView);
        //share post instantly
        ((LinearLayout) dialog.findViewById(R.id.post_share_instant))
                .setOnClickListener(new InstantShareListener(this, dialog));
        //share post with quote
        ((LinearLayout) dialog.findViewById(R.id.post_share_quote))
                .setOnClickListener(new QuoteShareListener(this, dialog));
        dialog.show();
    }
}
