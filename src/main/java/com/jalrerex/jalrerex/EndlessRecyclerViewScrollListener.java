/*
 * Subclasses supply onLoadMore. RecyclerView calls onScrolled on each scroll, and it compares the
 * layout manager's row count and the last visible position with previousTotalItemCount and the
 * loading flag to decide when to call onLoadMore.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pages a list as it is scrolled. The loaders fetch page 1 themselves, so the first onLoadMore
 * asks for page 2, then 3 and so on, once per page: no further page is asked for until the list
 * has grown. When the list gets shorter (a new first page), counting starts over.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    // Rows left below the last visible one when the next page is asked for.
    public int visibleThreshold = 5;
    // The page loaded last; the first page is 1.
    public int currentPage = 1;
    /**
     * The page that paging restarts from when the list shrinks; currentPage is reset to it.
     */
    public int startingPageIndex = 1;
    // The row count seen after the last load.
    public int previousTotalItemCount = 0;
    // True while a page has been asked for and has not arrived yet.
    public boolean loading = true;
    /**
     * Positions and counts are read from this manager on every scroll, so it must be the one
     * attached to the list.
     */
    public final LinearLayoutManager layoutManager;

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();

        // Fewer rows than before: the list was reloaded with its first page, so paging starts
        // over (an empty list waits for its rows).
        if (totalItemCount < previousTotalItemCount) {
            currentPage = startingPageIndex;
            previousTotalItemCount = totalItemCount;
            // A shrink to a non-empty list sets loading false, so the third check may ask for page
            // 2 in the same call if the user is near the end.
            loading = totalItemCount == 0;
        }

        // More rows than before: the page asked for has arrived.
        if (loading && totalItemCount > previousTotalItemCount) {
            // On the first scroll, loading starts true and the previous count 0, so this branch
            // records the first page's rows.
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        // Near the end and nothing pending: ask for the next page.
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            // With 20 rows and row 15 last visible, 15 + 5 = 20 is not above 20, so nothing
            // happens; at row 16, 21 > 20 and page 2 is asked for.
            currentPage++;
            loading = true;
            onLoadMore(currentPage, totalItemCount, view);
        }
    }

    /**
     * Asks for the given page; totalItemsCount is the row count when it was asked for.
     */
    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);

}
