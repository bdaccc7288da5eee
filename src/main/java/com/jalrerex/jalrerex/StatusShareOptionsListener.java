/*
 * Opens the share choice sheet for a StatusV4 row and wires its two rows: instant share toggles
 * the share on the post, and quote share opens a new post with the share link. The child listeners
 * reach adapter, holder, post and details through this object; instant share uses post and quote
 * share uses details.
 */
package com.jalrerex.jalrerex;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONObject;

public class StatusShareOptionsListener implements View.OnClickListener {
    public final ModelAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final JSONObject post;
    public final JSONObject details;

    public StatusShareOptionsListener(ModelAdapter adapter, RecyclerView.ViewHolder holder, JSONObject post, JSONObject details) {
        this.adapter = adapter;
        this.holder = holder;
        this.post = post;
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        // holder must be a ModelAdapter.StatusV4; its container supplies the context for both the
        // inflation and the dialog.
        View view1 = LayoutInflater.from(((ModelAdapter.StatusV4)holder).container.getContext()).inflate(R.layout.bottom_sheet_quote, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(((ModelAdapter.StatusV4)holder).container.getContext(), R.style.BottomSheetDialog);
        dialog.setContentView(view1);
        dialog.findViewById(R.id.post_share_instant).setOnClickListener(new StatusInstantShareListener(this, dialog));
        dialog.findViewById(R.id.post_share_quote).setOnClickListener(new StatusQuoteShareListener(this, dialog));
        dialog.show();
    }
}
