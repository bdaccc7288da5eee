/*
 * Main timeline screen for a signed-in member. It restores the member from the shared preferences
 * store "The Hub" into public static fields, sets up notification channels, ads, the consent form,
 * billing and the navigation drawer, then fetches the member profile and page 1 of the timeline.
 * Each timeline page is a JSON array from a POST request; each element's post_type picks a Model
 * type, the models feed a ModelAdapter in the RecyclerView, and an endless scroll listener appends
 * later pages to the same list. An empty, unfiltered timeline falls back to a startup list of
 * groups. Every page-1 load also drives the once-per-install intro tour and a counter that opens
 * the Play review prompt.
 */
package com.jalrerex.jalrerex;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.skydoves.androidveil.VeilLayout;
import com.vistrav.ask.Ask;

import im.delight.android.location.SimpleLocation;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;

import java.util.ArrayList;
import java.util.List;

import jonathanfinerty.once.Amount;
import jonathanfinerty.once.Once;

import net.danlew.android.joda.JodaTimeAndroid;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own drawer listener (onNavigationItemSelected). onCreate must call
 * setContentView before any findViewById, and it must build the drawer toggle before a LoadMember
 * response can put a badge on it. The load methods run asynchronously and update the views from
 * their response callbacks.
 */
public class ActivityMain extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static handle on the loading placeholder. The timeline, startup and failure paths hide it
     * once a first response or error arrives. Nothing in this class shows it again, so later
     * reloads rely on the swipe indicator instead.
     */
    static VeilLayout LoadingSpinner;

    /**
     * Member state shared as public statics. onCreate fills these from "The Hub" preferences, or
     * empties them all when no userDetails are stored. userToken is sent as userIdentifier on
     * every backend request here. userVerified "0" turns on ad models in the timeline, and
     * userFilter "1" or "0" selects the member-only or the full timeline.
     */
    public static String userName = "";
    public static String userAvatar = "";
    public static String userHandle = "";
    public static String userHeader = "";
    public static String userVerified = "";
    public static String userToken = "";
    public static String userDetails = "";
    public static String userFilter = "";

    FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Holds the endless-scroll listener for the current adapter so the next page-1 load can detach
     * it before attaching a new one.
     */
    EndlessRecyclerViewScrollListener scrollListener;

    private NotificationManager notificationManager;

    private BillingClient billingClient;

    /**
     * Preferences store "The Hub". onCreate and the timeline loads read it, and LoadMember and the
     * filter toggle write profile fields and userFilter back to it.
     */
    SharedPreferences pref;

    /**
     * Kept as a field so each list rebuild can remove the divider it added last time before adding
     * a new one, which keeps dividers from stacking.
     */
    DividerItemDecoration dividerItemDecoration;

    public final String PROPERTY_REG_ID = "registration_id";
    private final String appVersionKey = "appVersion";
    String projectNumber = "PROJECT_NUMBER_PLACEHOLDER";

    String standardChannelId = "jalrerex_standard";

    NavigationView navigationView;
    ActionBarDrawerToggle toggle;
    BadgeDrawerArrowDrawable badgeDrawable;

    Context context;
    /**
     * moreItems holds only the latest page parsed by LoadNextItems, which then appends it to
     * items.
     */
    ArrayList<Model> moreItems;
    /**
     * The current timeline list. Each LoadItems or LoadStartUpItems response replaces it with a
     * new list and builds an adapter from it, and LoadNextItems appends later pages to it.
     */
    ArrayList<Model> items;
    /**
     * Models for the quick-search results. Each LoadSearchItems response replaces this list.
     */
    ArrayList<Model> searchItems;
    /**
     * Passed unchanged as the third argument of every Model built in this class.
     */
    static ArrayList<ModelHeader> headers;
    private ConsentInformation consentInformation;
    private ConsentForm consentForm;

    /**
     * Created in onCreate only if fine location is already granted at that point. While it is
     * null, every load sends 0.0 for both mapLat and mapLong.
     */
    SimpleLocation location;

    /**
     * Second step of the review prompt, called when requestReviewFlow completes. When the request
     * failed it does nothing, so the user simply sees no prompt. On success it launches the in-app
     * review flow against this activity.
     */
    private void launchReview(@NotNull ReviewManager manager, Task<ReviewInfo> request) {
        if (request.isSuccessful()) {
            // We can get the ReviewInfo object
            ReviewInfo reviewInfo = request.getResult();
            Task<Void> flow = manager.launchReviewFlow(ActivityMain.this, reviewInfo);
            flow.addOnCompleteListener(new com.google.android.play.core.tasks.OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NotNull Task<Void> task) {
                    onReviewComplete(task);
                }
            });
        }
    }

    public static void onReviewComplete(Task<Void> task) {
        // Nothing to do once the review flow has finished.
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        AndroidNetworking.initialize(getApplicationContext());
        startService(new Intent(this, ListenerServiceFromWear.class));

        // The same store name is used by every read and write in this class. The local userDetails
        // below shadows the static field of that name, which is why the static field is written
        // with the ActivityMain prefix.
        pref = this.getSharedPreferences("The Hub", Context.MODE_PRIVATE);
        String userDetails = pref.getString("userDetails", "");

        // No stored userDetails means no signed-in user, so the guest screen opens. finish() does
        // not return from onCreate: the rest of the setup still runs, with the static user fields
        // emptied so that no member who logged out is loaded again.
        if (userDetails.isEmpty()) {
            // Chained assignment: every static member field gets the empty string, including the
            // shadowed ActivityMain.userDetails.
            userName = userAvatar = userHandle = userHeader = userToken = ActivityMain.userDetails = userFilter = userVerified = "";
            Intent intent = new Intent(ActivityMain.this, ActivityGuest.class);
            startActivity(intent);
            finish();
        } else {
            // Restores the member stored by an earlier sign-in and by LoadMember. Each key falls
            // back to "", so a missing key gives an empty value rather than an error.
            userName = pref.getString("userName", "");
            userAvatar = pref.getString("userAvatar", "");
            userHandle = pref.getString("userHandle", "");
            userHeader = pref.getString("userHeader", "");
            userToken = pref.getString("userToken", "");
            // Qualified with the class name because the local userDetails declared above would
            // otherwise be the target.
            ActivityMain.userDetails = pref.getString("userDetails", "");
            userFilter = pref.getString("userFilter", "");
            userVerified = pref.getString("userVerified", "");
        }

        // Replaces the calling thread's StrictMode policy with one that permits all operations, so
        // disk or network work on the main thread is not flagged for the rest of the process.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Request runtime permissions
        Ask.on(this)
                .forPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA)
                .go();

        // Admob Initialise
        MobileAds.initialize(ActivityMain.this, new OnInitializationCompleteListener() {
            // The completion callback is empty; nothing waits on ad initialisation before the
            // timeline loads.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Notifications Channels
        notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Notification Channels
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // Create Channels
            NotificationChannel notificationChannelArticle = new NotificationChannel("jalrerex_article", "Article Items", NotificationManager.IMPORTANCE_HIGH);
            // Channels only exist on API 26 and above, hence the version guard. Creating a channel
            // whose id already exists does not reset the settings the user chose for it, so
            // running this on every launch is harmless.
            notificationManager.createNotificationChannel(notificationChannelArticle);

            NotificationChannel notificationChannelEvent = new NotificationChannel("jalrerex_events", "Event Items", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannelEvent);

            NotificationChannel notificationChannelMedia = new NotificationChannel("jalrerex_media", "Media Items", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannelMedia);

            // Podcast and upload channels are created with lights, sound and vibration off, so
            // ongoing progress or playback notifications do not alert. Podcast notifications are
            // also shown in full on the lock screen.
            NotificationChannel notificationChannelPodcast = new NotificationChannel("jalrerex_podcast", "Podcast Notification", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannelPodcast.enableLights(false);
            notificationChannelPodcast.setSound(null, null);
            notificationChannelPodcast.enableVibration(false);
            notificationChannelPodcast.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(notificationChannelPodcast);

            NotificationChannel notificationChannelUpload = new NotificationChannel("jalrerex_upload", "New Status Progress", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannelUpload.enableLights(false);
            notificationChannelUpload.setSound(null, null);
            notificationChannelUpload.enableVibration(false);
            notificationManager.createNotificationChannel(notificationChannelUpload);

            NotificationChannel notificationChannelStatus = new NotificationChannel("jalrerex_status", "Status Updates & Member Notifications", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannelStatus);

            NotificationChannel notificationChannelMessages = new NotificationChannel("jalrerex_messages", "Private Messages", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannelMessages);

        }

        // Date and time Setup
        JodaTimeAndroid.init(this);

        // Must come before every findViewById below, including those in the consent and load
        // callbacks.
        setContentView(R.layout.activity_main);

        // Google Consent Form Setup.
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        // Consent status is refreshed on every launch. On success the form is loaded only if one
        // is available. Failures are ignored, so startup carries on without a form.
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // The consent information state was updated.
                        // You are now ready to check if a form is available.
                        if (consentInformation.isConsentFormAvailable()) {
                            // loadForm decides whether to show the form, based on the current
                            // consent status.
                            loadForm();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                    }
                });

        // Kept static so stopLoading and the response handlers can hide it.
        LoadingSpinner  = (VeilLayout) findViewById(R.id.loading_spinner);

        // The application context serves the Toasts, the adapters, the divider drawable and the
        // avatar's circular drawable. Activity-bound work such as starting activities uses
        // ActivityMain.this instead.
        this.context = getApplicationContext();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the toolbar scrolls the timeline back to the first item.
                RecyclerView recyclerView = (RecyclerView) findViewById(R.id.simpleListView);
                recyclerView.smoothScrollToPosition(0);
            }
        });

        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A pull-to-refresh reloads page 1 and the member data. The spinner stops
                        // when a timeline response is handled or the request fails.
                        LoadItems("1");
                        // Both calls are asynchronous. The refresh indicator is stopped by the
                        // timeline response or failure handling, not by LoadMember.
                        LoadMember();
                    }
                }
        );

        // Only checks permission already granted. The Ask request above does not block, so on a
        // first launch this check runs before the user answers and location stays null until the
        // next onCreate. When location services are off, the system settings screen is opened.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // Geolocation setup
            location = new SimpleLocation(this);
            // if we can't access the location yet
            if (!location.hasLocationEnabled()) {
                SimpleLocation.openSettings(ActivityMain.this);
            }

        }

        // The purchase-updated listener is empty; this client is used only in startConnection to
        // query existing subscriptions.
        billingClient = BillingClient.newBuilder(context).setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(@NonNull @NotNull BillingResult billingResult, @Nullable @org.jetbrains.annotations.Nullable List<Purchase> list) {
            }
        }).enablePendingPurchases().build();
        // Starts the billing connection. Its callback may report an inactive subscription to the
        // backend.
        startConnection();

        // Profile and timeline requests run in parallel and their responses can arrive in either
        // order. Each updates separate views: the drawer header and badges, or the list.
        LoadMember();

        LoadItems("1");

        // Each speed-dial entry opens its own creation screen.
        FabSpeedDial fabSpeedDial = findViewById(R.id.fab_speed_dial);
        fabSpeedDial.setMenuListener(new SimpleMenuListenerAdapter() {
            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {

                int id = menuItem.getItemId();

                if (id == R.id.action_event) {
                    Intent intent = new Intent(ActivityMain.this, ActivityEventsNew.class);
                    startActivity(intent);
                    return true;
                }
                if (id == R.id.action_group) {
                    Intent intent = new Intent(ActivityMain.this, ActivityGroupNew.class);
                    startActivity(intent);
                    return true;
                }
                if (id == R.id.action_post) {
                    Intent intent = new Intent(ActivityMain.this, PostStatusNew.class);
                    startActivity(intent);
                    return true;
                }
                if (id == R.id.action_livestream) {
                    Intent intent = new Intent(ActivityMain.this, ActivityLivestream.class);
                    startActivity(intent);
                    return true;
                }
                // Returning false for any other id leaves the selection unhandled.
                return false;
            }
        });

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Stored in a field because LoadMember later swaps its arrow drawable for a badged one
        // when there are unread messages or notifications.
        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.setDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Marks the first drawer entry as the current screen. onResume repeats this after
        // returning from other screens.
        navigationView.getMenu().getItem(0).setChecked(true);
        navigationView.setItemIconTintList(null);

        // The header's avatar first shows the stored userAvatar. LoadMember reloads it once the
        // fresh profile arrives.
        View headerLayout = navigationView.getHeaderView(0);
        final ImageView userImage = (ImageView) headerLayout.findViewById(R.id.userAvatar);
        Glide.with(getApplicationContext()).load(userAvatar).into(userImage);
        // The bitmap request wraps the loaded image in a circular drawable before setting it on
        // the same view.
        Glide.with( getApplicationContext() )
                .asBitmap()
                .load(userAvatar)
                .into(new BitmapImageViewTarget(userImage) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(ActivityMain.this.context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        userImage.setImageDrawable(circularBitmapDrawable);
                    }
                });

        // Opens the member's own profile, identified by the static userHandle.
        userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ActivityMemberProfile.class);
                intent.putExtra("memberHandle", userHandle);
                v.getContext().startActivity(intent);
            }
        });

        // Subscribe label in the drawer header. LoadMember hides it for verified members and shows
        // it for the others.
        TextView subscribeMenuHeader = (TextView) headerLayout.findViewById(R.id.subscribeMenuHeader);
        subscribeMenuHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ActivitySubscribe.class);
                v.getContext().startActivity(intent);
            }
        });
    }

    /**
     * First step of the review prompt. The request is asynchronous, and launchReview continues
     * only after it completes successfully.
     */
    public void showRating() {
        ReviewManager manager = ReviewManagerFactory.create(ActivityMain.this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new com.google.android.play.core.tasks.OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(@NotNull Task<ReviewInfo> task) {
                launchReview(manager, task);
            }
        });
    }

    /**
     * Fallback list shown when the unfiltered timeline is empty. It posts the member token and
     * coordinates to the startup groups endpoint and shows only the post_group elements it
     * returns. Unlike LoadItems, it attaches no endless-scroll listener, so this list does not
     * page.
     */
    public void LoadStartUpItems(String page) {

        // Coordinates default to 0.0, 0.0 unless fine location is granted and location was created
        // in onCreate.
        int permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        double mapLat = 0.0;
        double mapLong = 0.0;
        if (permissionCheck == PackageManager.PERMISSION_GRANTED && location != null) {

            mapLat = location.getLatitude();
            mapLong = location.getLongitude();

        }

        // Load an Array of Timeline Groups
        AndroidNetworking.post("https://backend.example/api/v2/groups/startup/"+page)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", ActivityMain.userToken)
                .addBodyParameter("mapLat", String.valueOf(mapLat))
                .addBodyParameter("mapLong", String.valueOf(mapLong))
                .setPriority(Priority.MEDIUM)
                .build()

                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        String responseAsString = new String(response);

                        // Replaces the shared items list. The adapter built below uses this new
                        // list.
                        items = new ArrayList<Model>();

                        try {

                            JSONArray obj = new JSONArray(responseAsString);

                            for (int i = 0; i < (obj.length()); i++) {

                                JSONObject jsonObj = obj.getJSONObject(i);

                                // Elements of any other post_type are skipped.
                                if(jsonObj.getString("post_type").equals("post_group")) {
                                    items.add(new Model(Model.post_groups, jsonObj.toString(), headers));
                                }

                            }

                            // pass context and data to the custom adapter
                            final com.jalrerex.jalrerex.ModelAdapter adapter = new ModelAdapter(items, ActivityMain.this.context);

                            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.simpleListView);

                            LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false);

                            recyclerView.setLayoutManager(layoutManager);

                            LinearLayout emptyView = (LinearLayout) findViewById(R.id.empty_view);

                            // The empty state depends on the number of JSON elements, not on the
                            // number of models kept. For example, three elements that are all
                            // non-group give an empty but visible list rather than the empty view.
                            int noOfItems = obj.length();

                            if(noOfItems == 0) {
                                LoadingSpinner.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                LoadingSpinner.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                            }

                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(adapter);

                            // Removes the divider added by the previous rebuild before adding a
                            // fresh one, so repeated loads do not stack dividers.
                            recyclerView.removeItemDecoration(dividerItemDecoration);

                            dividerItemDecoration = new DividerItemDecoration( recyclerView.getContext(), layoutManager.getOrientation());
                            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.divider));
                            recyclerView.addItemDecoration(dividerItemDecoration);


                            // Stop the refresh indicator
                            SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
                            swipeRefreshLayout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
                            swipeRefreshLayout.setRefreshing(false);

                        } catch (Throwable t) {
                            // Any parse or view error, like a network error, just hides the
                            // spinner and the refresh indicator. The previous list stays as it
                            // was.
                            stopLoading();
                        }
                    }
                    @Override
                    public void onError(ANError error)
                    {
                        stopLoading();
                    }
                });

        // Once must be initialised before its state is queried. The intro check runs only when a
        // member is stored. It starts ActivityIntro, finishes this screen and marks the tour done,
        // so each install sees it once.
        Once.initialise(this);
        pref = this.getSharedPreferences("The Hub", Context.MODE_PRIVATE);
        String userDetails = pref.getString("userDetails", "");

        if(!userDetails.isEmpty()) {
            // Show the introduction tour once
            if(!Once.beenDone(Once.THIS_APP_INSTALL, "showAppTour")){
                Intent i = new Intent(ActivityMain.this, ActivityIntro.class);
                startActivity(i);
                finish();
                Once.markDone("showAppTour");
            }
        }

        // Count this load towards the rating prompt.
        Once.markDone("rating");

        // The prompt fires when the counter is exactly 40, and clearing it starts the count again.
        // For example, loads 1 to 39 do nothing, the 40th opens the review flow, and the next
        // prompt comes 40 loads later.
        if(Once.beenDone("rating", Amount.exactly(40))) {
            showRating();
            // Clear rating so we don't show it too often.
            Once.clearDone("rating");
        }

    }

    /**
     * Shared cleanup for failed loads: hides the placeholder and stops the pull-to-refresh
     * spinner.
     */
    private void stopLoading() {
        LoadingSpinner.setVisibility(View.GONE);
        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Loads a timeline page and rebuilds the list from scratch. Callers are onCreate,
     * pull-to-refresh and the filter toggle, always with page "1". The request carries the token,
     * userFilter and coordinates. The response handler rebuilds the adapter, sets the empty
     * states, and re-attaches the scroll listener and divider.
     */
    public void LoadItems(String page) {

        int permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        double mapLat = 0.0;
        double mapLong = 0.0;
        if (permissionCheck == PackageManager.PERMISSION_GRANTED && location != null) {

            mapLat = location.getLatitude();
            mapLong = location.getLongitude();

        }

        // Load an Array of Timeline Items
        AndroidNetworking.post("https://backend.example/api/v2/timeline/"+page)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", ActivityMain.userToken)
                .addBodyParameter("timelineFilter", ActivityMain.userFilter)
                .addBodyParameter("mapLat", String.valueOf(mapLat))
                .addBodyParameter("mapLong", String.valueOf(mapLong))
                .setPriority(Priority.MEDIUM)
                .build()

                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        String responseAsString = new String(response);

                        items = new ArrayList<Model>();

                        try {

                            JSONArray obj = new JSONArray(responseAsString);

                            for (int i = 0; i < (obj.length()); i++) {

                                JSONObject jsonObj = obj.getJSONObject(i);


                                // Unverified members ("0") get an ad model before the elements at
                                // indexes 1 and 10, built from that element's JSON. For example,
                                // 12 elements of known types give 14 models, with the ads at list
                                // positions 1 and 11.
                                if (ActivityMain.userVerified.equals("0")) {
                                    if((i == 1) || (i == 10)) { // Position on Mobile
                                        items.add(new Model(Model.adMob, jsonObj.toString(), headers));
                                    }
                                }

                                // Each element is compared against every known post_type in turn.
                                // An element with an unknown type adds no model, apart from an ad
                                // inserted at index 1 or 10.
                                if (jsonObj.getString("post_type").equals("post_status")) {
                                    items.add(new Model(Model.post_status, jsonObj.toString(), headers));
                                }

                                if (jsonObj.getString("post_type").equals("post_group")) {
                                    items.add(new Model(Model.post_groups, jsonObj.toString(), headers));
                                }

                                if (jsonObj.getString("post_type").equals("post_is_article")) {
                                    items.add(new Model(Model.post_is_article, jsonObj.toString(), headers));
                                }

                                if (jsonObj.getString("post_type").equals("post_event")) {
                                    items.add(new Model(Model.post_event, jsonObj.toString(), headers));
                                }

                                if (jsonObj.getString("post_type").equals("post_livestream")) {
                                    items.add(new Model(Model.post_livestream, jsonObj.toString(), headers));
                                }

                                if (jsonObj.getString("post_type").equals("post_youtube")) {
                                    items.add(new Model(Model.post_youtube, jsonObj.toString(), headers));
                                }

                                if (jsonObj.getString("post_type").equals("post_podcast")) {
                                    items.add(new Model(Model.post_podcast, jsonObj.toString(), headers));
                                }

                                if (jsonObj.getString("post_type").equals("post_campaign")) {
                                    items.add(new Model(Model.post_campaign, jsonObj.toString(), headers));
                                }

                            }

                            // pass context and data to the custom adapter
                            final ModelAdapter adapter = new ModelAdapter(items, ActivityMain.this.context);

                            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.simpleListView);

                            LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false);

                            recyclerView.setLayoutManager(layoutManager);

                            // Detaches the listener tied to the previous adapter. Otherwise it
                            // would keep appending pages to an adapter that is no longer shown.
                            recyclerView.removeOnScrollListener(scrollListener);
                            // Page numbers for onLoadMore come from
                            // EndlessRecyclerViewScrollListener. Each later page goes to
                            // LoadNextItems together with this response's adapter.
                            scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
                                @Override
                                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                                    // Append the next page to the same adapter
                                    LoadNextItems( String.valueOf(page), adapter);
                                }
                            };

                            // Two empty states exist: empty_view_startup for an empty unfiltered
                            // timeline, and empty_view for the other cases.
                            LinearLayout emptyView = (LinearLayout) findViewById(R.id.empty_view_startup);
                            LinearLayout emptyViewGuest = (LinearLayout) findViewById(R.id.empty_view);

                            int noOfItems = obj.length();

                            // With filter "0" and nothing returned, the startup view is shown and
                            // the startup groups are requested. That request replaces items and
                            // the adapter when it answers, and it advances the rating counter a
                            // second time for this load.
                            if((noOfItems == 0) && (ActivityMain.userFilter.equals("0"))) {

                                LoadingSpinner.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                emptyViewGuest.setVisibility(View.GONE);

                                ActivityMain.this.LoadStartUpItems( "1");

                            } else {

                                // With filter "1" and nothing returned, the plain empty view
                                // replaces the list.
                                if (noOfItems == 0) {

                                    LoadingSpinner.setVisibility(View.GONE);
                                    emptyViewGuest.setVisibility(View.VISIBLE);
                                    emptyView.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.GONE);

                                } else {

                                    LoadingSpinner.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    emptyView.setVisibility(View.GONE);
                                    emptyViewGuest.setVisibility(View.GONE);
                                }

                            }

                            // Attached after the adapter is configured, so the first onLoadMore
                            // uses the adapter of this response.
                            recyclerView.addOnScrollListener(scrollListener);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(adapter);

                            recyclerView.removeItemDecoration(dividerItemDecoration);

                            dividerItemDecoration = new DividerItemDecoration( recyclerView.getContext(), layoutManager.getOrientation());
                            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.divider));
                            recyclerView.addItemDecoration(dividerItemDecoration);


                            // Stop the refresh indicator
                            SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
                            swipeRefreshLayout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
                            swipeRefreshLayout.setRefreshing(false);

                        } catch (Throwable t) {
                            // Parse failures and network errors are handled the same way: stop the
                            // indicators and show a short Toast. The current list is kept.
                            onTimelineLoadFailed();
                        }
                    }
                    @Override
                    public void onError(ANError error)
                    {
                        onTimelineLoadFailed();
                    }
                });

        // Same intro-tour check as in LoadStartUpItems. The timeline request above is already
        // running when the tour may finish this activity.
        Once.initialise(this);
        pref = this.getSharedPreferences("The Hub", Context.MODE_PRIVATE);
        String userDetails = pref.getString("userDetails", "");

        if(!userDetails.isEmpty()) {
            // Show the introduction tour once
            if(!Once.beenDone(Once.THIS_APP_INSTALL, "showAppTour")){
                Intent i = new Intent(ActivityMain.this, ActivityIntro.class);
                startActivity(i);
                finish();
                Once.markDone("showAppTour");
            }
        }

        // Count this load towards the rating prompt.
        Once.markDone("rating");

        // Shares the "rating" counter with LoadStartUpItems, so loads from both methods add up
        // towards the same threshold of 40.
        if(Once.beenDone("rating", Amount.exactly(40))) {
            showRating();
            // Clear rating so we don't show it too often.
            Once.clearDone("rating");
        }

    }

    /**
     * Failure path for page-1 timeline loads only. LoadNextItems shows nothing on failure.
     */
    private void onTimelineLoadFailed() {
        stopLoading();
        Toast.makeText(context, "Could not load the timeline", Toast.LENGTH_SHORT).show();
    }

    /**
     * Fetches a later page with the same parameters as LoadItems and appends its models to the
     * shown list. Parse and network errors are caught and ignored, which leaves the list
     * unchanged.
     */
    public void LoadNextItems(String page, ModelAdapter adapter) {

        int permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        double mapLat = 0.0;
        double mapLong = 0.0;
        if (permissionCheck == PackageManager.PERMISSION_GRANTED && location != null) {

            mapLat = location.getLatitude();
            mapLong = location.getLongitude();

        }

        AndroidNetworking.post("https://backend.example/api/v2/timeline/"+page)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", ActivityMain.userToken)
                .addBodyParameter("timelineFilter", ActivityMain.userFilter)
                .addBodyParameter("mapLat", String.valueOf(mapLat))
                .addBodyParameter("mapLong", String.valueOf(mapLong))
                .setPriority(Priority.MEDIUM)
                .build()

                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        String responseAsString = new String(response);

                        // Ads are inserted at indexes 1 and 10 of this page as well, so each full
                        // page of an unverified member carries its own two ads.
                        moreItems = new ArrayList<Model>();

                        try {

                            JSONArray obj = new JSONArray(responseAsString);

                            for (int i = 0; i < (obj.length()); i++) {

                                JSONObject jsonObj = obj.getJSONObject(i);

                                if (ActivityMain.userVerified.equals("0")) {
                                    if((i == 1) || (i == 10)) { // Position on Mobile
                                        moreItems.add(new Model(Model.adMob, jsonObj.toString(), headers));
                                    }
                                }

                                if(jsonObj.getString("post_type").equals("post_status")) {
                                    moreItems.add(new Model(Model.post_status, jsonObj.toString(), headers));
                                }

                                if(jsonObj.getString("post_type").equals("post_group")) {
                                    moreItems.add(new Model(Model.post_groups, jsonObj.toString(), headers));
                                }

                                if(jsonObj.getString("post_type").equals("post_is_article")) {
                                    moreItems.add(new Model(Model.post_is_article, jsonObj.toString(), headers));
                                }

                                if(jsonObj.getString("post_type").equals("post_event")) {
                                    moreItems.add(new Model(Model.post_event, jsonObj.toString(), headers));
                                }

                                if(jsonObj.getString("post_type").equals("post_livestream")) {
                                    moreItems.add(new Model(Model.post_livestream, jsonObj.toString(), headers));
                                }

                                if(jsonObj.getString("post_type").equals("post_youtube")) {
                                    moreItems.add(new Model(Model.post_youtube, jsonObj.toString(), headers));
                                }

                                if(jsonObj.getString("post_type").equals("post_podcast")) {
                                    moreItems.add(new Model(Model.post_podcast, jsonObj.toString(), headers));
                                }

                                if (jsonObj.getString("post_type").equals("post_campaign")) {
                                    moreItems.add(new Model(Model.post_campaign, jsonObj.toString(), headers));
                                }

                            }

                            // The insert range starts at the adapter's count before the append.
                            // For example, an old count of 14 and 10 new models notifies positions
                            // 14 to 23, so only the new rows are bound.
                            final int oldItemCount = adapter.getItemCount();

                            // Appends to items, the list given to the adapter built by the latest
                            // LoadItems response.
                            ActivityMain.this.items.addAll(moreItems);
                            adapter.notifyItemRangeInserted(oldItemCount, ActivityMain.this.moreItems.size());

                            // Stop the refresh indicator
                            SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
                            swipeRefreshLayout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
                            swipeRefreshLayout.setRefreshing(false);

                        } catch (Throwable t) {
                        }
                    }
                    @Override
                    public void onError(ANError error)
                    {
                    }
                });
    }

    /**
     * Refreshes the signed-in member's profile. On success it sends suspended members to
     * ActivitySuspend, saves the profile to preferences, redraws the drawer header, shows or hides
     * the admin and subscribe entries, and sets the unread badges. Any failure, including a
     * missing key or a non-numeric count, is caught and ignored. Every step after the failing one
     * is then skipped.
     */
    public void LoadMember() {

        AndroidNetworking.post("https://backend.example/api/v2/member")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", ActivityMain.userToken)
                .setPriority(Priority.MEDIUM)
                .build()

                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        String responseAsString = new String(response);

                        try {

                            JSONObject jsonObj = new JSONObject(responseAsString);

                            // getString throws when a key is absent. Since these reads come first,
                            // a missing field stops the method before anything is saved or
                            // redrawn.
                            String userName = jsonObj.getString("user_name");
                            String userVerified = jsonObj.getString("user_verified");
                            String userHandle = jsonObj.getString("user_handle");
                            String userAvatar = jsonObj.getString("user_avatar");
                            String userHeader = jsonObj.getString("user_header");
                            String usersMeta = jsonObj.getString("globalAdmin");

                            String userStatusCount = jsonObj.getString("user_posts_formatted");
                            String userFollowing = jsonObj.getString("user_following_formatted");
                            String userFollowers = jsonObj.getString("user_followers_formatted");

                            String isSuspended = jsonObj.getString("user_suspend");

                            // finish() does not end this callback. The profile is still written to
                            // preferences and the header is still updated after ActivitySuspend
                            // starts.
                            if(isSuspended.equals("1")) {

                                Intent intent = new Intent(ActivityMain.this, ActivitySuspend.class);
                                ActivityMain.this.startActivity(intent);
                                ActivityMain.this.finish();
                            }

                            // commit writes the profile synchronously, so the next onCreate reads
                            // these values. The static fields themselves are not changed here.
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("userName", userName);
                            editor.putString("userVerified", userVerified);
                            editor.putString("userAvatar", userAvatar);
                            editor.putString("userHandle", userHandle);
                            editor.putString("userHeader", userHeader);
                            // statusId is reset to "0" on every profile refresh.
                            editor.putString("statusId", "0");
                            editor.putString("globalAdmin", usersMeta);
                            editor.putString("userVerified", userVerified);
                            editor.commit();

                            NavigationView navigationView = ActivityMain.this.findViewById(R.id.nav_view);
                            View headerLayout = navigationView.getHeaderView(0);
                            final ImageView userImage = (ImageView) headerLayout.findViewById(R.id.userAvatar);
                            Glide.with(getApplicationContext()).load(userAvatar).into(userImage);

                            // The statistics entry is made visible for global admins ("1").
                            // Nothing here hides it again.
                            if(jsonObj.getString("globalAdmin").equals("1")) {
                                navigationView.getMenu().findItem(R.id.nav_stats).setVisible(true);
                            }

                            if(jsonObj.getString("user_verified").equals("1")) {
                                ImageView userVerifiedImage = (ImageView) headerLayout.findViewById(R.id.userVerified);
                                userVerifiedImage.setVisibility(View.VISIBLE);
                            } else {
                                ImageView userVerifiedImage = (ImageView) headerLayout.findViewById(R.id.userVerified);
                                userVerifiedImage.setVisibility(View.GONE);
                            }

                            // Verified members ("1") get the badge, a hidden subscribe label and
                            // no support entry. Everyone else gets the opposite. This repeats and
                            // extends the badge toggle just above.
                            if(jsonObj.getString("user_verified").equals("1")) {
                                TextView subscribeBtn = (TextView) headerLayout.findViewById(R.id.subscribeMenuHeader);
                                subscribeBtn.setVisibility(View.GONE);

                                ImageView userVerifiedImage = (ImageView) headerLayout.findViewById(R.id.userVerified);
                                userVerifiedImage.setVisibility(View.VISIBLE);

                                navigationView.getMenu().findItem(R.id.nav_support).setVisible(false);
                            } else {
                                TextView subscribeBtn = (TextView) headerLayout.findViewById(R.id.subscribeMenuHeader);
                                subscribeBtn.setVisibility(View.VISIBLE);

                                ImageView userVerifiedImage = (ImageView) headerLayout.findViewById(R.id.userVerified);
                                userVerifiedImage.setVisibility(View.GONE);

                                navigationView.getMenu().findItem(R.id.nav_support).setVisible(true);
                            }

                            Glide.with( getApplicationContext() )
                                    .asBitmap()
                                    .load(userAvatar)
                                    .into(new BitmapImageViewTarget(userImage) {
                                        @Override
                                        protected void setResource(Bitmap resource) {
                                            RoundedBitmapDrawable circularBitmapDrawable =
                                                    RoundedBitmapDrawableFactory.create(ActivityMain.this.context.getResources(), resource);
                                            circularBitmapDrawable.setCircular(true);
                                            userImage.setImageDrawable(circularBitmapDrawable);
                                        }
                                    });

                            // The hamburger icon gets a badge with a blank label unless both
                            // new_messages and new_notifications are "0". For example, "0" and "3"
                            // add the badge. Nothing here removes it once set.
                            if(!((jsonObj.getString("new_messages").equals("0")) && (jsonObj.getString("new_notifications").equals("0")))) {
                                badgeDrawable = new BadgeDrawerArrowDrawable(ActivityMain.this.getSupportActionBar().getThemedContext());
                                toggle.setDrawerArrowDrawable(badgeDrawable);
                                badgeDrawable.setText(" ");

                            }

                            // Counts are parsed with Integer.valueOf. A non-numeric value throws,
                            // and the remaining badges are left unchanged.
                            setNavBadge(R.id.nav_articles, Integer.valueOf(jsonObj.getString("new_articles")));
                            setNavBadge(R.id.nav_events, Integer.valueOf(jsonObj.getString("new_events")));
                            setNavBadge(R.id.nav_fundraisers, Integer.valueOf(jsonObj.getString("new_fundraisers")));
                            setNavBadge(R.id.nav_groups, Integer.valueOf(jsonObj.getString("new_groups")));
                            setNavBadge(R.id.nav_media, Integer.valueOf(jsonObj.getString("new_media")));
                            setNavBadge(R.id.nav_downloads, Integer.valueOf(jsonObj.getString("new_saved")));
                            setNavBadge(R.id.nav_messages, Integer.valueOf(jsonObj.getString("new_messages")));
                            setNavBadge(R.id.nav_notifications, Integer.valueOf(jsonObj.getString("new_notifications")));

                        } catch (Throwable t) {
                        }
                    }
                    @Override
                    public void onError(ANError error)
                    {

                    }
                });

    }

    /**
     * Quick search for the SearchView. Each response replaces searchItems and shows them in the
     * separate searchResults list, hiding that list when the array is empty. Errors of any kind
     * are ignored, and the previous results stay.
     */
    public void LoadSearchItems(String searchQuery) {

        AndroidNetworking.post("https://backend.example/api/v2/quicksearch")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", ActivityMain.userToken)
                .addBodyParameter("searchQuery", searchQuery)
                .setPriority(Priority.MEDIUM)
                .build()

                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        String responseAsString = new String(response);

                        searchItems = new ArrayList<Model>();

                        try {

                            JSONArray obj = new JSONArray(responseAsString);

                            for (int i = 0; i < (obj.length()); i++) {

                                JSONObject jsonObj = obj.getJSONObject(i);

                                // Each known search_ type maps to its Model type; unknown types
                                // are skipped.
                                if(jsonObj.getString("post_type").equals("search_members")) {
                                    searchItems.add(new Model(Model.search_members, jsonObj.toString(), headers));
                                }

                                if(jsonObj.getString("post_type").equals("search_groups")) {
                                    searchItems.add(new Model(Model.search_groups, jsonObj.toString(), headers));
                                }

                                if(jsonObj.getString("post_type").equals("search_word")) {
                                    searchItems.add(new Model(Model.search_word, jsonObj.toString(), headers));
                                }

                                if(jsonObj.getString("post_type").equals("search_article")) {
                                    searchItems.add(new Model(Model.search_article, jsonObj.toString(), headers));
                                }

                                if(jsonObj.getString("post_type").equals("search_campaign")) {
                                    searchItems.add(new Model(Model.search_campaign, jsonObj.toString(), headers));
                                }

                                if(jsonObj.getString("post_type").equals("search_youtube")) {
                                    searchItems.add(new Model(Model.search_youtube, jsonObj.toString(), headers));
                                }

                                if(jsonObj.getString("post_type").equals("search_podcast")) {
                                    searchItems.add(new Model(Model.search_podcast, jsonObj.toString(), headers));
                                }

                                if(jsonObj.getString("post_type").equals("search_event")) {
                                    searchItems.add(new Model(Model.search_event, jsonObj.toString(), headers));
                                }

                                if(jsonObj.getString("post_type").equals("search_livestream")) {
                                    searchItems.add(new Model(Model.search_livestream, jsonObj.toString(), headers));
                                }

                            }

                            // pass context and data to the custom adapter
                            final com.jalrerex.jalrerex.ModelAdapter adapter = new ModelAdapter(searchItems, ActivityMain.this.context);

                            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.searchResults);

                            LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false);

                            recyclerView.setLayoutManager(layoutManager);

                            // Visibility depends on the element count, as in the timeline loads.
                            int noOfItems = obj.length();

                            if(noOfItems == 0) {
                                findViewById(R.id.searchResults).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.searchResults).setVisibility(View.VISIBLE);
                            }

                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(adapter);

                            recyclerView.removeItemDecoration(dividerItemDecoration);

                        } catch (Throwable t) {
                        }
                    }
                    @Override
                    public void onError(ANError error)
                    {
                    }
                });
    }

    /**
     * Loads the consent form and shows it only while the consent status is REQUIRED. Each
     * dismissal calls this method again, so the form keeps returning until the status changes.
     * Load failures are ignored.
     */
    public void loadForm() {
        UserMessagingPlatform.loadConsentForm(
                ActivityMain.this,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        // Keeps the loaded form in the field.
                        ActivityMain.this.consentForm = consentForm;
                        if(consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            consentForm.show(
                                    ActivityMain.this,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        // Reloads the form after a dismissal. It is shown again
                                        // only if consent is still REQUIRED.
                                        @Override
                                        public void onConsentFormDismissed(@Nullable FormError formError) {
                                            // Handle dismissal by reloading form.
                                            ActivityMain.this.loadForm();
                                        }
                                    });
                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                    }
                }
        );
    }

    /**
     * Back first closes an open drawer. Only when the drawer is already closed does it leave the
     * screen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Re-checks the first drawer entry after returning, since selecting another entry marks that
     * entry as checked.
     */
    @Override
    protected void onResume() {
        super.onResume();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.getMenu().getItem(0).setChecked(true);
    }

    /**
     * Builds the toolbar menu. It sets the filter icon from userFilter and wires the SearchView:
     * typing drives LoadSearchItems, and the close button clears and collapses the search.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_timeline, menu);

        if (ActivityMain.userFilter.equals("1")) {
            MenuItem item = menu.findItem(R.id.filter_toggle);
            item.setIcon(R.drawable.ic_timeline_filter_on);
        } else {
            MenuItem item = menu.findItem(R.id.filter_toggle);
            item.setIcon(R.drawable.ic_timeline_filter_off);
        }

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        // Links the SearchView to this activity's searchable configuration.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        final ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView's default behaviour.
                // Results here come from text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                search(newText);
                return true;
            }

            // An empty query hides the results. Queries of 1 to 3 characters send nothing and
            // leave the previous results in place. From 4 characters on, each change sends a
            // request; for example "new" sends nothing and "news" searches.
            public void search(String query) {

                if(query.isEmpty()) {
                    findViewById(R.id.searchResults).setVisibility(View.GONE);
                } else if(query.length() > 3) {
                    LoadSearchItems(query);
                }
            }
        });

        // Clears the query both in the text field and in the SearchView, collapses it and hides
        // the results list.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EditText et = findViewById(R.id.search_src_text);
                et.setText("");
                searchView.setQuery("",false);
                searchView.onActionViewCollapsed();
                findViewById(R.id.searchResults).setVisibility(View.GONE);

            }
        });

        return true;
    }

    /**
     * Writes a count into the action view of a drawer entry. Zero or a negative count clears the
     * text, values above 99 show "99+", and anything else shows the number. For example 0 gives no
     * text, 7 gives "7" and 150 gives "99+".
     */
    private void setNavBadge(@IdRes int id, int count) {
        TextView badge = (TextView) navigationView.getMenu().findItem(id).getActionView();
        String text = String.valueOf(count);
        badge.setText((count <= 0) ? null : count > 99 ? "99+" : text);
    }

    /**
     * Opens the screen, external page or dialog for the chosen drawer entry. Every path then
     * closes the drawer and returns true, which marks the entry as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.nav_articles) {
            Intent intent = new Intent(ActivityMain.this, ActivityArticles.class);
            startActivity(intent);
        } else if (id == R.id.nav_media) {
            Intent intent = new Intent(ActivityMain.this, ActivityMedia.class);
            startActivity(intent);
        } else if (id == R.id.nav_groups) {
            Intent intent = new Intent(ActivityMain.this, ActivityGroups.class);
            startActivity(intent);
        } else if (id == R.id.nav_events) {
            Intent intent = new Intent(ActivityMain.this, ActivityEvents.class);
            startActivity(intent);
        } else if (id == R.id.nav_facts) {
            Intent intent = new Intent(ActivityMain.this, ActivityFacts.class);
            startActivity(intent);
        } else if (id == R.id.nav_trending) {
            Intent intent = new Intent(ActivityMain.this, ActivityTrending.class);
            startActivity(intent);
        } else if (id == R.id.nav_downloads) {
            Intent intent = new Intent(ActivityMain.this, ActivityMediaDownloads.class);
            startActivity(intent);
        } else if (id == R.id.nav_notifications) {
            Intent intent = new Intent(ActivityMain.this, ActivityNotifications.class);
            startActivity(intent);
        } else if (id == R.id.nav_messages) {
            Intent intent = new Intent(ActivityMain.this, ActivityMessages.class);
            startActivity(intent);
        } else if (id == R.id.nav_fundraisers) {
            Intent intent = new Intent(ActivityMain.this, ActivityFundraisers.class);
            startActivity(intent);
        } else if (id == R.id.nav_settings) {
            Intent intent = new Intent(ActivityMain.this, ActivityMemberEdit.class);
            // Passes the member's handle as EXTRA_TEXT to the edit screen.
            intent.putExtra(Intent.EXTRA_TEXT, userHandle);
            startActivity(intent);
        } else if (id == R.id.nav_logout) {
            Intent intent = new Intent(ActivityMain.this, ActivityLogout.class);
            startActivity(intent);
        } else if (id == R.id.nav_blog) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://backend.example/blog"));
            startActivity(intent);
        } else if (id == R.id.nav_support) {
            Intent intent = new Intent(ActivityMain.this, ActivitySubscribe.class);
            startActivity(intent);
        } else if (id == R.id.nav_stats) {
            Intent intent = new Intent(ActivityMain.this, ActivityStatistics.class);
            // The statistics screen receives "admin" as EXTRA_TEXT.
            intent.putExtra(Intent.EXTRA_TEXT, "admin");
            startActivity(intent);
        } else if (id == R.id.nav_terms) {
            // Terms and privacy open as cancelable dialogs whose view loads a bundled asset page.
            // The positive button has no listener, so it only dismisses the dialog.
            AlertDialog.Builder dialog = new AlertDialog.Builder(ActivityMain.this);
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_guest_terms, null);
            // To set the View to AlertDialog explicitly call.
            dialog.setView(dialogView);

            dialog.setPositiveButton("GOT IT", null);

            FullScreenVideo termsText = (FullScreenVideo) dialogView.findViewById(R.id.termsText);
            termsText.loadUrl("file:///android_asset/terms.html");

            dialog.setCancelable(true);

            dialog.show();

        } else if (id == R.id.nav_privacy) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(ActivityMain.this);
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_guest_privacy, null);
            // To set the View to AlertDialog explicitly call.
            dialog.setView(dialogView);

            dialog.setPositiveButton("GOT IT", null);

            FullScreenVideo privacyText = (FullScreenVideo) dialogView.findViewById(R.id.privacyText);
            privacyText.loadUrl("file:///android_asset/privacy.html");

            dialog.setCancelable(true);

            dialog.show();
        }

        else if (id == R.id.nav_appocado) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://studio.example"));
            startActivity(intent);
        }

        // Closes the drawer after every selection, including ids that match no branch.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Handles the timeline filter button and passes every other item to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Flips userFilter between "1" (member items only) and "0" (all items), updates the icon,
        // saves the choice and reloads page 1 so the list matches at once.
        if (id == R.id.filter_toggle) {
            if (ActivityMain.userFilter.equals("1")) {
                ActivityMain.userFilter = "0";
                item.setIcon(R.drawable.ic_timeline_filter_off);
                Toast.makeText(context, "Showing All Items", Toast.LENGTH_SHORT).show();
            } else {
                ActivityMain.userFilter = "1";
                item.setIcon(R.drawable.ic_timeline_filter_on);
                Toast.makeText(context, "Showing Member Items Only", Toast.LENGTH_SHORT).show();
            }

            SharedPreferences.Editor editor = pref.edit();
            editor.putString("userFilter", ActivityMain.userFilter);
            editor.commit();

            LoadItems("1");

            return true;
        }

        // Other items, including the drawer toggle, fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Connects the billing client and checks for a subscription. When setup succeeds and no
     * subscription purchase is found, it tells the backend the member's subscription is inactive.
     * Nothing is sent when purchases exist or setup fails. On disconnect it calls itself again to
     * reconnect.
     */
    public void startConnection() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull @NotNull BillingResult billingResult) {
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    // Asks for purchases of subscription type only. A null list and an empty list
                    // count the same.
                    List<Purchase> purchases = billingClient.queryPurchases(BillingClient.SkuType.SUBS).getPurchasesList();
                    if (purchases == null || purchases.size() <= 0) {

                        // No active subscription found: report the member's subscription as inactive.
                        AndroidNetworking.post("https://backend.example/api/v2/post/member/edit/subscribe")
                                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                                .addBodyParameter("userIdentifier", ActivityMain.userToken)
                                .addBodyParameter("platform", "AndroidApp")
                                .addBodyParameter("subId", "montly_sub")
                                .addBodyParameter("isActive", "0")
                                .setPriority(Priority.MEDIUM)
                                .build()

                                .getAsString(new StringRequestListener() {
                                    @Override
                                    public void onResponse(String response) {
                                    }

                                    @Override
                                    public void onError(ANError error) {
                                    }
                                });
                    }
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                // Reconnects on every disconnect, using a new listener that repeats the same
                // subscription check.
                ActivityMain.this.startConnection();
            }
        });
    }
    
}
