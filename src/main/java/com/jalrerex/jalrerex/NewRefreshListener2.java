/*
 * Swipe-to-refresh handler for the new-groups list: it restarts paging from the first page with
 * the keyword and root view held by the NewResponseListener.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class NewRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener{
    public final NewResponseListener responseListener;

    public NewRefreshListener2(NewResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onRefresh() {
        // Clears the list the current adapter was built on, then asks again from page "1".
        ActivityGroups.getNewItems().clear();
        ((RecyclerView) responseListener.rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        String start_count = "1";
        ActivityGroups.LoadItemsNew(start_count, responseListener.keyword, responseListener.rootView);
    }
}
