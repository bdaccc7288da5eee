/*
 * Pull to refresh for member results: clears the shared posts list, notifies the RecyclerView's
 * adapter so stale rows go, then reloads page one. MembersFirstPageListener sets that adapter
 * before it registers this listener.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class MembersFirstPageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MembersFirstPageListener outer;

    public MembersFirstPageRefreshListener(MembersFirstPageListener membersFirstPageListener) {
        outer = membersFirstPageListener;
    }

    @Override
    public void onRefresh() {
        ActivitySearchResults.getPostsResults().clear();
        ((RecyclerView) outer.rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        ActivitySearchResults.LoadItemsMembers("1", outer.query, outer.rootView);
    }
}
