/*
 * Turns a JSON array of posts into Model rows for a list whose adapter already exists, then binds
 * pull-to-refresh so the load can be restarted. onResponse first rebuilds ActivityFacts' popular
 * list from nothing. The first record gets the large view type for its post_type and later records
 * get the normal one, with an extra ad row at index 10. Only after every record has parsed are
 * those rows appended to the OtherNextItems list and the adapter told of the insert.
 * EuropeRefreshListener2 is handed this instance so it can reach its adapter, root view and
 * category.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EuropeResponseListener2 implements StringRequestListener {
    /**
     * Adapter that gets the insert notice; it is never swapped here, so new rows land below the
     * ones it already shows.
     */
    public final ModelAdapter adapter;
    public final View rootView;
    /**
     * Not read by this class; it is carried for the refresh listener built below.
     */
    public final String category;

    public EuropeResponseListener2(ModelAdapter adp, View rootView, String category){
        adapter = adp;
        this.rootView = rootView;
        this.category = category;
    }
    @Override
    public void onResponse(String response) {
        String JSONResponse = new String(response);

        // The popular list is replaced on every response so it holds only this page's rows, which
        // the insert count below depends on.
        ActivityFacts.setPopularItems(new ArrayList<>());

        try {
            JSONArray array = new JSONArray(JSONResponse);
            for (int x = 0; x < array.length(); x++) {
                JSONObject jObj = array.getJSONObject(x);
                // The ad row is added before the eleventh record's own row, so a page of 11
                // known-type records yields 12 models: records 0 to 9, the ad, then record 10.
                // Pages with 10 records or fewer get no ad.
                if (x == 10) {
                    Model theItem = new Model(Model.adMob, jObj.toString(), ActivityFacts.getHeaderItems());
                    ActivityFacts.getPopularItems().add(theItem);
                }
                // Only the first record takes the large variant; post_status has a single view
                // type and maps the same in both branches. A post_type equal to none of the seven
                // strings adds no row. A missing post_type makes getString throw, which leaves the
                // loop early and skips the append and notify below.
                if (x == 0) {
                    if(jObj.getString("post_type").equals("post_status")) {
                        Model absent1 = new Model(Model.post_status, jObj.toString(), ActivityFacts.getHeaderItems());
                        ActivityFacts.getPopularItems().add(absent1);
                    }
                    if(jObj.getString("post_type").equals("post_is_article")) {
                        Model article1 = new Model(Model.post_article_overview_large, jObj.toString(), ActivityFacts.getHeaderItems());
                        ActivityFacts.getPopularItems().add(article1);
                    }
                    if(jObj.getString("post_type").equals("post_event")) {
                        Model event1 = new Model(Model.post_event_overview_large, jObj.toString(), ActivityFacts.getHeaderItems());
                        ActivityFacts.getPopularItems().add(event1);
                    }
                    if(jObj.getString("post_type").equals("post_livestream")) {
                        Model livestream = new Model(Model.post_livestream_overview_large, jObj.toString(), ActivityFacts.getHeaderItems());
                        ActivityFacts.getPopularItems().add(livestream);
                    }
                    if(jObj.getString("post_type").equals("post_youtube")) {
                        Model youtube = new Model(Model.post_youtube_overview_large, jObj.toString(), ActivityFacts.getHeaderItems());
                        ActivityFacts.getPopularItems().add(youtube);
                    }
                    if(jObj.getString("post_type").equals("post_podcast")) {
                        Model podcast = new Model(Model.post_podcast_overview_large, jObj.toString(), ActivityFacts.getHeaderItems());
                        ActivityFacts.getPopularItems().add(podcast);
                    }
                    if(jObj.getString("post_type").equals("post_campaign")) {
                        Model campaign = new Model(Model.post_campaign_overview_large, jObj.toString(), ActivityFacts.getHeaderItems());
                        ActivityFacts.getPopularItems().add(campaign);
                    }
                } else {
                    if(jObj.getString("post_type").equals("post_status")) {
                        Model absent = new Model(Model.post_status, jObj.toString(), ActivityFacts.getHeaderItems());
                        ActivityFacts.getPopularItems().add(absent);
                    }
                    if(jObj.getString("post_type").equals("post_is_article")) {
                        Model article = new Model(Model.post_article_overview, jObj.toString(), ActivityFacts.getHeaderItems());
                        ActivityFacts.getPopularItems().add(article);
                    }
                    if(jObj.getString("post_type").equals("post_event")) {
                        Model event = new Model(Model.post_event_overview, jObj.toString(), ActivityFacts.getHeaderItems());
                        ActivityFacts.getPopularItems().add(event);
                    }
                    if(jObj.getString("post_type").equals("post_livestream")) {
                        Model livestream = new Model(Model.post_livestream_overview, jObj.toString(), ActivityFacts.getHeaderItems());
                        ActivityFacts.getPopularItems().add(livestream);
                    }
                    if(jObj.getString("post_type").equals("post_youtube")) {
                        Model youtube = new Model(Model.post_youtube_overview, jObj.toString(), ActivityFacts.getHeaderItems());
                        ActivityFacts.getPopularItems().add(youtube);
                    }
                    if(jObj.getString("post_type").equals("post_podcast")) {
                        Model podcast = new Model(Model.post_podcast_overview, jObj.toString(), ActivityFacts.getHeaderItems());
                        ActivityFacts.getPopularItems().add(podcast);
                    }
                    if(jObj.getString("post_type").equals("post_campaign")) {
                        Model campaign = new Model(Model.post_campaign_overview, jObj.toString(), ActivityFacts.getHeaderItems());
                        ActivityFacts.getPopularItems().add(campaign);
                    }
                }
            }
            // The size is read before the append so the inserted range starts at the old end.
            // Example: 20 rows shown and 12 new models give notifyItemRangeInserted(20, 12).
            int curSize = adapter.getItemCount();
            ActivityFacts.getOtherNextItems().addAll(ActivityFacts.getPopularItems());
            adapter.notifyItemRangeInserted(curSize, ActivityFacts.getPopularItems().size());

            //-------------Implement pull to refresh------------//
            final SwipeRefreshLayout pullToRefresh = rootView.findViewById(R.id.swipeRefreshLayout);
            pullToRefresh.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
            // The refresh listener keeps this instance, so a pull reuses the same adapter, root
            // view and category.
            pullToRefresh.setOnRefreshListener(new EuropeRefreshListener2(this));


        } catch (Throwable tx) {
        }

    }


    @Override
    public void onError(ANError anError) {

    }
}
