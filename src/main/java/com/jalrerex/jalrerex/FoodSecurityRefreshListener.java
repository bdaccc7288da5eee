/*
 * On pull-to-refresh, empties the currency-next list and calls notifyDataSetChanged on the
 * RecyclerView's current adapter so no stale rows stay on screen, then requests page "1" again
 * with the stored category and root view.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class FoodSecurityRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final FoodSecurityResponseListener responseListener;
    public FoodSecurityRefreshListener(FoodSecurityResponseListener response){
        responseListener = response;
    }

    @Override
    public void onRefresh() {
        ActivityFacts.getCurrencyNextItems().clear();
        ((RecyclerView) responseListener.rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        ActivityFacts.LoadItemsFoodSecurity("1", responseListener.category, responseListener.rootView);
    }
}
