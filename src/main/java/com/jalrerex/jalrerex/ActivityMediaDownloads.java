/*
 * Shows the signed-in member's saved items in a nine-tab pager. Each tab first loads page 1
 * through a separate response-handler class. Later pages go through the LoadNext* methods, which
 * turn the JSON array into typed Model rows, append them to a static per-category list and notify
 * the tab's adapter. The same activity also refreshes the member profile for the drawer header and
 * badges, runs a quick-search overlay and can clear the saved items and restart itself. All
 * requests depend on state that onCreate sets up first: the networking library, userToken, the
 * user fields and appContext.
 */
package com.jalrerex.jalrerex;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own drawer item listener. onCreate registers it on the NavigationView, and
 * onResume registers it again each time the screen comes back to the front.
 */
public class ActivityMediaDownloads extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Each category has three statics: a Batch list holding only the rows parsed from the latest
     * next-page response, an Items list that every batch is appended to, and an endless-scroll
     * listener. Being static, these outlive any single activity instance and are shared by every
     * instance in the process.
     */
    public static ArrayList<Model> allBatch;
    public static ArrayList<Model> allItems;
    public static EndlessRecyclerViewScrollListener allListener;
    public static ArrayList<Model> articlesBatch;
    public static ArrayList<Model> articleItems;
    public static EndlessRecyclerViewScrollListener articlesListener;
    public static ArrayList<Model> livestreamsBatch;
    public static ArrayList<Model> livestreamItems;
    public static EndlessRecyclerViewScrollListener livestreamsListener;
    public static ArrayList<Model> videosBatch;
    public static ArrayList<Model> videoItems;
    public static EndlessRecyclerViewScrollListener videosListener;
    public static ArrayList<Model> podcastsBatch;
    public static ArrayList<Model> podcastItems;
    public static EndlessRecyclerViewScrollListener podcastsListener;
    public static ArrayList<Model> eventsBatch;
    public static ArrayList<Model> eventItems;
    public static EndlessRecyclerViewScrollListener eventsListener;
    public static ArrayList<Model> factsBatch;
    public static ArrayList<Model> factItems;
    public static EndlessRecyclerViewScrollListener factsListener;
    public static ArrayList<Model> fundraisersBatch;
    public static ArrayList<Model> fundraiserItems;
    public static EndlessRecyclerViewScrollListener fundraisersListener;
    public static ArrayList<Model> statusBatch;
    public static ArrayList<Model> statusItems;
    public static EndlessRecyclerViewScrollListener statusListener;
    /**
     * Removed from the search results list after each search response, so the overlay rows have no
     * divider from it.
     */
    public static DividerItemDecoration dividerDecoration;
    /**
     * Rows of the quick-search overlay. Unlike the static category lists, this list is per
     * instance and is replaced by a new list on every search response.
     */
    public ArrayList<Model> searchItems;
    /**
     * Passed unchanged into every Model this class builds, both search rows and category rows.
     */
    public static ArrayList<ModelHeader> headerItems;
    public SectionsPagerAdapter sectionsPagerAdapter;
    /**
     * The {@link ViewPager} that will host the section contents.
     */
    public ViewPager mViewPager;
    /**
     * Application context stored in onCreate. The circular-avatar targets and the search adapter
     * read it, so it must be set before they run.
     */
    public static Context appContext;
    /**
     * Sent as userIdentifier with every request. It is read from preferences in onCreate before
     * the pager adapter is attached, so the first-page requests of the tab fragments already carry
     * it.
     */
    public static String userToken;

    public ActionBarDrawerToggle drawerToggle;
    /**
     * Created only when LoadMember sees unread messages or notifications, and stays null
     * otherwise.
     */
    public BadgeDrawerArrowDrawable badgeDrawable;
    public NavigationView navigationView;

    /**
     * Profile values copied from preferences in onCreate, each defaulting to an empty string.
     * LoadMember writes fresh values to preferences only, through locals that shadow some of these
     * names, so these statics keep their onCreate values until the next onCreate.
     */
    public static String userName;
    public static String userAvatar;
    public static String userHandle;
    public static String userHeader;
    /**
     * Compared with "0" by several next-page loaders to decide whether ad rows are inserted.
     */
    public static String userVerified;
    public static String userDetails;

    /**
     * Private preferences file opened in onCreate. An empty userDetails entry there sends the user
     * to the guest screen, and LoadMember writes refreshed profile values back to it.
     */
    public SharedPreferences preferences;

    public FirebaseAnalytics analytics;


    /**
     * Fetches page 1 of the All tab. The thread and page form the last two path segments of the
     * saved endpoint, so thread "all" and page "1" give a path ending in saved/all/1. The raw
     * response goes to MediaDownloadsResponseListener together with the fragment's root view and
     * the thread name.
     */
    public static void LoadItems(final String cPage, final String cThread, final View rootView) {

        // The body carries the app secret and the stored user token. The call returns at once, and
        // the listener runs later when the response or error arrives.
        AndroidNetworking.post("https://community.example/api/v2/saved/" + cThread + "/" + cPage)
                .addBodyParameter("appSecret","YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .setPriority(Priority.MEDIUM).build()
                .getAsString(new MediaDownloadsResponseListener(rootView, cThread));

    }

    /**
     * Page 1 of the Articles tab. It uses the same request shape as LoadItems, but the response
     * goes to ArticlesResponseListener.
     */
    public static void LoadItemsArticles(final String cPage, final String cThread, final View rootView) {

        AndroidNetworking.post("https://community.example/api/v2/saved/" + cThread + "/" + cPage)
                .addBodyParameter("appSecret","YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .setPriority(Priority.MEDIUM).build()
                .getAsString(new ArticlesResponseListener(rootView, cThread));

    }

    /**
     * Page 1 of the Events tab. The response goes to EventResponseHandler with the root view and
     * thread name.
     */
    public static void LoadItemsEvents(final String cPage, final String cThread, final View rootView) {

        AndroidNetworking.post("https://community.example/api/v2/saved/" + cThread + "/" + cPage)
                .addBodyParameter("appSecret","YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .setPriority(Priority.MEDIUM).build()
                .getAsString(new EventResponseHandler(rootView, cThread));

    }

    /**
     * Page 1 of the Fact Checks tab. The request uses thread "facts", and the response goes to
     * AllPostsResponseListener.
     */
    public static void LoadItemsFacts(final String cPage, final String cThread, final View rootView) {

        AndroidNetworking.post("https://community.example/api/v2/saved/" + cThread + "/" + cPage)
                .addBodyParameter("appSecret","YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .setPriority(Priority.MEDIUM).build()
                .getAsString(new AllPostsResponseListener(rootView, cThread));

    }

    /**
     * Page 1 of the Fundraisers tab, parsed by CampaignResponseHandler.
     */
    public static void LoadItemsFundraisers(final String cPage, final String cThread, final View rootView) {

        AndroidNetworking.post("https://community.example/api/v2/saved/" + cThread + "/" + cPage)
                .addBodyParameter("appSecret","YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .setPriority(Priority.MEDIUM).build()
                .getAsString(new CampaignResponseHandler(rootView,cThread));

    }

    /**
     * Page 1 of the Livestreams tab, parsed by LivestreamResponseHandler.
     */
    public static void LoadItemsLivestreams(final String cPage, final String cThread, final View rootView) {

        AndroidNetworking.post("https://community.example/api/v2/saved/" + cThread + "/" + cPage)
                .addBodyParameter("appSecret","YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .setPriority(Priority.MEDIUM).build()
                .getAsString(new LivestreamResponseHandler(rootView,cThread));

    }

    /**
     * Page 1 of the Podcasts tab, parsed by PodcastsResponseListener2.
     */
    public static void LoadItemsPodcasts(final String cPage, final String cThread, final View rootView) {

        AndroidNetworking.post("https://community.example/api/v2/saved/" + cThread + "/" + cPage)
                .addBodyParameter("appSecret","YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .setPriority(Priority.MEDIUM).build()
                .getAsString(new PodcastsResponseListener2(rootView,cThread));

    }

    /**
     * Page 1 of the Status tab, parsed by StatusResponseHandler.
     */
    public static void LoadItemsStatus(final String cPage, final String cThread, final View rootView) {

        AndroidNetworking.post("https://community.example/api/v2/saved/" + cThread + "/" + cPage)
                .addBodyParameter("appSecret","YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .setPriority(Priority.MEDIUM).build()
                .getAsString(new StatusResponseHandler(rootView,cThread));

    }

    /**
     * Page 1 of the Videos tab, parsed by VideosResponseListener2.
     */
    public static void LoadItemsVideos(final String cPage, final String cThread, final View rootView) {

        AndroidNetworking.post("https://community.example/api/v2/saved/" + cThread + "/" + cPage)
                .addBodyParameter("appSecret","YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .setPriority(Priority.MEDIUM).build()
                .getAsString(new VideosResponseListener2(rootView,cThread));

    }

    /**
     * Loads a later page of the All tab and appends it for the given adapter. Each JSON object
     * becomes at most one Model, chosen by its post_type. For a user whose userVerified is "0", an
     * ad row is placed in front of the entries at indexes 1 and 10. For example, 12 entries of
     * known types give an unverified user 14 new rows: item0, ad, item1 … item9, ad, item10,
     * item11.
     */
    public static void LoadNextItems(final String cPage, final String cThread, final View rootView, final ModelAdapter adapter) {

        AndroidNetworking.post("https://community.example/api/v2/saved/" + cThread + "/" + cPage)
                .addBodyParameter("appSecret","YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .setPriority(Priority.MEDIUM).build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        String mediaInfo = new String(response);
                        // The batch is reset to an empty list before parsing. The range notified
                        // below therefore counts only this response's rows, not rows from earlier
                        // pages.
                        setAllBatch(new ArrayList<Model>());

                        // Any failure in parsing is caught and ignored: a body that is not a JSON
                        // array, an entry without post_type, or a null userVerified. Rows reach
                        // allItems only after the loop, so a failure inside it leaves the shown
                        // list unchanged.
                        try {

                            JSONArray jsonBlogs = new JSONArray(mediaInfo);

                            for (int Count = 0; Count < jsonBlogs.length(); Count++) {

                                JSONObject memberObj = jsonBlogs.getJSONObject((Count));

                                // The ad Model is built from the same entry's JSON and sits just
                                // before that entry in the batch.
                                if((userVerified.equals("0")) && (Count == 1 || Count == 10)) {
                                    getAllBatch().add(
                                            new Model(Model.adMob, memberObj.toString(),
                                                    getHeaderItems()));
                                }

                                // These are separate ifs, but one entry can match only one
                                // post_type value. An entry with a type not listed here adds no
                                // row, so the batch can be shorter than the array.
                                if (memberObj.getString("post_type").equals("post_status")) {

                                    getAllBatch().add(
                                            new Model(Model.post_status, memberObj.toString(),
                                                    getHeaderItems()));

                                }

                                if (memberObj.getString("post_type").equals("post_is_article")) {

                                    getAllBatch().add(
                                            new Model(Model.post_is_article, memberObj.toString(),
                                                    getHeaderItems()));

                                }

                                if (memberObj.getString("post_type").equals("post_event")) {

                                    getAllBatch().add(
                                            new Model(Model.post_event, memberObj.toString(),
                                                    getHeaderItems()));

                                }

                                if (memberObj.getString("post_type").equals("post_livestream")) {

                                    getAllBatch().add(
                                            new Model(Model.post_livestream, memberObj.toString(),
                                                    getHeaderItems()));

                                }

                                if (memberObj.getString("post_type").equals("post_youtube")) {

                                    getAllBatch().add(
                                            new Model(Model.post_youtube, memberObj.toString(),
                                                    getHeaderItems()));

                                }

                                if (memberObj.getString("post_type").equals("post_podcast")) {

                                    getAllBatch().add(
                                            new Model(Model.post_podcast, memberObj.toString(),
                                                    getHeaderItems()));

                                }

                                if (memberObj.getString("post_type").equals("post_campaign")) {

                                    getAllBatch().add(
                                            new Model(Model.post_campaign, memberObj.toString(),
                                                    getHeaderItems()));

                                }

                            }

                            // The adapter's count is read before the append so that it marks the
                            // first new position. With 20 rows shown and 14 parsed, positions 20
                            // to 33 are reported as inserted.
                            int curSize = adapter.getItemCount();
                            getAllItems().addAll(getAllBatch());

                            adapter.notifyItemRangeInserted(curSize, getAllBatch().size());

                        } catch (Throwable t) {

                        }

                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });


    }

    /**
     * Loads a later page of the Articles tab. Only post_is_article entries make rows. Index 0 of
     * each response uses the large overview layout and later indexes use the normal one, so every
     * page that arrives can start with one large card. Unverified users get one ad row, before
     * index 10.
     */
    public static void LoadNextItemsArticles(final String cPage, final String cThread, final View rootView, final ModelAdapter adapter) {

        AndroidNetworking.post("https://community.example/api/v2/saved/" + cThread + "/" + cPage)
                .addBodyParameter("appSecret","YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .setPriority(Priority.MEDIUM).build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        String mediaInfo = new String(response);
                        setArticlesBatch(new ArrayList<Model>());

                        try {

                            JSONArray jsonBlogs = new JSONArray(mediaInfo);

                            for (int Count = 0; Count < jsonBlogs.length(); Count++) {

                                JSONObject memberObj = jsonBlogs.getJSONObject((Count));

                                // Unlike the All tab, only index 10 gets an ad row here. The ad
                                // row is added even when entry 10 is not an article and yields no
                                // row itself.
                                if((userVerified.equals("0")) && (Count == 10)) {
                                    getArticlesBatch().add(
                                            new Model(Model.adMob, memberObj.toString(),
                                                    getHeaderItems()));
                                }

                                // Index 0 is the first entry of this response, not of the whole
                                // list. If that entry is not an article, this page has no large
                                // card.
                                if (Count == 0){

                                    if (memberObj.getString("post_type").equals("post_is_article")) {

                                        getArticlesBatch().add(
                                                new Model(Model.post_article_overview_large, memberObj.toString(),
                                                        getHeaderItems()));

                                    }

                                } else {

                                    if (memberObj.getString("post_type").equals("post_is_article")) {

                                        getArticlesBatch().add(
                                                new Model(Model.post_article_overview, memberObj.toString(),
                                                        getHeaderItems()));

                                    }

                                }

                            }

                            // Same insertion bookkeeping as the All tab: with 15 article rows
                            // shown and 9 parsed, positions 15 to 23 are announced.
                            int curCount = adapter.getItemCount();
                            getArticleItems().addAll(getArticlesBatch());

                            adapter.notifyItemRangeInserted(curCount, getArticlesBatch().size());

                        } catch (Throwable t) {

                        }

                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });


    }

    /**
     * Loads a later page of the Events tab. Only post_event entries make rows: a large overview
     * for index 0 of the response and the normal overview for the rest.
     */
    public static void LoadNextItemsEvents(final String cPage, final String cThread, final View rootView, final ModelAdapter adapter) {

        AndroidNetworking.post("https://community.example/api/v2/saved/" + cThread + "/" + cPage)
                .addBodyParameter("appSecret","YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .setPriority(Priority.MEDIUM).build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        String mediaInfo = new String(response);
                        setEventsBatch(new ArrayList<Model>());

                        try {

                            JSONArray jsonBlogs = new JSONArray(mediaInfo);

                            for (int Count = 0; Count < jsonBlogs.length(); Count++) {

                                JSONObject memberObj = jsonBlogs.getJSONObject((Count));

                                // There is no userVerified check here, so every user gets an ad
                                // row before the eleventh entry of the response. A response of 10
                                // or fewer entries gets no ad row.
                                if(Count == 10) {
                                    getEventsBatch().add(
                                            new Model(Model.adMob, memberObj.toString(),
                                                    getHeaderItems()));
                                }

                                // The large variant depends on the position within this response
                                // only. Page 3's first event is therefore also drawn large.
                                if (Count == 0){

                                    if (memberObj.getString("post_type").equals("post_event")) {

                                        getEventsBatch().add(
                                                new Model(Model.post_event_overview_large, memberObj.toString(),
                                                        getHeaderItems()));

                                    }

                                } else {

                                    if (memberObj.getString("post_type").equals("post_event")) {

                                        getEventsBatch().add(
                                                new Model(Model.post_event_overview, memberObj.toString(),
                                                        getHeaderItems()));

                                    }

                                }

                            }

                            // The event batch is appended to eventItems, and the new range starts
                            // at the adapter's previous count.
                            int curCount = adapter.getItemCount();
                            getEventItems().addAll(getEventsBatch());

                            adapter.notifyItemRangeInserted(curCount, getEventsBatch().size());

                        } catch (Throwable t) {

                        }

                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });


    }

    /**
     * Loads a later page of the Fact Checks tab, which mixes six post types: article, event,
     * livestream, youtube, podcast and campaign. Status posts, which the All and Status tabs
     * accept, add no row here. Index 0 gets the large overview of whatever type it is, and later
     * entries get the normal overview of their type. An unverified user also gets an ad row before
     * index 10.
     */
    public static void LoadNextItemsFacts(final String cPage, final String cThread, final View rootView, final ModelAdapter adapter) {

        AndroidNetworking.post("https://community.example/api/v2/saved/" + cThread + "/" + cPage)
                .addBodyParameter("appSecret","YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .setPriority(Priority.MEDIUM).build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        String mediaInfo = new String(response);
                        setFactsBatch(new ArrayList<Model>());

                        try {

                            JSONArray jsonBlogs = new JSONArray(mediaInfo);

                            for (int Count = 0; Count < jsonBlogs.length(); Count++) {

                                JSONObject memberObj = jsonBlogs.getJSONObject((Count));

                                if((userVerified.equals("0")) && (Count == 10)) {
                                    getFactsBatch().add(
                                            new Model(Model.adMob, memberObj.toString(),
                                                    getHeaderItems()));
                                }

                                // Only one of the six checks can match a given entry. For example,
                                // a podcast at index 0 becomes post_podcast_overview_large, and
                                // the same podcast at index 4 becomes post_podcast_overview.
                                if (Count == 0){

                                    if (memberObj.getString("post_type").equals("post_is_article")) {

                                        getFactsBatch().add(
                                                new Model(Model.post_article_overview_large, memberObj.toString(),
                                                        getHeaderItems()));

                                    }

                                    if (memberObj.getString("post_type").equals("post_event")) {

                                        getFactsBatch().add(
                                                new Model(Model.post_event_overview_large, memberObj.toString(),
                                                        getHeaderItems()));

                                    }

                                    if (memberObj.getString("post_type").equals("post_livestream")) {

                                        getFactsBatch().add(
                                                new Model(Model.post_livestream_overview_large, memberObj.toString(),
                                                        getHeaderItems()));

                                    }

                                    if (memberObj.getString("post_type").equals("post_youtube")) {

                                        getFactsBatch().add(
                                                new Model(Model.post_youtube_overview_large, memberObj.toString(),
                                                        getHeaderItems()));

                                    }

                                    if (memberObj.getString("post_type").equals("post_podcast")) {

                                        getFactsBatch().add(
                                                new Model(Model.post_podcast_overview_large, memberObj.toString(),
                                                        getHeaderItems()));

                                    }

                                    if (memberObj.getString("post_type").equals("post_campaign")) {

                                        getFactsBatch().add(
                                                new Model(Model.post_campaign_overview_large, memberObj.toString(),
                                                        getHeaderItems()));

                                    }

                                } else {

                                    if (memberObj.getString("post_type").equals("post_is_article")) {

                                        getFactsBatch().add(
                                                new Model(Model.post_article_overview, memberObj.toString(),
                                                        getHeaderItems()));

                                    }

                                    if (memberObj.getString("post_type").equals("post_event")) {

                                        getFactsBatch().add(
                                                new Model(Model.post_event_overview, memberObj.toString(),
                                                        getHeaderItems()));

                                    }

                                    if (memberObj.getString("post_type").equals("post_livestream")) {

                                        getFactsBatch().add(
                                                new Model(Model.post_livestream_overview, memberObj.toString(),
                                                        getHeaderItems()));

                                    }

                                    if (memberObj.getString("post_type").equals("post_youtube")) {

                                        getFactsBatch().add(
                                                new Model(Model.post_youtube_overview, memberObj.toString(),
                                                        getHeaderItems()));

                                    }

                                    if (memberObj.getString("post_type").equals("post_podcast")) {

                                        getFactsBatch().add(
                                                new Model(Model.post_podcast_overview, memberObj.toString(),
                                                        getHeaderItems()));

                                    }

                                    if (memberObj.getString("post_type").equals("post_campaign")) {

                                        getFactsBatch().add(
                                                new Model(Model.post_campaign_overview, memberObj.toString(),
                                                        getHeaderItems()));

                                    }

                                }

                            }

                            // All six types go into the same factItems list, in response order,
                            // with ad rows interleaved.
                            int curCount = adapter.getItemCount();
                            getFactItems().addAll(getFactsBatch());

                            adapter.notifyItemRangeInserted(curCount, getFactsBatch().size());

                        } catch (Throwable t) {

                        }

                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });


    }

    /**
     * Loads a later page of the Fundraisers tab. Only post_campaign entries make rows, large for
     * index 0 of the response and normal otherwise.
     */
    public static void LoadNextItemsFundraisers(final String cPage, final String cThread, final View rootView, final ModelAdapter adapter) {

        AndroidNetworking.post("https://community.example/api/v2/saved/" + cThread + "/" + cPage)
                .addBodyParameter("appSecret","YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .setPriority(Priority.MEDIUM).build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        String mediaInfo = new String(response);
                        setFundraisersBatch(new ArrayList<Model>());

                        try {

                            JSONArray jsonBlogs = new JSONArray(mediaInfo);

                            for (int Count = 0; Count < jsonBlogs.length(); Count++) {

                                JSONObject memberObj = jsonBlogs.getJSONObject((Count));

                                // As in the Events tab, the ad row before index 10 is added for
                                // every user regardless of userVerified.
                                if(Count == 10) {
                                    getFundraisersBatch().add(
                                            new Model(Model.adMob, memberObj.toString(),
                                                    getHeaderItems()));
                                }

                                if (Count == 0){

                                    if (memberObj.getString("post_type").equals("post_campaign")) {

                                        getFundraisersBatch().add(
                                                new Model(Model.post_campaign_overview_large, memberObj.toString(),
                                                        getHeaderItems()));

                                    }

                                } else {

                                    if (memberObj.getString("post_type").equals("post_campaign")) {

                                        getFundraisersBatch().add(
                                                new Model(Model.post_campaign_overview, memberObj.toString(),
                                                        getHeaderItems()));

                                    }

                                }

                            }

                            // The new range begins at the adapter's count read just before
                            // fundraiserItems grows.
                            int curCount = adapter.getItemCount();
                            getFundraiserItems().addAll(getFundraisersBatch());

                            adapter.notifyItemRangeInserted(curCount, getFundraisersBatch().size());

                        } catch (Throwable t) {

                        }

                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });


    }

    /**
     * Loads a later page of the Livestreams tab. Only post_livestream entries make rows, with a
     * large overview for index 0 of the response. Unverified users get an ad row before index 10.
     */
    public static void LoadNextItemsLivestreams(final String cPage, final String cThread, final View rootView, final ModelAdapter adapter) {

        AndroidNetworking.post("https://community.example/api/v2/saved/" + cThread + "/" + cPage)
                .addBodyParameter("appSecret","YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .setPriority(Priority.MEDIUM).build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        String mediaInfo = new String(response);
                        setLivestreamsBatch(new ArrayList<Model>());

                        try {

                            JSONArray jsonBlogs = new JSONArray(mediaInfo);

                            for (int Count = 0; Count < jsonBlogs.length(); Count++) {

                                JSONObject memberObj = jsonBlogs.getJSONObject((Count));

                                if((userVerified.equals("0")) && (Count == 10)) {
                                    getLivestreamsBatch().add(
                                            new Model(Model.adMob, memberObj.toString(),
                                                    getHeaderItems()));
                                }

                                if (Count == 0){

                                    if (memberObj.getString("post_type").equals("post_livestream")) {

                                        getLivestreamsBatch().add(
                                                new Model(Model.post_livestream_overview_large, memberObj.toString(),
                                                        getHeaderItems()));

                                    }

                                } else {

                                    if (memberObj.getString("post_type").equals("post_livestream")) {

                                        getLivestreamsBatch().add(
                                                new Model(Model.post_livestream_overview, memberObj.toString(),
                                                        getHeaderItems()));

                                    }

                                }

                            }

                            // The livestream batch is appended, and its size sets the length of
                            // the inserted range.
                            int curCount = adapter.getItemCount();
                            getLivestreamItems().addAll(getLivestreamsBatch());

                            adapter.notifyItemRangeInserted(curCount, getLivestreamsBatch().size());

                        } catch (Throwable t) {

                        }

                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });


    }

    /**
     * Loads a later page of the Podcasts tab. Only post_podcast entries make rows, large for index
     * 0 and normal after it, with an ad row before index 10 for unverified users.
     */
    public static void LoadNextItemsPodcasts(final String cPage, final String cThread, final View rootView, final ModelAdapter adapter) {

        AndroidNetworking.post("https://community.example/api/v2/saved/" + cThread + "/" + cPage)
                .addBodyParameter("appSecret","YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .setPriority(Priority.MEDIUM).build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        String mediaInfo = new String(response);
                        setPodcastsBatch(new ArrayList<Model>());

                        try {

                            JSONArray jsonBlogs = new JSONArray(mediaInfo);

                            for (int Count = 0; Count < jsonBlogs.length(); Count++) {

                                JSONObject memberObj = jsonBlogs.getJSONObject((Count));

                                if((userVerified.equals("0")) && (Count == 10)) {
                                    getPodcastsBatch().add(
                                            new Model(Model.adMob, memberObj.toString(),
                                                    getHeaderItems()));
                                }

                                if (Count == 0){

                                    if (memberObj.getString("post_type").equals("post_podcast")) {

                                        getPodcastsBatch().add(
                                                new Model(Model.post_podcast_overview_large, memberObj.toString(),
                                                        getHeaderItems()));

                                    }

                                } else {

                                    if (memberObj.getString("post_type").equals("post_podcast")) {

                                        getPodcastsBatch().add(
                                                new Model(Model.post_podcast_overview, memberObj.toString(),
                                                        getHeaderItems()));

                                    }

                                }

                            }

                            // Appends the podcast batch and reports the new range starting at the
                            // previous adapter count.
                            int curCount = adapter.getItemCount();
                            getPodcastItems().addAll(getPodcastsBatch());

                            adapter.notifyItemRangeInserted(curCount, getPodcastsBatch().size());

                        } catch (Throwable t) {

                        }

                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });


    }

    /**
     * Loads a later page of the Status tab. It accepts the same seven post types as the All tab
     * and uses their full-post layouts rather than overview layouts.
     */
    public static void LoadNextItemsStatus(final String cPage, final String cThread, final View rootView, final ModelAdapter adapter) {

        AndroidNetworking.post("https://community.example/api/v2/saved/" + cThread + "/" + cPage)
                .addBodyParameter("appSecret","YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .setPriority(Priority.MEDIUM).build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        String mediaInfo = new String(response);
                        setStatusBatch(new ArrayList<Model>());

                        try {

                            JSONArray jsonBlogs = new JSONArray(mediaInfo);

                            for (int Count = 0; Count < jsonBlogs.length(); Count++) {

                                JSONObject memberObj = jsonBlogs.getJSONObject((Count));

                                // The ad rows before indexes 1 and 10 are added for every user,
                                // with no userVerified check. A 3-entry response therefore yields
                                // item0, ad, item1, item2.
                                if((Count == 1 || Count == 10)) {
                                    getStatusBatch().add(
                                            new Model(Model.adMob, memberObj.toString(),
                                                    getHeaderItems()));
                                }

                                if (memberObj.getString("post_type").equals("post_status")) {

                                    getStatusBatch().add(
                                            new Model(Model.post_status, memberObj.toString(),
                                                    getHeaderItems()));

                                }

                                if (memberObj.getString("post_type").equals("post_is_article")) {

                                    getStatusBatch().add(
                                            new Model(Model.post_is_article, memberObj.toString(),
                                                    getHeaderItems()));

                                }

                                if (memberObj.getString("post_type").equals("post_event")) {

                                    getStatusBatch().add(
                                            new Model(Model.post_event, memberObj.toString(),
                                                    getHeaderItems()));

                                }

                                if (memberObj.getString("post_type").equals("post_livestream")) {

                                    getStatusBatch().add(
                                            new Model(Model.post_livestream, memberObj.toString(),
                                                    getHeaderItems()));

                                }

                                if (memberObj.getString("post_type").equals("post_youtube")) {

                                    getStatusBatch().add(
                                            new Model(Model.post_youtube, memberObj.toString(),
                                                    getHeaderItems()));

                                }

                                if (memberObj.getString("post_type").equals("post_podcast")) {

                                    getStatusBatch().add(
                                            new Model(Model.post_podcast, memberObj.toString(),
                                                    getHeaderItems()));

                                }

                                if (memberObj.getString("post_type").equals("post_campaign")) {

                                    getStatusBatch().add(
                                            new Model(Model.post_campaign, memberObj.toString(),
                                                    getHeaderItems()));

                                }

                            }

                            // Status rows are appended to statusItems. The inserted range covers
                            // the ad rows as well as the posts.
                            int curCount = adapter.getItemCount();
                            getStatusItems().addAll(getStatusBatch());

                            adapter.notifyItemRangeInserted(curCount, getStatusBatch().size());

                        } catch (Throwable t) {

                        }

                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });


    }

    /**
     * Loads a later page of the Videos tab. Only post_youtube entries make rows, with a large
     * overview for index 0 of the response. Unverified users get an ad row before index 10.
     */
    public static void LoadNextItemsVideos(final String cPage, final String cThread, final View rootView, final ModelAdapter adapter) {

        AndroidNetworking.post("https://community.example/api/v2/saved/" + cThread + "/" + cPage)
                .addBodyParameter("appSecret","YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .setPriority(Priority.MEDIUM).build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        String mediaInfo = new String(response);
                        setVideosBatch(new ArrayList<Model>());

                        try {

                            JSONArray jsonBlogs = new JSONArray(mediaInfo);

                            for (int Count = 0; Count < jsonBlogs.length(); Count++) {

                                JSONObject memberObj = jsonBlogs.getJSONObject((Count));

                                if((userVerified.equals("0")) && (Count == 10)) {
                                    getVideosBatch().add(
                                            new Model(Model.adMob, memberObj.toString(),
                                                    getHeaderItems()));
                                }

                                if (Count == 0){

                                    if (memberObj.getString("post_type").equals("post_youtube")) {

                                        getVideosBatch().add(
                                                new Model(Model.post_youtube_overview_large, memberObj.toString(),
                                                        getHeaderItems()));

                                    }

                                } else {

                                    if (memberObj.getString("post_type").equals("post_youtube")) {

                                        getVideosBatch().add(
                                                new Model(Model.post_youtube_overview, memberObj.toString(),
                                                        getHeaderItems()));

                                    }

                                }

                            }

                            // Appends the video batch and announces it from the previous adapter
                            // count.
                            int curCount = adapter.getItemCount();
                            getVideoItems().addAll(getVideosBatch());

                            adapter.notifyItemRangeInserted(curCount, getVideosBatch().size());

                        } catch (Throwable t) {

                        }

                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });


    }

    /**
     * Refreshes the signed-in member from the server and updates preferences, the drawer header,
     * drawer items and badges. All steps run in order inside one try. A missing key or a
     * non-numeric count stops everything after it. For example, if new_saved were not a number,
     * the downloads, messages and notifications badges would not be set.
     */
    public void LoadMember () {

        AndroidNetworking.post("https://community.example/api/v2/member")
                .addBodyParameter("appSecret","YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .setPriority(Priority.MEDIUM).build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        String memberInfo = new String(response);

                        try {

                            JSONObject member = new JSONObject(memberInfo);

                            // getString throws if any of these ten keys is absent. In that case
                            // nothing below runs: no preferences are written, no suspension check
                            // is made and the header is not updated.
                            final String userName = member.getString("user_name");
                            final String userId = member.getString("user_verified");
                            final String userMeta = member.getString("user_handle");
                            final String userAvatar = member.getString("user_avatar");
                            final String userHeader = member.getString("user_header");
                            final String adminUser = member.getString("globalAdmin");
                            final String memberPosts = member.getString("user_posts_formatted");
                            final String memberFollowing = member.getString("user_following_formatted");
                            final String memberFollowers = member.getString("user_followers_formatted");
                            final String suspendedState = member.getString("user_suspend");

                            // A suspended member is sent to ActivitySuspend and this activity
                            // finishes. There is no return after finish(), so the preference
                            // writes and header updates below still execute on the finishing
                            // activity.
                            if (suspendedState.equals("1")){

                                Intent logoutRequired = new Intent(ActivityMediaDownloads.this, ActivitySuspend.class);
                                startActivity(logoutRequired);
                                finish();

                            }

                            // commit() writes synchronously, and statusId is reset to "0" on every
                            // refresh. The static user fields are not touched. The new values
                            // reach them through preferences at the next onCreate.
                            SharedPreferences.Editor editor = preferences.edit();

                            editor.putString("userName", userName);
                            editor.putString("userVerified", userId);
                            editor.putString("userAvatar", userAvatar);
                            editor.putString("userHandle", userMeta);
                            editor.putString("userHeader", userHeader);
                            editor.putString("statusId", "0");
                            editor.putString("globalAdmin", adminUser);
                            editor.commit();

                            //Member Profile//
                            NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

                            // The drawer header is header view 0, which holds the avatar, verified
                            // mark and subscribe text looked up below.
                            View hView =  navigationView.getHeaderView(0);
                            final ImageView userImage = hView.findViewById(R.id.userAvatar);
                            Glide.with(getApplicationContext()).load(userAvatar).into(userImage);

                            // When globalAdmin is "1", the statistics item is shown. Otherwise its
                            // visibility is left as the menu resource defines it.
                            if (member.getString("globalAdmin").equals("1")) {

                                Menu nav_Menu = navigationView.getMenu();
                                nav_Menu.findItem(R.id.nav_stats).setVisible(true);

                            }

                            // user_verified is checked twice in a row. The second check also hides
                            // the subscribe header and the support item for verified members, and
                            // shows both for everyone else.
                            if (member.getString("user_verified").equals("1")) {

                                ImageView imageView6 = (ImageView) hView.findViewById(R.id.userVerified);
                                imageView6.setVisibility(View.VISIBLE);

                            } else {

                                ImageView imageView6 = (ImageView) findViewById(R.id.userVerified);
                                imageView6.setVisibility(View.GONE);

                            }

                            if (member.getString("user_verified").equals("1")) {

                                TextView subscribeChange = (TextView) hView.findViewById(R.id.subscribeMenuHeader);
                                subscribeChange.setVisibility(View.GONE);

                                ImageView imageView6 = (ImageView) hView.findViewById(R.id.userVerified);
                                imageView6.setVisibility(View.VISIBLE);

                                Menu nav_Menu = navigationView.getMenu();
                                nav_Menu.findItem(R.id.nav_support).setVisible(false);

                            } else {

                                TextView subscribeChange = (TextView) hView.findViewById(R.id.subscribeMenuHeader);
                                subscribeChange.setVisibility(View.VISIBLE);

                                ImageView imageView6 = (ImageView) findViewById(R.id.userVerified);
                                imageView6.setVisibility(View.GONE);

                                Menu nav_Menu = navigationView.getMenu();
                                nav_Menu.findItem(R.id.nav_support).setVisible(true);

                            }

                            // Draws the avatar as a circle. The Glide bitmap load below ends here,
                            // and RoundedBitmapDrawable with setCircular crops it, using
                            // appContext resources. It runs after the plain load into the same
                            // ImageView on the line above.
                            BitmapImageViewTarget target = new BitmapImageViewTarget(userImage) {
                                @Override
                                public void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(appContext.getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    userImage.setImageDrawable(circularBitmapDrawable);
                                }
                            };

                            Glide.with(getApplicationContext()).asBitmap()
                                    .load(userAvatar)
                                    .into(target);

                            // A count other than "0" for either messages or notifications swaps
                            // the drawer icon for a badge drawable whose text is a single space,
                            // marking unread items without a number. Counts of "0" leave the icon
                            // as it is, so a badge set by an earlier refresh on this instance
                            // stays.
                            if (!member.getString("new_messages").equals("0") || !member.getString("new_notifications").equals("0"))
                            {
                                // Put a badge drawable on the drawer toggle
                                setBadgeDrawable(ActivityMediaDownloads.this, new BadgeDrawerArrowDrawable(getSupportActionBar().getThemedContext()));

                                getDrawerToggle(ActivityMediaDownloads.this).setDrawerArrowDrawable(getBadgeDrawable(ActivityMediaDownloads.this));

                                // Set the badge text
                                getBadgeDrawable(ActivityMediaDownloads.this).setText(" ");

                            }

                            // Each count is parsed with Integer.valueOf and written to its drawer
                            // item through setNavBadgeCount. That method clears the badge for zero
                            // and caps it at 99+.
                            setNavBadge(ActivityMediaDownloads.this, R.id.nav_articles, Integer.valueOf(member.getString("new_articles")));
                            setNavBadge(ActivityMediaDownloads.this, R.id.nav_events, Integer.valueOf(member.getString("new_events")));
                            setNavBadge(ActivityMediaDownloads.this, R.id.nav_fundraisers, Integer.valueOf(member.getString("new_fundraisers")));
                            setNavBadge(ActivityMediaDownloads.this, R.id.nav_groups, Integer.valueOf(member.getString("new_groups")));
                            setNavBadge(ActivityMediaDownloads.this, R.id.nav_media, Integer.valueOf(member.getString("new_media")));
                            setNavBadge(ActivityMediaDownloads.this, R.id.nav_downloads, Integer.valueOf(member.getString("new_saved")));
                            setNavBadge(ActivityMediaDownloads.this, R.id.nav_messages, Integer.valueOf(member.getString("new_messages")));
                            setNavBadge(ActivityMediaDownloads.this, R.id.nav_notifications, Integer.valueOf(member.getString("new_notifications")));

                        } catch (Throwable t) {

                        }

                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });

    }

    /**
     * Sends the query to the quick-search endpoint and rebuilds the overlay list from the answer.
     * Nine search_* post types map to Model types, and other types add nothing. Each call fires
     * its own request, so a response can arrive for a query that has since changed. Whichever
     * response arrives last fills the list.
     */
    public void LoadSearchItems(final String cSearch) {

        AndroidNetworking.post("https://community.example/api/v2/quicksearch")
                .addBodyParameter("appSecret","YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("searchQuery", cSearch)
                .setPriority(Priority.MEDIUM).build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        String memberInfo = new String(response);
                        // A new list is made for each response, and the adapter below is also new.
                        // Earlier results are therefore replaced, not merged.
                        setSearchItems(ActivityMediaDownloads.this, new ArrayList<Model>());

                        try {

                            JSONArray jsonBlogs = new JSONArray(memberInfo);

                            for (int Count = 0; Count < jsonBlogs.length(); Count++) {

                                JSONObject memberObj = jsonBlogs.getJSONObject((Count));

                                if (memberObj.getString("post_type").equals("search_members")) {
                                    getSearchItems(ActivityMediaDownloads.this).add(
                                            new Model(Model.search_members, memberObj.toString(),
                                                    getHeaderItems()));
                                }

                                if (memberObj.getString("post_type").equals("search_groups")) {
                                    getSearchItems(ActivityMediaDownloads.this).add(
                                            new Model(Model.search_groups, memberObj.toString(),
                                                    getHeaderItems()));
                                }

                                if (memberObj.getString("post_type").equals("search_word")) {
                                    getSearchItems(ActivityMediaDownloads.this).add(
                                            new Model(Model.search_word, memberObj.toString(),
                                                    getHeaderItems()));
                                }

                                if (memberObj.getString("post_type").equals("search_article")) {
                                    getSearchItems(ActivityMediaDownloads.this).add(
                                            new Model(Model.search_article, memberObj.toString(),
                                                    getHeaderItems()));
                                }

                                if (memberObj.getString("post_type").equals("search_campaign")) {
                                    getSearchItems(ActivityMediaDownloads.this).add(
                                            new Model(Model.search_campaign, memberObj.toString(),
                                                    getHeaderItems()));
                                }

                                if (memberObj.getString("post_type").equals("search_youtube")) {
                                    getSearchItems(ActivityMediaDownloads.this).add(
                                            new Model(Model.search_youtube, memberObj.toString(),
                                                    getHeaderItems()));
                                }

                                if (memberObj.getString("post_type").equals("search_podcast")) {
                                    getSearchItems(ActivityMediaDownloads.this).add(
                                            new Model(Model.search_podcast, memberObj.toString(),
                                                    getHeaderItems()));
                                }

                                if (memberObj.getString("post_type").equals("search_event")) {
                                    getSearchItems(ActivityMediaDownloads.this).add(
                                            new Model(Model.search_event, memberObj.toString(),
                                                    getHeaderItems()));
                                }

                                if (memberObj.getString("post_type").equals("search_livestream")) {
                                    getSearchItems(ActivityMediaDownloads.this).add(
                                            new Model(Model.search_livestream, memberObj.toString(),
                                                    getHeaderItems()));
                                }

                            }

                            // A new adapter, layout manager and animator are set on every
                            // response. Setting the adapter replaces the previous one on the
                            // RecyclerView.
                            ModelAdapter adapter = new ModelAdapter(getSearchItems(ActivityMediaDownloads.this), appContext);
                            RecyclerView lView = (RecyclerView) findViewById(R.id.searchResults);
                            final LinearLayoutManager layoutManager = new LinearLayoutManager(ActivityMediaDownloads.this.getBaseContext(), LinearLayoutManager.VERTICAL, false);
                            lView.setLayoutManager(layoutManager);

                            // An empty result array hides the overlay. Any other length shows it,
                            // even when none of the entries had a recognised type and the list
                            // holds no rows.
                            if (jsonBlogs.length() == 0) {

                                findViewById(R.id.searchResults).setVisibility(View.GONE);

                            } else {

                                findViewById(R.id.searchResults).setVisibility(View.VISIBLE);

                            }

                            final DefaultItemAnimator animator = new DefaultItemAnimator();
                            lView.setItemAnimator(animator);
                            lView.setAdapter(adapter);
                            lView.removeItemDecoration(dividerDecoration);

                        } catch (Throwable t) {

                        }

                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });

    }

    /**
     * getAsString() sends the request in the background, so the main thread is not blocked while
     * the server answers. The activity is restarted whether or not the request succeeded.
     */
    public void deleteDownloads () {

        // Clears the member's saved media on the server. The response body is not read. Because
        // the new instance rebuilds its tab fragments, each tab requests its page 1 again.
        AndroidNetworking.post("https://community.example/api/v2/post/media/download/clear")
                .addBodyParameter("appSecret","YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .build().getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        startActivity(new Intent(ActivityMediaDownloads.this, ActivityMediaDownloads.class));
                        finish();
                    }

                    @Override
                    public void onError(ANError anError) {
                        startActivity(new Intent(ActivityMediaDownloads.this, ActivityMediaDownloads.class));
                        finish();
                    }
                });
    }

    /**
     * Writes a count into the action view of a drawer item, which must be a TextView. A count of 0
     * or less sets null text, 1 to 99 shows the number, and anything above shows 99+. For example,
     * 7 shows 7 and 150 shows 99+. An id missing from the menu gives null from findItem, and this
     * line then throws.
     */
    public final void setNavBadgeCount(@IdRes int id, int count) {
        TextView v = (TextView) navigationView.getMenu().findItem(id).getActionView();
        v.setText(count <= 0 ? null : count > 99 ? "99+" : String.valueOf(count));

    }


    /**
     * Back closes an open drawer first. Only when the drawer is closed does the default back
     * behaviour run.
     */
    @Override
    public void onBackPressed() {

        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(GravityCompat.START)) {

            drawer.closeDrawer(GravityCompat.START);

        } else {

            super.onBackPressed();

        }

    }

    /**
     * Sets up the screen in a fixed order. Networking is initialised and the layout is set before
     * any request or view lookup. The session check comes before any user field is read. The pager
     * is attached after userToken is set. LoadMember runs last, once navigationView and the header
     * exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);

        // The library must be initialised before the first request. The tab fragments and
        // LoadMember both send requests after this point.
        AndroidNetworking.initialize(getApplicationContext());

        setContentView(R.layout.activity_media_downloads);

        // Stored statically so that static request callbacks and adapters can reach resources
        // without an activity reference.
        appContext = getApplicationContext();

        // permitAll lifts every StrictMode thread check for this thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // The session lives in this private preferences file, and LoadMember writes refreshed
        // profile fields back to it.
        preferences = getSharedPreferences("The Hub", MODE_PRIVATE);

        String userData = preferences.getString("userDetails", "");

        // With no stored userDetails the guest screen opens. finish() only schedules the close, so
        // onCreate returns right after it and the rest, including LoadMember(), does not run.
        if (userData.isEmpty()){

            startActivity(new Intent(ActivityMediaDownloads.this, ActivityGuest.class));
            finish();
            return;

        } else {

            // Each field falls back to an empty string, so after this block none of them is null
            // for code that calls equals on them.
            userName = preferences.getString("userName", "");
            userAvatar = preferences.getString("userAvatar", "");
            userHandle = preferences.getString("userHandle", "");
            userHeader = preferences.getString("userHeader", "");
            userToken = preferences.getString("userToken", "");
            userDetails = preferences.getString("userDetails", "");
            userVerified = preferences.getString("userVerified","");

        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Create the adapter that will return a fragment for each of the primary sections of the activity.
        sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Tapping the toolbar scrolls the list to the top. findViewById searches the whole
        // activity at tap time and takes the first view with the simpleListView id.
        toolbar.setOnClickListener(new View.OnClickListener() {

            // Tapping the toolbar scrolls the list back to the top
            @Override
            public void onClick(View view) {

                RecyclerView listView = (RecyclerView) findViewById(R.id.simpleListView);
                listView.smoothScrollToPosition(0);

            }

        });

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.container);
        // Attaching the adapter lets the pager create the current tab's fragment and its
        // neighbours. Each fragment fires its page-1 request when it builds its view.
        mViewPager.setAdapter(sectionsPagerAdapter);

        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        // Tab labels come from getPageTitle, and the tab count comes from getCount.
        tabs.setupWithViewPager(mViewPager);

        FabSpeedDial fabSpeedDial = findViewById(R.id.fab_speed_dial);

        // Each speed-dial action opens its creation screen and returns true. An unknown item
        // returns false so the library can handle it.
        fabSpeedDial.setMenuListener(new SimpleMenuListenerAdapter() {

            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {

                int id = menuItem.getItemId();

                if (id == R.id.action_event) {

                    Intent intent = new Intent(ActivityMediaDownloads.this, ActivityEventsNew.class);
                    startActivity(intent);
                    return true;

                }

                if (id == R.id.action_group) {

                    Intent intent = new Intent(ActivityMediaDownloads.this, ActivityGroupNew.class);
                    startActivity(intent);
                    return true;

                }

                if (id == R.id.action_post) {

                    Intent intent = new Intent(ActivityMediaDownloads.this, PostStatusNew.class);
                    startActivity(intent);
                    return true;

                }

                if (id == R.id.action_livestream) {

                    Intent intent = new Intent(ActivityMediaDownloads.this, ActivityLivestream.class);
                    startActivity(intent);
                    return true;

                }

                return false;
            }
        });

        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // Ties the drawer to the toolbar's navigation icon. LoadMember may later replace that
        // icon's drawable with a badge drawable.
        drawerToggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.setDrawerListener(drawerToggle);
        // Matches the toolbar icon to the drawer's current open or closed state.
        drawerToggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The ninth drawer item, at index 8, is marked checked. onResume repeats this so the mark
        // survives returning from other screens.
        navigationView.getMenu().getItem(8).setChecked(true);

        // A null tint list makes the drawer draw each icon in its own colours instead of tinting
        // them.
        navigationView.setItemIconTintList(null);

        View hView =  navigationView.getHeaderView(0);
        final ImageView userImage = hView.findViewById(R.id.userAvatar);
        // Avatar from the cached preference value. LoadMember loads the server value into the same
        // view once its response arrives.
        Glide.with(getApplicationContext()).load(userAvatar).into(userImage);

        BitmapImageViewTarget target = new BitmapImageViewTarget(userImage) {
            @Override
            public void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(appContext.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                userImage.setImageDrawable(circularBitmapDrawable);
            }
        };

        // The bitmap request ends in the circular target above, which sets a round drawable on the
        // avatar view.
        Glide.with(getApplicationContext()).asBitmap()
                .load(userAvatar)
                .into(target);

        // Tapping the avatar opens the member's own profile, identified by the handle cached at
        // onCreate.
        userImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent intent = new Intent(view.getContext(), ActivityMemberProfile.class);

                intent.putExtra("memberHandle", userHandle);
                view.getContext().startActivity(intent);

            }

        });

        // The subscribe text in the header opens the subscription screen. LoadMember shows or
        // hides this text depending on verification.
        TextView subscribeChange = (TextView) hView.findViewById(R.id.subscribeMenuHeader);

        subscribeChange.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent intent = new Intent(view.getContext(), ActivitySubscribe.class);
                view.getContext().startActivity(intent);

            }

        });

        // Called after the drawer and header are set up, because its response handler looks them
        // up and changes them.
        LoadMember();

    }

    /**
     * Inflates the downloads menu and wires the search view so that typing drives the quick-search
     * overlay.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_downloads, menu);

        // Retrieve the SearchView and plug it into SearchManager
        final SearchManager searchManager = (SearchManager) getSystemService(this.SEARCH_SERVICE);
        // The search item's action view is the AppCompat SearchView, linked to this activity's
        // searchable configuration.
        final SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String query) {

                // Every text change is handled here, and returning true marks it as consumed.
                handleQuery(query);

                return true;

            }

            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves submission to the SearchView's default action. Results
                // come only from typing.
                return false;

            }

            public void handleQuery(String query) {

                // Empty text hides the overlay. A search starts only above three characters: "abc"
                // sends nothing and "abcd" sends a request. Text of one to three characters leaves
                // the overlay as it was.
                if (query.isEmpty()) {

                    findViewById(R.id.searchResults).setVisibility(View.GONE);

                } else {

                    if (query.length() > 3) {

                        LoadSearchItems(query);

                    }

                }

            }

        });

        // The close button clears both the raw text field and the query, collapses the search view
        // and hides the results. Clearing the query also triggers onQueryTextChange with empty
        // text.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EditText et = (EditText) findViewById(R.id.search_src_text);
                et.setText("");

                searchView.setQuery("", false);
                searchView.onActionViewCollapsed();

                findViewById(R.id.searchResults).setVisibility(View.GONE);

            }
        });

        return true;
    }

    /**
     * Each branch opens a screen, link or dialog. All branches then close the drawer and return
     * true, which shows the tapped item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_home) {

            startActivity(new Intent(ActivityMediaDownloads.this, ActivityMain.class));

        } else if (id == R.id.nav_media) {

            startActivity(new Intent(ActivityMediaDownloads.this, ActivityMedia.class));

        } else if (id == R.id.nav_groups) {

            startActivity(new Intent(ActivityMediaDownloads.this, ActivityGroups.class));

        } else if (id == R.id.nav_events) {

            startActivity(new Intent(ActivityMediaDownloads.this, ActivityEvents.class));

        } else if (id == R.id.nav_facts) {

            startActivity(new Intent(ActivityMediaDownloads.this, ActivityFacts.class));

        } else if (id == R.id.nav_articles) {

            startActivity(new Intent(ActivityMediaDownloads.this, ActivityArticles.class));

        } else if (id == R.id.nav_notifications) {

            startActivity(new Intent(ActivityMediaDownloads.this, ActivityNotifications.class));

        } else if (id == R.id.nav_messages) {

            startActivity(new Intent(ActivityMediaDownloads.this, ActivityMessages.class));

        } else if (id == R.id.nav_fundraisers) {

            startActivity(new Intent(ActivityMediaDownloads.this, ActivityFundraisers.class));

        } else if (id == R.id.nav_trending) {

            startActivity(new Intent(ActivityMediaDownloads.this, ActivityTrending.class));

        } else if (id == R.id.nav_settings) {

            // Settings opens member editing with the cached handle passed as EXTRA_TEXT.
            Intent intent = new Intent(ActivityMediaDownloads.this, ActivityMemberEdit.class);
            intent.putExtra(Intent.EXTRA_TEXT, userHandle);
            startActivity(intent);

        } else if (id == R.id.nav_logout) {

            Intent logoutRequired = new Intent(ActivityMediaDownloads.this, ActivityLogout.class);
            startActivity(logoutRequired);

        } else if (id == R.id.nav_blog) {

            // External links use ACTION_VIEW, so whichever installed app handles the URI opens it.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://community.example/blog"));
            startActivity(intent);

        } else if (id == R.id.nav_support) {

            startActivity(new Intent(ActivityMediaDownloads.this, ActivitySubscribe.class));

        } else if (id == R.id.nav_stats) {

            // The statistics screen receives "admin" as EXTRA_TEXT. This item is shown only when
            // LoadMember saw globalAdmin "1".
            Intent intent = new Intent(this, ActivityStatistics.class);
            intent.putExtra(Intent.EXTRA_TEXT, "admin");
            startActivity(intent);

        } else if (id == R.id.nav_terms) {

            // The terms dialog inflates its layout with no parent and loads a bundled HTML asset
            // into the termsText view. A positive button with a null listener simply dismisses the
            // dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = this.getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.dialog_guest_terms, null);
            builder.setView(dialogView);
            builder.setPositiveButton("GOT IT", null);

            FullScreenVideo videoWebView = dialogView.findViewById(R.id.termsText);
            videoWebView.loadUrl(
                    "file:///android_asset/terms.html"
            );

            builder.setCancelable(true);

            builder.show();

        } else if (id == R.id.nav_privacy) {

            // Same pattern as the terms dialog, using the privacy layout and the bundled privacy
            // page.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = this.getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.dialog_guest_privacy, null);
            builder.setView(dialogView);
            builder.setPositiveButton("GOT IT", null);

            FullScreenVideo videoWebView = dialogView.findViewById(R.id.privacyText);
            videoWebView.loadUrl(
                    "file:///android_asset/privacy.html"
            );

            builder.setCancelable(true);

            builder.show();

        } else if (id == R.id.nav_appocado) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://developer.example"));
            startActivity(intent);

        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;

    }

    /**
     * Clearing downloads is handled here, and other items fall through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.

        int id = item.getItemId();

        if (id == R.id.downloads_delete) {

            deleteDownloads();

            return true;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks up the drawer again, re-registers this activity as its listener and re-checks the
     * ninth item whenever the activity returns to the foreground.
     */
    @Override
    public void onResume() {

        super.onResume();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.getMenu().getItem(8).setChecked(true);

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
         * Public no-argument constructor used by the fragment framework when it recreates the
         * fragment. The section number comes back through the restored arguments.
         */
        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            // The number is stored in the arguments rather than a field, so it is still there for
            // onCreateView after the fragment is recreated.
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);

            return fragment;
        }

        /**
         * Maps section numbers 1 to 9 to a first-page loader and thread name. For example, the
         * Fact Checks tab at position 2 becomes section 3, which calls LoadItemsFacts with page
         * "1" and thread "facts". onCreateView can run again when the pager rebuilds a fragment's
         * view, and each run requests page 1 afresh.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_activity_media_downloads, container, false);

            // getArguments is set only for fragments created through newInstance. The checks are
            // separate ifs, but the number matches one at most, and a number outside 1 to 9
            // returns the inflated view with no request.
            if (getArguments().getInt(ARG_SECTION_NUMBER) == 1) {

                LoadItems("1", "all", rootView);

            }

            if (getArguments().getInt(ARG_SECTION_NUMBER) == 2) {

                LoadItemsArticles("1", "articles", rootView);

            }

            if (getArguments().getInt(ARG_SECTION_NUMBER) == 3) {

                LoadItemsFacts("1", "facts", rootView);

            }

            if (getArguments().getInt(ARG_SECTION_NUMBER) == 4) {

                LoadItemsPodcasts("1", "podcasts", rootView);

            }

            if (getArguments().getInt(ARG_SECTION_NUMBER) == 5) {

                LoadItemsVideos("1", "videos", rootView);

            }

            if (getArguments().getInt(ARG_SECTION_NUMBER) == 6) {

                LoadItemsLivestreams("1", "livestreams", rootView);

            }

            if (getArguments().getInt(ARG_SECTION_NUMBER) == 7) {

                LoadItemsEvents("1", "events", rootView);

            }

            if (getArguments().getInt(ARG_SECTION_NUMBER) == 8) {

                LoadItemsFundraisers("1", "fundraisers", rootView);

            }

            if (getArguments().getInt(ARG_SECTION_NUMBER) == 9) {

                LoadItemsStatus("1", "status", rootView);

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
            // The fragment manager passed in is the activity's support fragment manager, which
            // owns the tab fragments.
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment.
            return PlaceholderFragment.newInstance(position + 1);
        }

        /**
         * Must match the nine section numbers handled in onCreateView and the nine titles in
         * getPageTitle.
         */
        @Override
        public int getCount() {

            // Show 9 total pages.
            return 9;

        }

        /**
         * Position p here lines up with section p + 1 in onCreateView. A position outside 0 to 8
         * gets a null title.
         */
        @Override
        public CharSequence getPageTitle(int position) {

            switch (position) {

                case 0:
                {
                    return "All";
                }
                case 1:
                {
                    return "Articles";
                }
                case 2:
                {
                    return "Fact Checks";
                }
                case 3:
                {
                    return "Podcasts";
                }
                case 4:
                {
                    return "Videos";
                }
                case 5:
                {
                    return "Livestreams";
                }
                case 6:
                {
                    return "Events";
                }
                case 7:
                {
                    return "Fundraisers";
                }
                case 8:
                {
                    return "Status";
                }
            }

            return null;

        }
    }

    /**
     * Plain static accessors for the per-category lists and listeners. A setter replaces the list
     * reference, so code still holding the old list keeps working with it.
     */
    public static ArrayList<Model> getAllBatch() {
        return allBatch;
    }

    public static void setAllBatch(ArrayList<Model> allBatch) {
        ActivityMediaDownloads.allBatch = allBatch;
    }

    public static ArrayList<Model> getAllItems() {
        return allItems;
    }

    public static void setAllItems(ArrayList<Model> allItems) {
        ActivityMediaDownloads.allItems = allItems;
    }

    public static EndlessRecyclerViewScrollListener getAllListener() {
        return allListener;
    }

    public static void setAllListener(EndlessRecyclerViewScrollListener allListener) {
        ActivityMediaDownloads.allListener = allListener;
    }

    public static ArrayList<Model> getArticlesBatch() {
        return articlesBatch;
    }

    public static void setArticlesBatch(ArrayList<Model> articlesBatch) {
        ActivityMediaDownloads.articlesBatch = articlesBatch;
    }

    public static ArrayList<Model> getArticleItems() {
        return articleItems;
    }

    public static void setArticleItems(ArrayList<Model> articleItems) {
        ActivityMediaDownloads.articleItems = articleItems;
    }

    public static EndlessRecyclerViewScrollListener getArticlesListener() {
        return articlesListener;
    }

    public static void setArticlesListener(EndlessRecyclerViewScrollListener articlesListener) {
        ActivityMediaDownloads.articlesListener = articlesListener;
    }

    public static ArrayList<Model> getEventsBatch() {
        return eventsBatch;
    }

    public static void setEventsBatch(ArrayList<Model> eventsBatch) {
        ActivityMediaDownloads.eventsBatch = eventsBatch;
    }

    public static ArrayList<Model> getEventItems() {
        return eventItems;
    }

    public static void setEventItems(ArrayList<Model> eventItems) {
        ActivityMediaDownloads.eventItems = eventItems;
    }

    public static EndlessRecyclerViewScrollListener getEventsListener() {
        return eventsListener;
    }

    public static void setEventsListener(EndlessRecyclerViewScrollListener eventsListener) {
        ActivityMediaDownloads.eventsListener = eventsListener;
    }

    public static ArrayList<Model> getFactsBatch() {
        return factsBatch;
    }

    public static void setFactsBatch(ArrayList<Model> factsBatch) {
        ActivityMediaDownloads.factsBatch = factsBatch;
    }

    public static ArrayList<Model> getFactItems() {
        return factItems;
    }

    public static void setFactItems(ArrayList<Model> factItems) {
        ActivityMediaDownloads.factItems = factItems;
    }

    public static EndlessRecyclerViewScrollListener getFactsListener() {
        return factsListener;
    }

    public static void setFactsListener(EndlessRecyclerViewScrollListener factsListener) {
        ActivityMediaDownloads.factsListener = factsListener;
    }

    public static ArrayList<Model> getFundraisersBatch() {
        return fundraisersBatch;
    }

    public static void setFundraisersBatch(ArrayList<Model> fundraisersBatch) {
        ActivityMediaDownloads.fundraisersBatch = fundraisersBatch;
    }

    public static ArrayList<Model> getFundraiserItems() {
        return fundraiserItems;
    }

    public static void setFundraiserItems(ArrayList<Model> fundraiserItems) {
        ActivityMediaDownloads.fundraiserItems = fundraiserItems;
    }

    public static EndlessRecyclerViewScrollListener getFundraisersListener() {
        return fundraisersListener;
    }

    public static void setFundraisersListener(EndlessRecyclerViewScrollListener fundraisersListener) {
        ActivityMediaDownloads.fundraisersListener = fundraisersListener;
    }

    public static ArrayList<Model> getLivestreamsBatch() {
        return livestreamsBatch;
    }

    public static void setLivestreamsBatch(ArrayList<Model> livestreamsBatch) {
        ActivityMediaDownloads.livestreamsBatch = livestreamsBatch;
    }

    public static ArrayList<Model> getLivestreamItems() {
        return livestreamItems;
    }

    public static void setLivestreamItems(ArrayList<Model> livestreamItems) {
        ActivityMediaDownloads.livestreamItems = livestreamItems;
    }

    public static EndlessRecyclerViewScrollListener getLivestreamsListener() {
        return livestreamsListener;
    }

    public static void setLivestreamsListener(EndlessRecyclerViewScrollListener livestreamsListener) {
        ActivityMediaDownloads.livestreamsListener = livestreamsListener;
    }

    public static ArrayList<Model> getPodcastsBatch() {
        return podcastsBatch;
    }

    public static void setPodcastsBatch(ArrayList<Model> podcastsBatch) {
        ActivityMediaDownloads.podcastsBatch = podcastsBatch;
    }

    public static ArrayList<Model> getPodcastItems() {
        return podcastItems;
    }

    public static void setPodcastItems(ArrayList<Model> podcastItems) {
        ActivityMediaDownloads.podcastItems = podcastItems;
    }

    public static EndlessRecyclerViewScrollListener getPodcastsListener() {
        return podcastsListener;
    }

    public static void setPodcastsListener(EndlessRecyclerViewScrollListener podcastsListener) {
        ActivityMediaDownloads.podcastsListener = podcastsListener;
    }

    public static ArrayList<Model> getStatusBatch() {
        return statusBatch;
    }

    public static void setStatusBatch(ArrayList<Model> statusBatch) {
        ActivityMediaDownloads.statusBatch = statusBatch;
    }

    public static ArrayList<Model> getStatusItems() {
        return statusItems;
    }

    public static void setStatusItems(ArrayList<Model> statusItems) {
        ActivityMediaDownloads.statusItems = statusItems;
    }

    public static EndlessRecyclerViewScrollListener getStatusListener() {
        return statusListener;
    }

    public static void setStatusListener(EndlessRecyclerViewScrollListener statusListener) {
        ActivityMediaDownloads.statusListener = statusListener;
    }

    public static ArrayList<Model> getVideosBatch() {
        return videosBatch;
    }

    public static void setVideosBatch(ArrayList<Model> videosBatch) {
        ActivityMediaDownloads.videosBatch = videosBatch;
    }

    public static ArrayList<Model> getVideoItems() {
        return videoItems;
    }

    public static void setVideoItems(ArrayList<Model> videoItems) {
        ActivityMediaDownloads.videoItems = videoItems;
    }

    public static EndlessRecyclerViewScrollListener getVideosListener() {
        return videosListener;
    }

    public static void setVideosListener(EndlessRecyclerViewScrollListener videosListener) {
        ActivityMediaDownloads.videosListener = videosListener;
    }

    /**
     * Returns the shared header list that every Model in this class receives.
     */
    public static ArrayList<ModelHeader> getHeaderItems() {
        return headerItems;
    }

    /**
     * These static helpers take the activity and reach its instance fields. LoadMember and
     * LoadSearchItems call them from their callbacks with ActivityMediaDownloads.this.
     */
    public static BadgeDrawerArrowDrawable getBadgeDrawable(ActivityMediaDownloads activity) {
        return activity.badgeDrawable;
    }

    public static void setBadgeDrawable(ActivityMediaDownloads activity, BadgeDrawerArrowDrawable badgeDrawable) {
        activity.badgeDrawable = badgeDrawable;
    }

    public static ActionBarDrawerToggle getDrawerToggle(ActivityMediaDownloads activity) {
        return activity.drawerToggle;
    }

    /**
     * Accessors for the per-instance search rows, replaced on every quick-search response.
     */
    public static ArrayList<Model> getSearchItems(ActivityMediaDownloads activity) {
        return activity.searchItems;
    }

    public static void setSearchItems(ActivityMediaDownloads activity, ArrayList<Model> searchItems) {
        activity.searchItems = searchItems;
    }

    /**
     * Delegates to setNavBadgeCount on the given activity. It therefore needs that activity's
     * navigationView to be set.
     */
    public static void setNavBadge(ActivityMediaDownloads activity, int id, int count) {
        activity.setNavBadgeCount(id, count);
    }
}
