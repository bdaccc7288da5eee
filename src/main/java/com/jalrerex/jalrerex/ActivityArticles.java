/*
 * Shows the signed-in member's article feed as three swipeable tabs, with a navigation drawer, a
 * speed-dial button for creating content and a live search box. onCreate sends users with no
 * stored session to the guest screen. Otherwise it copies the session from shared preferences into
 * static fields, builds the tabs and the drawer, and then calls LoadMember to refresh the profile,
 * the menu items and the badges. Each tab's fragment calls a static LoadItems method, and that
 * method's listener class fills a static list and an adapter. Scroll and pull-to-refresh listeners
 * later append pages or reload page 1 through the same static methods and lists.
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
import androidx.annotation.NonNull;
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
 * Most state is static so that the separate listener classes can reach the lists, scroll listeners
 * and session values without holding the activity. The static getters and setters below are plain
 * field accessors.
 */
public class ActivityArticles extends AppCompatActivity
        implements
        NavigationView.OnNavigationItemSelectedListener {

 public ViewPager viewPager;
 public FirebaseAnalytics mFirebaseAnalytics;

 public BadgeDrawerArrowDrawable badgeDrawable;
 /**
  * Kept as a field because LoadMember later replaces its drawer icon with a badge drawable.
  */
 public ActionBarDrawerToggle drawerToggle;
 public NavigationView navView;

 public SectionsPagerAdapter sectionsPagerAdapter;
 public SharedPreferences prefs;
 /**
  * Session values copied from preferences in onCreate. The static loaders send userToken with each
  * request, and the load listeners read userVerified. LoadMember writes fresh values to
  * preferences but not to these fields, so these fields change only on the next onCreate.
  */
 public static String userName;
 public static String userAvatar;
 public static String userHandle;
 public static String userHeader;
 public static String userToken;
 public static String userDetails;
 public static String userVerified;
 /**
  * Holds the results of the latest quick search and is replaced with a new list at the start of
  * each search response.
  */
 public ArrayList<Model> searchItems;
 /**
  * This field is only passed to removeItemDecoration in the code here, and nothing here assigns
  * it.
  */
 public static DividerItemDecoration divider;

 @Override
 public void onBackPressed()
 {
  // Back closes an open drawer first and leaves the screen only when the drawer is already closed.
  DrawerLayout drawer = (androidx.drawerlayout.widget.DrawerLayout) findViewById(R.id.drawer_layout);
  if (drawer.isDrawerOpen(GravityCompat.START))
  {
   drawer.closeDrawer(GravityCompat.START);
  } else
  {
   super.onBackPressed();
  }
 }

 @Override
 public void onCreate(Bundle savedInstanceState)
 {
  super.onCreate(savedInstanceState);

  // Obtain the FirebaseAnalytics instance.
  mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

  // This must run before any AndroidNetworking request, because LoadMember and the tab loaders all
  // post through it.
  AndroidNetworking.initialize(getApplicationContext());

  setContentView(R.layout.activity_articles);

  // Set before the tabs load, because the load listeners build their adapters and layout managers
  // with this static context.
  appContext = getApplicationContext();

  StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
  StrictMode.setThreadPolicy(policy);

  // Mode 0 is Context.MODE_PRIVATE. LoadMember writes to this same preferences file later.
  prefs = getSharedPreferences("The Hub", 0);

  // An empty "userDetails" means there is no stored session, so the guest screen opens and this
  // one finishes. onCreate returns right after finish(), so none of the setup below runs.
  if (prefs.getString("userDetails", "").isEmpty())
  {
   startActivity(new Intent(this, ActivityGuest.class));
   finish();
   return;
  } else
  {
   // A missing key reads as an empty string, so checks such as userVerified.equals("0") get a
   // string rather than null from here.
   userName = prefs.getString("userName", "");
   userAvatar = prefs.getString("userAvatar", "");
   userHandle = prefs.getString("userHandle", "");
   userHeader = prefs.getString("userHeader", "");
   userToken = prefs.getString("userToken", "");
   userDetails = prefs.getString("userDetails", "");
   userVerified = prefs.getString("userVerified", "");
  }

  Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
  setSupportActionBar(toolbar);

  // The adapter supplies three fragments, and setupWithViewPager then takes the tab labels from
  // its getPageTitle.
  sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

  viewPager = (ViewPager) findViewById(R.id.container);
  viewPager.setAdapter(sectionsPagerAdapter);

  TabLayout tabLayout = findViewById(R.id.tabs);
  tabLayout.setupWithViewPager(viewPager);

  FabSpeedDial fabSpeedDial = findViewById(R.id.fab_speed_dial);
  fabSpeedDial.setMenuListener(new SimpleMenuListenerAdapter()
  {
   @Override
   public boolean onMenuItemSelected(MenuItem menuItem)
   {
    // Each speed-dial item opens its own creation screen and returns true to report that it was
    // handled.
    if (menuItem.getItemId() == R.id.action_group)
    {
     Intent intent = new Intent(ActivityArticles.this, ActivityGroupNew.class);
     startActivity(intent);

     return true;
    }
    if (menuItem.getItemId() == R.id.action_event)
    {
     Intent intent = new Intent(ActivityArticles.this, ActivityEventsNew.class);
     startActivity(intent);

     return true;
    }
    if (menuItem.getItemId() == R.id.action_post)
    {
     Intent intent = new Intent(ActivityArticles.this, PostStatusNew.class);
     startActivity(intent);

     return true;
    }
    if (menuItem.getItemId() == R.id.action_livestream)
    {
     Intent intent = new Intent(ActivityArticles.this, ActivityLivestream.class);
     startActivity(intent);

     return true;
    }
    // Any other id returns false, which reports the item as not handled.
    return false;
   }
  });

  DrawerLayout drawer = findViewById(R.id.drawer_layout);
  drawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar,
          R.string.navigation_drawer_open, R.string.navigation_drawer_close);
  // syncState sets the toolbar icon to match whether the drawer is open.
  drawer.setDrawerListener(drawerToggle);
  drawerToggle.syncState();

  navView = findViewById(R.id.nav_view);
  navView.setNavigationItemSelectedListener(this);
  // This marks the item at index 1, not an item chosen by id, so reordering the drawer menu
  // changes which item looks selected. onResume repeats the step.
  navView.getMenu().getItem(1).setChecked(true);
  // A null tint list shows each menu icon in its own colours instead of a shared tint.
  navView.setItemIconTintList(null);

  View headerView = navView.getHeaderView(0);
  final ImageView headerAvatar = headerView.findViewById(R.id.userAvatar);

  // Two loads target the same avatar view. The second one wraps the bitmap in a circular drawable
  // inside setResource before setting it on the view.
  Glide.with(appContext).load(userAvatar).into(headerAvatar);

  Glide.with(getApplicationContext())
          .asBitmap()
          .load(userAvatar)
          .into(new BitmapImageViewTarget(headerAvatar)
          {
           @Override
           protected void setResource(Bitmap resource)
           {
            RoundedBitmapDrawable circularBitmapDrawable =
                    RoundedBitmapDrawableFactory.create(appContext.getResources(), resource);
            circularBitmapDrawable.setCircular(true);
            headerAvatar.setImageDrawable(circularBitmapDrawable);
           }
          });

  // Opens the member's own profile, using the handle that was read from preferences in onCreate.
  headerAvatar.setOnClickListener(new View.OnClickListener()
  {
   public void onClick(View v)
   {
    Intent intent = new Intent(v.getContext(), ActivityMemberProfile.class);
    intent.putExtra("memberHandle", userHandle);
    v.getContext().startActivity(intent);
   }
  });

  TextView subscribe = headerView.findViewById(R.id.subscribeMenuHeader);
  subscribe.setOnClickListener(new View.OnClickListener()
  {
   public void onClick(View v)
   {
    Intent intent = new Intent(v.getContext(), ActivitySubscribe.class);
    v.getContext().startActivity(intent);
   }
  });

  // Called last because its response updates navView, the header views and drawerToggle, so those
  // must already be set up.
  LoadMember();
 }

 @Override
 public boolean onCreateOptionsMenu(Menu menu)
 {
  getMenuInflater().inflate(R.menu.main, menu);

  SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
  // The search action view gets this activity's searchable configuration, so a submitted query
  // follows the system search flow.
  final SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
  searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

  ImageView closeButton = searchView.findViewById(R.id.search_close_btn);

  searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
  {
   @Override
   public boolean onQueryTextSubmit(String query)
   {
    return false;
   }

   @Override
   public boolean onQueryTextChange(String query)
   {
    filterResults(query);
    return true;
   }

   // An empty query hides the results list. A query needs more than three characters to send a
   // request: "abc" does nothing and keeps whatever list is showing, while "abcd" calls
   // LoadSearchItems. Each further keystroke sends another request.
   private void filterResults(String query)
   {
    if (query.isEmpty())
    {
     findViewById(R.id.searchResults).setVisibility(View.GONE);
    } else
    {
     if (query.length() > 3)
     {
      LoadSearchItems(query);
     }
    }
   }
  });

  // Replaces the default close behaviour. It clears both the text field and the query, collapses
  // the view and hides the results list.
  closeButton.setOnClickListener(new View.OnClickListener()
  {
   @Override
   public void onClick(View v)
   {
    EditText searchPlate = ((EditText) findViewById(R.id.search_src_text));
    searchPlate.setText("");
    searchView.setQuery("", false);
    searchView.onActionViewCollapsed();

    findViewById(R.id.searchResults).setVisibility(View.GONE);
   }
  });

  return true;
 }

 @Override
 public boolean onNavigationItemSelected(@NonNull MenuItem item)
 {
  // Each recognised id starts its screen or opens a dialog. Ids that are not listed, such as
  // nav_articles, only close the drawer.
  int id = item.getItemId();

  if (id == R.id.nav_home)
  {
   startActivity(new Intent(this, ActivityMain.class));
  } else if (id == R.id.nav_media)
  {
   startActivity(new Intent(this, ActivityMedia.class));
  } else if (id == R.id.nav_groups)
  {
   startActivity(new Intent(this, ActivityGroups.class));
  } else if (id == R.id.nav_events)
  {
   startActivity(new Intent(this, ActivityEvents.class));
  } else if (id == R.id.nav_facts)
  {
   startActivity(new Intent(this, ActivityFacts.class));
  } else if (id == R.id.nav_trending)
  {
   startActivity(new Intent(this, ActivityTrending.class));
  } else if (id == R.id.nav_downloads)
  {
   startActivity(new Intent(this, ActivityMediaDownloads.class));
  } else if (id == R.id.nav_notifications)
  {
   startActivity(new Intent(this, ActivityNotifications.class));
  } else if (id == R.id.nav_messages)
  {
   startActivity(new Intent(this, ActivityMessages.class));
  } else if (id == R.id.nav_fundraisers)
  {
   startActivity(new Intent(this, ActivityFundraisers.class));
  } else if (id == R.id.nav_settings)
  {
   // The settings screen receives the user's handle in EXTRA_TEXT.
   Intent intent = new Intent(this, ActivityMemberEdit.class);
   intent.putExtra(Intent.EXTRA_TEXT, userHandle);
   startActivity(intent);
  } else if (id == R.id.nav_logout)
  {
   startActivity(new Intent(this, ActivityLogout.class));
  } else if (id == R.id.nav_blog)
  {
   Intent intent = new Intent(Intent.ACTION_VIEW);
   intent.setData(Uri.parse("https://portal.example/blog"));
   startActivity(intent);
  } else if (id == R.id.nav_support)
  {
   startActivity(new Intent(this, ActivitySubscribe.class));
  } else if (id == R.id.nav_stats)
  {
   // The statistics screen receives the fixed value "admin" in EXTRA_TEXT.
   Intent intent = new Intent(this, ActivityStatistics.class);
   intent.putExtra(Intent.EXTRA_TEXT, "admin");
   startActivity(intent);
  } else if (id == R.id.nav_terms)
  {
   // The terms and privacy items each open a cancelable dialog whose FullScreenVideo view loads a
   // bundled HTML asset. The positive button has no listener, so it only dismisses the dialog.
   AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
   LayoutInflater inflater = this.getLayoutInflater();
   final View dialogView = inflater.inflate(R.layout.dialog_guest_terms, null);
   dialogBuilder.setView(dialogView);
   dialogBuilder.setPositiveButton("GOT IT", null);
   FullScreenVideo remoteText = (FullScreenVideo) dialogView.findViewById(R.id.termsText);
   remoteText.loadUrl("file:///android_asset/terms.html");
   dialogBuilder.setCancelable(true);
   dialogBuilder.show();
  } else if (id == R.id.nav_privacy)
  {
   AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
   LayoutInflater inflater = this.getLayoutInflater();
   final View dialogView = inflater.inflate(R.layout.dialog_guest_privacy, null);
   dialogBuilder.setView(dialogView);
   dialogBuilder.setPositiveButton("GOT IT", null);
   FullScreenVideo remoteText = (FullScreenVideo) dialogView.findViewById(R.id.privacyText);
   remoteText.loadUrl("file:///android_asset/privacy.html");
   dialogBuilder.setCancelable(true);
   dialogBuilder.show();
  } else if (id == R.id.nav_appocado)
  {
   Intent intent = new Intent(Intent.ACTION_VIEW);
   intent.setData(Uri.parse("https://devstudio.example"));
   startActivity(intent);
  }

  // Runs after every branch, so the drawer closes whichever item was chosen.
  DrawerLayout drawer = (androidx.drawerlayout.widget.DrawerLayout) findViewById(R.id.drawer_layout);
  drawer.closeDrawer(GravityCompat.START);

  // Returning true shows the chosen item as selected in the drawer.
  return true;
 }

 @Override
 public boolean onOptionsItemSelected(MenuItem item)
 {
  item.getItemId();

  return super.onOptionsItemSelected(item);
 }

 @Override
 public void onResume()
 {
  // Re-marks the item at index 1 each time the screen comes back, because choosing another drawer
  // item checks that item before the new screen starts.
  super.onResume();

  navView = (NavigationView) findViewById(R.id.nav_view);
  navView.setNavigationItemSelectedListener(this);
  navView.getMenu().getItem(1).setChecked(true);
 }

 /**
  * Builds the three tabs. getCount, getPageTitle and the section numbers in PlaceholderFragment
  * must agree with each other.
  */
 public class SectionsPagerAdapter extends FragmentPagerAdapter
 {

  public SectionsPagerAdapter(FragmentManager fm)
  {
   super(fm);
  }

  @Override
  public Fragment getItem(int position)
  {
   // Positions 0 to 2 become section numbers 1 to 3.
   return PlaceholderFragment.newInstance(position + 1);
  }

  @Override
  public int getCount()
  {
   return 3;
  }

  @Override
  public CharSequence getPageTitle(int position)
  {
   switch (position)
   {
    case 0:
     return "Popular";
    case 1:
     return "All Articles";
    case 2:
     return "My Groups";
   }
   // Reached only for a position outside 0 to 2.
   return null;
  }
 }

 public static class PlaceholderFragment extends Fragment
 {

  private static final String ARG_SECTION_NUMBER = "section_number";

  /**
   * The empty public constructor lets the framework recreate the fragment, and the section number
   * then comes back from the arguments bundle.
   */
  public PlaceholderFragment()
  {
  }

  public static PlaceholderFragment newInstance(int sectionNumber)
  {
   PlaceholderFragment fragment = new PlaceholderFragment();
   Bundle args = new Bundle();
   args.putInt(ARG_SECTION_NUMBER, sectionNumber);
   fragment.setArguments(args);
   return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
   View rootView = inflater.inflate(R.layout.fragment_activity_articles, container, false);

   // Section 1 loads popular, section 2 loads all and section 3 loads groups, each from page "1"
   // into this fragment's own root view. Any other number loads nothing.
   if (getArguments().getInt(ARG_SECTION_NUMBER) == 1)
   {
    LoadItemsPopular("1", "popular", rootView);
   }
   if (getArguments().getInt(ARG_SECTION_NUMBER) == 2)
   {
    LoadItemsAll("1", "all", rootView);
   }
   if (getArguments().getInt(ARG_SECTION_NUMBER) == 3)
   {
    LoadItemsGroups("1", "groups", rootView);
   }

   return rootView;
  }
 }

 public void LoadMember()
 {
  // Fetches the member record for userToken. On success, the response refreshes preferences, the
  // drawer header, the admin and support items and the badges. Errors are ignored, and the values
  // from onCreate stay in place.
  AndroidNetworking.post("https://portal.example/api/v2/member")
          .addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
          .addBodyParameter("userIdentifier", userToken)
          .setPriority(Priority.MEDIUM)
          .build()
          .getAsString(new StringRequestListener()
          {

           @Override
           public void onResponse(String response)
           {
            final String jsonStr = new String(response);
            try
            {
             // getString throws when a key is missing. That jumps to the empty catch and skips
             // every later step, including saving preferences.
             final JSONObject reader = new JSONObject(jsonStr);

             final String user_name = reader.getString("user_name");
             final String user_verified = reader.getString("user_verified");
             final String user_handle = reader.getString("user_handle");
             final String user_avatar = reader.getString("user_avatar");
             final String user_header = reader.getString("user_header");
             final String user_admin = reader.getString("globalAdmin");
             reader.getString("user_posts_formatted");
             reader.getString("user_following_formatted");
             reader.getString("user_followers_formatted");

             if (reader.getString("user_suspend").equals("1"))
             {
              Intent myIntent = new Intent(ActivityArticles.this, ActivitySuspend.class);
              startActivity(myIntent);

              finish();
             }

             // commit writes synchronously, and statusId is reset to "0" on each refresh.
             SharedPreferences.Editor prefsEditor = prefs.edit();
             prefsEditor.putString("userName", user_name);
             prefsEditor.putString("userVerified", user_verified);
             prefsEditor.putString("userAvatar", user_avatar);
             prefsEditor.putString("userHandle", user_handle);
             prefsEditor.putString("userHeader", user_header);
             prefsEditor.putString("statusId", "0");
             prefsEditor.putString("globalAdmin", user_admin);
             prefsEditor.commit();

             NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
             View headerView = navigationView.getHeaderView(0);
             final ImageView headerAvatar = headerView.findViewById(R.id.userAvatar);

             Glide.with(getApplicationContext()).load(user_avatar).into(headerAvatar);

             // The statistics item is made visible only here, when globalAdmin is "1"; it is never
             // hidden in this code.
             if (reader.getString("globalAdmin").equals("1"))
             {
              navigationView.getMenu().findItem(R.id.nav_stats).setVisible(true);
             }

             if (reader.getString("user_verified").equals("1"))
             {
              ImageView userVerified = headerView.findViewById(R.id.userVerified);
              userVerified.setVisibility(View.VISIBLE);
             } else
             {
              ImageView userVerified = ((ImageView) findViewById(R.id.userVerified));
              userVerified.setVisibility(View.GONE);
             }

             // Verified members lose the subscribe link in the header and the support menu item,
             // while other members see both.
             if (reader.getString("user_verified").equals("1"))
             {
              TextView subscribeMenuHeader = headerView.findViewById(R.id.subscribeMenuHeader);
              subscribeMenuHeader.setVisibility(View.GONE);

              ImageView userVerified = headerView.findViewById(R.id.userVerified);
              userVerified.setVisibility(View.VISIBLE);

              navigationView.getMenu().findItem(R.id.nav_support).setVisible(false);
             } else
             {
              TextView subscribeMenuHeader = headerView.findViewById(R.id.subscribeMenuHeader);
              subscribeMenuHeader.setVisibility(View.VISIBLE);

              ImageView userVerified = ((ImageView) findViewById(R.id.userVerified));
              userVerified.setVisibility(View.GONE);

              navigationView.getMenu().findItem(R.id.nav_support).setVisible(true);
             }

             Glide.with(getApplicationContext())
                     .asBitmap()
                     .load(user_avatar)
                     .into(new BitmapImageViewTarget(headerAvatar)
                     {
                      @Override
                      protected void setResource(Bitmap resource)
                      {
                       RoundedBitmapDrawable circularBitmapDrawable =
                               RoundedBitmapDrawableFactory.create(appContext.getResources(), resource);
                       circularBitmapDrawable.setCircular(true);
                       headerAvatar.setImageDrawable(circularBitmapDrawable);
                      }
                     });

             // If either new_messages or new_notifications is not "0", the drawer icon is swapped
             // for a badge drawable with blank text. When both are "0", the earlier icon is left
             // as it is.
             if (!reader.getString("new_messages").equals("0") || !reader.getString("new_notifications").equals("0"))
             {
              setBadgeDrawable(ActivityArticles.this, new BadgeDrawerArrowDrawable(getSupportActionBar().getThemedContext()));
              getDrawerToggle(ActivityArticles.this).setDrawerArrowDrawable(getBadgeDrawable(ActivityArticles.this));
              getBadgeDrawable(ActivityArticles.this).setText(" ");
             }

             // Each count is parsed with Integer.valueOf before setBadgeCount formats it. A
             // non-numeric value throws, and the catch then skips the remaining badges.
             setNavItemBadge(ActivityArticles.this, R.id.nav_articles, Integer.valueOf(reader.getString("new_articles")));
             setNavItemBadge(ActivityArticles.this, R.id.nav_events, Integer.valueOf(reader.getString("new_events")));
             setNavItemBadge(ActivityArticles.this, R.id.nav_fundraisers, Integer.valueOf(reader.getString("new_fundraisers")));
             setNavItemBadge(ActivityArticles.this, R.id.nav_groups, Integer.valueOf(reader.getString("new_groups")));
             setNavItemBadge(ActivityArticles.this, R.id.nav_media, Integer.valueOf(reader.getString("new_media")));
             setNavItemBadge(ActivityArticles.this, R.id.nav_downloads, Integer.valueOf(reader.getString("new_saved")));
             setNavItemBadge(ActivityArticles.this, R.id.nav_messages, Integer.valueOf(reader.getString("new_messages")));
             setNavItemBadge(ActivityArticles.this, R.id.nav_notifications, Integer.valueOf(reader.getString("new_notifications")));
            } catch (Throwable t)
            {
            }
           }

           @Override
           public void onError(ANError error)
           {
           }
          });
 }

 public void LoadSearchItems(final String searchQuery)
 {
  // Sends the current query. Each response replaces searchItems and the results list, so when
  // several requests overlap, the last response to arrive is the one that stays shown.
  AndroidNetworking.post("https://portal.example/api/v2/quicksearch")
          .addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
          .addBodyParameter("userIdentifier", userToken)
          .addBodyParameter("searchQuery", searchQuery)
          .setPriority(Priority.MEDIUM)
          .build()
          .getAsString(new StringRequestListener()
          {

           @Override
           public void onResponse(String response)
           {
            final String jsonStr = new String(response);
            setSearchItems(ActivityArticles.this, new ArrayList<Model>());
            try
            {
             final JSONArray reader = new JSONArray(jsonStr);
             for (int i = 0; i < reader.length(); i++)
             {
              JSONObject jObject = reader.getJSONObject(i);
              // Each recognised post_type maps to the matching Model type, and entries with any
              // other type are skipped.
              if (jObject.getString("post_type").equals("search_members"))
              {
               getSearchItems(ActivityArticles.this).add(new Model(Model.search_members, jObject.toString(), getHeaderItems()));
              }
              if (jObject.getString("post_type").equals("search_groups"))
              {
               getSearchItems(ActivityArticles.this).add(new Model(Model.search_groups, jObject.toString(), getHeaderItems()));
              }
              if (jObject.getString("post_type").equals("search_word"))
              {
               getSearchItems(ActivityArticles.this).add(new Model(Model.search_word, jObject.toString(), getHeaderItems()));
              }
              if (jObject.getString("post_type").equals("search_article"))
              {
               getSearchItems(ActivityArticles.this).add(new Model(Model.search_article, jObject.toString(), getHeaderItems()));
              }
              if (jObject.getString("post_type").equals("search_campaign"))
              {
               getSearchItems(ActivityArticles.this).add(new Model(Model.search_campaign, jObject.toString(), getHeaderItems()));
              }
              if (jObject.getString("post_type").equals("search_youtube"))
              {
               getSearchItems(ActivityArticles.this).add(new Model(Model.search_youtube, jObject.toString(), getHeaderItems()));
              }
              if (jObject.getString("post_type").equals("search_podcast"))
              {
               getSearchItems(ActivityArticles.this).add(new Model(Model.search_podcast, jObject.toString(), getHeaderItems()));
              }
              if (jObject.getString("post_type").equals("search_event"))
              {
               getSearchItems(ActivityArticles.this).add(new Model(Model.search_event, jObject.toString(), getHeaderItems()));
              }
              if (jObject.getString("post_type").equals("search_livestream"))
              {
               getSearchItems(ActivityArticles.this).add(new Model(Model.search_livestream, jObject.toString(), getHeaderItems()));
              }
             }

             // A new adapter and layout manager are set on every response instead of updating the
             // old adapter.
             final ModelAdapter itemsAdapter = new ModelAdapter(getSearchItems(ActivityArticles.this), appContext);
             final RecyclerView simpleListView = findViewById(R.id.searchResults);
             simpleListView.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false));

             // Visibility follows the raw array length, so a response that holds only unrecognised
             // types still shows the list, empty.
             if (reader.length() == 0)
             {
              findViewById(R.id.searchResults).setVisibility(View.GONE);
             } else
             {
              findViewById(R.id.searchResults).setVisibility(View.VISIBLE);
             }

             simpleListView.setItemAnimator(new DefaultItemAnimator());
             simpleListView.setAdapter(itemsAdapter);
             simpleListView.removeItemDecoration(divider);
            } catch (Throwable t)
            {
            }
           }

           @Override
           public void onError(ANError error)
           {
           }
          });
 }

 public final void setBadgeCount(@IdRes int itemIdRes, int badgeCount)
 {

  // The menu item's action view must be a TextView for this cast to work.
  TextView badge = (TextView) navView.getMenu().findItem(itemIdRes).getActionView();
  final String str = String.valueOf(badgeCount);
  // Zero or a negative count clears the text, 1 to 99 show the number, and any count above 99
  // shows "99+"; for example, 150 shows "99+".
  badge.setText((badgeCount <= 0) ? null : ((badgeCount > 99) ? "99+" : str));
 }

 /**
  * Static accessors that take the activity instance, so the anonymous listeners above can reach
  * its instance fields through them.
  */
 public static BadgeDrawerArrowDrawable getBadgeDrawable(ActivityArticles ActivityArticles)
 {
  return ActivityArticles.badgeDrawable;
 }

 public static ArrayList getSearchItems(ActivityArticles ActivityArticles)
 {
  return ActivityArticles.searchItems;
 }

 public static ActionBarDrawerToggle getDrawerToggle(ActivityArticles ActivityArticles)
 {
  return ActivityArticles.drawerToggle;
 }

 public static void setBadgeDrawable(ActivityArticles ActivityArticles, BadgeDrawerArrowDrawable badgeDrawable)
 {
  ActivityArticles.badgeDrawable = badgeDrawable;
 }

 public static void setSearchItems(ActivityArticles ActivityArticles, ArrayList searchItems)
 {
  ActivityArticles.searchItems = searchItems;
 }

 public static void setNavItemBadge(ActivityArticles ActivityArticles, int itemIdRes, int badgeCount)
 {
  ActivityArticles.setBadgeCount(itemIdRes, badgeCount);
 }

 /**
  * The application context stored in onCreate, which the listener classes use to build adapters
  * and layout managers.
  */
 public static Context appContext;

 /**
  * Passed to every Model built here, although none of the code here assigns it.
  */
 public static ArrayList<ModelHeader> headerItems;

 public static ArrayList getHeaderItems()
 {
  return headerItems;
 }

 /**
  * Holds only the latest appended page for the All tab, and NextAllLoadListener copies it into
  * allItems. The group and popular lists work the same way.
  */
 public static ArrayList<Model> nextAllItems;

 public static ArrayList getNextAllItems()
 {
  return nextAllItems;
 }

 public static ArrayList<Model> nextGroupItems;

 public static ArrayList getNextGroupItems()
 {
  return nextGroupItems;
 }

 public static ArrayList<Model> nextPopularItems;

 public static ArrayList getNextPopularItems()
 {
  return nextPopularItems;
 }

 /**
  * Backs the All tab's adapter. AllLoadListener replaces it, NextAllLoadListener appends to it in
  * place and AllRefreshListener clears it. The group and popular lists below follow the same
  * pattern.
  */
 public static ArrayList<Model> allItems;

 public static ArrayList getAllItems()
 {
  return allItems;
 }

 public static ArrayList<Model> groupItems;

 public static ArrayList getGroupItems()
 {
  return groupItems;
 }

 public static ArrayList<Model> popularItems;

 public static ArrayList getPopularItems()
 {
  return popularItems;
 }

 /**
  * Holds the scroll listener currently attached to each tab's list, so that the next first-page
  * load can remove it before adding a new one.
  */
 public static EndlessRecyclerViewScrollListener allScrollListener;

 public static EndlessRecyclerViewScrollListener getAllScrollListener()
 {
  return allScrollListener;
 }

 public static EndlessRecyclerViewScrollListener groupsScrollListener;

 public static EndlessRecyclerViewScrollListener getGroupsScrollListener()
 {
  return groupsScrollListener;
 }

 public static EndlessRecyclerViewScrollListener popularScrollListener;

 public static EndlessRecyclerViewScrollListener getPopularScrollListener()
 {
  return popularScrollListener;
 }

 public static void setNextAllItems(ArrayList nextAllItems)
 {
  ActivityArticles.nextAllItems = nextAllItems;
 }

 public static void setNextGroupItems(ArrayList nextGroupItems)
 {
  ActivityArticles.nextGroupItems = nextGroupItems;
 }

 public static void setNextPopularItems(ArrayList nextPopularItems)
 {
  ActivityArticles.nextPopularItems = nextPopularItems;
 }

 public static void setAllItems(ArrayList allItems)
 {
  ActivityArticles.allItems = allItems;
 }

 public static void setGroupItems(ArrayList groupItems)
 {
  ActivityArticles.groupItems = groupItems;
 }

 public static void setPopularItems(ArrayList popularItems)
 {
  ActivityArticles.popularItems = popularItems;
 }

 public static void setAllScrollListener(EndlessRecyclerViewScrollListener allScrollListener)
 {
  ActivityArticles.allScrollListener = allScrollListener;
 }

 public static void setGroupsScrollListener(EndlessRecyclerViewScrollListener groupsScrollListener)
 {
  ActivityArticles.groupsScrollListener = groupsScrollListener;
 }

 public static void setPopularScrollListener(EndlessRecyclerViewScrollListener popularScrollListener)
 {
  ActivityArticles.popularScrollListener = popularScrollListener;
 }

 /**
  * All six loaders post to the same articles path, built from the section type and the page; for
  * example, section "all" and page "2" make the path end in all/2. They differ only in the
  * listener that handles the response.
  */
 public static void LoadItemsAll(final String pageCount, String sectionType, final View rootView)
 {
  AndroidNetworking.post("https://portal.example/api/v2/articles/" + sectionType + "/" + pageCount)
          .addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
          .addBodyParameter("userIdentifier", userToken)
          .setPriority(Priority.MEDIUM)
          .build()
          .getAsString(new AllLoadListener(rootView, sectionType));
 }

 public static void LoadItemsPopular(final String pageCount, String sectionType, final View rootView)
 {
  AndroidNetworking.post("https://portal.example/api/v2/articles/" + sectionType + "/" + pageCount)
          .addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
          .addBodyParameter("userIdentifier", userToken)
          .setPriority(Priority.MEDIUM)
          .build()
          .getAsString(new PopularLoadListener(rootView, sectionType));
 }

 public static void LoadItemsGroups(final String pageCount, String sectionType, final View rootView)
 {
  AndroidNetworking.post("https://portal.example/api/v2/articles/" + sectionType + "/" + pageCount)
          .addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
          .addBodyParameter("userIdentifier", userToken)
          .setPriority(Priority.MEDIUM)
          .build()
          .getAsString(new GroupsLoadListener(rootView, sectionType));
 }

 /**
  * The LoadNext variants also pass the tab's current adapter, so the listener can append rows to
  * it instead of rebuilding the list.
  */
 public static void LoadNextItemsAll(final String pageCount, String sectionType, final View rootView, final ModelAdapter adapter)
 {
  AndroidNetworking.post("https://portal.example/api/v2/articles/" + sectionType + "/" + pageCount)
          .addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
          .addBodyParameter("userIdentifier", userToken)
          .setPriority(Priority.MEDIUM)
          .build()
          .getAsString(new NextAllLoadListener(adapter, rootView, sectionType));
 }

 public static void LoadNextItemsPopular(final String pageCount, String sectionType, final View rootView, final ModelAdapter adapter)
 {
  AndroidNetworking.post("https://portal.example/api/v2/articles/" + sectionType + "/" + pageCount)
          .addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
          .addBodyParameter("userIdentifier", userToken)
          .setPriority(Priority.MEDIUM)
          .build()
          .getAsString(new NextPopularLoadListener(adapter, rootView, sectionType));
 }

 public static void LoadNextItemsGroups(final String pageCount, String sectionType, final View rootView, final ModelAdapter adapter)
 {
  AndroidNetworking.post("https://portal.example/api/v2/articles/" + sectionType + "/" + pageCount)
          .addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
          .addBodyParameter("userIdentifier", userToken)
          .setPriority(Priority.MEDIUM)
          .build()
          .getAsString(new NextGroupsLoadListener(adapter, rootView, sectionType));
 }
}
