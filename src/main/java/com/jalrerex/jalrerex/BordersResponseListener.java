/*
 * Turns one page of posts, returned as a JSON array string, into Model rows and appends them to a
 * list that is already on screen. Rows are first collected in ActivityFacts' europe items list,
 * which is replaced with a new empty list on each response. They are then added in one go to the
 * economy-next items list, and the adapter is told about the inserted range. On success the
 * swipe-to-refresh control gets its colors and a BordersRefreshListener, which clears the europe
 * items and calls LoadItemsBorders for page "1" with this listener's categoryId and rootView.
 * Network errors and parse failures both end with no change to the screen.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BordersResponseListener implements StringRequestListener {
    /**
     * Receives the range-insert notice, so its item count must match the economy-next list before
     * the new rows are added.
     */
    public final ModelAdapter adapter;
    /**
     * Used to find the swipe-refresh layout, and handed on to the refresh listener for the reload.
     */
    public final View rootView;
    /**
     * Not read while parsing; it is only passed through BordersRefreshListener to
     * LoadItemsBorders.
     */
    public final String categoryId;

    /**
     * constructor for the BordersResponseListener
     * @param adapter the adapter to send the added items to
     * @param rootView the current view where you now are
     * @param categoryId the categoryId of what the user resides in
     */
    public BordersResponseListener(ModelAdapter adapter, View rootView, String categoryId){

        this.adapter = adapter;
        this.rootView = rootView;
        this.categoryId = categoryId;

    }

    @Override
    public void onResponse(String response) {
        // This sits outside the try, so a null response throws here and is not caught.
        String resultafter = new String(response);

        // A fresh list per response means only this page's rows are collected and later appended,
        // so earlier pages are not added twice.
        ActivityFacts.setEuropeItems(new ArrayList<>());

        // A malformed body, a non-object entry or an entry without post_type throws. The catch
        // swallows it, leaving the europe list partly filled and skipping the append, the notice
        // and the refresh setup.
        try {

            // get the result from the call
            JSONArray result1 = new JSONArray(resultafter);

            // for every item in the result
            for (int i= 0; i < result1.length(); i++){

                JSONObject objectInArray= result1.getJSONObject(i);

                // this comes up when the user is not verified
                if (ActivityFacts.userVerified.equals("0") && i == 10){

                    // For an unverified user the ad row is built from entry 10 and added before
                    // that entry's own row. With 15 posts of known types this gives 16 rows, with
                    // the ad at index 10.
                    ActivityFacts.getEuropeItems().add(new Model(Model.adMob, objectInArray.toString(), ActivityFacts.getHeaderItems()));

                }
                // Only the first entry gets the large variant of article, event, livestream,
                // youtube, podcast and campaign rows, while a status stays a plain status. An
                // unknown post_type adds no row, so the page can yield fewer rows than entries.
                if(i == 0) {

                    if(objectInArray.getString("post_type").equals("post_status")){
                        ActivityFacts.getEuropeItems().add(new Model(Model.post_status,objectInArray.toString(),ActivityFacts.getHeaderItems()));
                    }

                    if (objectInArray.getString("post_type").equals("post_is_article")){
                        ActivityFacts.getEuropeItems().add(new Model(Model.post_article_overview_large,objectInArray.toString(),ActivityFacts.getHeaderItems()));
                    }

                    if (objectInArray.getString("post_type").equals("post_event")){
                        ActivityFacts.getEuropeItems().add(new Model(Model.post_event_overview_large,objectInArray.toString(),ActivityFacts.getHeaderItems()));
                    }

                    if (objectInArray.getString("post_type").equals("post_livestream")){

                        ActivityFacts.getEuropeItems().add(new Model(Model.post_livestream_overview_large,objectInArray.toString(),ActivityFacts.getHeaderItems()));

                    }

                    if (objectInArray.getString("post_type").equals("post_youtube")){
                        ActivityFacts.getEuropeItems().add(new Model(Model.post_youtube_overview_large,objectInArray.toString(),ActivityFacts.getHeaderItems()));
                    }

                    if (objectInArray.getString("post_type").equals("post_podcast")){
                        ActivityFacts.getEuropeItems().add(new Model(Model.post_podcast_overview_large,objectInArray.toString(),ActivityFacts.getHeaderItems()));
                    }

                    if (objectInArray.getString("post_type").equals("post_campaign")){
                        ActivityFacts.getEuropeItems().add(new Model(Model.post_campaign_overview_large,objectInArray.toString(),ActivityFacts.getHeaderItems()));
                    }

                } else {
                    // Every later entry gets the regular overview variant. The separate ifs match
                    // at most once, because the post_type strings are all distinct.
                    if(objectInArray.getString("post_type").equals("post_status")){
                        ActivityFacts.getEuropeItems().add(new Model(Model.post_status,objectInArray.toString(),ActivityFacts.getHeaderItems()));
                    }
                    if (objectInArray.getString("post_type").equals("post_is_article")){

                        ActivityFacts.getEuropeItems().add(new Model(Model.post_article_overview,objectInArray.toString(),ActivityFacts.getHeaderItems()));
                    }

                    if (objectInArray.getString("post_type").equals("post_event")){
                        ActivityFacts.getEuropeItems().add(new Model(Model.post_event_overview,objectInArray.toString(),ActivityFacts.getHeaderItems()));
                    }
                    if (objectInArray.getString("post_type").equals("post_livestream")){
                        ActivityFacts.getEuropeItems().add(new Model(Model.post_livestream_overview,objectInArray.toString(),ActivityFacts.getHeaderItems()));

                    }

                    if (objectInArray.getString("post_type").equals("post_youtube")){
                        ActivityFacts.getEuropeItems().add(new Model(Model.post_youtube_overview,objectInArray.toString(),ActivityFacts.getHeaderItems()));
                    }

                    if (objectInArray.getString("post_type").equals("post_podcast")){
                        ActivityFacts.getEuropeItems().add(new Model(Model.post_podcast_overview,objectInArray.toString(),ActivityFacts.getHeaderItems()));
                    }

                    if (objectInArray.getString("post_type").equals("post_campaign")){
                        ActivityFacts.getEuropeItems().add(new Model(Model.post_campaign_overview,objectInArray.toString(),ActivityFacts.getHeaderItems()));
                    }

                }

            }

            // get current items count
            int currentSize = adapter.getItemCount();

            // put all the items in the main itemlist and do a range insert so it is smooth

            ActivityFacts.getEconomyNextItems().addAll(ActivityFacts.getEuropeItems());
            // currentSize was read before addAll, so the new rows start at the old end. If the
            // adapter held 20 items and this page gave 10 rows, positions 20 to 29 are inserted.
            adapter.notifyItemRangeInserted(currentSize, ActivityFacts.getEuropeItems().size());

            // color the refresh spinner
            SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);

            // Takes three color resources that the spinner cycles through while refreshing.
            mSwipeRefreshLayout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);

            // refresh listener
            mSwipeRefreshLayout.setOnRefreshListener(new BordersRefreshListener(this));

        } catch (Throwable t) {

        }

    }

    /**
     * Left empty: a failed request changes no list, view or spinner state.
     */
    @Override
    public void onError(ANError anError) {

    }

}
