package com.jalrerex.jalrerex;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONObject;

/**
 * A class that just listens for clicks on the share icon popup menu on statuses.
 */
public class ShareMenuClickListener implements View.OnClickListener {

    @NonNull
    public final ModelAdapter adapter;
    /**
     * Must be a ModelAdapter.EventV4; both item listeners cast it to that type.
     */
    @NonNull
    public final RecyclerView.ViewHolder holder;
    @NonNull
    public final JSONObject post;
    /**
     * Kept apart from post: quoting reads "share_link" from here, while instant share reads and
     * writes post.
     */
    @NonNull
    public final JSONObject shareInfo;

    public ShareMenuClickListener(@NonNull ModelAdapter adapter, @NonNull RecyclerView.ViewHolder holder, @NonNull JSONObject post, @NonNull JSONObject shareInfo) {
        this.adapter = adapter;
        this.holder = holder;
        this.post = post;
        this.shareInfo = shareInfo;
    }

    @Override
    public void onClick(View v) {
        // Create the UI for the bottomsheet
        View view = LayoutInflater.from(((ModelAdapter.EventV4) holder).sheetAnchorView.getContext()).inflate(R.layout.bottom_sheet_quote, null);
        // Each tap builds a fresh sheet with fresh listeners, so nothing carries over between
        // openings except changes written into post.
        final BottomSheetDialog dialog = new BottomSheetDialog(((ModelAdapter.EventV4) holder).sheetAnchorView.getContext(), R.style.BottomSheetDialog);
        dialog.setContentView(view);

        // Add click listeners for clicks on the instant share menu item
        ((LinearLayout) dialog.findViewById(R.id.post_share_instant)).setOnClickListener(new ShareInstantClickListener(this, dialog));

        // Add click listeners for clicks on the quote share menu item
        ((LinearLayout) dialog.findViewById(R.id.post_share_quote)).setOnClickListener(new ShareQuoteClickListener(this, dialog));

        // Show the bottomsheet
        dialog.show();
    }
}
