package com.jalrerex.jalrerex;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SuggestedRefreshListener implements SwipeRefreshLayout.OnRefreshListener{

    public final SuggestedResponseListener responseListener;

    public SuggestedRefreshListener(SuggestedResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onRefresh() {
        // Clears the list the current adapter was built on, then asks again from page "1".
        ActivityGroups.getSuggestedItems().clear();
        String start_count = "1";
        ActivityGroups.LoadItemsSuggested(start_count, responseListener.keyword, responseListener.rootView);
    }
}
