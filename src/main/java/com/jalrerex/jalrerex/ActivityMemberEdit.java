/*
 * Lets the signed-in user edit a member profile. onCreate reads the session from shared
 * preferences, takes the member id from the launching intent and calls LoadMember, which fetches
 * the profile and fills the form. Tapping an image area starts an image picker. onActivityResult
 * draws the picked image into the avatar or header and marks it as changed through a hidden flag
 * view. The save menu item shows a progress overlay and calls ValidateForm, which asks the server
 * whether the handle is free, checks the fields locally and only then calls PostForm to submit.
 * All three requests read the static session fields and memberId set in onCreate.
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
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.json.JSONObject;

public class ActivityMemberEdit extends AppCompatActivity {

	/**
	 * Session values copied from shared preferences in onCreate. Because they are static, every
	 * instance shares them and other classes can see them; userToken is sent as userIdentifier in
	 * each request.
	 */
	public static String userName;
	public static String userAvatar;
	public static String userHeader;
	public static String userHandle;
	public static String userToken;
	public static String userDetails;
	public static String memberFlag;
	/**
	 * Id of the member being edited, taken from the EXTRA_TEXT of the launching intent.
	 * ValidateForm and PostForm send it, and getMemberId returns it.
	 */
	public static String memberId;
	public static Context appContext;
	public FirebaseAnalytics analytics;
	public SharedPreferences prefs;
	/**
	 * Base64 PNG of a newly chosen avatar or header. Each keeps its initial value unless PostForm
	 * finds the matching flag view set to "1", and both are sent to the server either way.
	 */
	public String avatarBase64 = "";
	public String headerBase64 = "";
	/**
	 * Form switch states as "1" or "0" strings, filled in by PostForm just before the submit
	 * request.
	 */
	public String gcmNotifications;
	public String gcmGroupNotifications;
	public String emailNotifications;
	public String archiveArticles;
	/**
	 * Set to "1" at the start of each validation pass and to "0" by any failing check. PostForm
	 * runs only if it is still "1".
	 */
	public String validationStatus;
	public Menu menu;

	public static void dumpIntent(Intent i) {
		Bundle bundle = i.getExtras();
		if (bundle != null) {
			for (String key : bundle.keySet()) {
			}
		}
	}

	/**
	 * Posts the member id and session token and, on a JSON reply, fills every form field. A
	 * missing key or a non-numeric user_distance throws, is caught below, and closes the screen
	 * with a toast. The locals declared below shadow the static fields of the same name, so
	 * loading a profile does not change those fields.
	 */
	public void LoadMember(String profileId) {
		AndroidNetworking.post("https://backend.example/api/v2/member")
				.addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
				.addBodyParameter("userIdentifier", userToken)
				.addBodyParameter("member", profileId)
				.setPriority(Priority.MEDIUM)
				.build()

				.getAsString(new StringRequestListener() {
					@Override
					public void onResponse(String response) {
						String userProfile = new String(response);

						try {
							JSONObject json = new JSONObject(userProfile);
							final String userId = json.getString("user_id");
							final String userName = json.getString("user_name");
							// Strips '@' here and '+' when filling the input, so "@jo" is shown as
							// "jo".
							final String userHandle = json.getString("user_handle").replace("@", "");
							final String userAvatar = json.getString("user_avatar");
							final String userHeader = json.getString("user_header");
							final String userBio = json.getString("user_bio");
							final String userEmail = json.getString("user_email");
							final String desktopNotify = json.getString("desktop_notify_disable");
							final String userNotifications = json.getString("user_android_gcm");
							final String userEmailNotifications = json.getString("user_email_send");
							final String userDistance = json.getString("user_distance");
							final String userArchive = json.getString("user_archive_articles");

							TextView memberId = findViewById(R.id.memberId);
							memberId.setText(userId);

							CustomLayout memberHeader = findViewById(R.id.memberHeader);
							Picasso.get().load(userHeader).into(memberHeader);

							final ImageView memberAvatar = findViewById(R.id.memberAvatar);
							// Rounds the avatar once Picasso has set it. The 600x600 crop gives a
							// radius of max(600, 600) / 2 = 300, which is a full circle. The
							// BitmapDrawable cast relies on Picasso having placed a bitmap
							// drawable in the view.
							Picasso.get().load(userAvatar)
									.resize(600, 600)
									.centerCrop()
									.into(memberAvatar, new Callback() {
										@Override public void onSuccess() {
											Bitmap imageBitmap = ((BitmapDrawable) memberAvatar.getDrawable()).getBitmap();
											RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(memberAvatar.getContext().getResources(), imageBitmap);
											imageDrawable.setCircular(true);
											imageDrawable.setCornerRadius( Math.max(imageBitmap.getWidth(), imageBitmap.getHeight()) / 2.0f);
											memberAvatar.setImageDrawable(imageDrawable);
										}

										@Override public void onError(Exception e) {}
									});
							// Both pickers build the same chooser intent and differ only by
							// request code: 123 for the avatar and 124 for the header, which
							// onActivityResult uses to tell them apart.
							View memberAvatar1 = findViewById(R.id.selectAvatar);
							memberAvatar1.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent();
									intent.setType("image/*");
									intent.setAction(Intent.ACTION_GET_CONTENT);
									startActivityForResult(Intent.createChooser(intent, "Select a file"), 123);
								}
							});

							View memberHeader1 = findViewById(R.id.selectHeader);
							memberHeader1.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent();
									intent.setType("image/*");
									intent.setAction(Intent.ACTION_GET_CONTENT);
									startActivityForResult(Intent.createChooser(intent, "Select a file"), 124);
								}
							});

							EditText memberNameInput = findViewById(R.id.memberNameInput);
							memberNameInput.setText(userName);

							EditText memberHandleInput = findViewById(R.id.memberHandleInput);
							memberHandleInput.setText(userHandle.replace("+",""));

							EditText memberEmailInput = findViewById(R.id.memberEmailInput);
							memberEmailInput.setText(userEmail);

							EditText memberBioInput = findViewById(R.id.memberBioInput);
							memberBioInput.setText(userBio);

							Switch memberNotificationsDeviceInput = findViewById(R.id.memberNotificationsDeviceInput);
							// Each switch is on only for the exact string "1"; any other value
							// leaves it off.
							if (json.getString("user_android_gcm").equals("1")) {
								memberNotificationsDeviceInput.setChecked(true);
							} else {
								memberNotificationsDeviceInput.setChecked(false);
							}

							Switch memberNotificationsEmailInput = findViewById(R.id.memberNotificationsEmailInput);
							if (json.getString("user_email_send").equals("1")) {
								memberNotificationsEmailInput.setChecked(true);
							} else {
								memberNotificationsEmailInput.setChecked(false);
							}

							Switch memberArchiveInput = findViewById(R.id.archiveArticlesInput);
							if (json.getString("user_archive_articles").equals("1")) {
								memberArchiveInput.setChecked(true);
							} else {
								memberArchiveInput.setChecked(false);
							}

							DiscreteSeekBar discreteSeekBar = findViewById(R.id.userDistance);
							// Integer.parseInt throws on a non-numeric distance, which sends
							// control to the catch.
							discreteSeekBar.setProgress(Integer.parseInt(json.getString("user_distance")));

						} catch (Throwable t) {
							Toast.makeText(getApplicationContext(), "This member does not exist", Toast.LENGTH_SHORT).show();
							finish();
						}
					}

					@Override
					public void onError(ANError anError) {
					}
				});
	}

	/**
	 * Reads the form, encodes any newly picked images and submits everything in one request.
	 * ValidateForm calls it only after all checks pass. It expects the progress overlay to be
	 * showing, since both callbacks hide it.
	 */
	public void PostForm(View view) {
		// Read form inputs
		EditText memberNameInput = findViewById(R.id.memberNameInput);
		EditText memberHandleInput = findViewById(R.id.memberHandleInput);
		EditText memberBioInput = findViewById(R.id.memberBioInput);
		EditText memberEmailInput = findViewById(R.id.memberEmailInput);
		EditText memberPasswordInput = findViewById(R.id.memberPasswordInput);
		Switch memberNotificationsDeviceInput = findViewById(R.id.memberNotificationsDeviceInput);
		Switch memberNotificationsEmailInput = findViewById(R.id.memberNotificationsEmailInput);
		Switch archiveArticlesInput = findViewById(R.id.archiveArticlesInput);

		if (memberNotificationsDeviceInput.isChecked()) {
			gcmNotifications = "1";
		} else {
			gcmNotifications = "0";
		}
		// Group notifications have no switch on this form and are always sent as "1".
		gcmGroupNotifications = "1";
		if (memberNotificationsEmailInput.isChecked()) {
			emailNotifications = "1";
		} else {
			emailNotifications = "0";
		}
		if (archiveArticlesInput.isChecked()) {
			archiveArticles = "1";
		} else {
			archiveArticles = "0";
		}

		DiscreteSeekBar discreteSeekBar = findViewById(R.id.userDistance);

		TextView newAvatar = findViewById(R.id.memberNewAvatar);
		// The flag is "1" only after the picked avatar was loaded and rounded in onActivityResult,
		// which is what makes the RoundedBitmapDrawable cast hold.
		if (newAvatar.getText().equals("1")) {
			/**
			 * -- Encode image to Base64 --
			 */
			RoundedBitmapDrawable avatarDrawable = (RoundedBitmapDrawable) ((ImageView)findViewById(R.id.memberAvatar)).getDrawable();
			Bitmap avatarBitmap = avatarDrawable.getBitmap();

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			avatarBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			byte[] avatarArray = baos.toByteArray();
			avatarBase64 = Base64.encodeToString(avatarArray, Base64.NO_WRAP);
		}

		TextView newHeader = findViewById(R.id.memberNewHeader);
		if (newHeader.getText().equals("1")) {
		/**
		 * -- Encode image to Base64 --
		 */
        CustomLayout headerLayout = findViewById(R.id.memberHeader);
        // The header is captured from the layout as drawn, not from a stored bitmap, so the PNG
        // has the view's on-screen size.
        headerLayout.setDrawingCacheEnabled(true);
        headerLayout.buildDrawingCache();
        Bitmap headerBitmap = headerLayout.getDrawingCache();

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		headerBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] headerArray = baos.toByteArray();
        headerBase64 = Base64.encodeToString(headerArray, Base64.NO_WRAP);
		}

		// The password is sent exactly as typed, including when ValidateForm let it through empty.
		AndroidNetworking.post("https://backend.example/api/v2/post/member/edit/submit")
				.addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
				.addBodyParameter("userIdentifier", userToken)
				.addBodyParameter("register_adminMember", memberId)
				.addBodyParameter("register_username", memberNameInput.getText().toString())
				.addBodyParameter("register_handle", memberHandleInput.getText().toString())
				.addBodyParameter("register_email", memberEmailInput.getText().toString())
				.addBodyParameter("register_password", memberPasswordInput.getText().toString())
				.addBodyParameter("register_bio", memberBioInput.getText().toString())
				.addBodyParameter("user_distance", String.valueOf(discreteSeekBar.getProgress()))
				.addBodyParameter("jalrerexGCM", gcmNotifications)
				.addBodyParameter("yes2hubGCMGroup", gcmGroupNotifications)
				.addBodyParameter("yes2hubGCMEmail", emailNotifications)
				.addBodyParameter("archive_article", archiveArticles)
				.addBodyParameter("member_avatar", avatarBase64)
				.addBodyParameter("member_header", headerBase64)
				.setPriority(Priority.MEDIUM)
				.build()
				.getAsString(new StringRequestListener() {
					@Override
					public void onResponse(String response) {
						Log.e("Portal", new String(response));
						RelativeLayout circularProgressBar = findViewById(R.id.sendStatus);
						circularProgressBar.setVisibility(View.GONE);
						Toast.makeText(getApplicationContext(), "Member profile has been updated successfully", Toast.LENGTH_SHORT).show();
						// Reopens the profile by the member's id, which stays the same when the handle changes.
						Intent startIntent = new Intent(view.getContext(), ActivityMemberProfile.class);
						startIntent.putExtra(Intent.EXTRA_TEXT, ((TextView) findViewById(R.id.memberId)).getText().toString());
						// finish runs before startActivity, so the edit screen is removed from the
						// back stack and the profile opens in its place.
						finish();
						view.getContext().startActivity(startIntent);
					}
					@Override
					public void onError(ANError anError) {
						Log.e("Portal", anError.toString());
						RelativeLayout circularProgressBar = findViewById(R.id.sendStatus);
						circularProgressBar.setVisibility(View.GONE);
						Toast.makeText(getApplicationContext(), "Member profile could not be updated", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Runs on the save action. It asks the server whether the typed handle is available, then in
	 * the reply runs every field check. Each failing input therefore gets its own error at once,
	 * instead of stopping at the first. Only when all checks pass does it call PostForm; otherwise
	 * it hides the progress overlay shown by onOptionsItemSelected.
	 */
	public void ValidateForm(final View view) {

		EditText memberHandleInput = findViewById(R.id.memberHandleInput);
		// Check if handle is availble
		AndroidNetworking.post("https://backend.example/api/v2/post/member/edit/checkHandle")
				.addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
				.addBodyParameter("userIdentifier", userToken)
				.addBodyParameter("memberId", memberId)
				.addBodyParameter("memberHandle", memberHandleInput.getText().toString())
				.setPriority(Priority.MEDIUM)
				.build()

				.getAsString(new StringRequestListener() {
					@Override
					public void onResponse(String response) {
						String handleStatus = new String(response);
						validationStatus = "1";
						// Everything is good at this point

						/**
						 * -- Validate Name --
						 */
						EditText memberNameInput = findViewById(R.id.memberNameInput);
						// The trimmed name must be 3 to 30 letters, digits, spaces or the
						// characters - _ . , ' &. For example, "Jo" fails on length and "Jo & Co"
						// passes.
						if (!memberNameInput.getText().toString().trim().matches("^[a-zA-Z0-9- _.,'&]{3,30}$")) {
							validationStatus = "0";
							memberNameInput.setError("Member name should be between 3-30 alphanumeric characters");
						}

						/**
						 * -- Validate Handle --
						 */
						EditText memberHandleInput = findViewById(R.id.memberHandleInput);
						// matches() requires the whole trimmed handle to be 3 to 30 letters,
						// digits or underscores: "jo_b" passes, "jo-b" fails.
						if (!memberHandleInput.getText().toString().trim().matches("\\b[A-Za-z0-9_]{3,30}\\b")) {
							validationStatus = "0";
							memberHandleInput.setError("Username should be between 3-30 alphanumeric characters");
						}

						/**
						 * -- Validate Password --
						 */
						EditText memberPasswordInput = findViewById(R.id.memberPasswordInput);
						// The pattern needs a letter, a digit and 8 or more characters: "abcdefg1"
						// passes and "abcdefgh" fails. An empty field raises no error.
						if (!memberPasswordInput.getText().toString().matches("^(?=.*[A-Za-z])(?=.*\\d).{8,}$")) {
							if (memberPasswordInput.getText().length() > 0) {
								validationStatus = "0";
								memberPasswordInput.setError("Password must contain at least 1 uppercase letter, lowercase letter, with at least 1 number and be 8 characters or longer");
							}
						}

						/**
						 * -- Validate Email --
						 */
						EditText memberEmailInput = findViewById(R.id.memberEmailInput);
						if (memberEmailInput.getText().length() == 0) { // Field must not be empty
							validationStatus = "0";
							memberEmailInput.setError("Email address must not be left blank");
						}

						// A server reply of "0" marks the handle as taken; any other reply is
						// treated as available.
						if (handleStatus.equals("0")) {
							validationStatus = "0";
							memberHandleInput.setError("This username is not available");
						}

						if (validationStatus.equals("1")) {
							PostForm(view);
						} else {
							RelativeLayout circularProgressBar = findViewById(R.id.sendStatus);
							circularProgressBar.setVisibility(View.GONE);
						}
					}

					@Override
					public void onError(ANError anError) {
						RelativeLayout circularProgressBar = findViewById(R.id.sendStatus);
						circularProgressBar.setVisibility(View.GONE);
						Toast.makeText(getApplicationContext(), "Member profile could not be updated", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Handles the two picker results. For the avatar, the flag is reset to "0" first and set to
	 * "1" only in Picasso's success callback, so a failed load never marks it as changed. The
	 * header is cropped to 1500x500 (3:1) and flagged as soon as the load is requested.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 123 && resultCode == RESULT_OK) {
			final TextView newAvatarFlag = findViewById(R.id.memberNewAvatar);
			newAvatarFlag.setText("0");
			final ImageView memberAvatar = findViewById(R.id.memberAvatar);
			Uri targetUri = data.getData();
			Picasso.get().load(targetUri)
					.resize(600, 600)
					.centerCrop()
					.into(memberAvatar, new Callback() {
						@Override public void onSuccess() {
							Bitmap imageBitmap = ((BitmapDrawable) memberAvatar.getDrawable()).getBitmap();
							RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(memberAvatar.getResources(), imageBitmap);
							imageDrawable.setCircular(true);
							imageDrawable.setCornerRadius( Math.max(imageBitmap.getWidth(), imageBitmap.getHeight()) / 2.0f);
							memberAvatar.setImageDrawable(imageDrawable);
							newAvatarFlag.setText("1");
						}

						@Override public void onError(Exception e) {}
					});

		}
		if (requestCode == 124 && resultCode == RESULT_OK) {
			CustomLayout memberHeader = findViewById(R.id.memberHeader);
            Uri targetUri = data.getData();
            Picasso.get().load(targetUri)
                    .resize(1500, 500)
                    .centerCrop()
                    .into(memberHeader);
            TextView newHeaderFlag = findViewById(R.id.memberNewHeader);
            newHeaderFlag.setText("1");
		}
	}

	@Override public void onBackPressed() {
		finish();
	}

	/**
	 * Sets up networking, analytics and the layout, then reads the session. With no stored
	 * userDetails it opens ActivityGuest and returns before any member is loaded.
	 */
	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Initialize Android Networking
		AndroidNetworking.initialize(getApplicationContext());

		// Initialize Firebase Analytics
		this.analytics = FirebaseAnalytics.getInstance(this);

		setContentView(R.layout.activity_member_edit);

		appContext = getApplicationContext();
		// Prevent any Android.Os.NetworkOnMainThreadException errors
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		// Get data from shared preferences
		SharedPreferences prefs = getSharedPreferences("The Hub", MODE_PRIVATE);
		this.prefs = prefs;

		// Get stored user details
		String checkToken = prefs.getString("userDetails", "");

		// If user details are empty send to guestActivity
		if(checkToken.isEmpty()) {
			startActivity(new Intent(this, ActivityGuest.class));
			finish();
			return;
		}
		else
		{
			userName = prefs.getString("userName", "");
			userAvatar = prefs.getString("userAvatar", "");
			userHandle = prefs.getString("userHandle", "");
			userHeader = prefs.getString("userHeader", "");
			userToken = prefs.getString("userToken", "");
			userDetails = prefs.getString("userDetails", "");
		}

		// Get the intent that started this activity
		Intent intent = getIntent();

		dumpIntent(intent);

		// Get the extras (if there are any)
		Bundle extras = getIntent().getExtras();

		// Member to edit
		memberId = intent.getStringExtra(Intent.EXTRA_TEXT);

		// Enable Toolbar and close button
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// Get colour resource and apply colour filter to toolbar icon
		Drawable closeToolbarArrow = VectorDrawableCompat.create(getResources(), R.drawable.ic_toolbar_close, null);
		// Tints the close icon with colorPrimary before it becomes the up indicator.
		closeToolbarArrow.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);

		getSupportActionBar().setHomeAsUpIndicator(closeToolbarArrow);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Render UI
		LoadMember(memberId);

		this.memberFlag = "0";

		// Opens the Play Store subscriptions page in whichever app handles the ACTION_VIEW link.
		findViewById(R.id.manageSubscription).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("https://play.google.com/store/account/subscriptions"));
				startActivity(i);
			}
		});

	}

	@Override public boolean onCreateOptionsMenu(Menu menu) {
		this.menu = menu;
		getMenuInflater().inflate(R.menu.option_save, menu);
		return true;
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;

			// Shows the progress overlay before validation starts; each callback of ValidateForm
			// and PostForm that ends the save hides it again.
			case R.id.saveForm:
				RelativeLayout circularProgressBar = findViewById(R.id.sendStatus);
				circularProgressBar.setVisibility(View.VISIBLE);

				ValidateForm(findViewById(R.id.saveForm));
				return true;

			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override public void onPause() {
		super.onPause();
	}

	@Override public void onResume() {
		super.onResume();
	}

	/**
	 * Static accessor for the member id most recently set by onCreate.
	 */
	public static String getMemberId() {
		return memberId;
	}
}
