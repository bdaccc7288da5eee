/*
 * Shows the interaction counts and analytics for one post. onCreate copies the signed-in user's
 * values from the "The Hub" preferences into static fields, takes the post id from the launching
 * intent's EXTRA_TEXT, and passes it to LoadItems. LoadItems posts that id with the user token and
 * fills the screen from the JSON reply. Users with no saved details are sent to ActivityGuest, and
 * the activity finishes before anything loads. The reply fills six text views, shows or hides the
 * ad and podcast rows depending on which analytics keys are present, and renders the post's embed
 * HTML in a WebView. A reply that fails to parse closes the screen, while a network error only
 * shows a toast.
 */
package com.jalrerex.jalrerex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONObject;

import java.util.Set;

public class ActivityStatusAnalytics extends AppCompatActivity {
    public FirebaseAnalytics analytics;
    public SharedPreferences prefs;
    /**
     * Set once in onCreate from the intent and then read by LoadItems; being static, it holds
     * whichever post was opened most recently.
     */
    public static String statusId;
    /**
     * Sent as the userIdentifier form field with every analytics request.
     */
    public static String userToken;
    public static String userName;
    public static String userAvatar;
    public static String userHeader;
    public static String userHandle;
    public static String userDetails;
    public static Context appContext;

    /**
     * Sends a form-encoded POST carrying the app secret, the static userToken and the given post
     * id. All screen updates happen in the callback, so they run only once the request completes.
     */
    public void LoadItems(String id) {
        AndroidNetworking.post("https://portal.example/api/v2/analytics")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("statusId", id)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        String data = new String(response);
                        try {
                            JSONObject obj = new JSONObject(data);
                            // The reply must be an object with "post_content" (holding
                            // "shareEmbed") and "post_interactions" (holding four counts and a
                            // nested "analytics" object). If any of these keys is missing,
                            // getJSONObject or getString throws and control jumps to the catch
                            // below.
                            JSONObject content = obj.getJSONObject("post_content");
                            JSONObject interactions = obj.getJSONObject("post_interactions");
                            // Inside this callback the local name analytics hides the
                            // FirebaseAnalytics field, so later uses here refer to the JSON
                            // object.
                            JSONObject analytics = interactions.getJSONObject("analytics");

                            TextView tv = (TextView)findViewById(R.id.postReplyText);
                            // getString also turns numeric values into text, so a count of 12 in
                            // the reply is shown as "12".
                            tv.setText(interactions.getString("post_replies"));

                            tv = (TextView)findViewById(R.id.postLikeText);
                            tv.setText(interactions.getString("post_likes"));

                            tv = (TextView)findViewById(R.id.postShareText);
                            tv.setText(interactions.getString("post_shares"));

                            tv = (TextView)findViewById(R.id.impressionsText);
                            tv.setText(interactions.getString("post_impressions"));

                            tv = (TextView)findViewById(R.id.profileText);
                            tv.setText(analytics.getString("profile"));

                            tv = (TextView)findViewById(R.id.linkText);
                            tv.setText(analytics.getString("link"));

                            LinearLayout ads = (LinearLayout)findViewById(R.id.adsHolder);
                            LinearLayout pod = (LinearLayout)findViewById(R.id.podcastHolder);

                            // Both rows are optional: an absent key sets the row to GONE so the
                            // layout closes up. For example, a reply with "listen" but no
                            // "ad_impression" shows only the podcast row.
                            if(analytics.has("ad_impression")) {
                                ads.setVisibility(View.VISIBLE);
                                tv = (TextView)findViewById(R.id.adsText);
                                tv.setText(analytics.getString("ad_impression"));
                            } else {
                                ads.setVisibility(View.GONE);
                            }

                            if(analytics.has("listen")) {
                                pod.setVisibility(View.VISIBLE);
                                tv = (TextView)findViewById(R.id.podcastText);
                                tv.setText(analytics.getString("listen"));
                            } else {
                                pod.setVisibility(View.GONE);
                            }

                            // This WebView is made visible only from the progress callback below,
                            // so the embed appears only when fully loaded.
                            final WebView webview = (WebView)findViewById(R.id.twitterWebView);
                            WebSettings settings = webview.getSettings();
                            // JavaScript and DOM storage are turned on so that scripts inside the
                            // embed HTML can run and render it.
                            settings.setJavaScriptEnabled(true);
                            settings.setDomStorageEnabled(true);
                            settings.setLoadsImagesAutomatically(true);
                            settings.setDefaultTextEncodingName("UTF-8");
                            // Wide viewport and scrolling are turned off so the embed lays out at
                            // the view's own width and never scrolls inside the page.
                            settings.setUseWideViewPort(false);
                            webview.setHorizontalScrollBarEnabled(false);
                            webview.setVerticalScrollBarEnabled(false);
                            webview.setScrollContainer(false);
                            webview.setBackgroundColor(Color.TRANSPARENT);
                            webview.setWebChromeClient(new WebChromeClient() {
                                @Override
                                public void onProgressChanged(WebView view, int newProgress) {
                                    // Progress 100 means the page has finished loading; earlier
                                    // values are ignored, so a half-rendered embed is never shown.
                                    if (newProgress == 100) {

                                        webview.setVisibility(View.VISIBLE);

                                    }
                                    super.onProgressChanged(view, newProgress);
                                }
                            });

                            String mimeType = "text/html";
                            String encoding = "utf-8";

                            // A base URL is given so relative links and scripts in the embed
                            // resolve against that host. The null history URL means no page is
                            // recorded for back navigation.
                            webview.loadDataWithBaseURL("https://portal.example",
                                    content.getString("shareEmbed"),
                                    mimeType,
                                    encoding,
                                    null);
                        } catch (Throwable t) {

                            // Any Throwable from parsing or from a view lookup lands here, and the
                            // screen closes. This includes a reply that lacks the expected keys,
                            // which is the case the message describes.
                            Toast.makeText(getApplicationContext(), "You do not have permission to view this area",
                                    Toast.LENGTH_SHORT).show();

                            finish();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Only a network or HTTP failure reaches here; the screen stays open,
                        // showing its layout defaults.
                        Toast.makeText(getApplicationContext(), "Unable to load analytics, please try again later",
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public static void dumpIntent(Intent i){
        Bundle bundle = i.getExtras();
        if (bundle != null) {
            Set<String> keys = bundle.keySet();
            for (String key : keys) {

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.analytics = FirebaseAnalytics.getInstance(this);

        // The networking library must be initialised before LoadItems issues its request at the
        // end of this method.
        AndroidNetworking.initialize(getApplicationContext());

        // The layout must be set before the toolbar lookup and before the LoadItems callback
        // searches for its views.
        setContentView(R.layout.activity_status_analytics);

        ActivityStatusAnalytics.appContext = getApplicationContext();

        // Lifts StrictMode's thread checks for the main thread, so disk or network work there is
        // not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Uses the same preferences file name that the other activities here read for the
        // signed-in user.
        prefs = getSharedPreferences("The Hub", Context.MODE_PRIVATE);

        // An empty userDetails value means no one is signed in. The return skips reading the post
        // id and calling LoadItems.
        if(prefs.getString("userDetails", "").isEmpty()) {

            Intent reader = new Intent(this, ActivityGuest.class);
            startActivity(reader);

            this.finish();
            return;
        } else {
            // These statics are filled only on the signed-in path; of them, LoadItems uses only
            // userToken.
            ActivityStatusAnalytics.userName = prefs.getString("userName", "");
            ActivityStatusAnalytics.userAvatar = prefs.getString("userAvatar", "");
            ActivityStatusAnalytics.userHandle = prefs.getString("userHandle", "");
            ActivityStatusAnalytics.userHeader = prefs.getString("userHeader", "");
            ActivityStatusAnalytics.userToken = prefs.getString("userToken", "");
            ActivityStatusAnalytics.userDetails = prefs.getString("userDetails", "");
        }

        // Get the Intent that started this activity and extract the string
        ActivityStatusAnalytics.statusId = getIntent().getStringExtra(Intent.EXTRA_TEXT);

        Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);

        // The up arrow this enables is handled by the home case in onOptionsItemSelected.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LoadItems(ActivityStatusAnalytics.statusId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mItem)
    {
        int id = mItem.getItemId();
        switch(id)
        {
            // The up arrow just closes this screen, returning to whatever activity lies beneath,
            // rather than navigating to a declared parent.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(mItem);
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onPause(){
        super.onPause();

    }

    @Override
    public void onBackPressed(){
        // Back closes the screen directly.
        finish();
    }
}
