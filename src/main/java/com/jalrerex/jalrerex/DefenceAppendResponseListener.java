/*
 * Turns one page of defence posts, returned as a JSON array string, into Model rows and appends
 * them to the pensions-next items list. DefenceResponseListener hands that list to a new
 * ModelAdapter. Rows are gathered in ActivityFacts' other items list, which is replaced with a new
 * empty list on each response, then added in one go, and the given adapter is notified of the
 * inserted range. On success the swipe-to-refresh control is recolored and gets a
 * DefenceAppendRefreshListener in place of the DefenceRefreshListener set earlier; it clears the
 * other items and calls LoadItemsDefence for page "1". Network errors and parse failures leave the
 * screen unchanged.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DefenceAppendResponseListener implements StringRequestListener {
    /**
     * Should be the adapter over the pensions-next list, so its count matches that list before the
     * append.
     */
    public final ModelAdapter adapter;
    /**
     * Used to find the swipe-refresh layout and passed on for the reload after a swipe.
     */
    public final View rootView;
    /**
     * Not read while parsing; it is only handed to LoadItemsDefence through the refresh listener.
     */
    public final String categoryId;

    /**
     * constructor for the DefenceAppendResponseListener
     * @param adapter the adapter to send the added items to
     * @param rootView the current view where you now are
     * @param categoryId the categoryId of what the user resides in
     */
    public DefenceAppendResponseListener(ModelAdapter adapter, View rootView, String categoryId){

        this.adapter = adapter;
        this.rootView = rootView;
        this.categoryId = categoryId;

    }

    @Override
    public void onResponse(String response) {
        // Outside the try, so a null response throws here uncaught.
        String resultafter = new String(response);

        // Starting each page with an empty list keeps the append below to this page's rows only.
        ActivityFacts.setOtherItems(new ArrayList<>());

        // Any Throwable, such as a JSONException from a bad body or a missing post_type, is
        // swallowed. The other list may be partly filled, but nothing is appended or notified.
        try {

            // get the result
            JSONArray result1 = new JSONArray(resultafter);

            // for every item in the result
            for (int i = 0; i < result1.length(); i++) {
                JSONObject objectInArray = result1.getJSONObject(i);

                // this comes up when the user is not verified
                if (ActivityFacts.userVerified.equals("0") && i == 10){

                    // For an unverified user, entry 10 also yields an ad row placed just before
                    // its own row. Twelve known posts then give 13 rows.
                    ActivityFacts.getOtherItems().add(new Model(Model.adMob, objectInArray.toString(), ActivityFacts.getHeaderItems()));

                }

                // The first entry uses the large layouts for every type except status. An
                // unrecognised post_type adds nothing, so row count can be below entry count.
                if(i == 0) {

                    if(objectInArray.getString("post_type").equals("post_status")){
                        ActivityFacts.getOtherItems().add(new Model(Model.post_status,objectInArray.toString(),ActivityFacts.getHeaderItems()));
                    }

                    if (objectInArray.getString("post_type").equals("post_is_article")){
                        ActivityFacts.getOtherItems().add(new Model(Model.post_article_overview_large,objectInArray.toString(),ActivityFacts.getHeaderItems()));
                    }

                    if (objectInArray.getString("post_type").equals("post_event")){
                        ActivityFacts.getOtherItems().add(new Model(Model.post_event_overview_large,objectInArray.toString(),ActivityFacts.getHeaderItems()));
                    }

                    if (objectInArray.getString("post_type").equals("post_livestream")){

                        ActivityFacts.getOtherItems().add(new Model(Model.post_livestream_overview_large,objectInArray.toString(),ActivityFacts.getHeaderItems()));

                    }

                    if (objectInArray.getString("post_type").equals("post_youtube")){
                        ActivityFacts.getOtherItems().add(new Model(Model.post_youtube_overview_large,objectInArray.toString(),ActivityFacts.getHeaderItems()));
                    }

                    if (objectInArray.getString("post_type").equals("post_podcast")){
                        ActivityFacts.getOtherItems().add(new Model(Model.post_podcast_overview_large,objectInArray.toString(),ActivityFacts.getHeaderItems()));
                    }

                    if (objectInArray.getString("post_type").equals("post_campaign")){
                        ActivityFacts.getOtherItems().add(new Model(Model.post_campaign_overview_large,objectInArray.toString(),ActivityFacts.getHeaderItems()));
                    }

                }else {

                    // Later entries use the regular overview layouts; since the type strings
                    // differ, at most one if matches each entry.
                    if(objectInArray.getString("post_type").equals("post_status")){
                        ActivityFacts.getOtherItems().add(new Model(Model.post_status,objectInArray.toString(),ActivityFacts.getHeaderItems()));
                    }

                    if (objectInArray.getString("post_type").equals("post_is_article")){
                        ActivityFacts.getOtherItems().add(new Model(Model.post_article_overview,objectInArray.toString(),ActivityFacts.getHeaderItems()));
                    }

                    if (objectInArray.getString("post_type").equals("post_event")){
                        ActivityFacts.getOtherItems().add(new Model(Model.post_event_overview,objectInArray.toString(),ActivityFacts.getHeaderItems()));
                    }

                    if (objectInArray.getString("post_type").equals("post_livestream")){
                        ActivityFacts.getOtherItems().add(new Model(Model.post_livestream_overview,objectInArray.toString(),ActivityFacts.getHeaderItems()));
                    }

                    if (objectInArray.getString("post_type").equals("post_youtube")){
                        ActivityFacts.getOtherItems().add(new Model(Model.post_youtube_overview,objectInArray.toString(),ActivityFacts.getHeaderItems()));
                    }

                    if (objectInArray.getString("post_type").equals("post_podcast")){
                        ActivityFacts.getOtherItems().add(new Model(Model.post_podcast_overview,objectInArray.toString(),ActivityFacts.getHeaderItems()));
                    }

                    if (objectInArray.getString("post_type").equals("post_campaign")){
                        ActivityFacts.getOtherItems().add(new Model(Model.post_campaign_overview,objectInArray.toString(),ActivityFacts.getHeaderItems()));
                    }
                }

            }

            // get current items count
            int currentSize = adapter.getItemCount();

            // put all the items in the main itemlist and do a range insert so it is smooth

            ActivityFacts.getPensionsNextItems().addAll(ActivityFacts.getOtherItems());
            // currentSize predates the addAll, so a page of 8 rows after 30 existing items inserts
            // positions 30 to 37.
            adapter.notifyItemRangeInserted(currentSize, ActivityFacts.getOtherItems().size());

            // color the refresh spinner
            SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);

            // Three color resources that the refresh spinner cycles through.
            mSwipeRefreshLayout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);

            // refresh listener
            mSwipeRefreshLayout.setOnRefreshListener(new DefenceAppendRefreshListener(this));

        } catch (Throwable t) {

        }

    }

    /**
     * Empty, so a failed page load leaves the list and spinner as they were.
     */
    @Override
    public void onError(ANError anError) {

    }

}
