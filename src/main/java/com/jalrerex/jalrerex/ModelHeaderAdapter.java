/*
 * Shows a list of ModelHeader items as article cards, choosing one of two card layouts from each
 * item's type code. On bind, it parses each item's data once, caches the resulting JSONObject per
 * item, and fills the card through ModelAdapter's shared article binding. It then attaches options
 * and share listeners that match the card kind. Those listeners call back into the update, save
 * and promote methods here, which pass the post id and this adapter's context to ModelAdapter's
 * static helpers. saveAction is state shared with the listeners through the static accessors.
 */
package com.jalrerex.jalrerex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * The nested list of a ModelAdapter header row (Model codes 23/24): article cards by
 * ModelHeader.type (0 post_is_article, 1 post_article_thumb_v5). Rows are bound, and the network
 * calls made, by the same code as ModelAdapter's.
 */
public class ModelHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The caller's own list; the delete listeners remove rows from it. */
    public ArrayList<ModelHeader> items;
    /**
     * Passed to every ModelAdapter helper call and to the options listeners.
     */
    private final Context context;
    /** Parsed data of each row, kept as long as its ModelHeader (the listeners write into it). */
    private final WeakHashMap<ModelHeader, JSONObject> rowData = new WeakHashMap<ModelHeader, JSONObject>();
    /** "add" or "remove": what the next saveItem call sends. */
    private String saveAction = "add";

    public ModelHeaderAdapter(ArrayList<ModelHeader> items, Context context) {
        // The caller's list is kept by reference, not copied, so removals made through it show
        // here once the adapter is notified.
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // This code decides the holder class in onCreateViewHolder, so the listeners chosen in
        // onBindViewHolder follow it too.
        return items.get(position).type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any code other than post_article_thumb_v5, including an unexpected one, falls back to
        // the ArticleV4 card.
        if (viewType == ModelHeader.post_article_thumb_v5) {
            return new ArticleV5(inflater.inflate(R.layout.item_header_article_thumb, parent, false));
        }
        return new ArticleV4(inflater.inflate(R.layout.item_header_article, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ModelHeader item = items.get(position);
        // Parsing runs only on a row's first bind; the WeakHashMap drops the entry once its
        // ModelHeader is no longer referenced elsewhere, for example after removal from items.
        JSONObject post = rowData.get(item);
        if (post == null) {
            post = ModelAdapter.parse(item.data);
            rowData.put(item, post);
        }
        // The cast holds because both holder classes extend ModelAdapter.Row.
        ModelAdapter.Row h = (ModelAdapter.Row) holder;
        // Both card kinds are articles.
        ModelAdapter.bindPost(h, post, Model.post_is_article);
        if (holder instanceof ArticleV5) {
            // Listeners get the cached post object and the position at bind time, so changes they
            // write into post survive later rebinds.
            h.options.setOnClickListener(new StatusOptionsClickListener6(this, holder, post, context, position));
            h.share.setOnClickListener(new ShareOptionsClickListener2(this, holder, post, post));
        } else {
            h.options.setOnClickListener(new StatusOptionsClickListener5(this, holder, post, context, position));
            h.share.setOnClickListener(new ShareOptionsClickListener(this, holder, post, post));
        }
    }

    public String updatePin(String postId) {
        // Returns whatever ModelAdapter.pin returns, unchanged.
        return ModelAdapter.pin(context, postId);
    }

    public void updateDelete(String postId) {
        ModelAdapter.delete(context, postId);
    }

    public void updateReport(String postId) {
        ModelAdapter.report(context, postId);
    }

    public void promoteStatus(String postId) {
        ModelAdapter.promote(context, postId);
    }

    public void saveItem(String postId, String action) {
        ModelAdapter.save(context, postId, action);
    }

    public void updateShare(String postId) {
        ModelAdapter.share(context, postId);
    }

    /**
     * Static accessors let the listener classes read and set the pending save action of a given
     * adapter.
     */
    public static void setSaveAction(ModelHeaderAdapter a, String action) { a.saveAction = action; }
    public static String getSaveAction(ModelHeaderAdapter a) { return a.saveAction; }

    /** Header code 0 (StatusOptionsClickListener5, ShareOptionsClickListener). */
    public static class ArticleV4 extends ModelAdapter.Row {
        public final TextView postIdText, shareCountText;
        public final View savedMarker, dialogAnchorView, sheetAnchorView, shareAnchorView;

        public ArticleV4(View itemView) {
            super(itemView);
            // These fields alias views that Row already holds, and all three anchors are the
            // card's root view.
            postIdText = idView;
            shareCountText = shareCount;
            savedMarker = saved;
            dialogAnchorView = sheetAnchorView = shareAnchorView = itemView;
        }
    }

    /** Header code 1 (StatusOptionsClickListener6, ShareOptionsClickListener2). */
    public static class ArticleV5 extends ModelAdapter.Row {
        public final TextView postIdText, postIdView, shareCountText;
        public final View savedIndicator, dialogContextView, inflateContextView, shareContextView;

        public ArticleV5(View itemView) {
            super(itemView);
            // postIdText and postIdView name the same view, and the three context views are all
            // the card's root.
            postIdText = postIdView = idView;
            shareCountText = shareCount;
            savedIndicator = saved;
            dialogContextView = inflateContextView = shareContextView = itemView;
        }
    }
}
