/*
 * Maps endless-scroll requests to member page loads. The page number supplied by the base listener
 * becomes a string for LoadNextItemsMembers, together with the first-page query, the root view and
 * the adapter created for page one, which receives the inserted rows.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MembersFirstPageScrollListener extends EndlessRecyclerViewScrollListener {
    public final MembersFirstPageListener outer;
    public final ModelAdapter adapter;

    public MembersFirstPageScrollListener(MembersFirstPageListener membersFirstPageListener, LinearLayoutManager linearLayoutManager, ModelAdapter modelAdapter) {
        super(linearLayoutManager);
        outer = membersFirstPageListener;
        adapter = modelAdapter;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        String p = String.valueOf(page);
        ActivitySearchResults.LoadNextItemsMembers(p, outer.query, outer.rootView, adapter);
    }

}
