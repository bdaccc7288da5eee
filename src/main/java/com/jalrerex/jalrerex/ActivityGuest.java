/*
 * Serves as the signed-out entry screen. It sends the visitor straight to ActivityMain once a
 * non-empty userDetails string is stored, and otherwise offers registration, a login dialog and
 * two external links. The static prefs is set in onCreate and read by the static LoginMember, so
 * onCreate must have run before a login succeeds. The login dialog is a single view whose sections
 * are swapped by visibility: loginScreen, emailScreen, codeScreen, passwordScreen, then
 * successScreen. sendEmail, checkCode and confirmPassword each post to the server and advance only
 * on the answer they expect. A successful login stores the member fields both in the static fields
 * and in preferences before opening ActivityMain.
 */
package com.jalrerex.jalrerex;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityGuest extends AppCompatActivity {
    private FirebaseAnalytics analytics;
    /**
     * These statics outlive this activity instance, so any code can read them. LoginMember writes
     * the user fields and also saves the same values in prefs, which keeps them across process
     * restarts.
     */
    public static Context appContext;
    public static SharedPreferences prefs;
    public static String userDetails;
    public static String userName;
    public static String userAvatar;
    public static String userHandle;
    public static String userHeader;
    public static String userToken;
    public static String userFilter;
    /**
     * Replaced on every tap of the login button, so each tap shows a new dialog instance.
     */
    private DialogFragment loginFragment;

    @Override
    public void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(this);
        // AndroidNetworking must be initialized before any request in this class is built; the
        // static methods rely on this having run.
        AndroidNetworking.initialize(getApplicationContext());
        setContentView(R.layout.activity_guest);
        appContext = getApplicationContext();
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Uses the same "The Hub" preferences file that LoginMember writes to and that
        // ActivityIntro reads.
        prefs = getSharedPreferences("The Hub",MODE_PRIVATE);
        findViewById(R.id.loginButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginFragment = new loginDialog();
                loginFragment.show(getSupportFragmentManager(), "guestLogin");
            }
        });
        findViewById(R.id.registerButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent registerIntent = new Intent(ActivityGuest.this, ActivityMemberNew.class);
                startActivity(registerIntent);
                // Finishing here means leaving the registration screen does not come back to this
                // guest screen.
                finish();
            }
        });
        findViewById(R.id.sif_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://sponsor.example/"));
                startActivity(browserIntent);
            }
        });
        findViewById(R.id.appocado_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.example/"));
                startActivity(browserIntent);
            }
        });
        prefs = getSharedPreferences("The Hub",MODE_PRIVATE);
        // The redirect check runs after the listeners are attached. When details are stored,
        // startActivity followed by finish drops this screen from the back stack.
        String checkDetails = prefs.getString("userDetails","");
        if(!checkDetails.isEmpty()) {
            final Intent installGCMKeyIntent = new Intent(this, ActivityMain.class);
            startActivity(installGCMKeyIntent);
            finish();
        }
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Repeats the onCreate check so that coming back here after details were stored elsewhere
        // also redirects to ActivityMain.
        prefs = getSharedPreferences("The Hub",MODE_PRIVATE);
        String checkDetails = prefs.getString("userDetails","");
        if(!checkDetails.isEmpty()) {
            final Intent installGCMKeyIntent = new Intent(this, ActivityMain.class);
            startActivity(installGCMKeyIntent);
            finish();
        }
    }

    @Override
    public void onBackPressed()
    {
        // moveTaskToBack sends the whole task to the background before super finishes this
        // activity, so Back leaves the app rather than revealing anything beneath it.
        moveTaskToBack(true);
        super.onBackPressed();
    }

    /**
     * Posts the credentials as form fields. guestContext must be an ActivityGuest because it is
     * cast in order to finish it. parentView only supplies the context for the error toast.
     */
    public static void LoginMember(String uName, String uPassword, final Context guestContext, final View parentView) {
        AndroidNetworking.post("https://api.example/api/v2/post/login")
                .addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter("username", uName)
                .addBodyParameter("password", uPassword)
                .setPriority(Priority.MEDIUM).build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                final String API_response = new String(response);
                // Only this exact body shows the toast. That body is an object, not an array, so
                // the parse below throws and is caught, and nothing else happens.
                if(API_response.equals("{\"error\":\"Authentication Error\"}")) {
                    Toast toast=Toast.makeText(parentView.getContext(),"Error logging in. Please check your details and try again.",Toast.LENGTH_SHORT);
                    toast.show();
                }
                try {
                    JSONArray jsonResponse = new JSONArray(API_response);
                    // Any element whose isValid reads "true" logs the user in. userDetails keeps
                    // the whole response string, not just that element.
                    for(int i = 0; i < jsonResponse.length(); i++) {
                        JSONObject currentObject = jsonResponse.getJSONObject(i);
                        if(currentObject.has("isValid")) {
                            if (currentObject.getString("isValid").equals("true")) {
                                userDetails = API_response;
                                userName = currentObject.getString("member_name");
                                userAvatar = currentObject.getString("member_avatar");
                                userHandle = currentObject.getString("member_handle");
                                userHeader = currentObject.getString("member_header");
                                userToken = currentObject.getString("member_token");
                                // prefs is the static field assigned in onCreate.
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("userDetails", userDetails);
                                editor.putString("userName", userName);
                                editor.putString("userAvatar", userAvatar);
                                editor.putString("userHandle", userHandle);
                                editor.putString("userHeader", userHeader);
                                editor.putString("userToken", userToken);
                                // Only the stored userFilter is reset to "0"; the static
                                // userFilter is left unchanged.
                                editor.putString("userFilter", "0");
                                // commit writes synchronously, so the values are saved before
                                // ActivityMain is started.
                                editor.commit();
                                final Intent loginIntent = new Intent(guestContext, ActivityMain.class);
                                guestContext.startActivity(loginIntent);
                                // The dialog passes its getContext(), which is the host activity,
                                // so this cast holds when ActivityGuest shows the dialog.
                                final ActivityGuest thisActivity = (ActivityGuest) guestContext;
                                thisActivity.finish();

                            }
                        }
                    }
                }
                catch(Throwable t) {
                }
            }
            @Override
            public void onError(ANError error) {
            }
        });
    }

    /**
     * Builds the login dialog from dialog_guest_login and wires every button in all of its
     * sections. Because each step only toggles visibility inside this one view, the entered code
     * survives from the code step to the password step.
     */
    public static class loginDialog extends DialogFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // getContext() here is the hosting activity; the login button passes it on to
            // LoginMember as guestContext.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            LayoutInflater inflater = LayoutInflater.from(getContext());
            final View dialogView = inflater.inflate(R.layout.dialog_guest_login, null);
            builder.setView(dialogView);
            (dialogView.findViewById(R.id.loginButton)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    TextView userName = dialogView.findViewById(R.id.userName);
                    TextView password = dialogView.findViewById(R.id.password);
                    // v is the tapped button, which LoginMember uses only to create its toast.
                    LoginMember(userName.getText().toString(),password.getText().toString(),getContext(),v);
                }
            });
            dialogView.findViewById(R.id.forgotPassword).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Leaves the login section for the email section where a reset code can be
                    // requested.
                    View loginScreen = dialogView.findViewById(R.id.loginScreen);
                    loginScreen.setVisibility(View.GONE);
                    View emailScreen = dialogView.findViewById(R.id.emailScreen);
                    emailScreen.setVisibility(View.VISIBLE);
                }
            });
            dialogView.findViewById(R.id.emailButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userEmail = ((EditText) dialogView.findViewById(R.id.userEmail)).getText().toString();
                    // dialogView is passed so that sendEmail can find both the email and the code
                    // sections.
                    sendEmail(userEmail,dialogView);
                }
            });
            dialogView.findViewById(R.id.codeButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is the same userCode field that passwordButton reads later, so the
                    // checked code is the one sent along with the new password.
                    String userCode = ((EditText) dialogView.findViewById(R.id.userCode)).getText().toString();
                    checkCode(userCode,dialogView);
                }
            });
            dialogView.findViewById(R.id.passwordButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final EditText userCode = (EditText) dialogView.findViewById(R.id.userCode);
                    final EditText passwordReset = (EditText) dialogView.findViewById(R.id.passwordReset);
                    final EditText passwordConfirm = (EditText) dialogView.findViewById(R.id.passwordConfirm);
                    confirmPassword(userCode.getText().toString(),passwordReset.getText().toString(),passwordConfirm.getText().toString(),dialogView);
                }
            });
            // Lets a user who already holds a code skip the email request and go straight to the
            // code section.
            dialogView.findViewById(R.id.emailHaveCode).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View emailScreen = dialogView.findViewById(R.id.emailScreen);
                    emailScreen.setVisibility(View.GONE);
                    View codeScreen = dialogView.findViewById(R.id.codeScreen);
                    codeScreen.setVisibility(View.VISIBLE);
                }
            });
            (dialogView.findViewById(R.id.successButton)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Starts a fresh ActivityGuest from the button's context.
                    final Intent loginIntent = new Intent(v.getContext(),ActivityGuest.class);
                    v.getContext().startActivity(loginIntent);
                }
            });
            return builder.create();
        }
    }

    /**
     * Posts the email address. The body "1" shows a toast and switches from the email section to
     * the code section, "0" only shows a toast, and any other body changes nothing. parentView
     * must be the dialog's root view so that both sections can be found.
     */
    public static void sendEmail(String uEmail, final View parentView) {
        AndroidNetworking.post("https://api.example/api/v2/post/login/forgotpassword")
                .addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter("email", uEmail)
                .setPriority(Priority.MEDIUM).build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                final String API_response = new String(response);
                if(API_response.equals("1")) {
                    Toast toast=Toast.makeText(parentView.getContext(),"Please check your email account for an email that contains your account password reset code",Toast.LENGTH_LONG);
                    toast.show();
                    View emailScreen = parentView.findViewById(R.id.emailScreen);
                    emailScreen.setVisibility(View.GONE);
                    View codeScreen = parentView.findViewById(R.id.codeScreen);
                    codeScreen.setVisibility(View.VISIBLE);
                }
                if(API_response.equals("0")) {
                    Toast toast=Toast.makeText(parentView.getContext(),"This email address is not linked to any user account. Please check your spelling and try again",Toast.LENGTH_LONG);
                    toast.show();
                }
            }
            @Override
            public void onError(ANError error) {
            }
        });
    }
    /**
     * Posts the entered code. "1" switches from the code section to the password section, "0"
     * shows a toast, and any other body leaves the screen as it is.
     */
    public static void checkCode(String userCode, final View parentView) {
        AndroidNetworking.post("https://api.example/api/v2/post/login/checkcode")
                .addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
                .addBodyParameter("userCode", userCode)
                .setPriority(Priority.MEDIUM).build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                final String API_response = new String(response);
                if(API_response.equals("1")) {
                    View codeScreen = parentView.findViewById(R.id.codeScreen);
                    codeScreen.setVisibility(View.GONE);
                    View passwordScreen = parentView.findViewById(R.id.passwordScreen);
                    passwordScreen.setVisibility(View.VISIBLE);
                }
                if(API_response.equals("0")) {
                    Toast toast=Toast.makeText(parentView.getContext(),"Incorrect password reset code. Please try again",Toast.LENGTH_LONG);
                    toast.show();
                }
            }
            @Override
            public void onError(ANError error) {
            }
        });
    }
    /**
     * Both checks run locally before any request: mismatched passwords only show a toast, and so
     * does a password that fails the pattern.
     */
    public static void confirmPassword(String userCode, String password, String passwordConfirm, final View parentView) {
        if(!password.equals(passwordConfirm)) {
            Toast toast=Toast.makeText(parentView.getContext(), "Passwords do not match",Toast.LENGTH_LONG);
            toast.show();
        } else {
            // The pattern requires at least one ASCII letter, at least one digit and at least 8
            // characters in total. For example, "abcdefg1" passes, "abcdefgh" fails for lack of a
            // digit, and "abc1" fails for length.
            if(password.matches("^(?=.*[A-Za-z])(?=.*\\d).{8,}$")) {
                AndroidNetworking.post("https://api.example/api/v2/post/login/newpassword")
                        .addBodyParameter("appSecret", "APP_SECRET_PLACEHOLDER")
                        .addBodyParameter("userCode", userCode)
                        .addBodyParameter("newPassword", password)
                        .setPriority(Priority.MEDIUM).build().getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        final String API_response = new String(response);
                        // "0" means the server refused the change, as in checkCode; any other body
                        // moves to the success screen.
                        if(API_response.equals("0")) {
                            Toast toast=Toast.makeText(parentView.getContext(),"Your password could not be changed. Please try again",Toast.LENGTH_LONG);
                            toast.show();
                            return;
                        }
                        // Reached for every body except "0", replacing the password section with
                        // the success section.
                        View passwordScreen = parentView.findViewById(R.id.passwordScreen);
                        passwordScreen.setVisibility(View.GONE);
                        View successScreen = parentView.findViewById(R.id.successScreen);
                        successScreen.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onError(ANError error) {
                    }
                });
            } else {
                Toast toast=Toast.makeText(parentView.getContext(), "Password must contain at least 1 uppercase letter, lowercase letter, with at least 1 number and be 8 characters or longer",Toast.LENGTH_LONG);
                toast.show();
            }
        }
    }
}
