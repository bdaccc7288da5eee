package com.jalrerex.jalrerex;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class AdminRefreshListener implements SwipeRefreshLayout.OnRefreshListener{

    public final AdminResponseListener responseListener;

    public AdminRefreshListener(AdminResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onRefresh() {
        // Clears the list the current adapter was built on, then asks again from page "1".
        ActivityGroups.getAdminItems().clear();
        String start_count = "1";
        ActivityGroups.LoadItemsAdmin(start_count, responseListener.keyword, responseListener.rootView);
    }
}
