/*
 * Lists the interactions on one post. onCreate checks sign-in the same way as the analytics
 * screen, stores the post id from EXTRA_TEXT in the static statusId, and attaches a one-page
 * ViewPager. That page's single PlaceholderFragment inflates its layout and calls the static
 * LoadItems with that view. LoadItems posts the user token to an interactions endpoint for the id
 * and hands the reply to InteractionsResponseListener, which rebuilds the static models list and
 * fills the fragment's list. The listener classes read these static fields, so statusId, userToken
 * and appContext must all be set before the fragment's view is created; onCreate sets them before
 * setAdapter.
 */
package com.jalrerex.jalrerex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.viewpager.widget.ViewPager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class ActivityStatusInteractions extends AppCompatActivity {
    public FirebaseAnalytics analytics;
    public static DividerItemDecoration divider;
    public SectionsPagerAdapter sectionsPagerAdapter;
    public ViewPager viewPager;
    public SharedPreferences prefs;
    public static String statusId;
    public static String userToken;
    public static String userName;
    public static String userAvatar;
    public static String userHeader;
    public static String userHandle;
    public static String userDetails;
    public static Context appContext;
    /**
     * Handed unchanged into every Model that InteractionsResponseListener builds, through
     * getHeaders.
     */
    public static ArrayList<ModelHeader> headers;
    /**
     * Replaced with a fresh list on every reply and cleared on pull-to-refresh. The adapter built
     * from a reply keeps a reference to that same list.
     */
    public static ArrayList<Model> models;

    /**
     * This method is static so the fragment and the refresh listener can call it without holding
     * the activity. The listener keeps vw and id so that a refresh can repeat the same request.
     */
    public static void LoadItems(String param, final View vw, String id) {

        AndroidNetworking.post("https://portal.example/api/v2/status/interactions/" + id)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new InteractionsResponseListener(vw, id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.analytics = FirebaseAnalytics.getInstance(this);

        AndroidNetworking.initialize(getApplicationContext());

        setContentView(R.layout.activity_status_interactions);

        ActivityStatusInteractions.appContext = getApplicationContext();

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        prefs = getSharedPreferences("The Hub", Context.MODE_PRIVATE);

        // Without saved userDetails the user is sent to ActivityGuest, and the method returns
        // before the adapter exists, so no fragment ever calls LoadItems.
        if(prefs.getString("userDetails", "").isEmpty()) {
            Intent reader = new Intent(this, ActivityGuest.class);
            startActivity(reader);

            this.finish();
            return;
        } else {
            ActivityStatusInteractions.userName = prefs.getString("userName", "");
            ActivityStatusInteractions.userAvatar = prefs.getString("userAvatar", "");
            ActivityStatusInteractions.userHandle = prefs.getString("userHandle", "");
            ActivityStatusInteractions.userHeader = prefs.getString("userHeader", "");
            // Copied into a static field because LoadItems, being static, reads userToken from
            // here when building its request.
            ActivityStatusInteractions.userToken = prefs.getString("userToken", "");
            ActivityStatusInteractions.userDetails = prefs.getString("userDetails", "");
        }

        // Read before setAdapter so the fragment's onCreateView already sees the post id.
        ActivityStatusInteractions.statusId = getIntent().getStringExtra(Intent.EXTRA_TEXT);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Create the adapter that returns the page fragments.
        sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        viewPager = (ViewPager) findViewById(R.id.container);
        // Setting the adapter makes the ViewPager create the fragment, and that fragment starts
        // the network load.
        viewPager.setAdapter(sectionsPagerAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // The tabs are linked to the pager but hidden, since there is only one page.
        tabLayout.setVisibility(View.GONE);
    }
    public static ArrayList getHeaders() {
        return headers;
    }

    public static ArrayList getModels() {
        return models;
    }

    /**
     * Takes a raw list, so any element type is accepted. The response listener always passes a new
     * ArrayList of Model.
     */
    public static void setModels(ArrayList newModels) {
        models = newModels;
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 becomes section 1 in the fragment's arguments; onCreateView does not read
            // that value.
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            // With a count of 1, only position 0 and the title "Popular Items" are ever used.
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Popular Items";
                case 1:
                    return "Popular";
                case 2:
                    return "My Groups";
            }
            // Positions without a case return null, which leaves the page without a title.
            return null;
        }
    }

    public static class PlaceholderFragment extends Fragment {

        public PlaceholderFragment() {
        }

        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt("section_number", sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The page is fixed at 1 and passed to LoadItems as the string "1".
            int page = 1;

            View v = inflater.inflate(R.layout.fragment_activity_status_interactions, container, false);

            // A new request is sent every time this fragment's view is created, using the static
            // statusId set by the activity.
            LoadItems("" + page, v, ActivityStatusInteractions.statusId);

            return v;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mItem)
    {
        int id = mItem.getItemId();
        switch(id)
        {
            // The up arrow only closes the screen.
            case android.R.id.home:
                this.finish();
                return true;

        }

        return super.onOptionsItemSelected(mItem);
    }

    @Override
    public void onBackPressed(){
        this.finish();
    }
}
