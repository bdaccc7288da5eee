/*
 * Runs a live-streaming screen. It makes sure a stored user exists, asks the backend to create a
 * stream, and then pushes camera and microphone over RTMP to the link it gets back, with a timer
 * that ends the broadcast at 20 minutes. onCreate copies the stored profile into static fields and
 * starts LoadMember to refresh it. The prepare panel's button calls postLiveStreamData, whose
 * response fills rtmpLink, streamId, streamKey and playbackId and reveals the record button and
 * speed dial. onClick then starts the stream, posts the broadcast and drives timerRunnable on
 * handler. The static user fields and account lists are shared with AccountPickerDialog through
 * LoadAccounts, and updateAccount sets the account handle that later requests send.
 */
package com.jalrerex.jalrerex;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pedro.encoder.input.gl.render.filters.RotationFilterRender;
import com.pedro.rtplibrary.rtmp.RtmpCamera1;
import com.pedro.rtplibrary.view.OpenGlView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;

import java.util.ArrayList;

import net.ossrs.rtmp.ConnectCheckerRtmp;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own RTMP connection listener, record-button click listener and
 * preview-surface callback, so the camera, the button and the surface all report back into the
 * methods below.
 */
public class ActivityLivestream extends AppCompatActivity implements ConnectCheckerRtmp, View.OnClickListener,
        SurfaceHolder.Callback {

    /**
     * Built in onCreate on the OpenGlView with 10 reconnect attempts. It is read both directly and
     * through getCamera, and both return this same object.
     */
    public RtmpCamera1 camera;
    public ImageButton recordButton;
    /**
     * Replaced with a new picker each time the avatar is tapped. updateAccount dismisses it, so
     * updateAccount needs the avatar to have been tapped at least once.
     */
    public DialogFragment accountDialog;
    public TextView timerView;
    public SharedPreferences preferences;
    public FirebaseAnalytics firebaseAnalytics;
    public Context appContext;

    /**
     * Empty until a create response carries a non-empty rtmp_link. onClick passes it to
     * startStream, and the broadcast and share requests send it.
     */
    public String rtmpLink = "";
    /**
     * Holds only 0 or 1, starting at 0, and is flipped on every camera switch. In every rotation
     * branch both values map landscape to 90 and portrait to 0.
     */
    public int cameraFacing = 0;
    /**
     * Filled together with streamId and streamKey from the create response. The broadcast and
     * share requests send all three back to the backend.
     */
    public String playbackId = "";
    public String streamId = "";
    public String streamKey = "";
    /**
     * Handle sent as livestreamAccount in the broadcast and share requests. It keeps this initial
     * value until updateAccount replaces it.
     */
    public String selectedAccount = "m";
    /**
     * Static so that the static LoadAccounts can send userToken. onCreate fills all six from
     * preferences, with "" for any missing key.
     */
    public static String userName;
    public static String userToken;
    public static String userAvatar;
    public static String userHeader;
    public static String userHandle;
    public static String userDetails;
    /**
     * Wall-clock milliseconds at which onClick started the stream. Each timer tick subtracts it
     * from the current time, so the display stays correct after a pause.
     */
    public long startTime = 0;
    /**
     * Created while the activity is constructed on the main thread, so timerRunnable runs on the
     * UI thread and may touch views directly.
     */
    public Handler handler = new Handler();
    /**
     * Rebuilt from scratch on every LoadAccounts response. The same list backs the adapter of the
     * dialog that made the request.
     */
    public static ArrayList<Model> accounts;
    public static ArrayList<ModelHeader> accountHeaders;

    // Updates the stream timer and ends the stream after 20 minutes
    public Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {

            // Elapsed time is split into whole minutes and leftover seconds. For example, 125000
            // ms gives 125 seconds, so 2 minutes and 5 seconds, shown as "02:05".
            long millis = System.currentTimeMillis() - startTime;
            int seconds = (int) (millis / 1000);
            int minutes = seconds / 60;
            seconds = seconds % 60;

            timerView.setText(String.format("%02d:%02d", minutes, seconds));

            // Only the else branch re-posts this runnable, so on the first tick at 20 minutes the
            // loop stops after the stream has been torn down.
            if (minutes == 20) {
                getCamera(ActivityLivestream.this).stopStream();
                handler.removeCallbacks(timerRunnable);
                // Looks up the record button again and stores it before changing it, so the shared
                // field points at the current view.
                setRecordButton(ActivityLivestream.this, (ImageButton) findViewById(R.id.record_button));
                getRecordButton(ActivityLivestream.this).setImageResource(R.drawable.ic_livestream_record_off);
                // The button is disabled and dimmed rather than reset, so a stream cannot be
                // restarted from this screen once it ends.
                getRecordButton(ActivityLivestream.this).setEnabled(false);
                getRecordButton(ActivityLivestream.this).setAlpha(0.2f);
                ((LottieAnimationView)findViewById(R.id.livestream_icon)).setVisibility(View.GONE);
                timerView.setVisibility(View.GONE);
                Toast.makeText(appContext, "The stream has reached the maximum 20 minutes allowed and has now ended", Toast.LENGTH_LONG).show();
            } else {
                // These checks need an exact second. They rely on the half-second re-post landing
                // inside the 15:00 and 19:00 seconds.
                if (minutes == 19 && seconds == 0) {
                    Toast.makeText(appContext, "Your stream has 1 minute remaining before it automatically ends", Toast.LENGTH_LONG).show();
                } else if (minutes == 15 && seconds == 0) {
                    Toast.makeText(appContext, "Your stream has 5 minutes remaining before it automatically ends", Toast.LENGTH_LONG).show();
                }
                timerView.setVisibility(View.VISIBLE);
                // Re-runs every 500 ms, so each displayed second is refreshed at least twice while
                // the handler keeps to schedule.
                handler.postDelayed(this, 500);
            }
        }
    };

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Must come before setContentView below, because Android rejects window features that are
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Crossfades the window on rotation rather than using the default rotate animation, since
        // onConfigurationChanged re-lays out the controls.
        layoutParams.rotationAnimation = WindowManager.LayoutParams.ROTATION_ANIMATION_CROSSFADE;
        window.setAttributes(layoutParams);
        setContentView(R.layout.activity_livestream);
        // Keeps the display awake while this screen is shown, so a broadcast is not cut off by the
        // screen timing out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        OpenGlView openGlView=findViewById(R.id.surfaceView);
        recordButton = (ImageButton) findViewById(R.id.record_button);
        recordButton.setOnClickListener(this);

        // RtmpCamera1 renders the preview into the OpenGlView and reports connection events to
        // this activity through the ConnectCheckerRtmp methods below.
        camera = new RtmpCamera1(openGlView, this);
        camera.setReTries(10);

        // The preview starts in surfaceChanged and the stream is stopped in surfaceDestroyed, so
        // the surface lifecycle drives the camera.
        openGlView.getHolder().addCallback(this);
        appContext = getApplicationContext();

        // permitAll lifts every StrictMode thread check for the calling thread, so disk or network
        // work on the main thread is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();

        StrictMode.setThreadPolicy(policy);

        // Private preferences file that onCreate reads the profile from and LoadMember writes
        // refreshed values to.
        preferences = getSharedPreferences("The Hub", Context.MODE_PRIVATE);

        // With no stored userDetails the guest screen is started and finish() is called. onCreate
        // returns right after it, so the rest of onCreate, including LoadMember, does not run.
        if(preferences.getString("userDetails", "").isEmpty()) {
            Intent signInPage = new Intent(this, ActivityGuest.class);
            startActivity(signInPage);
            finish();
            return;
        } else {
            userName = preferences.getString("userName", "");
            userAvatar = preferences.getString("userAvatar", "");
            userHandle = preferences.getString("userHandle", "");
            userHeader = preferences.getString("userHeader", "");
            userToken = preferences.getString("userToken", "");
            userDetails = preferences.getString("userDetails", "");
        }

        // Runs only after userToken has been read above, because the member request sends it. The
        // call returns at once and the response arrives later.
        LoadMember();

        // Final so the Picasso target below can set the circular image on it when the bitmap
        // arrives.
        final ImageView accountAvatar = (ImageView) findViewById(R.id.accountAvatar);

        Target mTarget = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                RoundedBitmapDrawable d = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                d.setCircular(true);
                // With the 100 by 100 resize below, the radius is max(100, 100) / 2 = 50, which
                // gives a full circle.
                d.setCornerRadius(Math.max(bitmap.getWidth(), bitmap.getHeight()) / 2.0f);
                accountAvatar.setImageDrawable(d);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }
        };

        Picasso.get()
                .load(userAvatar)
                .resize(100, 100)
                .into(mTarget);

        // Each tap creates and shows a new picker and stores it in accountDialog, so that
        // updateAccount can dismiss the dialog that is open.
        accountAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    accountDialog = new AccountPickerDialog();
                    accountDialog.show(getSupportFragmentManager(), "selectAccount");
                } catch (Throwable throwable) {
                }
            }
        });

        FrameLayout livestreamPrepare = (FrameLayout) findViewById(R.id.livestreamPrepare);
        // Tapping the prepare panel only hides the soft keyboard. When nothing has focus,
        // getCurrentFocus returns null and the catch ends the tap with no effect.
        livestreamPrepare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Throwable throwable) {
                }
            }
        });

        TextView loginButton = (TextView) findViewById(R.id.loginButton);
        // Starts stream creation. postLiveStreamData checks the title and requests the RTMP link
        // that the record button needs.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    postLiveStreamData(v);
                } catch (Throwable throwable) {
                }
            }
        });

        final CheckedTextView notifyFollowers = (CheckedTextView) findViewById(R.id.notifyFollowers);
        // CheckedTextView does not toggle itself on click, so this handler flips the checked state
        // and swaps the icon. The requests later read the state as "1" or "0".
        notifyFollowers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (notifyFollowers.isChecked()) {
                        notifyFollowers.setChecked(false);
                        notifyFollowers.setCheckMarkDrawable(R.drawable.ic_livestream_notify_off);
                    } else {
                        notifyFollowers.setChecked(true);
                        notifyFollowers.setCheckMarkDrawable(R.drawable.ic_livestream_notify_on);
                    }
                } catch (Throwable throwable) {
                }
            }
        });


        timerView = findViewById(R.id.livestreamTimer);
        recordButton = (ImageButton) findViewById(R.id.record_button);

        // The speed dial has two handled items: sharing the active stream and switching between
        // cameras.
        FabSpeedDial fabSpeedDial = (FabSpeedDial)findViewById(R.id.fab_speed_dial);
        fabSpeedDial.setMenuListener( new SimpleMenuListenerAdapter() {

            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {

                // Sends the same title, account, notify flag and stream fields as the broadcast,
                // read through the static getters. The trimmed response text becomes the link in
                // the share message.
                if (menuItem.getItemId() == R.id.livestream_share) {

                    final EditText livestreamTitle = (EditText) findViewById(R.id.setLivestreamTitle);
                    final String livestreamAccount = getSelectedAccount(ActivityLivestream.this);

                    Switch livestreamQuality = (Switch) findViewById(R.id.livestreamQuality);
                    final CheckedTextView notifyFollowers = (CheckedTextView) findViewById(R.id.notifyFollowers);
                    int livestreamLength = livestreamTitle.getText().toString().trim().length();
                    Boolean livestreamIcon = livestreamQuality.isChecked();

                    // The notify flag is sent as the string "1" when checked and "0" otherwise.
                    String livestreamNotifyFollowersString = "0";

                    if (notifyFollowers.isChecked()) {
                        livestreamNotifyFollowersString = "1";
                    }

                    final String livestreamNotifyFollowers = livestreamNotifyFollowersString;

                    AndroidNetworking.post("https://livestream-api.example/api/v2/livestream/share")

                            .addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
                            .addBodyParameter("userIdentifier", userToken)
                            .addBodyParameter("livestreamTitle", livestreamTitle.getText().toString())
                            .addBodyParameter("livestreamAccount", livestreamAccount)
                            .addBodyParameter("livestreamNotify", livestreamNotifyFollowers)
                            .addBodyParameter("livestreamMuxPlaybackId", getPlaybackId(ActivityLivestream.this))
                            .addBodyParameter("livestreamMuxStreamId", getStreamId(ActivityLivestream.this))
                            .addBodyParameter("livestreamMuxStreamKey", getStreamKey(ActivityLivestream.this))
                            .addBodyParameter("livestreamMuxStreamLink", getRtmpLink(ActivityLivestream.this))
                            .setPriority(Priority.MEDIUM)
                            .build()
                            .getAsString(new StringRequestListener() {

                                @Override
                                public void onResponse(String response) {

                                    String playbackId = new String(response);

                                    // Tabs are removed and then the ends trimmed, so a response of
                                    // "\tabc \n" yields "abc". A response that is empty after this
                                    // counts as an inactive stream.
                                    if (playbackId.replace("\t", "").trim().length() > 0) {

                                        Intent shareIntent = new Intent( android.content.Intent.ACTION_SEND);
                                        shareIntent.setType("text/plain");
                                        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "I've started a livestream on Streamhouse: " + livestreamTitle.getText().toString() + ". Watch it here: " + playbackId.replace("\t", "").trim());
                                        Intent shareIntentChooser = Intent.createChooser(shareIntent, "Share this livestream");
                                        // NEW_TASK is needed because the chooser is started from
                                        // the application context rather than from the activity.
                                        shareIntentChooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        appContext.startActivity(shareIntentChooser);

                                    } else {
                                        Toast toast = Toast.makeText(appContext, "The stream must be active before it can be shared",Toast.LENGTH_LONG);
                                        toast.show();
                                    }
                                }

                                @Override
                                public void onError(ANError error) {
                                }
                            });
                }

                // switchCamera toggles the hardware camera, and the facing flag is flipped to
                // match so that the rotation choice below sees the new camera.
                if (menuItem.getItemId() == R.id.livestream_camera) {

                    getCamera(ActivityLivestream.this).switchCamera();

                    if (getCameraFacing(ActivityLivestream.this) == 0) {
                        setCameraFacing(ActivityLivestream.this, 1);
                    } else {
                        setCameraFacing(ActivityLivestream.this, 0);
                    }

                    // Installs a new rotation filter for the current orientation: 90 degrees in
                    // landscape and 0 in portrait. Any other orientation value leaves the current
                    // filter in place.
                    if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && getCameraFacing(ActivityLivestream.this) == 0) {
                        RotationFilterRender rotationFilterRender = new RotationFilterRender();
                        getCamera(ActivityLivestream.this).getGlInterface().setFilter(rotationFilterRender);
                        rotationFilterRender.setRotation(90);
                    }
                    else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && getCameraFacing(ActivityLivestream.this) == 0) {
                        RotationFilterRender rotationFilterRender = new RotationFilterRender();
                        getCamera(ActivityLivestream.this).getGlInterface().setFilter(rotationFilterRender);
                        rotationFilterRender.setRotation(0);
                    }
                    else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && getCameraFacing(ActivityLivestream.this) == 1) {
                        RotationFilterRender rotationFilterRender = new RotationFilterRender();
                        getCamera(ActivityLivestream.this).getGlInterface().setFilter(rotationFilterRender);
                        rotationFilterRender.setRotation(90);
                    }
                    else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && getCameraFacing(ActivityLivestream.this) == 1) {
                        RotationFilterRender rotationFilterRender = new RotationFilterRender();
                        getCamera(ActivityLivestream.this).getGlInterface().setFilter(rotationFilterRender);
                        rotationFilterRender.setRotation(0);
                    }
                }

                return false;
            }
        });
    }

    /**
     * Shows the chosen avatar, stores the handle for later requests and closes the picker.
     * accountDialog must already be set, which happens when the avatar is tapped.
     */
    public void updateAccount(String accountHandle, Drawable accountAvatar) {
        ImageView avatar = (ImageView) findViewById(R.id.accountAvatar);
        avatar.setImageDrawable(accountAvatar);
        selectedAccount = accountHandle;
        accountDialog.dismiss();
    }

    /**
     * A simple DialogFragment.
     */
    public static class AccountPickerDialog extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
            LayoutInflater i = LayoutInflater.from(getContext());
            View customView = i.inflate(R.layout.dialog_post_status_group_select, null);
            dialogBuilder.setView(customView);

            LoadAccounts(customView);
            return dialogBuilder.create();
        }

        /**
         * Defers to DialogFragment; the dialog's content comes from onCreateDialog.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    /**
     * Posts the static userToken and expects a JSON array. Each element becomes an account_select
     * Model holding that object's JSON text. The list is then bound to the RecyclerView inside the
     * given view and sized to its rows.
     */
    public static void LoadAccounts(View r) {

        final View returnedView = r;

        AndroidNetworking.post("https://livestream-api.example/api/v2/accountSelect")
                .addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter("userIdentifier", userToken)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {

                    @Override
                    public void onResponse(String response) {
                        String stringData = new String(response);
                        // The static list is replaced before parsing, so each response starts from
                        // an empty list rather than adding to the previous one.
                        setAccounts(new ArrayList<Model>());
                        try {
                            JSONArray jsonArray = new JSONArray(stringData);
                            for (int i=0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                getAccounts().add(new Model(Model.account_select, object.toString(), getAccountHeaders()));
                            }

                            ModelAdapter userAdapter = new ModelAdapter(getAccounts(), returnedView.getContext());

                            LinearLayoutManager verticalLayout = new LinearLayoutManager(returnedView.getContext(), LinearLayoutManager.VERTICAL, false);
                            RecyclerView userList = (RecyclerView) returnedView.findViewById(R.id.simpleListView);

                            userList.setLayoutManager(verticalLayout);
                            userList.setItemAnimator(new DefaultItemAnimator());
                            userList.setAdapter(userAdapter);

                            int itemCount = userList.getAdapter().getItemCount();
                            ViewGroup.LayoutParams layoutParams;

                            // Height grows by 75 dp per row for one to three rows and is capped at
                            // 300 dp beyond that. Zero rows keep the layout's height. Adding 0.5
                            // before the cast rounds to the nearest pixel: 2 rows at density 2.0
                            // give 150 × 2 + 0.5 = 300.5, so 300 px.
                            if (itemCount == 1) {
                                int pixel = 75;
                                float density = returnedView.getContext().getResources().getDisplayMetrics().density;
                                int height = (int)((pixel * density)+0.5f);
                                layoutParams = userList.getLayoutParams();
                                layoutParams.height = height;
                                userList.setLayoutParams(layoutParams);
                            }

                            if (itemCount == 2) {
                                int pixel = 150;
                                float density = returnedView.getContext().getResources().getDisplayMetrics().density;
                                int height = (int)((pixel * density)+0.5f);
                                layoutParams = userList.getLayoutParams();
                                layoutParams.height = height;
                                userList.setLayoutParams(layoutParams);
                            }

                            if (itemCount == 3) {
                                int pixel = 225;
                                float density = returnedView.getContext().getResources().getDisplayMetrics().density;
                                int height = (int)((pixel * density)+0.5f);
                                layoutParams = userList.getLayoutParams();
                                layoutParams.height = height;
                                userList.setLayoutParams(layoutParams);
                            }

                            if (itemCount > 3) {
                                int pixel = 300;
                                float density = returnedView.getContext().getResources().getDisplayMetrics().density;
                                int height = (int)((pixel * density)+0.5f);
                                layoutParams = userList.getLayoutParams();
                                layoutParams.height = height;
                                userList.setLayoutParams(layoutParams);
                            }
                        } catch (Throwable t) {
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                    }
                });
    }

    /**
     * Refreshes the stored profile from the member endpoint. The locals below shadow the static
     * fields of the same name, so the statics keep the values read in onCreate and only
     * preferences change.
     */
    public void LoadMember() {

        AndroidNetworking.post("https://livestream-api.example/api/v2/member")
                .addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter("userIdentifier", userToken)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {

                    @Override
                    public void onResponse(String response) {

                        String info = new String(response);
                        try {

                            JSONObject jsonObject    = new JSONObject(info);
                            // getString throws when a key is absent, so one missing field sends
                            // control to the catch and nothing is written.
                            String     userName      = jsonObject!=null ? jsonObject.getString("user_name"   ) : "";
                            String     userVerified  = jsonObject!=null ? jsonObject.getString("user_verified") : "";
                            String     userHandle    = jsonObject!=null ? jsonObject.getString("user_handle" ) : "";
                            String     userAvatar    = jsonObject!=null ? jsonObject.getString("user_avatar" ) : "";
                            String     userHeader    = jsonObject!=null ? jsonObject.getString("user_header" ) : "";
                            String     globalAdmin   = jsonObject!=null ? jsonObject.getString("globalAdmin" ) : "";
                            String     userPosts     = jsonObject!=null ? jsonObject.getString("user_posts_formatted" ) : "";
                            String     totalFollowing= jsonObject!=null ? jsonObject.getString("user_following_formatted" ) : "";
                            String     totalFollowers= jsonObject!=null ? jsonObject.getString("user_followers_formatted" ) : "";
                            String     userSuspend   = jsonObject!=null ? jsonObject.getString("user_suspend" ) : "";

                            // A suspended user is sent to the suspension screen and this activity
                            // finishes, while this handler goes on to write the preferences below.
                            if (userSuspend.equals("1")) {
                                Intent userSuspendPage = new Intent(ActivityLivestream.this, ActivitySuspend.class);
                                startActivity(userSuspendPage);
                                finish();
                            }

                            // Only profile fields, statusId and globalAdmin are written. userToken
                            // and userDetails stay as stored. commit writes synchronously before
                            // returning.
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("userName", userName);
                            editor.putString("userVerified", userVerified);
                            editor.putString("userAvatar", userAvatar);
                            editor.putString("userHandle", userHandle);
                            editor.putString("userHeader", userHeader);
                            editor.putString("statusId", "0");
                            editor.putString("globalAdmin", globalAdmin);
                            editor.commit();
                        } catch (Throwable t) {
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                    }
                });
    }

    public String getURLForResource (int resourceId) {
        return Uri.parse("android.resource://"+R.class.getPackage().getName()+"/" +resourceId).toString();
    }

    @Override
    public void onConnectionSuccessRtmp() {
        // Hops to the UI thread, where the posted body is empty, so a successful connection
        // changes nothing on screen.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onConnectionFailedRtmp(final String reason) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // reTry returns false when the camera will not reconnect. Only then is the stream
                // stopped and the controls reset the same way as a manual stop.
                if (!getCamera(ActivityLivestream.this).reTry(5000, reason)) {
                    getCamera(ActivityLivestream.this).stopStream();
                    handler.removeCallbacks(timerRunnable);
                    getRecordButton(ActivityLivestream.this).setImageResource(R.drawable.ic_livestream_record_off);
                    getRecordButton(ActivityLivestream.this).setEnabled(false);
                    getRecordButton(ActivityLivestream.this).setAlpha(0.2f);
                    ((LottieAnimationView)findViewById(R.id.livestream_icon)).setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Bitrate updates are received and not used.
     */
    @Override
    public void onNewBitrateRtmp(final long bitrate) {

    }

    @Override
    public void onDisconnectRtmp() {
        // This and the two auth callbacks below hop to the UI thread with empty bodies, so the
        // screen does not react to these events.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onAuthErrorRtmp() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onAuthSuccessRtmp() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Toggles between starting and stopping. The button only becomes visible after a create
        // response has set rtmpLink.
        if (v.getId() == R.id.record_button) {
            if (!camera.isStreaming()) {
                // This parses as isRecording() || (prepareAudio() && prepareVideo()). If local
                // recording is running, preparation is skipped. Otherwise video is prepared only
                // after audio succeeds, and a failure in either leaves the screen unchanged.
                if (camera.isRecording()
                        || camera.prepareAudio() && camera.prepareVideo()) {
                    camera.startStream(rtmpLink);
                    recordButton = (ImageButton) findViewById(R.id.record_button);
                    recordButton.setImageResource(R.drawable.ic_livestream_record_on);
                    // startTime is set before the timer is posted, so the first tick shows
                    // "00:00".
                    startTime = System.currentTimeMillis();
                    handler.postDelayed(timerRunnable, 0);
                    ((LottieAnimationView)findViewById(R.id.livestream_icon)).setVisibility(View.VISIBLE);
                    // The broadcast post is sent only after startStream has been called,
                    // announcing a stream that is already starting.
                    postLiveStreamBroadcast(v);
                }
            } else {
                // Stopping disables and dims the button, matching the 20-minute and
                // connection-failure paths.
                camera.stopStream();
                handler.removeCallbacks(timerRunnable);
                recordButton.setImageResource(R.drawable.ic_livestream_record_off);
                recordButton.setEnabled(false);
                recordButton.setAlpha(0.2f);
                ((LottieAnimationView)findViewById(R.id.livestream_icon)).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Announces the started stream with the title, selected account, notify flag and stored stream
     * fields, read directly from the fields. The response is only read into a local, so nothing on
     * screen depends on this call.
     */
    public void postLiveStreamBroadcast(final View v) {

        final EditText livestreamTitle = (EditText) findViewById(R.id.setLivestreamTitle);
        final String livestreamAccount = selectedAccount;

        Switch livestreamQuality = (Switch) findViewById(R.id.livestreamQuality);
        final CheckedTextView notifyFollowers = (CheckedTextView) findViewById(R.id.notifyFollowers);
        int livestreamLength = livestreamTitle.getText().toString().trim().length();
        Boolean livestreamIcon = livestreamQuality.isChecked();

        String livestreamNotifyFollowersString = "0";

        if (notifyFollowers.isChecked()) {
            livestreamNotifyFollowersString = "1";
        }

        final String livestreamNotifyFollowers = livestreamNotifyFollowersString;

        AndroidNetworking.post("https://livestream-api.example/api/v2/post/livestream/broadcast")
                .addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("livestreamTitle", livestreamTitle.getText().toString())
                .addBodyParameter("livestreamAccount", livestreamAccount)
                .addBodyParameter("livestreamNotify", livestreamNotifyFollowers)
                .addBodyParameter("livestreamMuxPlaybackId", playbackId)
                .addBodyParameter("livestreamMuxStreamId", streamId)
                .addBodyParameter("livestreamMuxStreamKey", streamKey)
                .addBodyParameter("livestreamMuxStreamLink", rtmpLink)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {

                    @Override
                    public void onResponse(String response) {

                        String playbackId = new String(response);
                    }

                    @Override
                    public void onError(ANError error) {
                    }
                });
    }

    /**
     * Requires a title that is non-empty after trimming; otherwise only a toast is shown. The
     * create request sends just the token, and a response with a non-empty rtmp_link reveals the
     * streaming controls.
     */
    public void postLiveStreamData(final View v) {

        final EditText setLivestreamTitle = (EditText) findViewById(R.id.setLivestreamTitle);
        Switch livestreamQuality = (Switch) findViewById(R.id.livestreamQuality);
        final CheckedTextView notifyFollowers = (CheckedTextView) findViewById(R.id.notifyFollowers);
        // A string flag that is "1" when the trimmed title is non-empty and "0" otherwise. It
        // alone decides whether the create request is sent.
        String livestreamLength = "0";

        if (setLivestreamTitle.getText().toString().trim().length() > 0) {
            livestreamLength = "1";
        } else {

            Toast toast = Toast.makeText(appContext,"Please Enter A Title",Toast.LENGTH_SHORT);
            toast.show();
        }

        Boolean livestreamIcon = livestreamQuality.isChecked();
        Boolean notifyFollowersAction = notifyFollowers.isChecked();

        if (livestreamLength.equals("1")) {

            AndroidNetworking.post("https://livestream-api.example/api/v2/post/livestream/create")
                    .addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
                    .addBodyParameter("userIdentifier", userToken)
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsString(new StringRequestListener() {

                        @Override
                        public void onResponse(String response) {

                            String jsonString = new String(response);
                            String livestreamId = "";
                            String livestreamLink = "";
                            String livestreamKey = "";
                            String livestreamPlaybackId = "";

                            try {

                                JSONObject jsonObject      = new JSONObject(jsonString);
                                // All four keys must be present, or getString throws and nothing
                                // is stored. The id, key and playback id are stored even when the
                                // link turns out empty.
                                livestreamId               = jsonObject!=null ? jsonObject.getString("stream_id") : "Information not found";
                                livestreamLink             = jsonObject!=null ? jsonObject.getString("rtmp_link") : "Information not found";
                                livestreamKey              = jsonObject!=null ? jsonObject.getString("stream_key") : "Information not found";
                                livestreamPlaybackId       = jsonObject!=null ? jsonObject.getString("playback_ids") : "Information not found";

                                setStreamId(ActivityLivestream.this, livestreamId);
                                setStreamKey(ActivityLivestream.this, livestreamKey);
                                setPlaybackId(ActivityLivestream.this, livestreamPlaybackId);

                                // Only a non-empty link hides the prepare panel, shows the record
                                // button and speed dial, and lets the system choose the
                                // orientation from then on.
                                if (livestreamLink.length() > 0) {
                                    setRtmpLink(ActivityLivestream.this, livestreamLink);
                                    FrameLayout livestreamPrepare = (FrameLayout) findViewById(R.id.livestreamPrepare);
                                    livestreamPrepare.setVisibility(View.GONE);
                                    ImageButton recordButton = (ImageButton) findViewById(R.id.record_button);
                                    recordButton.isClickable();
                                    recordButton.setVisibility(View.VISIBLE);
                                    FabSpeedDial fabSpeedDial = (FabSpeedDial)findViewById(R.id.fab_speed_dial);
                                    fabSpeedDial.setVisibility(View.VISIBLE);
                                    setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                                }
                            } catch (Throwable t) {
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                        }
                    });
        }
    }

    /**
     * Reapplies the rotation filter with the same table as the camera switch, then moves the
     * record button: right-centre in landscape and bottom-centre otherwise. The speed dial stays
     * bottom-right in both.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
        if (newConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE && getCameraFacing(this) == 0) {

            RotationFilterRender rotationFilterRender = new RotationFilterRender();
            getCamera(this).getGlInterface().setFilter(rotationFilterRender);
            rotationFilterRender.setRotation(90);
        }
        else if(newConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT && getCameraFacing(this) == 0) {
            RotationFilterRender rotationFilterRender = new RotationFilterRender();
            getCamera(this).getGlInterface().setFilter(rotationFilterRender);
            rotationFilterRender.setRotation(0);
        }
        else if(newConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE && getCameraFacing(this) == 1) {
            RotationFilterRender rotationFilterRender = new RotationFilterRender();
            getCamera(this).getGlInterface().setFilter(rotationFilterRender);
            rotationFilterRender.setRotation(90);
        }
        else if(newConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT && getCameraFacing(this) == 1) {
            RotationFilterRender rotationFilterRender = new RotationFilterRender();
            getCamera(this).getGlInterface().setFilter(rotationFilterRender);
            rotationFilterRender.setRotation(0);
        }

        // Both views sit in a FrameLayout, which is why their layout params can be cast and given
        // a gravity.
        if (newConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ImageButton livestreamButton = findViewById(R.id.record_button);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) livestreamButton.getLayoutParams();
            params.gravity = Gravity.CENTER | Gravity.RIGHT;
            livestreamButton.setLayoutParams(params);
            FabSpeedDial fabSpeedDial = (FabSpeedDial) findViewById(R.id.fab_speed_dial);
            FrameLayout.LayoutParams paramsSpeedDial = (FrameLayout.LayoutParams) fabSpeedDial.getLayoutParams();
            paramsSpeedDial.gravity = Gravity.BOTTOM|Gravity.RIGHT;
            fabSpeedDial.setLayoutParams(paramsSpeedDial);
        } else {
            ImageButton livestreamButton = findViewById(R.id.record_button);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) livestreamButton.getLayoutParams();
            params.gravity = Gravity.CENTER | Gravity.BOTTOM;
            livestreamButton.setLayoutParams(params);
            FabSpeedDial fabSpeedDial = (FabSpeedDial) findViewById(R.id.fab_speed_dial);
            FrameLayout.LayoutParams paramsSpeedDial = (FrameLayout.LayoutParams) fabSpeedDial.getLayoutParams();
            paramsSpeedDial.gravity = Gravity.BOTTOM|Gravity.RIGHT;
            fabSpeedDial.setLayoutParams(paramsSpeedDial);
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    /**
     * Starts the camera preview every time the surface's size or format changes, including right
     * after it is first created.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        camera.startPreview();
    }

    /**
     * Stops any local recording (only checked on API 18 and later) and any live stream, resetting
     * the controls as a manual stop does. Without a surface the camera cannot keep rendering.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && camera.isRecording()) {
            camera.stopRecord();
        }
        if (camera.isStreaming()) {
            camera.stopStream();
            handler.removeCallbacks(timerRunnable);
            recordButton.setImageResource(R.drawable.ic_livestream_record_off);
            recordButton.setEnabled(false);
            recordButton.setAlpha(0.2f);
            ((LottieAnimationView)findViewById(R.id.livestream_icon)).setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        // Stops timer ticks without stopping the stream. The elapsed time comes from startTime, so
        // the display catches up on the first tick after resume.
        super.onPause();
        handler.removeCallbacks(timerRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ticks start again only if the stream is still running. A stream ended while paused
        // leaves the timer stopped.
        if (camera != null && camera.isStreaming()) {
            handler.post(timerRunnable);
        }
    }

    /**
     * These static accessors read or write one field of the given activity. The menu listener and
     * the timer call them with ActivityLivestream.this, which reaches the same fields as direct
     * access.
     */
    public static DialogFragment getAccountDialog(ActivityLivestream actualClass) {
        return actualClass.accountDialog;
    }

    public static String getSelectedAccount(ActivityLivestream actualClass) {
        return actualClass.selectedAccount;
    }

    public static int getCameraFacing(ActivityLivestream actualClass) {
        return actualClass.cameraFacing;
    }

    public static String getRtmpLink(ActivityLivestream actualClass) {
        return actualClass.rtmpLink;
    }

    public static String getPlaybackId(ActivityLivestream actualClass) {
        return actualClass.playbackId;
    }

    public static String getStreamId(ActivityLivestream actualClass) {
        return actualClass.streamId;
    }

    public static String getStreamKey(ActivityLivestream actualClass) {
        return actualClass.streamKey;
    }

    public static RtmpCamera1 getCamera(ActivityLivestream actualClass) {
        return actualClass.camera;
    }

    public static ImageButton getRecordButton(ActivityLivestream actualClass) {
        return actualClass.recordButton;
    }

    public static void setAccountDialog(ActivityLivestream actualClass, DialogFragment accountDialog) {
        actualClass.accountDialog = accountDialog;
    }

    public static void setCameraFacing(ActivityLivestream actualClass, int cameraFacing) {
        actualClass.cameraFacing = cameraFacing;
    }

    public static void setRtmpLink(ActivityLivestream actualClass, String rtmpLink) {
        actualClass.rtmpLink = rtmpLink;
    }

    public static void setPlaybackId(ActivityLivestream actualClass, String playbackId) {
        actualClass.playbackId = playbackId;
    }

    public static void setStreamId(ActivityLivestream actualClass, String streamId) {
        actualClass.streamId = streamId;
    }

    public static void setStreamKey(ActivityLivestream actualClass, String streamKey) {
        actualClass.streamKey = streamKey;
    }

    public static void setRecordButton(ActivityLivestream actualClass, ImageButton recordButton) {
        actualClass.recordButton = recordButton;
    }

    /**
     * Returns the static list the newest LoadAccounts response filled, as a raw ArrayList.
     */
    public static ArrayList getAccounts(){
        return accounts;
    }

    /**
     * Returns the static header list that LoadAccounts passes into every Model it builds.
     */
    public static ArrayList getAccountHeaders(){
        return accountHeaders;
    }

    /**
     * Replaces the static list. Adapters made from an earlier list keep that earlier list.
     */
    public static void setAccounts(ArrayList newValue) {
        accounts = newValue;
    }
}
