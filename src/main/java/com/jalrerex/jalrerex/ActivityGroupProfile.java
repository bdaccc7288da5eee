/*
 * Shows one group's profile screen. onCreate first checks the saved login details, then takes the
 * group id from the launching intent, requests the group through LoadGroup and builds a seven-tab
 * pager; each tab's fragment fetches the first page of one content type. Later pages come from the
 * LoadNextItems methods, which parse a reply into a tab's Next list, append it to that tab's
 * committed list and tell the adapter where the new rows start. User strings, groupId, the per-tab
 * lists, the scroll listeners and the shoutcast details are static, so every instance and the
 * static fragment class share them. The options menu adds a quick search and a shoutcast item, and
 * the report, verify, delete and mute calls respond to their replies with toasts, the badge,
 * navigation or edits to groupJson.
 */
package com.jalrerex.jalrerex;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANResponse;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request here is an AndroidNetworking POST carrying appSecret and the static userToken, so
 * onCreate must have loaded the token before any loader runs.
 */
public class ActivityGroupProfile extends AppCompatActivity {
    /**
     * The {@link ViewPager} that will host the section contents.
     */
    public ViewPager viewPager;

    /**
     * LoadShoutcast fills these together from one reply; startShoutcast and onCreateOptionsMenu
     * read them. Because they are static, the values from one group's reply stay until another
     * reply overwrites them.
     */
    public static String shoutcastTitle;
    public static String shoutcastGroupId;
    public static String shoutcastGroupName;
    public static String shoutcastGroupAvatar;
    public static String shoutcastUrl;
    public static String shoutcastStats;


    /**
     * Each tab has a committed list holding every row loaded so far and a Next list. A
     * LoadNextItems reply replaces the Next list with only the rows parsed from its page, and
     * those rows are then appended to the committed list.
     */
    public static ArrayList<Model> allItems;
    public static ArrayList<Model> allItemsNext;
    public static ArrayList<Model> articleItems;
    public static ArrayList<Model> articleItemsNext;
    public static ArrayList<Model> eventItems;
    public static ArrayList<Model> eventItemsNext;
    public static ArrayList<Model> podcastItems;
    public static ArrayList<Model> podcastItemsNext;
    public static ArrayList<Model> videoItems;
    public static ArrayList<Model> videoItemsNext;
    public static ArrayList<Model> fundraiserItems;
    public static ArrayList<Model> fundraiserItemsNext;
    public static ArrayList<Model> followerItems;
    public static ArrayList<Model> followerItemsNext;
    /**
     * Passed unchanged into every Model built in this class and read through getHeaders.
     */
    public static ArrayList<ModelHeader> headers;

    public Integer allPage = 0;
    public Integer articlePage = 0;
    public Integer eventPage = 0;
    public Integer podcastPage = 0;
    public Integer videoPage = 0;
    public Integer fundraiserPage = 0;
    public Integer followerPage = 0;

    /**
     * The static setters and getters further down store and return these.
     */
    public static EndlessRecyclerViewScrollListener allScrollListener;
    public static EndlessRecyclerViewScrollListener articleScrollListener;
    public static EndlessRecyclerViewScrollListener eventScrollListener;
    public static EndlessRecyclerViewScrollListener podcastScrollListener;
    public static EndlessRecyclerViewScrollListener videoScrollListener;
    public static EndlessRecyclerViewScrollListener fundraiserScrollListener;
    public static EndlessRecyclerViewScrollListener followerScrollListener;

    /**
     * Except for groupId, which comes from the intent, onCreate copies these from the "The Hub"
     * preferences. Every request sends userToken as userIdentifier, and the page parsers compare
     * userVerified with "0" when deciding where ad rows go.
     */
    public static String groupId;
    public static String userName;
    public static String userAvatar;
    public static String userHandle;
    public static String userHeader;
    public static String userToken;
    public static String userDetails;
    public static String userVerified;

    public ImageView avatarImage;

    public Context themeContext;
    public ImageButton optionsButton;
    public ImageButton followButton;
    public ImageButton subscribeButton;
    /**
     * muteGroup reads and edits this object, so it has to be set before a mute reply arrives.
     */
    public JSONObject groupJson;

    public FirebaseAnalytics analytics;
    /**
     * Set to "1" or "0" from the verify reply; it is not written when the request fails.
     */
    public String verifiedState;
    /**
     * Per-instance copy of the resolved group id, kept apart from the shared static field.
     */
    private String currentGroupId;
    /**
     * onCreate sets this application context. Toasts, the search adapter and updateReport use it,
     * so those paths need onCreate to have run first.
     */
    public static Context context;
    public static DividerItemDecoration searchDivider;

    /**
     * Opened on the "The Hub" file in mode 0 (MODE_PRIVATE). updateReport reopens the same file
     * through the static context.
     */
    public SharedPreferences preferences;

    /**
     * Finishes without calling super, so back always closes this screen at once, even when a
     * fragment back stack exists.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    public static void dumpIntent(Intent i) {
        Bundle bundle = i.getExtras();
        if (bundle != null) {
            // walks the extra keys without using them
            for (String key : bundle.keySet()) {
            }
        }
    }

    /**
     * Asks for page 1 of postType for the current static groupId and passes the reply to a
     * FirstPageResponseListener built with rootView and postType. groupId is read when the request
     * is built; onCreate assigns it before the pager creates any fragment.
     */
    public static void LoadItemsAll(String pageNumber, String postType, View rootView) {
        AndroidNetworking.post("https://app.example/api/v2/search/" + postType + "/" + "1")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("groupId", groupId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new FirstPageResponseListener(rootView, postType));
    }

    /**
     * Same first-page request as LoadItemsAll; a PageResponseListener receives the reply.
     */
    public static void LoadItemsArticles(String pageNumber, String postType, View rootView) {
        AndroidNetworking.post("https://app.example/api/v2/search/" + postType + "/" +"1")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("groupId", groupId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new PageResponseListener(rootView, postType));
    }

    /**
     * Same first-page request; an EventsResponseListener receives the reply.
     */
    public static void LoadItemsEvents(String pageNumber, String postType, View rootView) {
        AndroidNetworking.post("https://app.example/api/v2/search/" + postType + "/" +"1")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("groupId", groupId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new EventsResponseListener(rootView, postType));
    }

    /**
     * Same first-page request; the followers tab's reply goes to a PostsResponseListener.
     */
    public static void LoadItemsFollowers(String pageNumber, String postType, View rootView) {
        AndroidNetworking.post("https://app.example/api/v2/search/" + postType + "/" + "1")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("groupId", groupId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new PostsResponseListener(rootView, postType));
    }

    /**
     * Same first-page request; the fundraisers tab's reply goes to a FullPostsResponseListener.
     */
    public static void LoadItemsFundraisers(String pageNumber, String postType, View rootView) {
        AndroidNetworking.post("https://app.example/api/v2/search/" + postType + "/" + "1")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("groupId", groupId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new FullPostsResponseListener(rootView, postType));
    }

    /**
     * Same first-page request; a PodcastsResponseListener receives the reply.
     */
    public static void LoadItemsPodcasts(String pageNumber, String postType, View rootView) {
        AndroidNetworking.post("https://app.example/api/v2/search/" + postType + "/" + "1")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("groupId", groupId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new PodcastsResponseListener(rootView, postType));
    }

    /**
     * Same first-page request; a VideosResponseListener receives the reply.
     */
    public static void LoadItemsVideos(String pageNumber, String postType, View rootView) {
        AndroidNetworking.post("https://app.example/api/v2/search/" + postType + "/" + "1")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("groupId", groupId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new VideosResponseListener(rootView, postType));
    }

    /**
     * Fetches page pageNumber of the mixed feed and appends it to allItems, with ar as the adapter
     * told about the new rows. rootView is passed in but not read.
     */
    public static void LoadNextItemsAll(String pageNumber, String postType, View rootView, ModelAdapter ar) {
        AndroidNetworking.post("https://app.example/api/v2/search/" + postType + "/" + pageNumber)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("groupId", groupId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    public void onResponse(String response) {
                        String responser = new String(response);
                        // A fresh Next list is set before parsing, so rows from an earlier page
                        // never get appended a second time.
                        setAllItemsNext(new ArrayList<Model>());
                        try {
                            JSONArray local = new JSONArray(responser);
                            for (int i = 0; i < local.length(); i++) {
                                JSONObject resulter = local.getJSONObject(i);
                                // For a user whose userVerified is "0", an ad row goes in before
                                // elements 1 and 10, built from that element's JSON. A 12-element
                                // page of matching types therefore gives 14 rows, and an 8-element
                                // page gives only one ad.
                                if (userVerified.equals("0") && (i == 1 || i == 10)) {
                                    getAllItemsNext().add(new Model(Model.adMob, resulter.toString(), getHeaders()));
                                }
                                // The branches are independent ifs on post_type. An element whose
                                // type matches none of the nine is dropped, and a missing
                                // post_type throws JSONException.
                                if (resulter.getString("post_type").equals("post_status")) {
                                    getAllItemsNext().add(new Model(Model.post_status, resulter.toString(), getHeaders()));
                                }
                                if (resulter.getString("post_type").equals("post_is_article")) {
                                    getAllItemsNext().add(new Model(Model.post_is_article, resulter.toString(), getHeaders()));
                                }
                                if (resulter.getString("post_type").equals("post_event")) {
                                    getAllItemsNext().add(new Model(Model.post_event, resulter.toString(), getHeaders()));
                                }
                                if (resulter.getString("post_type").equals("post_livestream")) {
                                    getAllItemsNext().add(new Model(Model.post_livestream, resulter.toString(), getHeaders()));
                                }
                                if (resulter.getString("post_type").equals("post_youtube")) {
                                    getAllItemsNext().add(new Model(Model.post_youtube, resulter.toString(), getHeaders()));
                                }
                                if (resulter.getString("post_type").equals("post_podcast")) {
                                    getAllItemsNext().add(new Model(Model.post_podcast, resulter.toString(), getHeaders()));
                                }
                                if (resulter.getString("post_type").equals("post_group")) {
                                    getAllItemsNext().add(new Model(Model.post_groups, resulter.toString(), getHeaders()));
                                }
                                if (resulter.getString("post_type").equals("post_members")) {
                                    getAllItemsNext().add(new Model(Model.post_members, resulter.toString(), getHeaders()));
                                }
                                if (resulter.getString("post_type").equals("post_campaign")) {
                                    getAllItemsNext().add(new Model(Model.post_campaign, resulter.toString(), getHeaders()));
                                }
                            }

                            // Read before the append, so it is the position of the first new row.
                            int curSize = ar.getItemCount();

                            // The append happens inside the try. If any element throws, nothing
                            // from this page is added, even rows already parsed into the Next
                            // list.
                            getAllItems().addAll(getAllItemsNext());

                            // Example: with 20 rows shown and a page giving 11 rows, rows 20 to 30
                            // are announced as inserted.
                            ar.notifyItemRangeInserted(curSize, getAllItemsNext().size());

                        } catch (Throwable e) {
                        }
                    }

                    // A failed request leaves both lists as they were and shows nothing to the
                    // user.
                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

    /**
     * Appends the next page of articles. Elements that are not post_is_article are dropped.
     */
    public static void LoadNextItemsArticles(String pageNumber, String postType, View rootView, ModelAdapter ar) {
        AndroidNetworking.post("https://app.example/api/v2/search/" + postType + "/" + pageNumber)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("groupId", groupId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    public void onResponse(String response) {
                        String responser = new String(response);
                        setArticleItemsNext(new ArrayList<Model>());
                        try {
                            JSONArray local = new JSONArray(responser);
                            for (int i = 0; i < local.length(); i++) {
                                JSONObject resulter = local.getJSONObject(i);
                                // On this tab an ad row goes only before element 10, and only for
                                // users whose userVerified is "0".
                                if (userVerified.equals("0") && i == 10) {
                                    getArticleItemsNext().add(new Model(Model.adMob, resulter.toString(), getHeaders()));
                                }
                                // Element 0 of every page, not only the first page, gets the large
                                // overview type when it is an article. If element 0 is not an
                                // article, that page has no large card.
                                if (i == 0) {
                                    if (resulter.getString("post_type").equals("post_is_article")) {
                                        getArticleItemsNext().add(new Model(Model.post_article_overview_large, resulter.toString(), getHeaders()));
                                    }

                                } else {
                                    if (resulter.getString("post_type").equals("post_is_article")) {
                                        getArticleItemsNext().add(new Model(Model.post_article_overview, resulter.toString(), getHeaders()));
                                    }
                                }
                            }

                            // Position of the first appended row, read before addAll changes the
                            // count.
                            int curSize = ar.getItemCount();

                            getArticleItems().addAll(getArticleItemsNext());

                            ar.notifyItemRangeInserted(curSize, getArticleItemsNext().size());

                        } catch (Throwable e) {
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

    /**
     * Appends the next page of events. Only post_event elements become rows: element 0 as the
     * large overview and the rest as the normal overview.
     */
    public static void LoadNextItemsEvents(String pageNumber, String postType, View rootView, ModelAdapter ar) {
        AndroidNetworking.post("https://app.example/api/v2/search/" + postType + "/" + pageNumber)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("groupId", groupId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    public void onResponse(String response) {
                        String responser = new String(response);
                        setEventItemsNext(new ArrayList<Model>());
                        try {
                            JSONArray local = new JSONArray(responser);
                            for (int i = 0; i < local.length(); i++) {
                                JSONObject resulter = local.getJSONObject(i);
                                // Ad row before element 10 for users whose userVerified is "0",
                                // built from element 10's JSON.
                                if (userVerified.equals("0") && i == 10) {
                                    getEventItemsNext().add(new Model(Model.adMob, resulter.toString(), getHeaders()));
                                }
                                if (i == 0) {
                                    if (resulter.getString("post_type").equals("post_event")) {
                                        getEventItemsNext().add(new Model(Model.post_event_overview_large, resulter.toString(), getHeaders()));
                                    }

                                } else {
                                    if (resulter.getString("post_type").equals("post_event")) {
                                        getEventItemsNext().add(new Model(Model.post_event_overview, resulter.toString(), getHeaders()));
                                    }
                                }
                            }

                            // Captured before the append so the inserted range starts at the old
                            // end.
                            int curSize = ar.getItemCount();

                            getEventItems().addAll(getEventItemsNext());

                            ar.notifyItemRangeInserted(curSize, getEventItemsNext().size());

                        } catch (Throwable e) {
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

    /**
     * Appends the next followers page using the mixed-feed mapping, but with no post_campaign
     * branch, so campaign elements are dropped here. The only ad row goes before element 10.
     */
    public static void LoadNextItemsFollowers(String pageNumber, String postType, View rootView, ModelAdapter ar) {
        AndroidNetworking.post("https://app.example/api/v2/search/" + postType + "/" + pageNumber)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("groupId", groupId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    public void onResponse(String response) {
                        String responser = new String(response);
                        setFollowerItemsNext(new ArrayList<Model>());
                        try {
                            JSONArray local = new JSONArray(responser);
                            for (int i = 0; i < local.length(); i++) {
                                JSONObject resulter = local.getJSONObject(i);
                                // Only index 10 gets an ad here, unlike the mixed feed, which also
                                // uses index 1.
                                if (userVerified.equals("0") && i == 10) {
                                    getFollowerItemsNext().add(new Model(Model.adMob, resulter.toString(), getHeaders()));
                                }
                                if (resulter.getString("post_type").equals("post_status")) {
                                    getFollowerItemsNext().add(new Model(Model.post_status, resulter.toString(), getHeaders()));
                                }
                                if (resulter.getString("post_type").equals("post_is_article")) {
                                    getFollowerItemsNext().add(new Model(Model.post_is_article, resulter.toString(), getHeaders()));
                                }
                                if (resulter.getString("post_type").equals("post_event")) {
                                    getFollowerItemsNext().add(new Model(Model.post_event, resulter.toString(), getHeaders()));
                                }
                                if (resulter.getString("post_type").equals("post_livestream")) {
                                    getFollowerItemsNext().add(new Model(Model.post_livestream, resulter.toString(), getHeaders()));
                                }
                                if (resulter.getString("post_type").equals("post_youtube")) {
                                    getFollowerItemsNext().add(new Model(Model.post_youtube, resulter.toString(), getHeaders()));
                                }
                                if (resulter.getString("post_type").equals("post_podcast")) {
                                    getFollowerItemsNext().add(new Model(Model.post_podcast, resulter.toString(), getHeaders()));
                                }
                                if (resulter.getString("post_type").equals("post_group")) {
                                    getFollowerItemsNext().add(new Model(Model.post_groups, resulter.toString(), getHeaders()));
                                }
                                if (resulter.getString("post_type").equals("post_members")) {
                                    getFollowerItemsNext().add(new Model(Model.post_members, resulter.toString(), getHeaders()));
                                }
                            }

                            // Old count, used as the start of the inserted range.
                            int curSize = ar.getItemCount();

                            getFollowerItems().addAll(getFollowerItemsNext());

                            ar.notifyItemRangeInserted(curSize, getFollowerItemsNext().size());

                        } catch (Throwable e) {
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

    /**
     * Appends the next fundraiser page. Only post_campaign elements are kept, and element 0 gets
     * the large card.
     */
    public static void LoadNextItemsFundraisers(String pageNumber, String postType, View rootView, ModelAdapter ar) {
        AndroidNetworking.post("https://app.example/api/v2/search/" + postType + "/" + pageNumber)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("groupId", groupId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    public void onResponse(String response) {
                        String responser = new String(response);
                        setFundraiserItemsNext(new ArrayList<Model>());
                        try {
                            JSONArray local = new JSONArray(responser);
                            for (int i = 0; i < local.length(); i++) {
                                JSONObject resulter = local.getJSONObject(i);
                                // Ad row before element 10 for users whose userVerified is "0".
                                if (userVerified.equals("0") && i == 10) {
                                    getFundraiserItemsNext().add(new Model(Model.adMob, resulter.toString(), getHeaders()));
                                }
                                if (i == 0) {
                                    if (resulter.getString("post_type").equals("post_campaign")) {
                                        getFundraiserItemsNext().add(new Model(Model.post_campaign_overview_large, resulter.toString(), getHeaders()));
                                    }

                                } else {
                                    if (resulter.getString("post_type").equals("post_campaign")) {
                                        getFundraiserItemsNext().add(new Model(Model.post_campaign_overview, resulter.toString(), getHeaders()));
                                    }
                                }
                            }

                            // Start position of the rows this page adds.
                            int curSize = ar.getItemCount();

                            getFundraiserItems().addAll(getFundraiserItemsNext());

                            ar.notifyItemRangeInserted(curSize, getFundraiserItemsNext().size());

                        } catch (Throwable e) {
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

    /**
     * Appends the next podcast page. Only post_podcast elements are kept, and element 0 gets the
     * large card.
     */
    public static void LoadNextItemsPodcasts(String pageNumber, String postType, View rootView, ModelAdapter ar) {
        AndroidNetworking.post("https://app.example/api/v2/search/" + postType + "/" + pageNumber)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("groupId", groupId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    public void onResponse(String response) {
                        String responser = new String(response);
                        setPodcastItemsNext(new ArrayList<Model>());
                        try {
                            JSONArray local = new JSONArray(responser);
                            for (int i = 0; i < local.length(); i++) {
                                JSONObject resulter = local.getJSONObject(i);
                                // Ad row before element 10 for users whose userVerified is "0".
                                if (userVerified.equals("0") && i == 10) {
                                    getPodcastItemsNext().add(new Model(Model.adMob, resulter.toString(), getHeaders()));
                                }
                                if (i == 0) {
                                    if (resulter.getString("post_type").equals("post_podcast")) {
                                        getPodcastItemsNext().add(new Model(Model.post_podcast_overview_large, resulter.toString(), getHeaders()));
                                    }

                                } else {
                                    if (resulter.getString("post_type").equals("post_podcast")) {
                                        getPodcastItemsNext().add(new Model(Model.post_podcast_overview, resulter.toString(), getHeaders()));
                                    }
                                }
                            }

                            // Start position of the rows this page adds.
                            int curSize = ar.getItemCount();

                            getPodcastItems().addAll(getPodcastItemsNext());

                            ar.notifyItemRangeInserted(curSize, getPodcastItemsNext().size());

                        } catch (Throwable e) {
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

    /**
     * Appends the next video page. Both livestream and YouTube posts are kept, and each has its
     * own large type for element 0 and its own normal type after that.
     */
    public static void LoadNextItemsVideos(String pageNumber, String postType, View rootView, ModelAdapter ar) {
        AndroidNetworking.post("https://app.example/api/v2/search/" + postType + "/" + pageNumber)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("groupId", groupId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    public void onResponse(String response) {
                        String responser = new String(response);
                        setVideoItemsNext(new ArrayList<Model>());
                        try {
                            JSONArray local = new JSONArray(responser);
                            for (int i = 0; i < local.length(); i++) {
                                JSONObject resulter = local.getJSONObject(i);
                                // Ad row before element 10 for users whose userVerified is "0".
                                if (userVerified.equals("0") && i == 10) {
                                    getVideoItemsNext().add(new Model(Model.adMob, resulter.toString(), getHeaders()));
                                }
                                // Element 0 becomes large whichever of the two video types it has;
                                // any other type at index 0 adds nothing.
                                if (i == 0) {
                                    if (resulter.getString("post_type").equals("post_livestream")) {
                                        getVideoItemsNext().add(new Model(Model.post_livestream_overview_large, resulter.toString(), getHeaders()));
                                    }

                                    if (resulter.getString("post_type").equals("post_youtube")) {
                                        getVideoItemsNext().add(new Model(Model.post_youtube_overview_large, resulter.toString(), getHeaders()));
                                    }

                                } else {
                                    if (resulter.getString("post_type").equals("post_livestream")) {
                                        getVideoItemsNext().add(new Model(Model.post_livestream_overview, resulter.toString(), getHeaders()));
                                    }

                                    if (resulter.getString("post_type").equals("post_youtube")) {
                                        getVideoItemsNext().add(new Model(Model.post_youtube_overview, resulter.toString(), getHeaders()));
                                    }
                                }
                            }

                            // Start position of the rows this page adds.
                            int curSize = ar.getItemCount();

                            getVideoItems().addAll(getVideoItemsNext());

                            ar.notifyItemRangeInserted(curSize, getVideoItemsNext().size());

                        } catch (Throwable e) {
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

    public static String getDomainName(String url) throws URISyntaxException {
        // trim removes surrounding whitespace, which the URI parser would otherwise reject.
        URI uri = new URI(url.trim());
        String domain = uri.getHost();
        return domain.startsWith("www.") ? domain.substring(4) : domain;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Analytics and networking are set up before the login check because a guest redirect
        // still needs neither to fail.
        analytics = FirebaseAnalytics.getInstance(this);
        AndroidNetworking.initialize(getApplicationContext());
        // permitAll lifts the thread policy checks for this thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Mode 0 is MODE_PRIVATE.
        preferences = getSharedPreferences("The Hub",0);
        // Empty userDetails is treated as not logged in.
        String s_details = preferences.getString("userDetails", "");

        // onCreate returns right after finish(), so the rest of it does not run and no views are
        // built.
        if (s_details.isEmpty()) {
            Intent details = new Intent(ActivityGroupProfile.this, ActivityGuest.class);
            ActivityGroupProfile.this.startActivity(details);
            finish();
            return;
        } else {
            // All user fields are static, so other instances see these values as well.
            userName = preferences.getString("userName", "");
            userAvatar = preferences.getString("userAvatar", "");
            userHandle = preferences.getString("userHandle", "");
            userHeader = preferences.getString("userHeader", "");
            userToken = preferences.getString("userToken", "");
            userDetails = preferences.getString("userDetails", "");
            userVerified = preferences.getString("userVerified", "");
        }

        // The layout is inflated only after the login check passes, so no view lookups happen on
        // the guest path.
        setContentView(R.layout.activity_group_profile);

        // Stored statically for the toasts, search adapter and report call that run later.
        context = getApplicationContext();
        followButton = (ImageButton) findViewById(R.id.groupFollow);
        subscribeButton = (ImageButton) findViewById(R.id.groupSubscribe);
        optionsButton = (ImageButton) findViewById(R.id.groupOptions);

        // Wraps the options button's context in the popup menu style.
        themeContext = new ContextThemeWrapper(optionsButton.getContext(), R.style.popupMenuStyle);
        Intent intent = getIntent();
        dumpIntent(intent);
        Bundle bundleA = getIntent().getExtras();
        Intent i = getIntent();
        // groupId wins over EXTRA_TEXT, and groupHandle wins over both. An intent with groupId
        // "g1" and groupHandle "h1" ends with "h1". With neither extra, EXTRA_TEXT is used, and
        // that can be null.
        if(i.hasExtra("groupId")) {
            groupId = i.getStringExtra("groupId");
        } else {
            groupId = intent.getStringExtra(Intent.EXTRA_TEXT);
        }
        if (bundleA != null && intent.hasExtra("groupHandle")) {
            groupId = bundleA.getString("groupHandle");
        }
        // Kept per instance so onResume can write it back into the shared static field.
        currentGroupId = groupId;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was just installed as the
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        CollapsingToolbarLayout collapsingToolbarLayout = ((CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar));

        AppBarLayout appBarLayout = ((AppBarLayout) findViewById(R.id.appbar));
        // Fades the collapsed name and post-count labels in when the app bar is fully collapsed
        // and out again when it opens.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            public boolean textVisible = false;

            // Set from the first callback only; the comparison below reads the live range.
            public int totalScrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (totalScrollRange == -1) {
                    totalScrollRange = appBarLayout.getTotalScrollRange();
                }

                // verticalOffset becomes more negative as the bar collapses. With a range of 400,
                // an offset of -400 fades the labels in; a later offset of -150 fades them out
                // once.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {

                    ((TextView) findViewById(R.id.groupNameCollapsed)).animate().alpha(1.0f).setDuration(300);
                    textVisible = true;
                    ((TextView) findViewById(R.id.groupPostsCollapsed)).animate().alpha(1.0f).setDuration(300);
                    textVisible = true;

                } else if (textVisible) {
                    ((TextView) findViewById(R.id.groupNameCollapsed)).animate().alpha(0.0f).setDuration(300);
                    textVisible = false;
                    ((TextView) findViewById(R.id.groupPostsCollapsed)).animate().alpha(0.0f).setDuration(300);
                    textVisible = false;

                }

            }



        });

        // Create the adapter that will return a fragment for each of the
        // sections of the activity.
        sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        viewPager = (ViewPager) findViewById(R.id.container);
        // The adapter gives the pager seven pages, and each page's fragment starts its own
        // first-page request.
        viewPager.setAdapter(sectionsPagerAdapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);

        // The tab labels come from SectionsPagerAdapter.getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        FabSpeedDial fabSpeedDial = (FabSpeedDial) findViewById(R.id.fab_speed_dial);

        // Each creation item opens its screen without passing the current group id. Items not
        // matched return false to leave them unhandled.
        fabSpeedDial.setMenuListener(new SimpleMenuListenerAdapter() {
            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.action_event) {
                    Intent myIntent = new Intent(ActivityGroupProfile.this, ActivityEventsNew.class);
                    ActivityGroupProfile.this.startActivity(myIntent);
                    return true;
                }

                if (menuItem.getItemId() == R.id.action_group) {
                    Intent myIntent = new Intent(ActivityGroupProfile.this, ActivityGroupNew.class);
                    ActivityGroupProfile.this.startActivity(myIntent);
                    return true;
                }

                if (menuItem.getItemId() == R.id.action_post) {
                    Intent myIntent = new Intent(ActivityGroupProfile.this, PostStatusNew.class);
                    ActivityGroupProfile.this.startActivity(myIntent);
                    return true;
                }

                if (menuItem.getItemId() == R.id.action_livestream) {
                    Intent myIntent = new Intent(ActivityGroupProfile.this, ActivityLivestream.class);
                    ActivityGroupProfile.this.startActivity(myIntent);
                    return true;
                }



                return false;
            }
        });

        //InitialLoad
        LoadGroup(groupId);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared field may hold another screen's group; restore this screen's own.
        groupId = currentGroupId;
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {


        /**
         * The fragment argument representing the section number for a fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * The framework needs a public no-argument constructor to recreate the fragment; the
         * arguments are restored from saved state, not passed here.
         */
        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            // The section number is stored in the arguments bundle, so it survives recreation,
            // unlike a constructor field.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            // attachToRoot is false because the pager adds the view itself.
            View rootView = inflater.inflate(R.layout.fragment_activity_group_profile, container, false);

            // The seven checks are separate ifs; a number outside 1 to 7 returns the bare layout
            // with no request. The load runs in onCreateView, so each time the pager rebuilds a
            // page's view, its first page is fetched again.
            if (getArguments().getInt(ARG_SECTION_NUMBER) == 1) {
                LoadItemsAll("1", "all", rootView);
            }

            if (getArguments().getInt(ARG_SECTION_NUMBER) == 2) {
                LoadItemsArticles("1", "articles", rootView);
            }


            if (getArguments().getInt(ARG_SECTION_NUMBER) == 3) {
                LoadItemsVideos("1", "videos", rootView);
            }

            if (getArguments().getInt(ARG_SECTION_NUMBER) == 4) {
                LoadItemsPodcasts("1", "podcasts", rootView);
            }

            // Section 5 is the events tab; its position matches the "Events" title at pager index
            // 4.
            if (getArguments().getInt(ARG_SECTION_NUMBER) == 5) {
                LoadItemsEvents("1", "events", rootView);
            }

            if (getArguments().getInt(ARG_SECTION_NUMBER) == 6) {
                LoadItemsFundraisers("1", "fundraisers", rootView);
            }

            if (getArguments().getInt(ARG_SECTION_NUMBER) == 7) {
                LoadItemsFollowers("1", "followers", rootView);
            }


            return rootView;
        }

    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment (defined as a static inner class).
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            // Show 7 total pages.
            return 7;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same order as the section numbers in onCreateView.
            switch (position) {
                case 0:
                    return "All Content";
                case 1:
                    return "Articles";
                case 2:
                    return "Videos";
                case 3:
                    return "Podcasts";
                case 4:
                    return "Events";
                case 5:
                    return "Fundraisers";
                case 6:
                    return "Followers";
            }
            return null;
        }
    }

    /**
     * Sends the handle under the key "group", not "groupId"; a GroupOptionsHandler created with
     * this activity receives the reply.
     */
    public void LoadGroup(String groupHandle) {

        AndroidNetworking.post("https://app.example/api/v2/group")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("group", groupHandle)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new GroupOptionsHandler(ActivityGroupProfile.this));
    }

    /**
     * Reads only the first element of the response array. All six shoutcast fields are assigned
     * before the menu item is shown, so startShoutcast never sees them half-filled once the item
     * is visible. If the response arrives before onCreateOptionsMenu has stored menu, the
     * exception is swallowed and onCreateOptionsMenu shows the item from the fields.
     */
    public void LoadShoutcast() {
        AndroidNetworking.post("https://app.example/api/v2/shoutcast")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("groupId", groupId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        String responser = new String(response);
                        JSONArray local;
                        try {
                            local = new JSONArray(responser);
                            // An empty reply array makes getJSONObject(0) throw, so every
                            // shoutcast field keeps its previous value and the menu item is not
                            // shown here.
                            JSONObject post = local.getJSONObject(0);
                            JSONObject postAuthor = post.getJSONObject("post_author");
                            JSONObject postLivestream = post.getJSONObject("shoutcast");
                            shoutcastGroupId = postAuthor.getString("group_id");
                            shoutcastGroupName = postAuthor.getString("group_name");
                            shoutcastGroupAvatar = postAuthor.getString("group_avatar");
                            shoutcastTitle = postLivestream.getString("serverDesc");
                            shoutcastUrl = postLivestream.getString("url");
                            shoutcastStats = postLivestream.getString("stats");
                            // menu is the field stored by onCreateOptionsMenu.
                            menu.findItem(R.id.start_shoutcast).setVisible(true);
                        } catch (Throwable e) {
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                    }
                });
    }

    /**
     * Sends the follow request for the given id. Neither the reply nor an error changes the
     * buttons or groupJson here.
     */
    public void updateGroupFollow(String groupId) {
        AndroidNetworking.post("https://app.example/api/v2/post/group/follow")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("groupId", groupId)
                .build()
                .getAsString(new StringRequestListener() {
                    public void onResponse(String response) {
                        // The reply is copied into a local and not read further.
                        String responser = new String(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                    }
                });
    }

    /**
     * Sends the subscribe request; as with follow, nothing on screen reacts to the reply.
     */
    public void updateGroupSubscribe(String groupId) {
        AndroidNetworking.post("https://app.example/api/v2/post/group/subscribe")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("groupId", groupId)
                .build()
                .getAsString(new StringRequestListener() {
                    public void onResponse(String response) {
                        String responser = new String(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                    }
                });
    }

    /**
     * Asynchronous call that re-reads the token from the "The Hub" preferences instead of using the
     * static value set in onCreate. It uses context, so onCreate must have run first.
     * On failure it logs the error body instead of showing a toast.
     */
    public void updateReport(String groupId) {
        // Re-initializes networking with the stored application context.
        AndroidNetworking.initialize(context);
        preferences = context.getSharedPreferences("The Hub", 0);
        // Writing the static field also changes the token that every later request in this class
        // sends.
        userToken = preferences.getString("userToken", "");
        AndroidNetworking.post("https://app.example/api/v2/post/group/report")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("groupId", groupId)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String result) {
                        // Any successful reply body counts as a completed report.
                        Toast.makeText(context, "Thank you for reporting this group", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("Group error", String.valueOf(anError.getErrorBody()));
                    }
                });
    }

    /**
     * Asynchronous call that sends "group_id", not "groupId". A result of exactly "1" means verified,
     * and any other successful body is treated as unverified. A failed request changes neither
     * verifiedState nor the badge.
     */
    public void verifyGroup(String groupId) {
        AndroidNetworking.post("https://app.example/api/v2/post/group/verify")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("group_id", groupId)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String result) {
                        // The comparison is exact, so a body such as "1" followed by a newline
                        // counts as unverified.
                        if (result.equals("1")) {
                            verifiedState = "1";
                            Toast.makeText(context, "Group has been successfully verified", Toast.LENGTH_LONG).show();
                            ((ImageView) findViewById(R.id.groupVerified)).setVisibility(View.VISIBLE);
                        } else {
                            verifiedState = "0";
                            Toast.makeText(context, "Group has been successfully unverified", Toast.LENGTH_LONG).show();
                            ((ImageView) findViewById(R.id.groupVerified)).setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                    }
                });
    }

    /**
     * Asynchronous call that sends "group_id". On success it opens the group list without finishing
     * this activity. Failure is silent.
     */
    public void deleteGroup(String groupId) {
        AndroidNetworking.post("https://app.example/api/v2/post/group/delete")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("group_id", groupId)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String result) {
                        // The intent carries no extras, and this screen stays on the back stack
                        // beneath the list.
                        Intent myIntent = new Intent(ActivityGroupProfile.this, ActivityGroups.class);
                        ActivityGroupProfile.this.startActivity(myIntent);
                    }

                    @Override
                    public void onError(ANError anError) {
                    }
                });
    }

    /**
     * Asynchronous mute toggle. A result of "1" means muted, and any other successful result is
     * treated as unmuted. groupJson must be non-null here: the JSONException catches do not cover
     * a null reference.
     */
    public void muteGroup(String groupId) {
        AndroidNetworking.post("https://app.example/api/v2/post/group/mute")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("groupId", groupId)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String result) {
                        // Exact match on "1" selects the muted branch.
                        if (result.equals("1")) {
                            Toast.makeText(getApplicationContext(), "Content will be hidden and you will not receive interactions from this group.", Toast.LENGTH_LONG).show();
                            try {
                                // Records the mute in the local group JSON, which other code
                                // reading groupJson then sees.
                                groupJson.put("does_mute_group", 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            try {
                                // Muting a followed group also clears follow and subscribe
                                // locally, resets the follow icon and hides the subscribe button.
                                // A group that was not followed keeps its button state. A missing
                                // does_follow_group key throws, and the catch only prints it.
                                if (groupJson.getString("does_follow_group").equals("1")) {
                                    groupJson.put("does_follow_group", 0);
                                    groupJson.put("does_subscribe_group", 0);
                                    followButton.setImageResource(R.drawable.ic_drawer_follow);
                                    subscribeButton.setVisibility(View.GONE);
                                    subscribeButton.setImageResource(R.drawable.ic_subscribe_off);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                // Here the catch takes any Throwable, so a failing put cannot stop
                                // the unmute toast.
                                groupJson.put("does_mute_group", 0);
                            } catch (Throwable e) {
                            }
                            Toast.makeText(getApplicationContext(), "Content will be visible and you may receive interactions from this group.", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                    }
                });
    }

    /**
     * Each setter replaces the list reference rather than its contents, so code still holding the
     * previous list keeps that list. The raw ArrayList parameter skips generic checks on the
     * elements.
     */
    public static void setEventItemsNext(ArrayList eventItems) {
        eventItemsNext = eventItems;
    }

    public static void setFollowerItemsNext(ArrayList followerItems) {
        followerItemsNext = followerItems;
    }

    public static void setFundraiserItemsNext(ArrayList fundraiserItems) {
        fundraiserItemsNext = fundraiserItems;
    }

    public static void setPodcastItemsNext(ArrayList podcastItems) {
        podcastItemsNext = podcastItems;
    }

    public static void setVideoItemsNext(ArrayList videoItems) {
        videoItemsNext = videoItems;
    }

    /**
     * Committed-list setters; the LoadNextItems methods append to whatever list was stored here
     * last, so one must be set before the first next page arrives.
     */
    public static void setAllItems(ArrayList allItem) {
        allItems = allItem;
    }

    public static void setArticleItems(ArrayList articleItem) {
        articleItems = articleItem;
    }

    public static void setEventItems(ArrayList eventItem) {
        eventItems = eventItem;
    }

    public static void setFollowerItems(ArrayList followerItem) {
        followerItems = followerItem;
    }

    public static void setFundraiserItems(ArrayList fundraiserItem) {
        fundraiserItems = fundraiserItem;
    }

    public static void setPodcastItems(ArrayList podcastItem) {
        podcastItems = podcastItem;
    }

    public static void setVideoItems(ArrayList videoItem) {
        videoItems = videoItem;
    }

    /**
     * Scroll-listener setters, one per tab, each overwriting the shared static slot.
     */
    public static void setAllScrollListener(EndlessRecyclerViewScrollListener scrollListener) {
        allScrollListener = scrollListener;
    }

    public static void setArticleScrollListener(EndlessRecyclerViewScrollListener scrollListener) {
        articleScrollListener = scrollListener;
    }

    public static void setEventScrollListener(EndlessRecyclerViewScrollListener scrollListener) {
        eventScrollListener = scrollListener;
    }

    public static void setFollowerScrollListener(EndlessRecyclerViewScrollListener scrollListener) {
        followerScrollListener = scrollListener;
    }

    public static void setFundraiserScrollListener(EndlessRecyclerViewScrollListener scrollListener) {
        fundraiserScrollListener = scrollListener;
    }

    public static void setPodcastScrollListener(EndlessRecyclerViewScrollListener scrollListener) {
        podcastScrollListener = scrollListener;
    }

    public static void setVideoScrollListener(EndlessRecyclerViewScrollListener scrollListener) {
        videoScrollListener = scrollListener;
    }

    /**
     * Static access to a per-instance field; the parameter named context hides the static context
     * field inside this method.
     */
    public static ArrayList getSearchResults(ActivityGroupProfile context) {
        return context.searchResults;
    }

    /**
     * Replaces the whole search list on the given activity instance.
     */
    public static void setSearchResults(ActivityGroupProfile context, ArrayList searchReult) {
        context.searchResults = searchReult;
    }

    /**
     * Returned raw and shared, so any caller holds the same header list that every Model receives.
     */
    public static ArrayList getHeaders() {
        return headers;
    }

    /**
     * Next-list getters return the list of the latest page parsed for each tab.
     */
    public static ArrayList getAllItemsNext() {
        return allItemsNext;
    }

    public static ArrayList getArticleItemsNext() {
        return articleItemsNext;
    }

    public static ArrayList getEventItemsNext() {
        return eventItemsNext;
    }

    public static ArrayList getFollowerItemsNext() {
        return followerItemsNext;
    }

    public static ArrayList getFundraiserItemsNext() {
        return fundraiserItemsNext;
    }

    public static ArrayList getPodcastItemsNext() {
        return podcastItemsNext;
    }

    public static ArrayList getVideoItemsNext() {
        return videoItemsNext;
    }

    /**
     * Committed-list getters; the LoadNextItems methods append through these.
     */
    public static ArrayList getAllItems() {
        return allItems;
    }

    public static ArrayList getArticleItems() {
        return articleItems;
    }

    public static ArrayList getEventItems() {
        return eventItems;
    }

    public static ArrayList getFollowerItems() {
        return followerItems;
    }

    public static ArrayList getFundraiserItems() {
        return fundraiserItems;
    }

    public static ArrayList getPodcastItems() {
        return podcastItems;
    }

    public static ArrayList getVideoItems() {
        return videoItems;
    }

    /**
     * Return whatever the matching setter stored last, or null before that.
     */
    public static EndlessRecyclerViewScrollListener getAllScrollListener() {
        return allScrollListener;
    }

    public static EndlessRecyclerViewScrollListener getArticleScrollListener() {
        return articleScrollListener;
    }

    public static EndlessRecyclerViewScrollListener getEventScrollListener() {
        return eventScrollListener;
    }

    public static EndlessRecyclerViewScrollListener getFollowerScrollListener() {
        return followerScrollListener;
    }

    public static EndlessRecyclerViewScrollListener getFundraiserScrollListener() {
        return fundraiserScrollListener;
    }

    public static EndlessRecyclerViewScrollListener getPodcastScrollListener() {
        return podcastScrollListener;
    }

    public static EndlessRecyclerViewScrollListener getVideoScrollListener() {
        return videoScrollListener;
    }

    /**
     * Qualified with the class name because the parameter shadows the static field.
     */
    public static void setAllItemsNext(ArrayList allItemsNext) {
        ActivityGroupProfile.allItemsNext = allItemsNext;
    }

    public static void setArticleItemsNext(ArrayList articleItemsNext) {
        ActivityGroupProfile.articleItemsNext = articleItemsNext;
    }

    //SearchVarsStuff
    public Menu menu;
    /**
     * Rebuilt on each quick-search reply. Unlike the tab lists it belongs to the instance.
     */
    public ArrayList<Model> searchResults;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Stored so LoadShoutcast can show the shoutcast item when its reply arrives later.
        this.menu = menu;

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_shoutcast, menu);
        // LoadShoutcast may already have this group's stream.
        menu.findItem(R.id.start_shoutcast).setVisible(((TextView) findViewById(R.id.groupId)).getText().toString().equals(shoutcastGroupId));

        // Links the SearchView to this activity's searchable configuration, which the default
        // submit action returning false relies on.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        // Looked up by the AppCompat search view's own close-button id.
        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets the SearchView carry out its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Called on every edit, so each change to a query longer than three characters
                // sends a new request; whichever reply arrives last is what gets shown.
                handleQuery(newText);
                return true;
            }

            public void handleQuery(String query) {
                // An empty query hides the results. "abc" leaves the current results as they are,
                // and "abcd" starts a search.
                if (query.isEmpty()) {
                    findViewById(R.id.searchResults).setVisibility(View.GONE);
                } else {
                    if (query.length() > 3) {
                        LoadSearchItems(query);
                    }
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Found through the activity, since the AppCompat search text field is part of the
                // action bar's view tree.
                EditText et = (EditText) findViewById(R.id.search_src_text);
                //Clear the text from EditText view
                et.setText("");
                //Clear query
                searchView.setQuery("", false);
                //Collapse the action view
                searchView.onActionViewCollapsed();

                // Hiding here matches the empty-query case, so closing and clearing leave the same
                // state.
                findViewById(R.id.searchResults).setVisibility(View.GONE);


            }
        });

        // Returning true makes the inflated menu visible.
        return true;
    }

    public SectionsPagerAdapter sectionsPagerAdapter;

    /**
     * Sends the query with no group id. Each reply rebuilds the result list and a new adapter on
     * the searchResults view.
     */
    public void LoadSearchItems(String searchQuery) {
        AndroidNetworking.post("https://app.example/api/v2/quicksearch")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("searchQuery", searchQuery)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    public void onResponse(String response) {
                        String responser = new String(response);
                        JSONArray local;
                        // Reset before parsing so results from an earlier query never mix with
                        // this one.
                        setSearchResults(ActivityGroupProfile.this, new ArrayList<Model>());
                        try {
                            local = new JSONArray(responser);
                            for (int i = 0; i < local.length(); i++) {
                                JSONObject resulter = local.getJSONObject(i);

                                // Nine independent type checks; an element whose type matches none
                                // of them is dropped.
                                if (resulter.getString("post_type").equals("search_members")) {
                                    getSearchResults(ActivityGroupProfile.this).add(new Model(Model.search_members, resulter.toString(), getHeaders()));
                                }
                                if (resulter.getString("post_type").equals("search_groups")) {
                                    getSearchResults(ActivityGroupProfile.this).add(new Model(Model.search_groups, resulter.toString(), getHeaders()));
                                }
                                if (resulter.getString("post_type").equals("search_word")) {
                                    getSearchResults(ActivityGroupProfile.this).add(new Model(Model.search_word, resulter.toString(), getHeaders()));
                                }
                                if (resulter.getString("post_type").equals("search_article")) {
                                    getSearchResults(ActivityGroupProfile.this).add(new Model(Model.search_article, resulter.toString(), getHeaders()));
                                }
                                if (resulter.getString("post_type").equals("search_campaign")) {
                                    getSearchResults(ActivityGroupProfile.this).add(new Model(Model.search_campaign, resulter.toString(), getHeaders()));
                                }
                                if (resulter.getString("post_type").equals("search_youtube")) {
                                    getSearchResults(ActivityGroupProfile.this).add(new Model(Model.search_youtube, resulter.toString(), getHeaders()));
                                }
                                if (resulter.getString("post_type").equals("search_podcast")) {
                                    getSearchResults(ActivityGroupProfile.this).add(new Model(Model.search_podcast, resulter.toString(), getHeaders()));
                                }
                                if (resulter.getString("post_type").equals("search_event")) {
                                    getSearchResults(ActivityGroupProfile.this).add(new Model(Model.search_event, resulter.toString(), getHeaders()));
                                }
                                if (resulter.getString("post_type").equals("search_livestream")) {
                                    getSearchResults(ActivityGroupProfile.this).add(new Model(Model.search_livestream, resulter.toString(), getHeaders()));
                                }
                            }

                            // A new adapter each time, built on the application context stored in
                            // onCreate.
                            ModelAdapter nc = new ModelAdapter(getSearchResults(ActivityGroupProfile.this), context);
                            RecyclerView utube = (RecyclerView) findViewById(R.id.searchResults);
                            RecyclerView.LayoutManager lm = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false);
                            utube.setLayoutManager(lm);

                            // Visibility follows the raw reply length, so a reply whose elements
                            // all have unmatched types still shows the list, empty.
                            if (local.length() == 0) {
                                findViewById(R.id.searchResults).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.searchResults).setVisibility(View.VISIBLE);
                            }

                            utube.setItemAnimator(new DefaultItemAnimator());
                            utube.setAdapter(nc);
                            // Only removes the stored divider; this method adds no decoration.
                            utube.removeItemDecoration(searchDivider);

                        } catch (Throwable e) {
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Shown only when a shoutcast for this group has been loaded, so the fields read by
            // startShoutcast are set.
            case R.id.start_shoutcast:
                startShoutcast(ActivityGroupProfile.this);
                return true;
            // The toolbar's up arrow closes the screen, like onBackPressed.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The parameter named context hides the static field inside this method.
     */
    public void startShoutcast(Context context) {
        Context tContext = context;
        Intent serviceIntent = new Intent(tContext, ShoutcastPlayerService.class);
        // "action_play" is the action string ShoutcastPlayerService is started with.
        serviceIntent.setAction("action_play");
        // The shoutcast group id travels under "postId", and the stream title and URLs travel
        // under podcast keys.
        serviceIntent.putExtra("postId", shoutcastGroupId);
        serviceIntent.putExtra("groupName", shoutcastGroupName);
        serviceIntent.putExtra("podcastTitle", shoutcastTitle);
        serviceIntent.putExtra("groupImg", shoutcastGroupAvatar);
        serviceIntent.putExtra("podcastUrl", shoutcastUrl);
        serviceIntent.putExtra("podcastStatsUrl", shoutcastStats);
        // Started as a plain service, so the play request does not depend on this activity staying
        // open.
        tContext.startService(serviceIntent);
    }

    /**
     * Adds nothing to the base onPause.
     */
    @Override
    public void onPause() {
        super.onPause();
    }
}
