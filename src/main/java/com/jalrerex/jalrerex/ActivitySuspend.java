/*
 * Tells a suspended member, by name, that the account is suspended and offers a way out through
 * ActivityLogout. It reads the name from the private prefs file and fills in the message. It
 * finishes itself as soon as logout starts. Up in the toolbar only closes the screen.
 */
package com.jalrerex.jalrerex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Opened by the screens whose member load answers user_suspend "1"; they finish behind it. It
 * tells the member the account is suspended and offers to log out.
 */
public class ActivitySuspend extends AppCompatActivity {

    public SharedPreferences prefs;
    /**
     * Read once in onCreate. When the pref is absent the value is "", so the message reads "Sorry
     * , your account...".
     */
    public static String userName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suspend);

        prefs = getSharedPreferences("The Hub", Context.MODE_PRIVATE);
        userName = prefs.getString("userName", "");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The non-null action bar comes from the setSupportActionBar call just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView suspendMessage = findViewById(R.id.suspendMessage);
        suspendMessage.setText("Sorry " + userName + ", your account has been suspended. You can log out below.");

        // ActivityLogout clears the prefs, tells the server and opens ActivityGuest.
        findViewById(R.id.suspendLogout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivitySuspend.this, ActivityLogout.class));
                // Finishing here means going back from the logout flow does not land on this
                // screen again.
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
