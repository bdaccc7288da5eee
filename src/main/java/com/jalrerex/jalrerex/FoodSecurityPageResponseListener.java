/*
 * Parses a JSON array of posts into Model rows and appends them beneath the rows of an adapter
 * that is already on screen, then points pull-to-refresh at FoodSecurityPageRefreshListener. Each
 * response first refills ActivityFacts' defence list with this page alone. The first record gets
 * the large view type for its post_type, the rest get the normal one, and index 10 also gets an ad
 * row. After the whole array parses, the defence rows are appended to the currency-next list and
 * the adapter is notified of exactly that many inserts.
 */
package com.jalrerex.jalrerex;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FoodSecurityPageResponseListener implements StringRequestListener {
    /**
     * Adapter notified of the inserted range; this class never replaces it, so rows are appended
     * to what it already shows.
     */
    public final ModelAdapter adapter;
    public final View rootView;
    /**
     * Kept only so the refresh listener can pass it back to LoadItemsFoodSecurity.
     */
    public final String category;

    public FoodSecurityPageResponseListener(ModelAdapter adp, View rootView, String category){
        adapter = adp;
        this.rootView = rootView;
        this.category = category;
    }
    @Override
    public void onResponse(String response) {
        String JSONResponse = new String(response);

        // A fresh defence list per response keeps its size equal to this page's row count, which
        // is the count later passed to notifyItemRangeInserted.
        ActivityFacts.setDefenceItems(new ArrayList<>());

        try{
            JSONArray array = new JSONArray(JSONResponse);

            for(int x=0; x<array.length(); x++){
                JSONObject jObj = array.getJSONObject(x);
                // Adds the ad before record 10's own row, so an 11-record page of known types
                // becomes 12 models; a page of 10 records or fewer has no ad.
                if(x==10){
                    Model theItem = new Model(Model.adMob, jObj.toString(), ActivityFacts.getHeaderItems());
                    ActivityFacts.getDefenceItems().add(theItem);
                }
                // Index 0 takes the large variant of its type, except post_status, which uses the
                // same view type everywhere. Unknown post_type values add nothing. A record
                // without post_type throws from getString, ending the loop before the append and
                // notify.
                if(x==0){
                    if(jObj.getString("post_type").equals("post_status")) {
                        Model absent1 = new Model(Model.post_status, jObj.toString(), ActivityFacts.getHeaderItems());
                        ActivityFacts.getDefenceItems().add(absent1);
                    }
                    if(jObj.getString("post_type").equals("post_is_article")) {
                        Model article1 = new Model(Model.post_article_overview_large, jObj.toString(), ActivityFacts.getHeaderItems());
                        ActivityFacts.getDefenceItems().add(article1);
                    }
                    if(jObj.getString("post_type").equals("post_event")) {
                        Model event1 = new Model(Model.post_event_overview_large, jObj.toString(), ActivityFacts.getHeaderItems());
                        ActivityFacts.getDefenceItems().add(event1);
                    }
                    if(jObj.getString("post_type").equals("post_livestream")) {
                        Model livestream = new Model(Model.post_livestream_overview_large, jObj.toString(), ActivityFacts.getHeaderItems());
                        ActivityFacts.getDefenceItems().add(livestream);
                    }
                    if(jObj.getString("post_type").equals("post_youtube")) {
                        Model youtube = new Model(Model.post_youtube_overview_large, jObj.toString(), ActivityFacts.getHeaderItems());
                        ActivityFacts.getDefenceItems().add(youtube);
                    }
                    if(jObj.getString("post_type").equals("post_podcast")) {
                        Model podcast = new Model(Model.post_podcast_overview_large, jObj.toString(), ActivityFacts.getHeaderItems());
                        ActivityFacts.getDefenceItems().add(podcast);
                    }
                    if(jObj.getString("post_type").equals("post_campaign")) {
                        Model campaign = new Model(Model.post_campaign_overview_large, jObj.toString(), ActivityFacts.getHeaderItems());
                        ActivityFacts.getDefenceItems().add(campaign);
                    }
                }else{
                    if(jObj.getString("post_type").equals("post_status")) {
                        Model absent = new Model(Model.post_status, jObj.toString(), ActivityFacts.getHeaderItems());
                        ActivityFacts.getDefenceItems().add(absent);
                    }
                    if(jObj.getString("post_type").equals("post_is_article")) {
                        Model article = new Model(Model.post_article_overview, jObj.toString(), ActivityFacts.getHeaderItems());
                        ActivityFacts.getDefenceItems().add(article);
                    }
                    if(jObj.getString("post_type").equals("post_event")) {
                        Model event = new Model(Model.post_event_overview, jObj.toString(), ActivityFacts.getHeaderItems());
                        ActivityFacts.getDefenceItems().add(event);
                    }
                    if(jObj.getString("post_type").equals("post_livestream")) {
                        Model livestream = new Model(Model.post_livestream_overview, jObj.toString(), ActivityFacts.getHeaderItems());
                        ActivityFacts.getDefenceItems().add(livestream);
                    }
                    if(jObj.getString("post_type").equals("post_youtube")) {
                        Model youtube = new Model(Model.post_youtube_overview, jObj.toString(), ActivityFacts.getHeaderItems());
                        ActivityFacts.getDefenceItems().add(youtube);
                    }
                    if(jObj.getString("post_type").equals("post_podcast")) {
                        Model podcast = new Model(Model.post_podcast_overview, jObj.toString(), ActivityFacts.getHeaderItems());
                        ActivityFacts.getDefenceItems().add(podcast);
                    }
                    if(jObj.getString("post_type").equals("post_campaign")) {
                        Model campaign = new Model(Model.post_campaign_overview, jObj.toString(), ActivityFacts.getHeaderItems());
                        ActivityFacts.getDefenceItems().add(campaign);
                    }
                }
            }

            // Read before addAll so the insert starts at the old end: 30 rows shown plus 12 new
            // models gives notifyItemRangeInserted(30, 12).
            int curSize = adapter.getItemCount();
            ActivityFacts.getCurrencyNextItems().addAll(ActivityFacts.getDefenceItems());
            adapter.notifyItemRangeInserted(curSize, ActivityFacts.getDefenceItems().size());

            //-------------Implement pull to refresh------------//
            final SwipeRefreshLayout pullToRefresh = rootView.findViewById(R.id.swipeRefreshLayout);
            pullToRefresh.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
            // Rebinding on every page keeps the refresh listener pointed at this response's root
            // view and category. A pull then clears the defence list and reloads page 1.
            pullToRefresh.setOnRefreshListener(new FoodSecurityPageRefreshListener(this));


        }catch(Throwable tx){
        }

    }


    @Override
    public void onError(ANError anError) {

    }
}
