/*
 * Pull-to-refresh for the ActivityGroups popular list, reading its category and root view from the
 * PopularGroupsListener that built the list.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class PopularRefreshListener4 implements SwipeRefreshLayout.OnRefreshListener {
    private final PopularGroupsListener parent;

    public PopularRefreshListener4(PopularGroupsListener parent){
        this.parent=parent;
    }
    @Override
    public void onRefresh() {
        // Clears the current popular items first, then reloads from page "1" for the same category
        // and view.
        ActivityGroups.getPopularItems().clear();
        ((RecyclerView) parent.rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        ActivityGroups.LoadItemsPopular("1",parent.categoryId,parent.rootView);
    }
}
