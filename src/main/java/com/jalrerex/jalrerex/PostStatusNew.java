/*
 * Builds and submits a status post, and supplies static helpers other forms reuse. onCreate first
 * runs startScreen, which sends a visitor away, then wires the mention tokenizer, the account
 * picker, the picture picker and the three option switches. Typing a token triggers LoadMentions,
 * whose response feeds suggestions back to statusInput; picking an account or picture stores it in
 * accountId, attachData and fileMime. The submit menu item calls PostForm, which reads all of this
 * state plus the form fields, puts the picture in shared prefs and everything else in extras, and
 * starts PostStatusNotify.
 */
package com.jalrerex.jalrerex;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.suggestions.SuggestionsResult;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;
import com.linkedin.android.spyglass.ui.RichEditorView;

import im.delight.android.location.SimpleLocation;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Compose screen for a status: text with @member, +group and #hashtag mentions, an optional
 * picture, poll, schedule and fundraiser, the account to post as, and the quote of a share link
 * passed as EXTRA_TEXT. Submitting hands everything to PostStatusNotify, which uploads it.
 * Its static helpers serve the other signed-in screens and forms too.
 */
public class PostStatusNew extends AppCompatActivity {

    /**
     * The query receiver returns this name and LoadMentions reports its results under it, so the
     * two must match.
     */
    public static final String BUCKET = "mentions";

    public FirebaseAnalytics analytics;
    public SharedPreferences prefs;
    /**
     * Static and filled in onCreate; LoadMentions reads it directly, while LoadAccounts takes its
     * own parameter of the same name.
     */
    public static String userToken;
    public static String userDetails;

    /**
     * Handle of the account to post as; "m" until a choice in the account dialog replaces it, and
     * sent as the accountId extra.
     */
    public String accountId = "m";
    /**
     * onCreate sets only quoteLink; the other three are sent as they stand, empty unless something
     * else sets them.
     */
    public String quoteTitle = "";
    public String quoteDesc = "";
    public String quoteLink = "";
    public String quoteImage = "";
    /**
     * MIME type sent as the fileMime extra; empty until a picture is picked.
     */
    public String fileMime = "";
    /**
     * Base64 of the picked picture; empty means no attachment, which PostForm turns into
     * sidebar_has_attach "0".
     */
    public String attachData = "";
    /**
     * Replaced on every mentions response, so it holds the people for the last token answered.
     */
    public MentionsPerson.PersonLoader personLoader;
    public RichEditorView statusInput;

    /**
     * Asks the server for mention suggestions matching the typed token and shows those the
     * loader keeps for it.
     */
    public void LoadMentions(final QueryToken queryToken) {
        // Each typed token sends its own request, and each response is matched to the token
        // captured for it, not to whatever is typed by then.
        AndroidNetworking.post("https://app.example/api/v2/mentions")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .addBodyParameter("searchQuery", queryToken.getKeywords())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The response must be a JSON array of people; anything else lands in
                            // the catch and no suggestions are shown.
                            JSONArray jsonArray = new JSONArray(response);
                            personLoader = new MentionsPerson.PersonLoader(jsonArray);
                            // The loader's own task fills mData later; fill it now so this token
                            // gets its suggestions at once.
                            personLoader.mData = personLoader.loadData(jsonArray);
                            List<MentionsPerson> suggestions = personLoader.getSuggestions(queryToken);
                            statusInput.onReceiveSuggestionsResult(new SuggestionsResult(queryToken, suggestions), BUCKET);
                        } catch (Throwable t) {
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                    }
                });
    }

    /**
     * Lists the accounts the member may post as (itself, "m", and the groups it runs), shows the
     * one picked on accountSelect and hands its handle to the listener. The event form uses it too.
     */
    public static void LoadAccounts(final AppCompatActivity activity, String userToken, final AccountListener listener) {
        // The dialog opens only after the response, so each tap on accountSelect costs one
        // request.
        AndroidNetworking.post("https://app.example/api/v2/accountSelect")
                .addBodyParameter("appSecret", "YOUR_APP_SECRET")
                .addBodyParameter("userIdentifier", userToken)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // Handles and names share indexes, so the row picked maps straight
                            // back to its handle: picking the second name (which = 1) gives
                            // handles[1].
                            final String[] handles = new String[jsonArray.length()];
                            final String[] names = new String[jsonArray.length()];
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject account = jsonArray.getJSONObject(i);
                                // getString throws when an entry lacks either key, and then no
                                // dialog appears at all.
                                handles[i] = account.getString("account_handle");
                                names[i] = account.getString("account_name");
                            }
                            new AlertDialog.Builder(activity)
                                    .setTitle("Post as")
                                    .setItems(names, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The listener runs before the label changes; on the
                                            // compose screen it stores the handle in accountId.
                                            listener.onAccount(handles[which]);
                                            TextView accountSelect = activity.findViewById(R.id.accountSelect);
                                            accountSelect.setText("Post as: " + names[which]);
                                        }
                                    })
                                    .show();
                        } catch (Throwable t) {
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                    }
                });
    }

    /**
     * Takes the handle of the account picked in LoadAccounts.
     */
    public interface AccountListener {
        void onAccount(String handle);
    }

    /**
     * Lets accountSelect open LoadAccounts.
     */
    public static void bindAccounts(final AppCompatActivity activity, final String userToken, final AccountListener listener) {
        // The token is captured when bound, so a later change to the static userToken does not
        // reach this click handler.
        activity.findViewById(R.id.accountSelect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadAccounts(activity, userToken, listener);
            }
        });
    }

    /**
     * "1" when the switch is on, else "0", the flags PostStatusNotify sends on.
     */
    public static String flag(Switch s) {
        // For example, an off pollSwitch makes PostForm send pollConfirm "0".
        if (s.isChecked()) {
            return "1";
        } else {
            return "0";
        }
    }

    /**
     * Reads an EditText's current text; the id must belong to an EditText in this layout or the
     * cast fails.
     */
    public String field(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }

    /**
     * Starts PostStatusNotify with every extra it reads; the picture goes in the pref
     * sidebar_attach_file ("" when none, so no earlier picture is sent again).
     */
    public void PostForm() {
        // Trimmed, so a post of only spaces counts as empty unless a picture is attached.
        String content = statusInput.getText().toString().trim();
        // Text or picture alone is enough; only both missing stops here, before anything is stored
        // or sent.
        if (content.isEmpty() && attachData.isEmpty()) {
            Toast.makeText(getApplicationContext(), "Your post is empty", Toast.LENGTH_SHORT).show();
            return;
        }

        // postMeta lists the handles of the mentions picked from the suggestions.
        JSONArray postMeta = new JSONArray();
        for (MentionSpan span : statusInput.getMentionSpans()) {
            // Every mention span is taken to carry a MentionsPerson, the type LoadMentions
            // supplies.
            postMeta.put(((MentionsPerson) span.getMention()).getMemberHandle());
        }

        // commit writes synchronously, so the picture is in place before PostStatusNotify starts
        // and reads it.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("sidebar_attach_file", attachData);
        editor.commit();

        Intent intent = new Intent(PostStatusNew.this, PostStatusNotify.class);
        intent.putExtra("fileMime", fileMime);
        // Sent trimmed, the same text that passed the empty check.
        intent.putExtra("sidebar_content", content);
        // JSON array text of handles: two mentions give a two-element array, none give "[]".
        intent.putExtra("postMeta", postMeta.toString());
        intent.putExtra("quoteTitle", quoteTitle);
        intent.putExtra("quoteDesc", quoteDesc);
        intent.putExtra("quoteLink", quoteLink);
        intent.putExtra("quoteImage", quoteImage);
        // Tells the service whether to look for the picture in prefs; "1" only when attachData is
        // non-empty.
        intent.putExtra("sidebar_has_attach", attachData.isEmpty() ? "0" : "1");
        // Field text is sent for every block even when its switch is off, next to that switch's
        // flag.
        intent.putExtra("scheduleConfirm", flag((Switch) findViewById(R.id.scheduleSwitch)));
        intent.putExtra("pollConfirm", flag((Switch) findViewById(R.id.pollSwitch)));
        intent.putExtra("campaignConfirm", flag((Switch) findViewById(R.id.campaignSwitch)));
        intent.putExtra("accountId", accountId);
        intent.putExtra("scheduleDate", field(R.id.scheduleDate));
        intent.putExtra("scheduleTime", field(R.id.scheduleTime));
        intent.putExtra("sidebarPollOptionOne", field(R.id.pollOptionOne));
        intent.putExtra("sidebarPollOptionTwo", field(R.id.pollOptionTwo));
        intent.putExtra("sidebarPollOptionThree", field(R.id.pollOptionThree));
        intent.putExtra("sidebarPollOptionFour", field(R.id.pollOptionFour));
        intent.putExtra("sidebarPollDate", field(R.id.pollDate));
        intent.putExtra("sidebarPollTime", field(R.id.pollTime));
        intent.putExtra("campaignTitle", field(R.id.campaignTitle));
        intent.putExtra("campaignEmail", field(R.id.campaignEmail));
        intent.putExtra("campaignAmount", field(R.id.campaignAmount));
        intent.putExtra("campaignEndDate", field(R.id.campaignEndDate));
        intent.putExtra("campaignEndTime", field(R.id.campaignEndTime));
        // Started as a service, so the upload carries on after this screen finishes just below.
        startService(intent);
        finish();
    }

    /**
     * The picked file as one line of Base64 (NO_WRAP), as the upload fields take pictures. The
     * group and event forms use it too.
     */
    public static String encodeFile(Context context, Uri uri) throws Exception {
        // Throws if the URI cannot be opened; encodePicture and onActivityResult catch that.
        InputStream input = context.getContentResolver().openInputStream(uri);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // Copies in 8 KB chunks until read returns -1, so the whole file is held in memory before
        // encoding; a 3 MB picture becomes about 4 MB of text.
        while ((n = input.read(buffer)) != -1) {
            baos.write(buffer, 0, n);
        }
        input.close();
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * encodeFile for a form's picture: "" when none was picked or it cannot be read.
     */
    public static String encodePicture(Context context, Uri uri) {
        // Every failure inside encodeFile is caught, so callers get only a string, empty both for
        // no picture and for one that could not be read.
        try {
            if (uri != null) {
                return encodeFile(context, uri);
            }
        } catch (Throwable t) {
        }
        return "";
    }

    /**
     * Lets the button open the gallery; the picture comes back to onActivityResult under
     * requestCode (the compose, group and event forms).
     */
    public static void bindPicker(final Activity activity, int buttonId, final int requestCode) {
        activity.findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent()
                        .setType("image/*")
                        .setAction(Intent.ACTION_GET_CONTENT);
                // requestCode must match the check in the caller's onActivityResult, 125 on this
                // screen.
                activity.startActivityForResult(Intent.createChooser(intent, "Select a file"), requestCode);
            }
        });
    }

    /**
     * Fills the location fields with where the member is when the location may be read, else
     * 0.0, 0.0 (the group and event forms). Returns the SimpleLocation read, or null.
     */
    public static SimpleLocation fillLocation(Activity activity, int latId, int lngId) {
        SimpleLocation location = null;
        // Defaults written when permission is missing, so the fields never stay blank.
        double mapLat = 0.0;
        double mapLong = 0.0;
        // Only checks the permission and never asks for it, so without an earlier grant the fields
        // get 0.0.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            location = new SimpleLocation(activity);
            mapLat = location.getLatitude();
            mapLong = location.getLongitude();
        }
        ((EditText) activity.findViewById(latId)).setText(String.valueOf(mapLat));
        ((EditText) activity.findViewById(lngId)).setText(String.valueOf(mapLong));
        // Callers get null when the permission was missing, so they must check before using it.
        return location;
    }

    /**
     * True when both location fields hold a number; else the latitude field is marked (the group
     * and event forms).
     */
    public static boolean isLocation(Activity activity, int latId, int lngId) {
        EditText latInput = activity.findViewById(latId);
        EditText lngInput = activity.findViewById(lngId);
        // Both must parse; for example "51.5" and "abc" fail on the second, yet the error still
        // goes on the latitude field.
        try {
            Double.parseDouble(latInput.getText().toString().trim());
            Double.parseDouble(lngInput.getText().toString().trim());
            return true;
        } catch (NumberFormatException e) {
            latInput.setError("Location must be a latitude and a longitude");
            return false;
        }
    }

    /**
     * The start the signed-in screens share: the layout, the thread policy and the toolbar with
     * Up. Returns the member's prefs, or null for a visitor, who is sent to ActivityGuest.
     */
    public static SharedPreferences startScreen(AppCompatActivity activity, int layout) {
        // Initialises the networking library before any screen code can post a request.
        AndroidNetworking.initialize(activity.getApplicationContext());
        activity.setContentView(layout);

        // Lifts the thread policy's checks, so work done on the main thread is not flagged or
        // stopped by it.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Prefs file shared by the signed-in screens; an empty userDetails marks a visitor.
        SharedPreferences prefs = activity.getSharedPreferences("The Hub", Context.MODE_PRIVATE);
        if (prefs.getString("userDetails", "").isEmpty()) {
            activity.startActivity(new Intent(activity, ActivityGuest.class));
            activity.finish();
            // Callers must return at once on null, before touching views, as onCreate does.
            return null;
        }

        // The layout passed in must contain a Toolbar with id toolbar for the action bar and Up to
        // be set.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return prefs;
    }

    /**
     * Shows or hides an options block with its switch.
     */
    public void bindSwitch(int switchId, final int blockId) {
        ((Switch) findViewById(switchId)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // GONE rather than INVISIBLE, so a closed block takes no room.
                findViewById(blockId).setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 125 is the picture picker; the file is kept as Base64 until the post is sent.
        if (requestCode == 125 && resultCode == RESULT_OK) {
            // data is used only after RESULT_OK; its URI is read once here for encoding, type and
            // preview.
            Uri imageUri = data.getData();
            try {
                // Encoding first means a picture that cannot be read leaves attachData and
                // fileMime as they were and only shows the toast.
                attachData = encodeFile(this, imageUri);
                fileMime = getContentResolver().getType(imageUri);
                // A content provider may report no type; the wildcard keeps fileMime non-null for
                // the service.
                if (fileMime == null) {
                    fileMime = "image/*";
                }
                ImageView attachPreview = findViewById(R.id.attachPreview);
                attachPreview.setImageURI(imageUri);
                attachPreview.setVisibility(View.VISIBLE);
            } catch (Throwable t) {
                Toast.makeText(getApplicationContext(), "This picture could not be read", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(this);
        prefs = startScreen(this, R.layout.activity_post_status_new);
        // A visitor was already sent to ActivityGuest and this activity finished, so nothing else
        // may be wired.
        if (prefs == null) {
            return;
        }
        // Stored in the static fields the request methods above read.
        userDetails = prefs.getString("userDetails", "");
        userToken = prefs.getString("userToken", "");

        // A share link passed in is quoted; its title, description and image are left to the server.
        String sharedLink = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        if (sharedLink != null && !sharedLink.isEmpty()) {
            quoteLink = sharedLink;
            TextView quoteLinkText = findViewById(R.id.quoteLinkText);
            quoteLinkText.setText("Quoting " + sharedLink);
            quoteLinkText.setVisibility(View.VISIBLE);
        }

        statusInput = findViewById(R.id.statusInput);
        statusInput.setHint("What's happening?");
        // @ starts a member, + a group and # a hashtag.
        statusInput.setTokenizer(new WordTokenizer(new WordTokenizerConfig.Builder().setExplicitChars("@+#").build()));
        // The receiver must return the bucket names it will answer; the suggestions themselves
        // come later from the LoadMentions response.
        statusInput.setQueryTokenReceiver(new QueryTokenReceiver() {
            @Override
            public List<String> onQueryReceived(QueryToken queryToken) {
                LoadMentions(queryToken);
                return Collections.singletonList(BUCKET);
            }
        });

        // Only the handle is kept here; LoadAccounts itself updates the accountSelect label.
        bindAccounts(this, userToken, new AccountListener() {
            @Override
            public void onAccount(String handle) {
                accountId = handle;
            }
        });
        // 125 pairs with the check in onActivityResult.
        bindPicker(this, R.id.selectAttachment, 125);

        // Each switch shows its block when on; the flags PostForm sends come from the same
        // switches.
        bindSwitch(R.id.pollSwitch, R.id.pollOptions);
        bindSwitch(R.id.scheduleSwitch, R.id.scheduleOptions);
        bindSwitch(R.id.campaignSwitch, R.id.campaignOptions);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.option_submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up closes the screen without posting.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        // saveForm is the submit item from option_submit; PostForm may leave the screen open when
        // the post is empty.
        if (id == R.id.saveForm) {
            PostForm();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
