/*
 * The base class decides when a page is due. This subclass sends it to
 * ActivityMemberProfile.LoadNextItemsFollowers, reading memberId and rootView from the
 * PostsListener at that moment.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pages the groups list. When EndlessRecyclerViewScrollListener asks for more, it requests that
 * page for the same member, rootView and adapter.
 */
public class GroupsScrollListener3 extends EndlessRecyclerViewScrollListener {

    /**
     * Read at load time for memberId and rootView.
     */
    public final PostsListener listener;
    /**
     * Passed unchanged to every next-page load.
     */
    public final ModelAdapter  modelAdapter;

    public GroupsScrollListener3(PostsListener listener, LinearLayoutManager mLayoutManager, ModelAdapter  modelAdapter){
        super(mLayoutManager);
        this.listener        = listener;
        this.modelAdapter  = modelAdapter;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        // The page is passed as its decimal string, e.g. 2 becomes "2".
        ActivityMemberProfile.LoadNextItemsFollowers(String.valueOf(page), listener.memberId, listener.rootView, modelAdapter);
    }

}
