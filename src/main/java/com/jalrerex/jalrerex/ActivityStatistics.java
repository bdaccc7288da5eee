/*
 * Shows a signed-in user's statistics screen. onCreate reads the stored profile from the "The Hub"
 * preferences into static fields, then sends a member request and five statistics requests that
 * differ only in stat_type. Each statistics reply is loaded as HTML into its own FullScreenVideo
 * view. A user with no stored details is sent to the guest screen instead, and none of the
 * requests run. Pull-to-refresh repeats the five statistics requests, while the member request
 * runs once per creation; Back and every options item close the activity.
 */
package com.jalrerex.jalrerex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONObject;

public class ActivityStatistics extends AppCompatActivity {
    /**
     * These fields are static, so they belong to the class rather than to one screen, and each
     * onCreate that finds a stored user overwrites them. context holds the application context,
     * not the activity.
     */
    public static Context context;
    public static String userAvatar;
    /**
     * Sent as userIdentifier in every request below, so it must be assigned before any Load method
     * runs; onCreate does this from preferences.
     */
    public static String userToken;
    public static String userName;
    public static String userHandle;
    public static String userHeader;
    public static String userDetails;
    public SharedPreferences preferences;

    public FirebaseAnalytics analytics;
    /**
     * getVideoTime returns the given string unchanged; the JavascriptInterface annotation is what
     * lets a WebView expose the method to page script.
     */
    public class WebAppInterface {
        @JavascriptInterface
        public String getVideoTime(final String time) {
            return time;
        }
    }

    /**
     * Posts the stored token to the member endpoint, parses the reply as a JSON object and reads
     * the three subscription fields. getString throws on a missing key and the catch swallows it,
     * while a network failure reaches the empty onError, so neither case changes the screen.
     */
    public void LoadMember() {
        AndroidNetworking.post("https://community.example/api/v2/member")
                .addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter("userIdentifier", userToken)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(final String memberData) {
                        final String member_result = new String(memberData);
                        try {
                            final JSONObject object = new JSONObject(member_result);
                            object.getString("subscription_name");
                            object.getString("subscription_quota");
                            object.getString("subscription_end_date_formatted");
                        } catch (final Throwable ignored) {
                        }
                    }
                    @Override
                    public void onError(final ANError anError) {
                    }
                });
    }

    /**
     * Requests the content statistics as admin and shows the reply in webview1. LoadStats2 to
     * LoadStats5 repeat this request with stat_type total_content, type_content, users and
     * total_users, writing to webview2 to webview5.
     */
    public void LoadStats1() {
        AndroidNetworking.post("https://community.example/api/v2/statistics")
                .addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("admin", "1")
                .addBodyParameter("stat_type", "content")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(final String detailsData) {
                        final String details_result = new String(detailsData);
                        try {
                            // This is the activity's findViewById. If the view is missing or of
                            // another type, the Throwable catch drops the reply without any sign
                            // on screen.
                            final FullScreenVideo webView1 = findViewById(R.id.webview1);
                            // The whole reply string is rendered as one HTML page, with no parsing
                            // first.
                            webView1.loadData(details_result, "text/html", "utf-8");
                        } catch (final Throwable ignored) {
                        }
                    }
                    @Override
                    public void onError(final ANError anError) {
                    }
                });
    }

    public void LoadStats2() {
        AndroidNetworking.post("https://community.example/api/v2/statistics")
                .addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("admin", "1")
                .addBodyParameter("stat_type", "total_content")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(final String detailsData) {
                        final String details_result = new String(detailsData);
                        try {
                            final FullScreenVideo webView2 = findViewById(R.id.webview2);
                            webView2.loadData(details_result, "text/html", "utf-8");
                        } catch (final Throwable ignored) {
                        }
                    }
                    @Override
                    public void onError(final ANError anError) {
                    }
                });
    }

    public void LoadStats3() {
        AndroidNetworking.post("https://community.example/api/v2/statistics")
                .addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("admin", "1")
                .addBodyParameter("stat_type", "type_content")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(final String detailsData) {
                        final String details_result = new String(detailsData);
                        try {
                            final FullScreenVideo webView3 = findViewById(R.id.webview3);
                            webView3.loadData(details_result, "text/html", "utf-8");
                        } catch (final Throwable ignored) {
                        }
                    }
                    @Override
                    public void onError(final ANError anError) {
                    }
                });
    }

    public void LoadStats4() {
        AndroidNetworking.post("https://community.example/api/v2/statistics")
                .addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("admin", "1")
                .addBodyParameter("stat_type", "users")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(final String detailsData) {
                        final String details_result = new String(detailsData);
                        try {
                            final FullScreenVideo webView4 = findViewById(R.id.webview4);
                            webView4.loadData(details_result, "text/html", "utf-8");
                        } catch (final Throwable ignored) {
                        }
                    }
                    @Override
                    public void onError(final ANError anError) {
                    }
                });
    }

    public void LoadStats5() {
        AndroidNetworking.post("https://community.example/api/v2/statistics")
                .addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("admin", "1")
                .addBodyParameter("stat_type", "total_users")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(final String detailsData) {
                        final String details_result = new String(detailsData);
                        try {
                            final FullScreenVideo webView5 = findViewById(R.id.webview5);
                            webView5.loadData(details_result, "text/html", "utf-8");
                        } catch (final Throwable ignored) {
                        }
                    }
                    @Override
                    public void onError(final ANError anError) {
                    }
                });
    }

    /**
     * Back finishes the activity directly instead of using the default handling.
     */
    @Override
    public void onBackPressed() {

        finish();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(this);
        // Initialised before the Load calls below, which build their requests through this
        // library.
        AndroidNetworking.initialize(getApplicationContext());
        setContentView(R.layout.activity_statistics);
        context = getApplicationContext();
        // permitAll turns off StrictMode checks for this thread, so disk or network work on the
        // main thread is not flagged.
        final StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Every profile value comes from this private preferences file, and userDetails alone
        // decides whether a user counts as signed in.
        preferences = getSharedPreferences("The Hub", Context.MODE_PRIVATE);
        final String myUserID = preferences.getString("userDetails", "");
        // getString returns "" when the key is absent, so a missing key and a stored empty value
        // are treated alike.
        if (myUserID.isEmpty()) {
            // no stored user: show the guest screen
            startActivity(new Intent(this, ActivityGuest.class));
            // onCreate returns right after finish(); the requests and view setup below do not run.
            finish();
            return;
        } else {
            // Each field defaults to an empty string when its key is missing, and an empty
            // userToken is still sent in the requests.
            userName = preferences.getString("userName", "");
            userAvatar = preferences.getString("userAvatar", "");
            userHandle = preferences.getString("userHandle", "");
            userHeader = preferences.getString("userHeader", "");
            userToken = preferences.getString("userToken", "");
            userDetails = preferences.getString("userDetails", "");
        }
        // The six requests go out without waiting for one another, and each reply writes only to
        // its own view, so their order does not affect the result.
        LoadMember();
        LoadStats1();
        LoadStats2();
        LoadStats3();
        LoadStats4();
        LoadStats5();
        final SwipeRefreshLayout layout = findViewById(R.id.swipeRefreshLayout);
        layout.setColorSchemeResources(R.color.theHubGroupTag, R.color.theHubUserTag, R.color.theHubHashTag);
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reruns only the five statistics requests, in reverse order, and skips
                // LoadMember.
                LoadStats5();
                LoadStats4();
                LoadStats3();
                LoadStats2();
                LoadStats1();
                // The indicator is cleared as soon as the requests are queued, not when their
                // replies arrive.
                layout.setRefreshing(false);
            }});
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        // The up arrow arrives in onOptionsItemSelected as android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        final int id = menuItem.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        // Items other than home also close the activity, and then the superclass handler's result
        // is returned.
        finish();
        return super.onOptionsItemSelected(menuItem);
    }

}
