/*
 * Reloads the group's article list on a swipe-down. The shared article items are cleared and the
 * list's adapter is notified, then the first page is requested again.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh for the article feed. It empties the article items, then requests page "1" of
 * the same category.
 */
public class RefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Supplies rootView, which holds the list and the load target, and the category to reload.
     */
    public final PageResponseListener pageListener;

    public RefreshListener2(PageResponseListener pageListener)
    {
        this.pageListener=pageListener;
    }

    @Override
    public void onRefresh() {

        // Clearing and notifying before the reload stops the RecyclerView from showing stale rows
        // while page "1" loads.
        ActivityGroupProfile.getArticleItems().clear();
        ((RecyclerView) pageListener.rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        ActivityGroupProfile.LoadItemsArticles("1", pageListener.category, pageListener.rootView);

    }
}
