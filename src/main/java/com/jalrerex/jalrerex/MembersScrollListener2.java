/*
 * Loads further pages of a members list: when the endless-scroll base class asks for more rows, it
 * sends the page number as text, the keyword and root view read from its response listener, and
 * the adapter on to ActivityGroups.LoadNextItemsMembers.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Loads further member pages with the keyword and root view held by the response listener that
 * created it.
 */
public class MembersScrollListener2 extends EndlessRecyclerViewScrollListener {

    /**
     * Read at each load rather than copied, so a request uses whatever keyword and root view this
     * listener holds at that moment.
     */
    public final MembersResponseListener2 responseListener;
    public final ModelAdapter adapter;
    public MembersScrollListener2(MembersResponseListener2 responseListener, LinearLayoutManager layoutManager, ModelAdapter adapter) {
        super(layoutManager);
        this.responseListener = responseListener;
        this.adapter = adapter;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        // Triggered only when new data needs to be appended to the list
        String this_page = String.valueOf(page);
        // The page number goes out as a string.
        ActivityGroups.LoadNextItemsMembers(this_page, responseListener.keyword, responseListener.rootView, adapter);
    }

}
