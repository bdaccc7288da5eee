/*
 * Pull-to-refresh handler for the favourites list: it empties the shared list, tells the list
 * view's current adapter to redraw, then requests page 1 again for the same member and views.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class FavouritesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final FavouritesLoadListener parent;

    public FavouritesRefreshListener(FavouritesLoadListener favouritesLoadListener) {
        parent = favouritesLoadListener;
    }

    @Override
    public void onRefresh()
    {
        ActivityMemberProfile.getFavouriteItems().clear();
        ((RecyclerView) parent.rootView.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();
        ActivityMemberProfile.LoadItemsFavourite("1", parent.userId, parent.rootView);

    }

}
