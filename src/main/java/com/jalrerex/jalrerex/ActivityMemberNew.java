/*
 * Registers a new community member from a form, then logs the new member in. The toolbar save item
 * appears once the terms checkbox sets menuState to 1. Pressing it shows the sending overlay and
 * calls ValidateForm, which asks the server whether the handle is free and then checks the fields
 * locally. If every check passes, PostForm encodes any newly picked avatar or header as Base64 PNG
 * and posts the registration. On success, LoginMember saves the returned member fields to
 * ActivityMain statics and shared preferences, then opens ActivityMain. Image picks come back
 * through onActivityResult, which sets hidden "1" markers that PostForm reads.
 */
package com.jalrerex.jalrerex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.util.Random;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityMemberNew extends AppCompatActivity {

    public FirebaseAnalytics analytics;
    /**
     * Static and assigned in onCreate; the static LoginMember writes through it, so this activity
     * must be created before a login runs.
     */
    public static SharedPreferences prefs;

    public static Context appContext;
    public static String loggedInFlag;

    /**
     * Each of these four flags holds "1" or "0" as a string, filled in PostForm just before the
     * registration request is built.
     */
    public String archiveArticlesFlag;
    public String notifyGroupFlag;
    public String notifyDeviceFlag;
    public String notifyEmailFlag;
    /**
     * Set to "1" at the start of each handle-check response; any failed check sets it to "0", and
     * PostForm runs only if it is still "1".
     */
    public String formValid;
    /**
     * Base64 PNG of the picked avatar, or empty when none was encoded; as an instance field it
     * keeps its value across later submissions in the same activity.
     */
    public String avatarData = "";
    /**
     * Base64 PNG of the rendered header layout, sent empty unless the header marker is "1".
     */
    public String headerData = "";
    /**
     * 0 hides the save item and 1 shows it; each terms checkbox click flips it, and
     * onCreateOptionsMenu reads it.
     */
    public int menuState = 0;
    /**
     * Drawable id picked at random in onCreate from sixteen default avatars.
     */
    public int defaultAvatarRes;
    public Menu optionsMenu;

    /**
     * Posts the credentials and reads the reply as a JSON array; any item whose isValid is "true"
     * triggers saving and navigation. The context must be an ActivityMemberNew, because it is cast
     * to one to finish the form.
     */
    public static void LoginMember(final String inputName, final String inputPassword, final Context context, final View submitButton){
        AndroidNetworking.post("https://community.example/api/v2/post/login")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("username", inputName)
                .addBodyParameter("password", inputPassword)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        String responseStr = new String(response);
                        // The exact auth-error string gets a snackbar; it then still reaches the
                        // parser below, where parsing a JSON object as an array throws into the
                        // empty catch, so nothing else happens.
                        if(responseStr.equals("{\"error\":\"Authentication Error\"}")){
                            //Auth error handling
                            Snackbar snackbar = Snackbar
                                    .make(submitButton, "There has been an error. Sorry!", Snackbar.LENGTH_LONG);
                            snackbar.show();
                        }
                        try {
                            // A non-array reply, or an item missing one of the member_* keys,
                            // throws and ends processing silently in the catch.
                            JSONArray responseArray = new JSONArray(responseStr);
                            for (int i = 0; i < responseArray.length(); i++) {
                                JSONObject responseItem = responseArray.getJSONObject(i);
                                if(responseItem.has("isValid")) {
                                    if (responseItem.getString("isValid").equals("true")) {
                                        //Add details to SharedPreferences
                                        ActivityMain.userDetails = responseStr;
                                        ActivityMain.userName = responseItem.getString("member_name");
                                        ActivityMain.userAvatar = responseItem.getString("member_avatar");
                                        ActivityMain.userHandle = responseItem.getString("member_handle");
                                        ActivityMain.userHeader = responseItem.getString("member_header");
                                        ActivityMain.userToken = responseItem.getString("member_token");
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putString("userDetails", ActivityMain.userDetails);
                                        editor.putString("userName", ActivityMain.userName);
                                        editor.putString("userAvatar", ActivityMain.userAvatar);
                                        editor.putString("userHandle", ActivityMain.userHandle);
                                        editor.putString("userHeader", ActivityMain.userHeader);
                                        editor.putString("userToken", ActivityMain.userToken);
                                        // commit writes synchronously, so the values are stored
                                        // before the next activity is started.
                                        editor.commit();

                                        //Start Activity
                                        Intent intent = new Intent(context, ActivityMain.class);
                                        context.startActivity(intent);
                                        ((ActivityMemberNew) context).finish();
                                    }
                                }
                            }

                        } catch (Throwable tx) {

                        }
                    }
                    // Network failures during login leave the screen unchanged and show no
                    // message.
                    @Override
                    public void onError(ANError error) {
                    }
                });
    }

    /**
     * Reads the form, encodes any new images and posts the registration; ValidateForm calls it
     * once its checks pass. The sending overlay stays visible until one of the request callbacks
     * hides it.
     */
    public void PostForm(final View submitButton){
        final EditText inputName = findViewById(R.id.memberNameInput);
        final EditText inputHandle = findViewById(R.id.memberHandleInput);
        final EditText inputBio = findViewById(R.id.memberBioInput);
        final EditText inputEmail = findViewById(R.id.memberEmailInput);
        final EditText inputPassword = findViewById(R.id.memberPasswordInput);

        final Switch inputNotificationsDevice = findViewById(R.id.memberNotificationsDeviceInput);
        final Switch inputNotificationsEmail = findViewById(R.id.memberNotificationsEmailInput);
        final Switch inputArchiveArticles = findViewById(R.id.archiveArticlesInput);
        // Each switch becomes a "1"/"0" string, because the request body takes strings only.
        if(inputNotificationsDevice.isChecked()){
            notifyDeviceFlag = "1";
        } else {
            notifyDeviceFlag = "0";
        }
        // The group notification flag is always sent as "1", with no switch behind it.
        notifyGroupFlag = "1";
        if(inputNotificationsEmail.isChecked()){
            notifyEmailFlag = "1";
        } else {
            notifyEmailFlag = "0";
        }
        if(inputArchiveArticles.isChecked()){
            archiveArticlesFlag = "1";
        } else {
            archiveArticlesFlag = "0";
        }

        // The seek bar's current progress is sent as user_distance.
        final DiscreteSeekBar discreteSeek2 = findViewById(R.id.userDistance);

        //Check if setting new avatar and convert to string
        TextView setAvatarText = findViewById(R.id.memberNewAvatar);
        ImageView image = findViewById(R.id.memberAvatar);
        // The avatar is encoded only when the marker is "1" and the view already holds the
        // circular drawable set by Picasso's onSuccess. If the load is still pending or failed,
        // the drawable is not a RoundedBitmapDrawable and avatarData keeps its previous value.
        if(setAvatarText.getText().equals("1") && image.getDrawable() instanceof RoundedBitmapDrawable){
            RoundedBitmapDrawable drawable = (RoundedBitmapDrawable) image.getDrawable();
            Bitmap b = drawable.getBitmap();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect; NO_WRAP keeps the
            // Base64 text on one line for the form field.
            b.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] imageBytes = baos.toByteArray();
            avatarData = Base64.encodeToString(imageBytes, Base64.NO_WRAP );
        }

        final TextView setHeaderText = findViewById(R.id.memberNewHeader);
        // The header is captured from the layout's drawing cache, so what is sent is the view as
        // rendered on screen, at the view's size rather than the 1500x500 load size.
        if(setHeaderText.getText().equals("1")){
            final CustomLayout mainLayout = findViewById(R.id.memberHeader);
            mainLayout.setDrawingCacheEnabled(true);
            mainLayout.buildDrawingCache();
            Bitmap b = mainLayout.getDrawingCache();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            b.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] imageBytes = baos.toByteArray();
            headerData = Base64.encodeToString(imageBytes, Base64.NO_WRAP );
        }

        //Submit form to server
        AndroidNetworking.post("https://community.example/api/v2/post/member/new/submit")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("register_username", inputName.getText().toString())
                .addBodyParameter("register_handle", inputHandle.getText().toString())
                .addBodyParameter("register_email", inputEmail.getText().toString())
                .addBodyParameter("register_password", inputPassword.getText().toString())
                .addBodyParameter("register_bio", inputBio.getText().toString())
                .addBodyParameter("user_distance", String.valueOf(discreteSeek2.getProgress()))
                .addBodyParameter("jalrerexGCM", notifyDeviceFlag)
                .addBodyParameter("yes2hubGCMGroup", notifyGroupFlag)
                .addBodyParameter("yes2hubGCMEmail", notifyEmailFlag)
                .addBodyParameter("archive_article", archiveArticlesFlag)
                .addBodyParameter("member_avatar", avatarData)
                .addBodyParameter("member_header", headerData)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // The overlay is hidden first, so it disappears whichever reply comes
                        // back.
                        String responseStr = new String(response);
                        RelativeLayout sendingStatus = findViewById(R.id.sendStatus);
                        sendingStatus.setVisibility(View.GONE);
                        // "0" means the server refused the registration, as for the handle check.
                        if (responseStr.equals("0")) {
                            Toast.makeText(getApplicationContext(), "There has been an error. Sorry!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(getApplicationContext(), "You have successfully registered", Toast.LENGTH_SHORT).show();
                        // Logs in with the handle, not the member name, as the username, and
                        // passes the submit view on as both the snackbar anchor and the context.
                        LoginMember(inputHandle.getText().toString(), inputPassword.getText().toString(), submitButton.getContext(), submitButton);
                    }
                    @Override
                    public void onError(ANError error) {
                        RelativeLayout sendingStatus = findViewById(R.id.sendStatus);
                        sendingStatus.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "There has been an error. Sorry!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The server-side handle check runs first, and all local checks run inside its response, so
     * both results decide together. The overlay shown by onOptionsItemSelected is hidden here on
     * failure, or later by PostForm's callbacks.
     */
    public void ValidateForm(final View submitButton){
        final EditText inputHandle = findViewById(R.id.memberHandleInput);
        AndroidNetworking.post("https://community.example/api/v2/post/member/new/checkHandle")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("memberHandle", inputHandle.getText().toString())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        String handleValid = new String(response);  // "0" = handle not available
                        formValid = "1";

                        //Pattern matching
                        //Member Name
                        EditText inputName = findViewById(R.id.memberNameInput);
                        // The trimmed name must be 3-30 characters from letters, digits, hyphen,
                        // space, underscore, dot, comma, apostrophe or ampersand; "Jo" fails on
                        // length and "Jo & Co" passes.
                        if (!inputName.getText().toString().trim().matches("^[a-zA-Z0-9- _.,'&]{3,30}$")) {
                            formValid = "0";
                            inputName.setError("Member name should be between 3-30 alphanumeric characters");
                        }
                        //Member Handle
                        EditText inputHandle = findViewById(R.id.memberHandleInput);
                        // matches() must cover the whole trimmed handle: 3-30 letters, digits or
                        // underscores. "ab" fails, "new_user1" passes, and "new user" fails on the
                        // space.
                        if (!inputHandle.getText().toString().trim().matches("\\b[A-Za-z0-9_]{3,30}\\b")) {
                            formValid = "0";
                            inputHandle.setError("Username should be between 3,30 alphanumeric characters");
                        }
                        //Password
                        EditText inputPassword = findViewById(R.id.memberPasswordInput);
                        // Requires at least one letter, one digit and 8 or more characters:
                        // "abcdefg1" passes, "abcdefgh" fails. An empty password skips this check
                        // and is caught by the blank check below instead.
                        if (!inputPassword.getText().toString().matches("^(?=.*[A-Za-z])(?=.*\\d).{8,}$") && inputPassword.getText().length() > 0) {
                            formValid = "0";
                            inputPassword.setError("Password must contain at least 1 uppercase letter, lowercase letter, with at least 1 number and be 8 characters or longer");
                        }
                        //Email address
                        EditText inputEmail = findViewById(R.id.memberEmailInput);
                        // Email is checked only for being blank; no format is tested.
                        if (inputEmail.getText().length() == 0) {
                            formValid = "0";
                            inputEmail.setError("Email address must not be left blank");
                        }
                        if (inputPassword.getText().length() == 0) {
                            formValid = "0";
                            inputPassword.setError("Password must contain at least 1 uppercase letter, lowercase letter, with at least 1 number and be 8 characters or longer");
                        }
                        //Set as not valid if handle is not available
                        if(handleValid.equals("0")){
                            formValid = "0";
                            inputHandle.setError("This username is not available");
                        }


                       //Post form or cancel
                        if(formValid.equals("1")){
                        PostForm(submitButton);
                        } else {
                            RelativeLayout sendingStatus = findViewById(R.id.sendStatus);
                            sendingStatus.setVisibility(View.GONE);
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        RelativeLayout sendingStatus = findViewById(R.id.sendStatus);
                        sendingStatus.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "There has been an error. Sorry!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 123 is the request code the selectAvatar click uses.
        if (requestCode == 123 && resultCode == RESULT_OK) {
            final ImageView avatarImage = findViewById(R.id.memberAvatar);
            final Uri imageUri = data.getData();
            Picasso.get()
                    .load(imageUri)
                    .resize(600, 600)
                    .centerCrop()
                    .into(avatarImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            // Once Picasso has placed the 600x600 crop, its bitmap is read back
                            // and replaced by a circular copy, which PostForm later recognises by
                            // type.
                            Bitmap src = ((BitmapDrawable) avatarImage.getDrawable()).getBitmap();
                            RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(avatarImage.getResources(), src);
                            dr.setCircular(true);
                            // Half the larger side: a 600x600 bitmap gives a radius of 300.
                            dr.setCornerRadius(Math.max(src.getWidth(), src.getHeight()) / 2.0f);
                            avatarImage.setImageDrawable(dr);
                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    });
            // The marker is set at once, before the asynchronous load finishes; PostForm's type
            // check covers a load that is still pending.
            TextView setAvatarText = findViewById(R.id.memberNewAvatar);
            setAvatarText.setText("1");
        }

        // 124 comes from the selectHeader click; the image is center-cropped to a 3:1 size of
        // 1500x500.
        if (requestCode == 124 && resultCode == RESULT_OK) {
            final CustomLayout headerImage = findViewById(R.id.memberHeader);
            final Uri imageUri = data.getData();
            Picasso.get()
                    .load(imageUri)
                    .resize(1500, 500)
                    .centerCrop()
                    .into(headerImage);
            // This marker tells PostForm to capture and send the header.
            TextView setHeaderText = findViewById(R.id.memberNewHeader);
            setHeaderText.setText("1");
        }
    }

    /**
     * Back closes the form without submitting anything.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(this);
        // Networking is initialised here, before any of this screen's requests can be built.
        AndroidNetworking.initialize(getApplicationContext());
        setContentView(R.layout.activity_member_new);

        appContext = getApplicationContext();

        //Permit all operations on the main thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        //Save user details
        prefs = ActivityMemberNew.this.getSharedPreferences("The Hub", Context.MODE_PRIVATE);

        //Set toolbar and back navigation button (X)
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The close icon is tinted with the primary color and used as the up button, which
        // onOptionsItemSelected handles by finishing.
        Drawable upArrow = VectorDrawableCompat.create(getResources(), R.drawable.ic_toolbar_close, null);
        upArrow.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        loggedInFlag = "0";

        Random random = new Random();
        // nextInt(16) yields 0-15, and adding 1 gives 1-16, so every result matches one case
        // below; for example, 0 becomes 1 and selects default avatar 1.
        int result = random.nextInt(16) + 1;

        switch (result) {
            case 1:
                defaultAvatarRes = R.drawable.member_avatar_default_1;
                break;
            case 2:
                defaultAvatarRes = R.drawable.member_avatar_default_2;
                break;
            case 3:
                defaultAvatarRes = R.drawable.member_avatar_default_3;
                break;
            case 4:
                defaultAvatarRes = R.drawable.member_avatar_default_4;
                break;
            case 5:
                defaultAvatarRes = R.drawable.member_avatar_default_5;
                break;
            case 6:
                defaultAvatarRes = R.drawable.member_avatar_default_6;
                break;
            case 7:
                defaultAvatarRes = R.drawable.member_avatar_default_7;
                break;
            case 8:
                defaultAvatarRes = R.drawable.member_avatar_default_8;
                break;
            case 9:
                defaultAvatarRes = R.drawable.member_avatar_default_9;
                break;
            case 10:
                defaultAvatarRes = R.drawable.member_avatar_default_10;
                break;
            case 11:
                defaultAvatarRes = R.drawable.member_avatar_default_11;
                break;
            case 12:
                defaultAvatarRes = R.drawable.member_avatar_default_12;
                break;
            case 13:
                defaultAvatarRes = R.drawable.member_avatar_default_13;
                break;
            case 14:
                defaultAvatarRes = R.drawable.member_avatar_default_14;
                break;
            case 15:
                defaultAvatarRes = R.drawable.member_avatar_default_15;
                break;
            case 16:
                defaultAvatarRes = R.drawable.member_avatar_default_16;
                break;
        }

        final ImageView avatarImage = findViewById(R.id.memberAvatar);
        // The default avatar gets the same 600x600 crop and circular treatment as a picked one,
        // though the avatar marker stays unset so it is not uploaded.
        Picasso.get()
                .load(defaultAvatarRes)
                .resize(600, 600)
                .centerCrop()
                .into(avatarImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        Bitmap src = ((BitmapDrawable) avatarImage.getDrawable()).getBitmap();
                        RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(avatarImage.getResources(), src);
                        dr.setCircular(true);
                        dr.setCornerRadius(Math.max(src.getWidth(), src.getHeight()) / 2.0f);
                        avatarImage.setImageDrawable(dr);
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });

        final CustomLayout headerImage = findViewById(R.id.memberHeader);
        // The default header is loaded at its own size, with no resize.
        Picasso.get()
                .load(R.drawable.member_header_default)
                .into(headerImage);

        // Opens a chooser for any image type; the result returns to onActivityResult under request
        // code 123.
        findViewById(R.id.selectAvatar).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent()
                        .setType("image/*")
                        .setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select a file"), 123);
            }
        });

        // Shows the bundled terms page inside a dialog with a single dismiss button.
        findViewById(R.id.terms).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                View termsView = getLayoutInflater().inflate(R.layout.dialog_guest_terms, null);
                builder.setView(termsView);
                builder.setPositiveButton("GOT IT", null);
                FullScreenVideo termsWebView = termsView.findViewById(R.id.termsText);
                termsWebView.loadUrl("file:///android_asset/terms.html");
                builder.setCancelable(true);
                builder.show();
            }
        });

        // menuState flips on every click instead of reading the checkbox state, and
        // invalidateOptionsMenu re-runs onCreateOptionsMenu to show or hide the save item.
        findViewById(R.id.termsCheckBox).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (menuState == 0) {
                    menuState = 1;
                } else {
                    menuState = 0;
                }
                invalidateOptionsMenu();
            }
        });

        // Picks a header image; the result returns under request code 124.
        findViewById(R.id.selectHeader).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent()
                        .setType("image/*")
                        .setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select a file"), 124);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        optionsMenu = menu;
        inflater.inflate(R.menu.option_submit, menu);
        if (menuState == 1) {
            menu.getItem(0).setVisible(true);
        } else {
            menu.getItem(0).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The tinted close icon finishes the activity, just like back.
        if (id == android.R.id.home) {
            this.finish();
            return true;
        }
        // Shows the sending overlay and starts validation, passing the save item's toolbar view,
        // which becomes the anchor and context used later for login.
        if (id == R.id.saveForm) {
            RelativeLayout sendingStatus = findViewById(R.id.sendStatus);
            sendingStatus.setVisibility(View.VISIBLE);
            ValidateForm(findViewById(R.id.saveForm));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
