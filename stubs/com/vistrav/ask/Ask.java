// Stand-in for Ask's com.vistrav.ask.Ask (not served): Ask.on(activity).forPermissions(...).go() requests,
// through ActivityCompat.requestPermissions, those of the permissions not granted yet.
package com.vistrav.ask;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class Ask {

    private static final int REQUEST_CODE = 9876;

    private final Activity activity;
    private String[] permissions = new String[0];

    private Ask(Activity activity) {
        this.activity = activity;
    }

    public static Ask on(Activity activity) {
        return new Ask(activity);
    }

    public Ask forPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Requests only the permissions not yet granted and reports no outcome, whereas Ask itself
     * calls back on grants and denials.
     */
    public void go() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
