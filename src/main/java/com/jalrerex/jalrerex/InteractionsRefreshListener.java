/*
 * Handles pull-to-refresh on the interactions list: it clears the shared models list and repeats
 * LoadItems with the view and post id kept by the response listener that attached it.
 */
package com.jalrerex.jalrerex;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class InteractionsRefreshListener implements SwipeRefreshLayout.OnRefreshListener{
    public final InteractionsResponseListener listener;

    public InteractionsRefreshListener(InteractionsResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRefresh(){
        ActivityStatusInteractions.getModels().clear();

        ActivityStatusInteractions.LoadItems("1", listener.vw, listener.id);
    }
}
