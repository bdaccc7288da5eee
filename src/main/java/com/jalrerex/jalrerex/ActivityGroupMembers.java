/*
 * Shows the members of one group in a list, loaded page by page from a followers search endpoint.
 * onCreate reads the group id from the launching intent's EXTRA_TEXT and the signed-in user's
 * profile from the "The Hub" preferences into static fields, or opens ActivityGuest when no user
 * details are stored. The pager's single fragment inflates the list layout and calls LoadItems;
 * MembersResponseListener handles that first page, builds the adapter and attaches a
 * MembersScrollListener, which calls LoadNextItems to append later pages. State moves between
 * these classes through static fields, so each request sends whatever token and group id onCreate
 * or onResume last stored.
 */
package com.jalrerex.jalrerex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import androidx.viewpager.widget.ViewPager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityGroupMembers extends AppCompatActivity {

    /**
     * Application context set in onCreate; MembersResponseListener uses it to build the adapter
     * and layout manager.
     */
    public static Context context;
    public SectionsPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public SharedPreferences preferences;
    public static String userName;
    public static String userAvatar;
    public static String userHandle;
    public static String userHeader;
    /**
     * Sent as userIdentifier in every members request.
     */
    public static String userToken;
    /**
     * Sent as groupId in every members request; onCreate and onResume both reload it from the
     * intent.
     */
    public static String groupId;
    public static String userDetails;
    public static DividerItemDecoration itemDecoration;
    /**
     * The scroll listener currently on the list; MembersResponseListener removes it before
     * installing a new one, so only one stays attached after each reload.
     */
    public static EndlessRecyclerViewScrollListener scrollListener;
    public FirebaseAnalytics analytics;
    /**
     * Passed into every Model built from a member JSON object.
     */
    public static ArrayList<ModelHeader> headers;
    /**
     * Holds only the page most recently received by LoadNextItems; each response replaces it with
     * a new list.
     */
    public static ArrayList<Model> newMembers;
    /**
     * The full list shown by the adapter: each first-page response replaces it, and each later
     * page is appended to it.
     */
    public static ArrayList<Model> members;

    /**
     * Posts the search for the first page with the user token, group id and admin-members flag;
     * MembersResponseListener then uses the given fragment view to find the list, spinner and
     * empty view.
     */
    public static void LoadItems(String page, final View view) {

        AndroidNetworking.post("https://groups.example/api/v2/search/followers/" + "1")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("groupId", groupId)
                .addBodyParameter("group_admin_members", "1")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new MembersResponseListener(view));


    }

    /**
     * Requests the page named by page in the URL path and appends its members to the existing
     * list, telling the adapter only about the inserted range rather than rebinding every row.
     */
    public static void LoadNextItems(String page, final View view, final ModelAdapter adapter) {

        AndroidNetworking.post("https://groups.example/api/v2/search/followers/" + page)
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("groupId", groupId)
                .addBodyParameter("group_admin_members", "1")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        final String jsonData = new String(response);

                        // A new list for each response means newMembers holds exactly this page,
                        // so its size is the count of inserted rows.
                        setNewMembers(new ArrayList<>());

                        try {

                            JSONArray jsonArray = new JSONArray(jsonData);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);

                                getNewMembers().add(new Model(Model.post_members, obj.toString(), getHeaders()));

                            }

                            // Read before addAll, so it is the position of the first new row; with
                            // 20 rows shown and a 20-item page, rows 20 to 39 are reported as
                            // inserted.
                            int curSize = adapter.getItemCount();

                            getMembers().addAll(getNewMembers());

                            adapter.notifyItemRangeInserted(curSize, getNewMembers().size());

                            SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);

                            swipeRefreshLayout.setColorSchemeResources(R.color.theHubGroupTag,
                                    R.color.theHubUserTag,
                                    R.color.theHubHashTag);

                            // Pulling to refresh here starts over from the first page through
                            // LoadItems, which replaces the members list and the adapter.
                            swipeRefreshLayout.setOnRefreshListener(
                                    new SwipeRefreshLayout.OnRefreshListener() {
                                        @Override
                                        public void onRefresh() {
                                            getNewMembers().clear();

                                            LoadItems("1", view);

                                        }
                                    }
                            );


                        } catch (Throwable t) {

                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });


    }

    public static void dumpIntent(Intent i) {

        Bundle bundle = i.getExtras();
        if (bundle != null) {
            Set<String> keys = bundle.keySet();

            for (String key : keys) {

            }
        }
    }

    /**
     * These raw-typed accessors expose the shared static state to MembersResponseListener and
     * MembersScrollListener.
     */
    public static ArrayList getHeaders() {
        return headers;
    }

    public static ArrayList getNewMembers() {
        return newMembers;
    }

    public static ArrayList getMembers() {
        return members;
    }

    public static EndlessRecyclerViewScrollListener getScrollListener() {
        return scrollListener;
    }

    public static void setNewMembers(ArrayList members) {
        ActivityGroupMembers.newMembers = members;
    }

    public static void setMembers(ArrayList members) {
        ActivityGroupMembers.members = members;
    }

    public static void setScrollListener(EndlessRecyclerViewScrollListener scrollListener) {
        ActivityGroupMembers.scrollListener = scrollListener;
    }

    /**
     * Finishes the screen directly, the same as the toolbar close button.
     */
    @Override
    public void onBackPressed() {

        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);

        // Must run before any request is built; the fragment's LoadItems runs only after
        // setContentView, which follows this call.
        AndroidNetworking.initialize(getApplicationContext());

        setContentView(R.layout.activity_group_members);

        // The application context is stored rather than the activity, so this static field does
        // not keep a finished screen in memory.
        context = getApplicationContext();

        Intent i = getIntent();
        dumpIntent(i);

        getIntent().getExtras();
        // The group id comes in as the intent's EXTRA_TEXT; it is null if the launcher did not set
        // it.
        groupId = i.getStringExtra(Intent.EXTRA_TEXT);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        preferences = this.getSharedPreferences("The Hub", Context.MODE_PRIVATE);

        // An empty userDetails means no signed-in user, so the guest screen opens and this one
        // finishes. onCreate returns right after finish(), so the toolbar and pager setup below do
        // not run in that case.
        String details = preferences.getString("userDetails", "");

        if (details.isEmpty()) {
            Intent intent = new Intent(this, ActivityGuest.class);

            startActivity(intent);

            finish();
            return;
        } else {
            // With userDetails present, the stored profile is copied into the static fields;
            // userToken is the value each request sends.
            userName = preferences.getString("userName", "");
            userAvatar = preferences.getString("userAvatar", "");
            userHandle = preferences.getString("userHandle", "");
            userHeader = preferences.getString("userHeader", "");
            userToken = preferences.getString("userToken", "");
            userDetails = preferences.getString("userDetails", "");
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The close icon is tinted with the primary colour and used as the home indicator;
        // selecting it finishes the screen in onOptionsItemSelected.
        Drawable upArrow = VectorDrawableCompat.create(getResources(), R.drawable.ic_toolbar_close, null);
        upArrow.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);

        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The pager holds a single page, the member list fragment.
        pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        viewPager = findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // The tabs are linked to the pager but hidden, since a single page needs no tab strip.
        tabLayout.setVisibility(View.GONE);

        // Tapping the toolbar scrolls the list back to the top; the activity can find the
        // RecyclerView because the fragment's view is part of its view hierarchy.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecyclerView recyclerView = findViewById(R.id.simpleListView);
                recyclerView.smoothScrollToPosition(0);
            }
        });

    }

    /**
     * The home (close) button finishes the screen; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared field may hold another screen's group; restore this screen's own.
        groupId = getIntent().getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * Supplies exactly one page; getItem turns the 0-based position into a 1-based section number,
     * so position 0 gets section 1.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Only position 0 has a title; every other position returns null.
            switch (position) {
                case 0:
                    return "Group Members";
                case 1:
                    return null;
            }
            return null;
        }
    }

    /**
     * Hosts the member list; newInstance puts the section number in the fragment arguments so it
     * survives recreation.
     */
    public static class PlaceholderFragment extends Fragment {

        private static final String ARG_SECTION_NUMBER = "section_number";

        public PlaceholderFragment() {
        }

        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            View rootView = inflater.inflate(R.layout.fragment_activity_members, container, false);

            // Each time the view is created, a fresh first-page load starts, so a recreated view
            // is filled again from the server.
            LoadItems("1", rootView);

            return rootView;
        }
    }

}
