/*
 * Routes an incoming https link to a screen of the app. onCreate turns the intent's URI into a
 * host-and-path string, splits it on slashes and tests the path segments in a fixed order. The
 * first test that matches starts one activity, sometimes passing a segment as an extra, and then
 * finishes this activity. Links that match no test are reopened as web addresses through a browser
 * chooser.
 */
package com.jalrerex.jalrerex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class RedirectIntent extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();
        String hostname = data.toString();
        hostname = hostname.replace("https://","");
        // split drops trailing empty strings, so portal.example/ gives a one-element array, and
        // every indexed branch checks the length first. Query strings stay in the segment, so
        // articles?x=1 matches no section name.
        String[] hostsplit = hostname.split("/");

        if (hostname.equals("portal.example")) {
            Intent taskmain = new Intent(this, ActivityMain.class);
            startActivity(taskmain);
            finish();
        } else if (hostname.equals("portal.example/")) {
            Intent taskmain = new Intent(this, ActivityMain.class);
            startActivity(taskmain);
            finish();
        } else if (hostsplit.length  > 1 && hostsplit[1].equals("articles")) {
            Intent taskarticles = new Intent(this, ActivityArticles.class);
            startActivity(taskarticles);
            finish();
        } else if (hostsplit.length  > 1 && hostsplit[1].equals("events")) {
            Intent taskevents = new Intent(this, ActivityEvents.class);
            startActivity(taskevents);
            finish();
        } else if (hostsplit.length  > 1 && hostsplit[1].equals("facts")) {
            Intent taskfacts = new Intent(this, ActivityFacts.class);
            startActivity(taskfacts);
            finish();
        } else if (hostsplit.length  > 1 && hostsplit[1].equals("fundraisers")) {
            Intent taskfundraisers = new Intent(this, ActivityFundraisers.class);
            startActivity(taskfundraisers);
            finish();
        } else if (hostsplit.length  > 1 && hostsplit[1].equals("users-and-groups")) {
            Intent taskusers = new Intent(this, ActivityGroups.class);
            startActivity(taskusers);
            finish();
        } else if (hostsplit.length  > 1 && hostsplit[1].equals("media")) {
            Intent taskmedia = new Intent(this, ActivityMedia.class);
            startActivity(taskmedia);
            finish();
        } else if (hostsplit.length  > 1 && hostsplit[1].equals("messages")) {
            Intent taskmessages = new Intent(this, ActivityMessages.class);
            startActivity(taskmessages);
            finish();
        } else if (hostsplit.length  > 1 && hostsplit[1].equals("new")) {
            Intent taskstatus = new Intent(this, PostStatusNew.class);
            startActivity(taskstatus);
            finish();
        } else if (hostsplit.length  > 1 && hostsplit[1].equals("notifications")) {
            Intent tasknotifications = new Intent(this, ActivityNotifications.class);
            startActivity(tasknotifications);
            finish();
        } else if (hostsplit.length  > 3 && hostsplit[2].equals("timeline")) {
            Intent tasktimeline = new Intent(this, ActivityStatusItem.class);
            tasktimeline.putExtra(Intent.EXTRA_TEXT,hostsplit[3]);
            startActivity(tasktimeline);
            finish();
        } else if (hostsplit.length  > 3 && hostsplit[2].equals("status")) {
            Intent tasktimeline = new Intent(this, ActivityStatusItem.class);
            tasktimeline.putExtra(Intent.EXTRA_TEXT,hostsplit[3]);
            startActivity(tasktimeline);
            finish();
        } else if (hostsplit.length  > 1 && hostsplit[1].equals("timeline")) {
            Intent tasktimeline = new Intent(this, ActivityMain.class);
            startActivity(tasktimeline);
            finish();
        } else if (hostsplit.length  > 1 && hostsplit[1].equals("trending")) {
            Intent tasktrending = new Intent(this, ActivityTrending.class);
            startActivity(tasktrending);
            finish();
        } else if (hostsplit.length  > 1 && hostsplit[1].contains("+")) {
            Intent taskmedia = new Intent(this, ActivityGroupProfile.class);
            taskmedia.putExtra("groupHandle",hostsplit[1]);
            startActivity(taskmedia);
            finish();
        } else if (hostsplit.length  > 1 && hostsplit[1].startsWith("@")) {
            Intent taskmembers = new Intent(this, ActivityMemberProfile.class);
            taskmembers.putExtra("memberHandle",hostsplit[1]);
            startActivity(taskmembers);
            finish();
        } else {
            // The chooser is started, and this activity finished, only when some app can handle
            // the view intent.
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://"+hostname));
            Intent chooser = Intent.createChooser(webIntent, "Choose Your Browser");
            if (webIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(chooser);
                finish();
            }
        }

    }

}
