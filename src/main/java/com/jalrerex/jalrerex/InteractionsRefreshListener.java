/*
 * Handles a swipe-to-refresh on the interactions list: it empties the shared model list, redraws
 * the list view, then reloads items using the view and id kept by the response listener.
 */
package com.jalrerex.jalrerex;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class InteractionsRefreshListener implements SwipeRefreshLayout.OnRefreshListener{
    public final InteractionsResponseListener listener;

    public InteractionsRefreshListener(InteractionsResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRefresh(){
        // Clearing and notifying before reloading keeps stale rows from showing; this expects
        // simpleListView inside listener.vw to already have an adapter.
        ActivityStatusInteractions.getModels().clear();
        ((RecyclerView) listener.vw.findViewById(R.id.simpleListView)).getAdapter().notifyDataSetChanged();

        // Reload restarts with "1".
        ActivityStatusInteractions.LoadItems("1", listener.vw, listener.id);
    }
}
