/*
 * Swipe-refresh handler for the Europe list that reuses the category and view kept by its
 * EuropeResponseListener2.
 */
package com.jalrerex.jalrerex;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class EuropeRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * The category and rootView passed to the reload are read from it on each refresh.
     */
    public final EuropeResponseListener2 responseListener;
    public EuropeRefreshListener2(EuropeResponseListener2 response){
        responseListener = response;
    }

    @Override
    public void onRefresh() {
        ActivityFacts.getPopularItems().clear();
        // Drops the popular batch, then reloads the first page for the same category and view.
        ActivityFacts.LoadItemsEurope("1", responseListener.category, responseListener.rootView);
    }
}
