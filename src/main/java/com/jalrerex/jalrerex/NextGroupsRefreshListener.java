/*
 * Pull-to-refresh after a later page: it empties nextGroupItems and reloads page 1 through
 * LoadItemsGroups, whose listener builds a new list.
 */
package com.jalrerex.jalrerex;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class NextGroupsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NextGroupsLoadListener outer;

    NextGroupsRefreshListener(NextGroupsLoadListener outer) {
        this.outer = outer;
    }

    @Override
    public void onRefresh()
    {
        ActivityArticles.getNextGroupItems().clear();
        ActivityArticles.LoadItemsGroups("1", outer.section, outer.view);
    }
}
