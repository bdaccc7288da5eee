/*
 * Pull-to-refresh after a later page: it empties nextAllItems and reloads page 1 through
 * LoadItemsAll, whose listener builds a new list.
 */
package com.jalrerex.jalrerex;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class NextAllRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NextAllLoadListener outer;

    NextAllRefreshListener(NextAllLoadListener outer) {
        this.outer = outer;
    }

    @Override
    public void onRefresh()
    {
        ActivityArticles.getNextAllItems().clear();
        ActivityArticles.LoadItemsAll("1", outer.section, outer.view);
    }
}
