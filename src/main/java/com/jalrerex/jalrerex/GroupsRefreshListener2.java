package com.jalrerex.jalrerex;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh for groups: clears the current items, then reloads page "1" for the
 * PostsListener's user and view.
 */
public class GroupsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final PostsListener parent;

    public GroupsRefreshListener(PostsListener postsListener) {
        parent = postsListener;
    }

    @Override
    public void onRefresh()
    {
        ActivityMemberProfile.getGroupsItems().clear();
        ActivityMemberProfile.LoadItemsGroups("1", parent.userId, parent.rootView);

    }

}
