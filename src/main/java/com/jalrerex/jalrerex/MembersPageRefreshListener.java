/*
 * Pull to refresh after paging members: empties the most recent page list and requests member
 * results from page one with the stored query and root view.
 */
package com.jalrerex.jalrerex;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class MembersPageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MembersPageListener outer;

    public MembersPageRefreshListener(MembersPageListener membersPageListener) {
        outer = membersPageListener;
    }

    @Override
    public void onRefresh() {
        ActivitySearchResults.getGroupsResults().clear();
        ActivitySearchResults.LoadItemsMembers("1", outer.query, outer.view);
    }
}
