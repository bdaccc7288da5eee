/*
 * On pull-to-refresh, clears the defence list and asks LoadItemsFoodSecurity for page "1" again,
 * reusing the category and root view stored in the page response listener.
 */
package com.jalrerex.jalrerex;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class FoodSecurityPageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final FoodSecurityPageResponseListener responseListener;
    public FoodSecurityPageRefreshListener(FoodSecurityPageResponseListener response){
        responseListener = response;
    }

    @Override
    public void onRefresh() {
        ActivityFacts.getDefenceItems().clear();
        ActivityFacts.LoadItemsFoodSecurity("1", responseListener.category, responseListener.rootView);
    }
}
