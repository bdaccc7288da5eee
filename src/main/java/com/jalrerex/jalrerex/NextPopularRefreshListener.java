/*
 * Pull-to-refresh after a later page: it empties nextPopularItems and reloads page 1 through
 * LoadItemsPopular, whose listener builds a new list.
 */
package com.jalrerex.jalrerex;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class NextPopularRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NextPopularLoadListener outer;

    NextPopularRefreshListener(NextPopularLoadListener outer) {
        this.outer = outer;
    }

    @Override
    public void onRefresh()
    {
        ActivityArticles.getNextPopularItems().clear();
        ActivityArticles.LoadItemsPopular("1", outer.section, outer.view);
    }
}
