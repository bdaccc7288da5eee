/*
 * The memberId and rootView are read from the PostsListener passed in at the moment the refresh
 * fires.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh for groups: clears the current items, then reloads page "1" for the
 * PostsListener's user and view.
 */
public class GroupsRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {

    public final PostsListener parent;

    public GroupsRefreshListener2(PostsListener postsListener) {
        parent = postsListener;
    }

    @Override
    public void onRefresh()
    {
        // The list is emptied and its adapter notified before the reload, so the old rows vanish
        // while page "1" is fetched.
        ActivityMemberProfile.getGroupsItems().clear();
        ((RecyclerView) parent.rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        ActivityMemberProfile.LoadItemsGroups("1", parent.memberId, parent.rootView);

    }

}
